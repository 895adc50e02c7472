/*
 * Lets MainActivity take part in Hilt. The constructor registers a context-available listener that
 * calls inject, which creates the activity component once. componentManager creates its manager
 * lazily with double-checked locking. The default view model factory is wrapped so that Hilt view
 * models can be resolved.
 */
package com.zenvino.bus;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.bus.factory.MainActivityEntryPoint;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of {@link MainActivity}, as Hilt generates it: the activity component is created when the
 * activity gets its context, and view models come from Hilt's factory.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile makes the manager written under the lock visible to threads that read it outside the
   * lock in componentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  protected Hilt_MainActivity() {
    super();
    // The listener fires during ComponentActivity.onCreate, so inject has run by the time
    // MainActivity's onCreate continues past its super call.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // MainActivity has no injected members, so the entry point only creates the component.
      MainActivityEntryPoint entryPoint = (MainActivityEntryPoint) generatedComponent();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
