/*
 * Application-wide component holding the application context module and three cached raw
 * providers, and handing out builders for retained-activity and service components. The
 * constructor stores the module, then initialize() creates the providers.
 */
package app.bus.factory;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class SingletonComponentImpl extends SingletonComponentBase {
  public final ApplicationContextModule contextModule;

  public Provider componentProvider;

  public Provider builderProvider;

  public Provider busRepositoryProvider;

  /**
   * Instance field initializers run before the constructor body, so this reference is already set
   * when initialize() passes it to the factories.
   */
  public final SingletonComponentImpl componentImpl = this;

  public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
    this.contextModule = applicationContextModule;

    initialize();
  }

  private void initialize() {
    // Each DoubleCheck wrapper calls its factory at most once and returns the cached object
    // afterwards; the three factories differ only in their first argument, 2, 1 and 0.
    this.componentProvider = DoubleCheck.provider(new ServiceProviderFactory(componentImpl, 2, 0));
    this.builderProvider = DoubleCheck.provider(new ServiceProviderFactory(componentImpl, 1, 0));
    this.busRepositoryProvider = DoubleCheck.provider(new ServiceProviderFactory(componentImpl, 0, 0));
  }

  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.<Boolean>emptySet();
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ComponentBuilderFactory(componentImpl);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new ComponentBuilderFactory.ServiceBuilder();
  }
}
