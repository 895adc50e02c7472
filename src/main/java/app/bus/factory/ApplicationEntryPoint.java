/*
 * Empty entry point installed in the singleton component and linked to BusApplication;
 * SingletonComponentBase implements it, and it adds no methods.
 */
package app.bus.factory;

import com.zenvino.bus.BusApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BusApplication.class
)
@GeneratedEntryPoint
@InstallIn({SingletonComponent.class})
public interface ApplicationEntryPoint {
}
