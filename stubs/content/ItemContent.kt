/*
 * Stand-in for the list-item content lambdas of the screen uistate.ScreenState belongs to; that
 * screen's source is missing, so what its items draw is not known.
 */
package content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import uistate.ScreenState

/**
 * The content of list section [section] for [uiState]; events go to [onEvent]. Used as the block of
 * a composable lambda, so it takes the item scope, the composer and the changed flags.
 */
class ItemContent(
    val uiState: ScreenState,
    val onEvent: Function1<Any?, Any?>,
    val section: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The section emits nothing of its own; when its inputs did not change the group is skipped.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
