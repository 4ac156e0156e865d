/*
 * Declares the per-fragment component contract: an inject method for each of eleven fragment
 * types, plus the entry point through which fragments obtain the view-model factory.
 */
package app.di;

import collection.CollectionFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.internal.GeneratedComponent;

import history.HistoryFragmentInjector;

import loginreg.LoginFragmentInjector;
import loginreg.RegFragmentInjector;

import mine.MineFragmentInjector;

import playerfull.PlayerFullBottomPlayerFragmentInjector;
import playerfull.PlayerFullBottomRateFragmentInjector;
import playerfull.PlayerFullBottomSectionFragmentInjector;

import recommend.RecommendFragmentInjector;

import search.SearchFragmentInjector;

import type.TypeFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * AppComponent.FragmentComponentImpl extends this; its inject methods assign nothing, and its
 * factory call is forwarded to the owning activity component.
 */
public abstract class FragmentComponentBase implements CollectionFragmentInjector, HistoryFragmentInjector, TypeFragmentInjector, LoginFragmentInjector, RegFragmentInjector, MineFragmentInjector, RecommendFragmentInjector, SearchFragmentInjector, PlayerFullBottomPlayerFragmentInjector, PlayerFullBottomRateFragmentInjector, PlayerFullBottomSectionFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent{}
