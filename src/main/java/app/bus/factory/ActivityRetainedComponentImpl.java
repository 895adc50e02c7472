/*
 * Retained-activity component that creates activity component builders and exposes one memoized
 * retained lifecycle. The constructor calls initialize() so the lifecycle provider is set before
 * getActivityRetainedLifecycle can read it.
 */
package app.bus.factory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import components.ActivityBuilderImpl;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

  public final SingletonComponentImpl singletonComponentImpl;

  public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
    this.singletonComponentImpl = singletonComponentImpl;

    initialize();
  }

  private void initialize() {
    // DoubleCheck runs the wrapped provider on the first get() only and returns that same
    // lifecycle on every later call.
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provideActivityRetainedLifecycleProvider.get();
  }
}
