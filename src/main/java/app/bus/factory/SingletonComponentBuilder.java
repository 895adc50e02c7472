/*
 * Creates the root dependency component in two calls. applicationContextModule stores a non-null
 * module, then build checks that the module was set and passes it to the component, so calling
 * build first throws.
 */
package app.bus.factory;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/** Builds the application's root component around its context module. */
public final class SingletonComponentBuilder {
  private ApplicationContextModule applicationContextModule;

  public SingletonComponentBuilder applicationContextModule(ApplicationContextModule module) {
    this.applicationContextModule = Preconditions.checkNotNull(module);
    return this;
  }

  public SingletonComponentImpl build() {
    Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
    return new SingletonComponentImpl(applicationContextModule);
  }
}
