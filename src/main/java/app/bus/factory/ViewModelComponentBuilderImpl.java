/*
 * Collects the saved-state handle and view-model lifecycle, then builds a view-model component
 * whose seven provider fields all refer to the singleton component. Both setters reject null and
 * return this for chaining.
 */
package app.bus.factory;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "ClassNewInstance",
    "rawtypes",
    "unchecked"
})
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  public final SingletonComponentImpl componentImpl;

  public ViewModelLifecycle viewModelLifecycle;

  public SavedStateHandle savedStateHandle;

  public ViewModelComponentBuilderImpl(final SingletonComponentImpl componentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.componentImpl = componentImpl;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandleParam) {
    // Throws on null
    savedStateHandleParam.getClass();
    this.savedStateHandle = savedStateHandleParam;
    return this;
  }

  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(
      ViewModelLifecycle viewModelLifecycleParam) {
    // Throws on null
    viewModelLifecycleParam.getClass();
    this.viewModelLifecycle = viewModelLifecycleParam;
    return this;
  }

  @Override
  public final ViewModelComponent build() {
    // Dagger's check throws IllegalStateException naming the missing type, so calling build()
    // before either setter fails here.
    Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
    ViewModelComponentImpl component = new ViewModelComponentImpl();
    SingletonComponentImpl singleton = this.componentImpl;
    // Each build makes seven new factories that are not wrapped in DoubleCheck, unlike those in
    // SingletonComponentImpl; the first argument runs from 0 to 6 in the same order as the names
    // in ViewModelComponentImpl.getHiltViewModelMap, and the second is 1 for all seven.
    component.currentJournalViewModelProvider = new ServiceProviderFactory(singleton, 0, 1);
    component.homeViewModelProvider = new ServiceProviderFactory(singleton, 1, 1);
    component.journalViewModelProvider = new ServiceProviderFactory(singleton, 2, 1);
    component.routeSelectionViewModelProvider = new ServiceProviderFactory(singleton, 3, 1);
    component.settingsViewModelProvider = new ServiceProviderFactory(singleton, 4, 1);
    component.splashViewModelProvider = new ServiceProviderFactory(singleton, 5, 1);
    component.ticketsViewModelProvider = new ServiceProviderFactory(singleton, 6, 1);
    return component;
  }

}
