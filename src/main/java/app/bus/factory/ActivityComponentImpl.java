/*
 * Activity-level component that hands out builders for child components and the data the view
 * model factory needs. It keeps references to its singleton and retained-activity parents and
 * passes them, plus itself, down to the children it creates. Every builder method returns a new
 * object on each call, so callers share no builder state.
 */
package app.bus.factory;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ActivityComponentImpl extends ActivityComponentBase {
  /**
   * Self reference handed to fragment builders so that child components can reach this activity
   * component.
   */
  public final ActivityComponentImpl activityComponentImpl = this;

  public final SingletonComponentImpl singletonComponentImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonComponentImpl = singletonComponentImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    return new NavDeepLinkBuilder(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Pairs the seven names from getViewModelKeys with a fresh view-model builder; that builder
    // receives only the two parent components, not this activity component.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl));
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl);
  }

  @Override
  public final Set<String> getViewModelKeys() {
    ArrayList<String> keys = new ArrayList<>(7);
    keys.add("com.zenvino.bus.ui.journal.CurrentJournalViewModel");
    keys.add("com.zenvino.bus.ui.home.HomeViewModel");
    keys.add("com.zenvino.bus.ui.journal.JournalViewModel");
    keys.add("com.zenvino.bus.ui.route.RouteSelectionViewModel");
    keys.add("com.zenvino.bus.ui.settings.SettingsViewModel");
    keys.add("com.zenvino.bus.ui.screens.SplashViewModel");
    keys.add("com.zenvino.bus.ui.ticket.TicketsViewModel");
    if (keys.isEmpty()) {
      return Collections.emptySet();
    }
    if (keys.size() == 1) {
      return Collections.singleton(keys.get(0));
    }
    // With seven names in the list, they are copied into a HashSet and wrapped read-only;
    // iteration order is not kept, and a repeated name would collapse to one entry.
    return Collections.unmodifiableSet(new HashSet<>(keys));
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    // Returns a builder with no view; view() must be called before build(), which otherwise
    // throws.
    return new ViewComponentBuilderImpl();
  }
}
