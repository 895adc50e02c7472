/*
 * Creates the launcher activity's content by passing the whole Compose UI to ComposeLambda, built
 * with this activity and 1 and invoked inside setContent.
 */
package com.zenvino.bus

import android.os.Bundle
import androidx.activity.compose.setContent
import app.bus.factory.ComposeLambda
import dagger.hilt.android.AndroidEntryPoint

/** The launcher activity: the app's theme around the loading screen, then the navigation host. */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ComposeLambda(this, 1)() }
    }
}
