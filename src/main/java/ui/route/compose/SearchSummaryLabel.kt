/*
 * Renders one padded row with a calendar icon followed by the date string from data.date, as a
 * ColumnContent block placed inside a column. It uses the same 12dp padding, 20dp icon, 8dp gap,
 * theme color and summary style as SearchSummaryCount, so the two rows match when stacked.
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
import androidx.compose.ui.unit.dp
import ui.home.SearchTicketsArgs
import ui.theme.AppColors
import ui.theme.AppTypography

class SearchSummaryLabel(val data: SearchTicketsArgs) : ColumnContent {
    @Composable
    override fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_calendar),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppColors.iconTint,
            )
            Spacer(Modifier.width(8.dp))
            // data.date is shown unchanged, so it appears in whatever format the arguments carry.
            // An empty string leaves only the icon visible.
            Text(
                text = data.date,
                color = AppColors.text,
                style = AppTypography.summary,
            )
        }
    }
}
