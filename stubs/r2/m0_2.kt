/*
 * Stand-in for the compiler-generated class of a bound reference to f0_2.invoke: in the library it
 * is a FunctionReferenceImpl that is also a (Throwable?) -> Unit (generated classes are not public,
 * and Kotlin source cannot give FunctionReferenceImpl a Unit result). It takes the same arguments,
 * and calling it calls invoke on the bound receiver.
 */
package r2

@Suppress("UNUSED_PARAMETER")
class m0_2(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (receiver as f0_2).invoke(cause)
    }
}
