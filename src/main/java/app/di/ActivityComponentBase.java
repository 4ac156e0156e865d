/*
 * Declares the contract for a per-activity component: an inject method for each of nine activity
 * types, plus the entry points the Hilt library uses to get the view-model factory and fragment
 * component builders.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * AppComponent.ActivityComponentImpl extends this and implements each inject method by assigning
 * the shared AppConfig.
 */
public abstract class ActivityComponentBase implements com.melnodex.tw.modules.advert.AdvertImgActivityInjector, com.melnodex.tw.modules.historycollection.HistoryCollectionActivityInjector, com.melnodex.tw.modules.main.MainActivityInjector, com.melnodex.tw.modules.search.SearchActivityInjector, com.melnodex.tw.modules.settings.SettingsActivityInjector, com.melnodex.tw.modules.splash.SplashActivityInjector, com.melnodex.tw.modules.start.StartAdvertActivityInjector, com.melnodex.tw.modules.videodetail.VideoDetailActivityInjector, com.melnodex.tw.modules.webview.WebViewActivityInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent{}
