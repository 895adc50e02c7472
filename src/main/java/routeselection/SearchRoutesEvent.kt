package routeselection

/** Names ui.route.SearchTicketsIntent, the route-selection intent that starts a ticket search. */
typealias SearchRoutesEvent = ui.route.SearchTicketsIntent
