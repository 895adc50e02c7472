/*
 * Gathers two precondition helpers in one object, and @JvmStatic lets Java call them as plain
 * static methods. checkArgument takes the message first and passes the condition and message to
 * androidx in the other order. checkBuilderRequirement forwards its arguments as they are.
 */
package checks

/** The argument and builder checks of dagger.internal.Preconditions and androidx.core.util.Preconditions in one place. */
object Checks {
    /** dagger.internal.Preconditions.checkBuilderRequirement: throws when a required builder value was never set. */
    @JvmStatic
    fun <T> checkBuilderRequirement(requirement: T?, clazz: Class<T>) {
        dagger.internal.Preconditions.checkBuilderRequirement(requirement, clazz)
    }

    /** androidx.core.util.Preconditions.checkArgument: throws IllegalArgumentException with [message] when [condition] is false. */
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        androidx.core.util.Preconditions.checkArgument(condition, message)
    }
}
