/*
 * Wires the app's dependency-injection graph as a chain of components: the application component
 * owns one shared AppConfig, each retained component owns a lifecycle object, and the activity,
 * fragment and view-model components keep references to their parents. Control enters through
 * builder() from BaseApplication, then flows down through retainedComponentBuilder,
 * activityComponentBuilder and fragmentComponentBuilder as the Hilt library asks for each scope.
 * An activity or fragment reaches view models through getHiltInternalFactoryFactory, which carries
 * a ViewModelComponentBuilder that is used for each new view model. Every builder must receive its
 * required input before build, or build throws. The class-name strings in the activity's key set
 * and in the view-model map must match each other and each class's name.
 */
package app.di;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;


import collection.CollectionFragment;

import com.melnodex.tw.app.MainApplication;
import com.melnodex.tw.modules.advert.AdvertImgActivity;
import com.melnodex.tw.modules.advert.vm.AdvertImgVm;
import com.melnodex.tw.modules.historycollection.HistoryCollectionActivity;
import com.melnodex.tw.modules.historycollection.collection.vm.CollectionVm;
import com.melnodex.tw.modules.historycollection.history.vm.HistoryVm;
import com.melnodex.tw.modules.historycollection.vm.HistoryCollectionVm;
import com.melnodex.tw.modules.loginregister.login.vm.LoginVm;
import com.melnodex.tw.modules.loginregister.reg.vm.RegVm;
import com.melnodex.tw.modules.main.MainActivity;
import com.melnodex.tw.modules.main.vm.MainVm;
import com.melnodex.tw.modules.mine.vm.MineVm;
import com.melnodex.tw.modules.recommend.vm.RecommendVm;
import com.melnodex.tw.modules.search.SearchActivity;
import com.melnodex.tw.modules.search.main.vm.SearchViewModel;
import com.melnodex.tw.modules.settings.SettingsActivity;
import com.melnodex.tw.modules.settings.vm.SettingsVm;
import com.melnodex.tw.modules.splash.SplashActivity;
import com.melnodex.tw.modules.splash.vm.SplashVm;
import com.melnodex.tw.modules.start.StartAdvertActivity;
import com.melnodex.tw.modules.start.vm.StartAdvertVm;
import com.melnodex.tw.modules.type.vm.TypeVm;
import com.melnodex.tw.modules.videodetail.VideoDetailActivity;
import com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomPlayerVm;
import com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomRateVm;
import com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomSectionVm;
import com.melnodex.tw.modules.videodetail.vm.VideoDetailVm;
import com.melnodex.tw.modules.webview.WebViewActivity;
import com.melnodex.tw.modules.webview.vm.WebViewVm;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;

import config.AppConfig;

import history.HistoryFragment;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import loginreg.LoginFragment;
import loginreg.RegFragment;

import mine.MineFragment;

import playerfull.PlayerFullBottomPlayerFragment;
import playerfull.PlayerFullBottomRateFragment;
import playerfull.PlayerFullBottomSectionFragment;

import dagger.internal.Preconditions;

import ui.recommend.RecommendFragment;

import dagger.hilt.android.ActivityRetainedLifecycle;

import search.SearchFragment;

import type.TypeFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

/**
 * Root of the chain; the nested components receive this instance and read applicationContextModule
 * and configProvider directly.
 */
public final class AppComponent extends AppComponentBase {

	/**
	 * Supplies the Application object that ActivityComponentImpl passes to the view-model factory.
	 */
	private final ApplicationContextModule applicationContextModule;
	private final AppComponent self  = this;
	/**
	 * Wrapped in DoubleCheck in the constructor, so the first get creates an AppConfig and every
	 * later get, from any activity, returns that same instance.
	 */
	private Provider<AppConfig> configProvider;

	/**
	 * Collects the one required input, the context module, before the component can be built.
	 */
	public static final class Builder {
		private ApplicationContextModule applicationContextModule;

		/**
		 * Package-private, so callers obtain a builder through AppComponent.builder().
		 */
		Builder() {
		}

		/**
		 * Stores the module without a null check; a null or missing module is caught later by
		 * build.
		 */
		public Builder setApplicationContextModule(ApplicationContextModule applicationContextModule) {
			this.applicationContextModule = applicationContextModule;
			return this;
		}

		public AppComponentBase build() {
			// Throws IllegalStateException naming ApplicationContextModule when the setter was
			// never called or was given null.
			Preconditions.checkBuilderRequirement(this.applicationContextModule, ApplicationContextModule.class);
			return new AppComponent(applicationContextModule);
		}
	}

