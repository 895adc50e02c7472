/*
 * Renders one padded row with a person icon followed by the passenger count and a singular or
 * plural label, as a ColumnContent block placed inside a column. The count comes from
 * data.persons. The icon's contentDescription is null, so accessibility services skip it and
 * announce only the text.
 */
package ui.route.compose

import com.zenvino.bus.R
import ui.components2.ColumnContent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.home.SearchTicketsArgs
import ui.theme.AppColors
import ui.theme.AppTypography

class SearchSummaryCount(val data: SearchTicketsArgs) : ColumnContent {
    @Composable
    override fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_person),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppColors.iconTint,
            )
            // Keeps an 8dp gap between the 20dp icon and the text.
            Spacer(Modifier.width(8.dp))
            // The resource is chosen by exact equality with 1. A count of 1 gives "1 " plus
            // R.string.person. Any other value, including 0 or a negative, uses R.string.persons,
            // so 3 gives "3 " plus R.string.persons.
            val label = stringResource(
                if (data.persons == 1) R.string.person else R.string.persons
            )
            Text(
                text = "${data.persons} $label",
                color = AppColors.text,
                style = AppTypography.summary,
            )
        }
    }
}
