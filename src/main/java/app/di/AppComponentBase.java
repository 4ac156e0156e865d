package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import flags.FragmentGetContextFix;

import generated.GeneratedComponent;

/**
 * This is the type returned by AppComponent.Builder.build. BaseApplication casts the built
 * component to ApplicationInjector.
 */
public abstract class AppComponentBase implements ApplicationInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent{}
