/*
 * Supplies the date dialog's pieces as separate composables. The dismiss button comes from
 * ComposeLambda, picked by an index; the body comes from datePickerDialogContent; and the confirm
 * label comes from a string resource.
 */
package ui.home.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bus.factory.ComposeLambda
import com.zenvino.bus.R
import ui.route.compose.datePickerDialogContent

/** The date dialog's dismiss button ([index] 2 of ComposeLambda): closes the picker. */
@Composable
fun FromLocationLabelLambda(index: Int, onClick: (Boolean) -> Unit) {
    // ComposeLambda is built with the Boolean callback and the index, then invoked at once, so
    // this composable draws whatever it returns.
    ComposeLambda(onClick, index)()
}

/** The date dialog's body: the picker itself. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.RouteSectionLambda(state: DatePickerState, colors: DatePickerColors) {
    // datePickerDialogContent returns a ColumnScope lambda, which is applied to this scope so the
    // picker lays out inside the dialog's column.
    datePickerDialogContent(state, colors)(this)
}

/** Text of the date dialog's confirm button. */
object DatePickerButtonLabel {
    /**
     * This is a stored lambda, created once with the object, so every dialog reuses the same
     * instance.
     */
    val content: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.select_date_confirm)) }
}
