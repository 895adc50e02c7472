package app.bus.factory

/** The compiled name of the Hilt activity component, [ActivityComponentImpl]. */
typealias ViewModelLookup = ActivityComponentImpl
