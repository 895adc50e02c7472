package pools

/** Names androidx.core.util.Pools.SimplePool, used here with untyped instances. */
typealias ObjectPool = androidx.core.util.Pools.SimplePool<Any>
