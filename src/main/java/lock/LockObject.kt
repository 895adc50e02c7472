package lock

/** Names the plain monitor object lifecycle's ViewModel provider locks on (java.lang.Object). */
typealias LockObject = Any
