/*
 * Draws the inner content of a ticket card as a callable composable object. A full-width column
 * with 16 dp padding centres the "from" label, the ticket's QR code and the booking number beneath
 * its own label. Each value comes from the single Ticket given at construction, and each piece of
 * text uses AppColors.text.
 */
package ticket.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zenvino.bus.R
import com.zenvino.bus.domain.Ticket


import ui.theme.AppColors
import ui.theme.AppTypography

import ui.components.QRCodeView

/**
 * Implements the composable function type directly, so a caller creates it with a ticket and then
 * calls it with a ColumnScope, as TicketCardItemLambda does inside a Card.
 */
class TicketCardContentLambda(val ticket: Ticket) :
    @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(colScope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.ticket_from),
                color = AppColors.text,
                style = AppTypography.labelStyle,
            )
            Spacer(Modifier.height(16.dp))
            // The QR code is a fixed 200 dp square, and the 16 dp spacers on either side separate
            // it from the labels.
            QRCodeView(ticket.qrCode, Modifier.size(200.dp))
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.route_booking_number),
                color = AppColors.text,
                style = AppTypography.labelStyle,
            )
            // The booking number uses valueStyle rather than labelStyle, so it reads as the value
            // of the label above.
            Text(
                text = ticket.bookingNumber,
                color = AppColors.text,
                style = AppTypography.valueStyle,
            )
        }
    }
}
