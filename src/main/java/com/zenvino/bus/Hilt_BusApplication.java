/*
 * Builds the app-wide dependency graph lazily. The component manager holds a supplier that creates
 * a SingletonComponentBuilder around this application's context, and the first generatedComponent
 * call runs it. onCreate makes that first call through hiltInternalInject, which a flag guards so
 * the work happens only once.
 */
package com.zenvino.bus;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.bus.factory.ApplicationEntryPoint;
import app.bus.factory.SingletonComponentBuilder;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of {@link BusApplication}, as Hilt generates it: it owns the singleton component, built on
 * first use from this application's context.
 */
public abstract class Hilt_BusApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> new SingletonComponentBuilder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BusApplication.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the component already exists when the superclass's
    // and subclasses' startup code runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // BusApplication has no injected members, so the entry point only creates the component.
      ApplicationEntryPoint entryPoint = (ApplicationEntryPoint) generatedComponent();
    }
  }
}
