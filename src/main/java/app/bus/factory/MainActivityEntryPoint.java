/*
 * Empty entry point installed in the activity component and linked to MainActivity;
 * ActivityComponentBase implements it, and it adds no methods.
 */
package app.bus.factory;

import com.zenvino.bus.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface MainActivityEntryPoint {
}
