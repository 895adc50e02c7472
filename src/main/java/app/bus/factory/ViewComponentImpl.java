/*
 * Empty component returned by the view builders; it implements the view, view-with-fragment and
 * service component markers and holds no state or bindings.
 */
package app.bus.factory;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

@SuppressWarnings({
    "ClassNewInstance",
    "rawtypes",
    "unchecked"
})
public final class ViewComponentImpl implements ServiceComponent, GeneratedComponent, ViewComponent, ViewWithFragmentComponent {
}
