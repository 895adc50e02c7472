/*
 * Stand-in for kotlinx-coroutines' Android dispatcher (kotlinx.coroutines.android.HandlerContext,
 * an internal class): the code reaches its Handler to remove a posted resume callback, and the
 * library keeps the handler private.
 */
package dispatch

import android.os.Handler

/** A dispatcher that runs its work by posting it to [handler]. */
class HandlerDispatcher(val handler: Handler)