	/**
	 * Each call returns a fresh, empty Builder; BaseApplication calls this from its component
	 * supplier.
	 */
	public static Builder builder() {
		return new Builder();
	}

	AppComponent(ApplicationContextModule applicationContextModule) {
		this.applicationContextModule = applicationContextModule;
		// Only the provider is created here; AppConfig itself is not made until the first get,
		// after which DoubleCheck keeps that instance.
		this.configProvider = DoubleCheck.provider(new ConfigProvider<>(self, 0));
	}

	/**
	 * An empty set supplies no value for the fragment context-fix flag, so the library's default
	 * behaviour applies.
	 */
	@Override
	public Set<Boolean> getDisableFragmentGetContextFix() {
		return Collections.emptySet();
	}

	/**
	 * Each call returns a new builder, and each build on it creates a separate retained component;
	 * keeping one per activity lifetime is up to the caller.
	 */
	@Override
	public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
		return new ActivityRetainedComponentBuilder(self);
	}

	/**
	 * Needs no input, so build can be called at once.
	 */
	private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
		private final AppComponent appComponent;

		ActivityRetainedComponentBuilder(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public ActivityRetainedComponent build() {
			return new ActivityRetainedComponentImpl(appComponent);
		}
	}

	/**
	 * Component that the Hilt library keeps across configuration changes of an activity; every
	 * activity component built from it shares its single lifecycle object.
	 */
	private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
		private final AppComponent appComponent;
		private final ActivityRetainedComponentImpl self = this;
		/**
		 * Raw Provider wrapped in DoubleCheck, so getActivityRetainedLifecycle returns the same
		 * object for the life of this component.
		 */
		private Provider holderProvider;

		ActivityRetainedComponentImpl(AppComponent appComponent) {
			this.appComponent = appComponent;
			holderProvider = DoubleCheck.provider(new ActivityRetainedProvider<>(appComponent, self, 0));
		}

		@Override
		public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
			return new ActivityComponentBuilder(appComponent, self);
		}

		@Override
		public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
			// The cast is unchecked because the provider is raw; the provider only ever produces
			// lifecycle objects.
			return (ActivityRetainedLifecycle)holderProvider.get();
		}

		/**
		 * Creates a new lifecycle object on each get; the DoubleCheck wrapper set up in the
		 * constructor means get runs once per retained component.
		 */
		private static final class ActivityRetainedProvider<T> implements Provider<T> {
			ActivityRetainedProvider(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, int id) {
			}

			@Override
			public T get() {
				return (T)dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
			}
		}
	}

	/**
	 * Collects the Activity for one activity component; activity must be called before build.
	 */
	private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
		private final AppComponent appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;
		/**
		 * Stays null until activity is called.
		 */
		private Activity activity;

		ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
		}

		@Override
		public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity) {
			// Null is rejected here with NullPointerException. build still checks for the case
			// where activity was never called.
			this.activity = Objects.requireNonNull(activity);
			return this;
		}

		@Override
		public ActivityComponent build() {
			Preconditions.checkBuilderRequirement(activity, Activity.class);
			return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
		}
	}

	/**
	 * Per-activity component; it does not store the activity it was built with, and serves
	 * AppConfig field injection, the view-model factory and fragment component builders.
	 */
	private static final class ActivityComponentImpl extends ActivityComponentBase {
		private final AppComponent appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;
		private final ActivityComponentImpl self  = this;

		ActivityComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
		}

		@Override
		public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			// Reads the Application from the root component's context module on each call.
			Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule);
			// Sized for the 19 keys added below; the set lists every view-model class the factory
			// should create through the Hilt map rather than through the default factory.
			SetBuilder viewModelKeys = SetBuilder.newSetBuilder(19);
			// Each key must equal the class's getName() value and a key in
			// ViewModelComponentImpl.getHiltViewModelMap; a class missing here is not created
			// through that map.
			viewModelKeys.add("com.melnodex.tw.modules.advert.vm.AdvertImgVm");
			viewModelKeys.add("com.melnodex.tw.modules.historycollection.collection.vm.CollectionVm");
			viewModelKeys.add("com.melnodex.tw.modules.historycollection.vm.HistoryCollectionVm");
			viewModelKeys.add("com.melnodex.tw.modules.historycollection.history.vm.HistoryVm");
			viewModelKeys.add("com.melnodex.tw.modules.loginregister.login.vm.LoginVm");
			viewModelKeys.add("com.melnodex.tw.modules.main.vm.MainVm");
			viewModelKeys.add("com.melnodex.tw.modules.mine.vm.MineVm");
			viewModelKeys.add("com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomPlayerVm");
			viewModelKeys.add("com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomRateVm");
			viewModelKeys.add("com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomSectionVm");
			viewModelKeys.add("com.melnodex.tw.modules.recommend.vm.RecommendVm");
			viewModelKeys.add("com.melnodex.tw.modules.loginregister.reg.vm.RegVm");
			viewModelKeys.add("com.melnodex.tw.modules.search.main.vm.SearchViewModel");
			viewModelKeys.add("com.melnodex.tw.modules.settings.vm.SettingsVm");
			viewModelKeys.add("com.melnodex.tw.modules.splash.vm.SplashVm");
			viewModelKeys.add("com.melnodex.tw.modules.start.vm.StartAdvertVm");
			viewModelKeys.add("com.melnodex.tw.modules.type.vm.TypeVm");
			viewModelKeys.add("com.melnodex.tw.modules.videodetail.vm.VideoDetailVm");
			viewModelKeys.add("com.melnodex.tw.modules.webview.vm.WebViewVm");
			// A new set and factory are built on every call; the ViewModelComponentBuilder it
			// carries is tied to this activity's retained component, so view models created
			// through it share that parent.
			return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys.build(), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
		}

		/**
		 * This and the eight inject methods below differ only in activity type; each assigns the
		 * app-wide AppConfig, so all activities hold the same instance, and the appConfig field
		 * must be accessible from this class.
		 */
		@Override
		public void injectSearchActivity(SearchActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public void injectVideoDetailActivity(VideoDetailActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public void injectAdvertImgActivity(AdvertImgActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public void injectStartAdvertActivity(StartAdvertActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public void injectHistoryCollectionActivity(HistoryCollectionActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public void injectSplashActivity(SplashActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public void injectSettingsActivity(SettingsActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public void injectMainActivity(MainActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public void injectWebViewActivity(WebViewActivity activity) {
			activity.appConfig = appComponent.configProvider.get();
		}

		@Override
		public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
			return new FragmentComponentBuilder(appComponent, activityRetainedComponent, self);
		}
	}

	/**
	 * Collects the Fragment for one fragment component; fragment must be called before build.
	 */
	private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
		private final AppComponent appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;
		private final ActivityComponentImpl activityComponent;
		private Fragment fragment;

		FragmentComponentBuilder(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
			this.activityComponent = activityComponent;
		}

		@Override
		public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment) {
			this.fragment = Objects.requireNonNull(fragment);
			return this;
		}

		@Override
		public FragmentComponent build() {
			// Throws IllegalStateException naming Fragment when fragment was never called.
			Preconditions.checkBuilderRequirement(fragment, Fragment.class);
			return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
		}
	}

	/**
	 * Per-fragment component; it keeps only the owning activity component, which it needs for the
	 * view-model factory.
	 */
	private static final class FragmentComponentImpl extends FragmentComponentBase {
		private final ActivityComponentImpl activityComponent;

		FragmentComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, Fragment fragment) {
			this.activityComponent = activityComponent;
		}

		@Override
		public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			// Delegates, so a fragment sees the same view-model keys and the same retained parent
			// as its activity; a new factory is built on each call.
			return activityComponent.getHiltInternalFactoryFactory();
		}

		/**
		 * This and the fragment inject methods below assign nothing, so these fragments receive no
		 * fields from this component.
		 */
		@Override
		public void injectSearchFragment(SearchFragment fragment) {
		}

		@Override
		public void injectPlayerFullBottomSectionFragment(PlayerFullBottomSectionFragment fragment) {
		}

		@Override
		public void injectPlayerFullBottomPlayerFragment(PlayerFullBottomPlayerFragment fragment) {
		}

		@Override
		public void injectTypeFragment(TypeFragment fragment) {
		}

		@Override
		public void injectPlayerFullBottomRateFragment(PlayerFullBottomRateFragment fragment) {
		}

		@Override
		public void injectHistoryFragment(HistoryFragment fragment) {
		}

		@Override
		public void injectMineFragment(MineFragment fragment) {
		}

		@Override
		public void injectLoginFragment(LoginFragment fragment) {
		}

		@Override
		public void injectRegFragment(RegFragment fragment) {
		}

		@Override
		public void injectCollectionFragment(CollectionFragment fragment) {
		}

		@Override
		public void injectRecommendFragment(RecommendFragment fragment) {
		}
	}

	/**
	 * Collects the SavedStateHandle for one view-model component; savedStateHandle must be called
	 * before build.
	 */
	private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
		private final AppComponent appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;
		private SavedStateHandle savedStateHandle;

		ViewModelComponentBuilder(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
		}

		@Override
		public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
			// Null is rejected here with NullPointerException.
			this.savedStateHandle = Objects.requireNonNull(savedStateHandle);
			return this;
		}

		@Override
		public ViewModelComponent build() {
			// Throws IllegalStateException naming SavedStateHandle when savedStateHandle was never
			// called.
			Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
			// Each build creates a fresh ViewModelComponentImpl, so each view model gets its own
			// set of providers.
			return new AppComponent.ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle);
		}
	}

	/**
	 * Holds one provider per view-model class; none is wrapped in DoubleCheck, so every get
	 * creates a new view-model instance and any reuse is left to the caller.
	 */
	private static final class ViewModelComponentImpl extends ViewModelComponentBase {
		private final AppComponent appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;
		private final ViewModelComponentImpl self  = this;
		private Provider<AdvertImgVm> advertImgVmProvider;
		private Provider<CollectionVm> collectionVmProvider;
		private Provider<HistoryCollectionVm> historyCollectionVmProvider;
		private Provider<HistoryVm> historyVmProvider;
		private Provider<LoginVm> loginVmProvider;
		private Provider<MainVm> mainVmProvider;
		private Provider<MineVm> mineVmProvider;
		private Provider<PlayerFullBottomPlayerVm> playerFullBottomPlayerVmProvider;
		private Provider<PlayerFullBottomRateVm> playerFullBottomRateVmProvider;
		private Provider<PlayerFullBottomSectionVm> playerFullBottomSectionVmProvider;
		private Provider<RecommendVm> recommendVmProvider;
		private Provider<RegVm> regVmProvider;
		private Provider<SearchViewModel> searchViewModelProvider;
		private Provider<SettingsVm> settingsVmProvider;
		private Provider<SplashVm> splashVmProvider;
		private Provider<StartAdvertVm> startAdvertVmProvider;
		private Provider<TypeVm> typeVmProvider;
		private Provider<VideoDetailVm> videoDetailVmProvider;
		private Provider<WebViewVm> webViewVmProvider;

		ViewModelComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
			// The last argument selects the switch case in HiltViewModelProvider.get, so each id
			// from 0 to 18 must match its field's type: id 5 on mainVmProvider yields new
			// MainVm(). A mismatched id would return the wrong class, and the unchecked cast would
			// only fail, as ClassCastException, where the result is used.
			this.advertImgVmProvider = new HiltViewModelProvider<AdvertImgVm>(appComponent, activityRetainedComponent, self, 0);
			this.collectionVmProvider = new HiltViewModelProvider<CollectionVm>(appComponent, activityRetainedComponent, self, 1);
			this.historyCollectionVmProvider = new HiltViewModelProvider<HistoryCollectionVm>(appComponent, activityRetainedComponent, self, 2);
			this.historyVmProvider = new HiltViewModelProvider<HistoryVm>(appComponent, activityRetainedComponent, self, 3);
			this.loginVmProvider = new HiltViewModelProvider<LoginVm>(appComponent, activityRetainedComponent, self, 4);
			this.mainVmProvider = new HiltViewModelProvider<MainVm>(appComponent, activityRetainedComponent, self, 5);
			this.mineVmProvider = new HiltViewModelProvider<MineVm>(appComponent, activityRetainedComponent, self, 6);
			this.playerFullBottomPlayerVmProvider = new HiltViewModelProvider<PlayerFullBottomPlayerVm>(appComponent, activityRetainedComponent, self, 7);
			this.playerFullBottomRateVmProvider = new HiltViewModelProvider<PlayerFullBottomRateVm>(appComponent, activityRetainedComponent, self, 8);
			this.playerFullBottomSectionVmProvider = new HiltViewModelProvider<PlayerFullBottomSectionVm>(appComponent, activityRetainedComponent, self, 9);
			this.recommendVmProvider = new HiltViewModelProvider<RecommendVm>(appComponent, activityRetainedComponent, self, 10);
			this.regVmProvider = new HiltViewModelProvider<RegVm>(appComponent, activityRetainedComponent, self, 11);
			this.searchViewModelProvider = new HiltViewModelProvider<SearchViewModel>(appComponent, activityRetainedComponent, self, 12);
			this.settingsVmProvider = new HiltViewModelProvider<SettingsVm>(appComponent, activityRetainedComponent, self, 13);
			this.splashVmProvider = new HiltViewModelProvider<SplashVm>(appComponent, activityRetainedComponent, self, 14);
			this.startAdvertVmProvider = new HiltViewModelProvider<StartAdvertVm>(appComponent, activityRetainedComponent, self, 15);
			this.typeVmProvider = new HiltViewModelProvider<TypeVm>(appComponent, activityRetainedComponent, self, 16);
			this.videoDetailVmProvider = new HiltViewModelProvider<VideoDetailVm>(appComponent, activityRetainedComponent, self, 17);
			this.webViewVmProvider = new HiltViewModelProvider<WebViewVm>(appComponent, activityRetainedComponent, self, 18);
		}

		@Override
		public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
			// Sized for the 19 entries below; the library looks up the requested view model's
			// class name here, so each key must also appear in the activity's key set.
			MapBuilder viewModelProviders = MapBuilder.newMapBuilder(19);
			viewModelProviders.put("com.melnodex.tw.modules.advert.vm.AdvertImgVm", advertImgVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.historycollection.collection.vm.CollectionVm", collectionVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.historycollection.vm.HistoryCollectionVm", historyCollectionVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.historycollection.history.vm.HistoryVm", historyVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.loginregister.login.vm.LoginVm", loginVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.main.vm.MainVm", mainVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.mine.vm.MineVm", mineVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomPlayerVm", playerFullBottomPlayerVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomRateVm", playerFullBottomRateVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.videodetail.full.vm.PlayerFullBottomSectionVm", playerFullBottomSectionVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.recommend.vm.RecommendVm", recommendVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.loginregister.reg.vm.RegVm", regVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.search.main.vm.SearchViewModel", searchViewModelProvider);
			viewModelProviders.put("com.melnodex.tw.modules.settings.vm.SettingsVm", settingsVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.splash.vm.SplashVm", splashVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.start.vm.StartAdvertVm", startAdvertVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.type.vm.TypeVm", typeVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.videodetail.vm.VideoDetailVm", videoDetailVmProvider);
			viewModelProviders.put("com.melnodex.tw.modules.webview.vm.WebViewVm", webViewVmProvider);
			return viewModelProviders.build();
		}

		/**
		 * Dispatches on id to construct a view model with its no-argument constructor.
		 */
		private static final class HiltViewModelProvider<T> implements Provider<T> {
			private final int id;

			HiltViewModelProvider(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ViewModelComponentImpl viewModelComponent, int id) {
				this.id = id;
			}

			@Override
			public T get() {
				switch(id) {
				case 0:
					return (T) new AdvertImgVm(); 
				case 1:
					return (T) new CollectionVm(); 
				case 2:
					return (T) new HistoryCollectionVm(); 
				case 3:
					return (T) new HistoryVm(); 
				case 4:
					return (T) new LoginVm(); 
				case 5:
					return (T) new MainVm(); 
				case 6:
					return (T) new MineVm(); 
				case 7:
					return (T) new PlayerFullBottomPlayerVm(); 
				case 8:
					return (T) new PlayerFullBottomRateVm(); 
				case 9:
					return (T) new PlayerFullBottomSectionVm();
				case 10:
					return (T) new RecommendVm(); 
				case 11:
					return (T) new RegVm(); 
				case 12:
					return (T) new SearchViewModel(); 
				case 13:
					return (T) new SettingsVm(); 
				case 14:
					return (T) new SplashVm(); 
				case 15:
					return (T) new StartAdvertVm();
				case 16:
					return (T) new TypeVm(); 
				case 17:
					return (T) new VideoDetailVm(); 
				case 18:
					return (T) new WebViewVm(); 
				default:
					// Any id outside 0 to 18 throws AssertionError carrying the id; the
					// constructor above only passes ids in that range.
					throw new AssertionError(id);
				}
			}
		}
	}

	/**
	 * Builds a new AppConfig on every get; the single shared instance comes only from the
	 * DoubleCheck wrapper set up in the AppComponent constructor.
	 */
	private static final class ConfigProvider<T> implements Provider<T> {

		ConfigProvider(AppComponent appComponent, int id) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public T get() {
			return (T)new AppConfig();
		}
	}

	/**
	 * Called by BaseApplication.onCreate before super.onCreate; it assigns nothing on the
	 * application.
	 */
	@Override
	public void inject(MainApplication application) {
	}
}
