/*
 * Marks the application class for Hilt; Hilt_BusApplication supplies the component setup.
 */
package com.zenvino.bus

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BusApplication : Hilt_BusApplication()
