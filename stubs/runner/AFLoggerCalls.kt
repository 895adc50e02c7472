/*
 * Stand-in for a private static method of AppsFlyer's AFLogger under the short name the code uses: b runs a
 * log action (a Function1 over a log client) on every registered client. The SDK is obfuscated, so
 * the method is found by its shape: the one static method taking only a Function1.
 */
package runner

import com.appsflyer.AFLogger
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.jvm.functions.Function1

private val dispatchToClients: Method by lazy {
    AFLogger::class.java.declaredMethods.first {
        Modifier.isStatic(it.modifiers) && it.parameterTypes.contentEquals(arrayOf<Class<*>>(Function1::class.java))
    }.apply { isAccessible = true }
}

/** Runs [action] for every log client registered with AFLogger. */
fun AFLogger.b(action: Function1<*, *>) {
    dispatchToClients.invoke(null, action)
}
