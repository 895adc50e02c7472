/*
 * Stand-in for the NavOptions.Builder inside navigation's NavOptionsBuilder (its private field
 * builder), with the enter and exit animations as properties: the library keeps the builder private
 * and has setters but no getters for them.
 */
package navcompose

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import java.lang.reflect.Field

/** The animation settings of [builder]: read from what it would build, written with its setters. */
class NavAnimOptions(val builder: NavOptions.Builder) {
    /** Resource id of the enter animation, -1 for none. */
    var enterAnim: Int
        get() = builder.build().enterAnim
        set(value) {
            builder.setEnterAnim(value)
        }

    /** Resource id of the exit animation, -1 for none. */
    var exitAnim: Int
        get() = builder.build().exitAnim
        set(value) {
            builder.setExitAnim(value)
        }
}

private val optionsBuilderField: Field by lazy {
    NavOptionsBuilder::class.java.getDeclaredField("builder").apply { isAccessible = true }
}

/** The NavOptions.Builder this NavOptionsBuilder writes into (read through reflection), as [NavAnimOptions]. */
val NavOptionsBuilder.optionsBuilder: NavAnimOptions
    get() = NavAnimOptions(optionsBuilderField.get(this) as NavOptions.Builder)
