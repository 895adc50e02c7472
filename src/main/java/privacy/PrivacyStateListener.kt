/*
 * Copies each SDK state it observes into a Compose state, so composables that read it recompose on
 * every change.
 */
package privacy

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import com.zaltanex.ZaltaNexState

/** Mirrors the SDK's state into the host's Compose state. */
class PrivacyStateListener(private val state: MutableState<Any?>) : Observer<ZaltaNexState> {
    override fun onChanged(value: ZaltaNexState) {
        state.value = value
    }
}
