/*
 * Collects the activity for a new activity component and builds that component under the singleton
 * and retained components given at construction. activity must be called before build.
 */
package components;

import android.app.Activity;

import app.bus.factory.ActivityComponentImpl;
import app.bus.factory.ActivityRetainedComponentImpl;
import app.bus.factory.SingletonComponentImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the component of one activity, under its retained and singleton parents. */
public final class ActivityBuilderImpl implements ActivityComponentBuilder {
  /**
   * These parents are shared by every component this builder creates.
   */
  private final SingletonComponentImpl singletonComponentImpl;

  private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  private Activity activity;

  public ActivityBuilderImpl(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonComponentImpl = singletonComponentImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
  }

  @Override
  public ActivityBuilderImpl activity(Activity activity) {
    // A null activity throws here at once rather than later at build.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    // Throws IllegalStateException when activity was never set, which enforces the call order.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(singletonComponentImpl, activityRetainedComponentImpl);
  }
}
