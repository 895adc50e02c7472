/*
 * Gives a Compose DisposableEffect its cleanup: when the effect leaves composition or restarts,
 * the listener it registered stops getting the SDK's state changes.
 */
package app.bus.factory

import androidx.compose.runtime.DisposableEffectResult
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexState
import androidx.lifecycle.Observer

/** Ends an effect that watches the SDK's state: the observer is removed. */
internal class EffectDisposer(private val listener: Observer<ZaltaNexState>) : DisposableEffectResult {
    override fun dispose() {
        ZaltaNex.state.removeObserver(listener)
    }
}
