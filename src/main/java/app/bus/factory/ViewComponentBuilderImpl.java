/*
 * Builder for view components that also carries two keyboard helpers acting on the stored view.
 * build() needs a view set through view() or the one-argument constructor, while hideKeyboard and
 * focusInput do nothing when no view is stored.
 */
package app.bus.factory;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "ClassNewInstance",
    "rawtypes",
    "unchecked"
})
public class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
  public View view;

  public ViewComponentBuilderImpl() {

  }

  public ViewComponentBuilderImpl(View view) {
    this.view = view;
  }

  @Override
  public ViewComponentBuilderImpl view(View viewParam) {
    // Throws on null
    viewParam.getClass();
    this.view = viewParam;
    return this;
  }

  @Override
  public ViewComponentImpl build() {
    // Throws IllegalStateException when no view was given; the returned component does not receive
    // the view.
    Preconditions.checkBuilderRequirement(this.view, View.class);
    return new ViewComponentImpl();
  }

  public void hideKeyboard() {
    View view = this.view;
    if (view != null) {
      ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public void focusInput() {
    View view = this.view;
    if (view != null) {
      View target;
      // A view that is neither in edit mode nor a text editor is not focused itself; the view
      // currently focused in its hierarchy is used instead, with the content root as the fallback
      // below.
      if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
        target = view.getRootView().findFocus();
      } else {
        view.requestFocus();
        target = view;
      }
      if (target == null) {
        target = view.getRootView().findViewById(android.R.id.content);
      }
      // The request is posted only when the target's window has focus, so the keyboard is shown
      // later on the UI thread rather than during this call.
      if (target != null && target.hasWindowFocus()) {
        final View focused = target;
        focused.post(() -> ((InputMethodManager) focused.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focused, 0));
      }
    }
  }

}
