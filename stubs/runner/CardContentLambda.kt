/*
 * Stand-in for a library callback held under this name, run by TaskRunnable kind 9 through
 * a static helper; only the helper is used, so the callback carries its action as a Runnable.
 */
package runner

/** A deferred [action]. */
class CardContentLambda(private val action: Runnable) {
    companion object {
        /** Runs the action of [lambda]. */
        @JvmStatic
        fun execute(lambda: CardContentLambda) {
            lambda.action.run()
        }
    }
}
