/*
 * Creates the components that sit below the singleton component. The outer builder makes an
 * activity-retained component that shares the singleton component it was constructed with. The
 * nested builder makes a service component. Each builder is used set-then-build.
 */
package app.bus.factory;

import android.app.Service;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the activity-retained component of the singleton component. */
public final class ComponentBuilderFactory implements ActivityRetainedComponentBuilder {
  private final SingletonComponentImpl singletonComponentImpl;

  public ComponentBuilderFactory(SingletonComponentImpl singletonComponentImpl) {
    this.singletonComponentImpl = singletonComponentImpl;
  }

  @Override
  public ActivityRetainedComponent build() {
    return new ActivityRetainedComponentImpl(singletonComponentImpl);
  }

  /** Builds a service component for the service it is given. */
  public static final class ServiceBuilder implements ServiceComponentBuilder {
    private Service service;

    @Override
    public ServiceComponentBuilder service(Service service) {
      // A null service fails here at once, so the builder never holds null after this call.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // Throws when service(...) was never called, so no service component is built without its
      // service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ViewComponentImpl();
    }
  }
}
