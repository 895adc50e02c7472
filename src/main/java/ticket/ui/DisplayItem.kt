package ticket.ui

/** One group of the tickets list: [FutureTickets] or [CompletedTickets]. */
sealed class DisplayItem
