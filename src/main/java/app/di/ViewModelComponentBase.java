package app.di;

import components.ViewModelComponent;

import generated.GeneratedComponent;

import viewmodels.HiltViewModelFactory;

/**
 * ViewModelComponentImpl exposes its name-to-provider ViewModel map through these interfaces.
 */
public abstract class ViewModelComponentBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent{}
