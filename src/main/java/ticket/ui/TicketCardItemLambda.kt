/*
 * Wraps the ticket card content in a full-width Material card so the card can serve as one item in
 * a lazy list.
 */
package ticket.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zenvino.bus.domain.Ticket


import ui.theme.AppColors

class TicketCardItemLambda(val ticket: Ticket) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(lazyItemScope: LazyItemScope) {
        // The container colour is onPrimary. The content block builds a TicketCardContentLambda
        // from the outer ticket and passes it the card's ColumnScope as this.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = AppColors.onPrimary),
            content = { TicketCardContentLambda(this@TicketCardItemLambda.ticket)(this) }
        )
    }
}
