/*
 * Lets a piece of column content be passed around as a value and drawn inside any ColumnScope.
 */
package ui.components2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** A piece of a column's content, drawn with `with(content) { invoke() }` inside the column. */
interface ColumnContent {
    @Composable
    fun ColumnScope.invoke()
}
