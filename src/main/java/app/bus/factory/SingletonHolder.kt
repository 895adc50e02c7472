package app.bus.factory

/** The compiled name of the Hilt activity-retained component, [ActivityRetainedComponentImpl]. */
typealias SingletonHolder = ActivityRetainedComponentImpl
