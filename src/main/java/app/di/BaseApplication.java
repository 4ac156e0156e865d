/*
 * Owns the application's root component: the component manager builds an AppComponent on demand,
 * and onCreate injects the application through it before the parent's onCreate runs.
 */
package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import base.AppContextHolder;

import com.melnodex.tw.app.MainApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends AppContextHolder implements GeneratedComponentManager {

	/**
	 * The manager calls this supplier on the first generatedComponent call and returns that same
	 * component afterwards.
	 */
	private final ApplicationComponentManager componentManager = 
	new ApplicationComponentManager(new ComponentSupplier() {
			@Override
			public Object get() {
				AppComponent.Builder builder = AppComponent.builder();
				builder.setApplicationContextModule(new ApplicationContextModule(BaseApplication.this));
				return builder.build();
			}
	});

	@Override
	public final Object generatedComponent() {
		return componentManager.generatedComponent();
	}

	/**
	 * The cast to MainApplication throws ClassCastException for any other subclass.
	 */
	@Override
	public void onCreate() {
		((ApplicationInjector)componentManager.generatedComponent()).inject((MainApplication)this);
		super.onCreate();
	}
}
