/*
 * Runs one of eight behaviours chosen by extractToken, treating term and type as two captured
 * values that each branch casts to the types it expects. The branches register a privacy-state
 * observer and return its disposer, update a selected-images list after a camera result, emit four
 * lazy-list items, set navigation options, move a nav controller's lifecycle observer to a new
 * owner, wrap a state and navigator in a disposable result, remove a posted runnable, and cancel a
 * signal and a job. The two secondary constructors fix extractToken to 1 or 2 and put their
 * arguments into term and type in the order those branches read them.
 */
package app.bus.factory

import android.net.Uri
import android.os.CancellationSignal
import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.AnimBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.ComposeNavigator
import com.zaltanex.ZaltaNex
import com.zenvino.bus.MainActivity
import content.ItemContent
import dispatch.HandlerDispatcher
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job
import navcompose.EmptyDisposableResult
import navcompose.LifecycleNavController
import navcompose.NavDisposableResult
import navcompose.optionsBuilder
import navigation.NavDestinationHelper
import navigation.NavOptionsDefaults
import privacy.PrivacyStateListener
import uistate.ScreenState

/** One-argument callback whose behaviour is selected by [extractToken]. */
public class ComposeCallbackFunction : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 through 6 each pick a case, and every other value falls
     * through to the cancellation branch.
     */
    @JvmField
    val extractToken: Int
    /**
     * The runtime types of term and type depend on extractToken, so a pair that does not match its
     * branch fails with ClassCastException when invoke runs, not at construction.
     */
    @JvmField
    val term: Any?
    @JvmField
    val type: Any?

    public constructor(extractToken: Int, term: Any?, type: Any?) : super(1) {
        this.extractToken = extractToken
        this.term = term
        this.type = type
    }

    /**
     * The argument's meaning also depends on the branch: a Boolean camera result for 1, a
     * LazyListScope for 2 and a NavOptionsBuilder for 3. The other branches ignore it.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(success: Any?): Any? {
        when (extractToken) {
            0 -> {
                // Observes the shared state with the MainActivity in term as the lifecycle owner.
                // The returned EffectDisposer keeps the listener, so whoever disposes it can
                // detach that same listener.
                val state: MutableState<Any?> = type as MutableState<Any?>
                val listener: PrivacyStateListener = PrivacyStateListener(state)
                ZaltaNex.state.observe(term as MainActivity, listener)
                return EffectDisposer(listener)
            }
            1 -> {
                // term holds the image list and type holds the pending photo Uri, matching the
                // two-state constructor below.
                val selectedImages: MutableState<Any?> = term as MutableState<Any?>
                val photoUri: MutableState<Any?> = type as MutableState<Any?>
                 
                // success must be a non-null Boolean. A null or any other value throws at this
                // cast.
                if(success as Boolean) {
                    Log.d("NoteInfoScreen", ("Camera photo taken successfully: " + (photoUri.value as Uri?)))
                    val value: Uri? = photoUri.value as Uri?
                    if (value != null) {
                        // Builds a new list instead of mutating the old one, so the state receives
                        // a new value. With two Uris already present, the logged total is 3.
                        selectedImages.value = (selectedImages.value as List<Any?>) + value
                        Log.d("NoteInfoScreen",
                            "Added photo to selectedImages. Total: " + (selectedImages.value as List<*>).size)
                    }
                }
                else {
                    Log.w("NoteInfoScreen", "Camera photo failed")
                    val value: Uri? = photoUri.value as Uri?
                    if (value != null) {
                        // On failure the pending Uri is filtered out of the list. Every copy equal
                        // to it is dropped, not just one.
                        val remaining: ArrayList<Any?> = ArrayList()
                        for (item: Any? in selectedImages.value as List<*>) {
                            if ((item as Uri?) != value) {
                                remaining.add(item)
                            }
                        }
                        selectedImages.value = remaining
                    }
                    // Cleared only on failure. After a success, photoUri still holds the Uri that
                    // was just added.
                    photoUri.value = null
                }
                return Unit

            }
            2 -> {
                val scope: LazyListScope = success as LazyListScope
                val uiState: ScreenState = term as ScreenState
                val onEvent: Lambda<*> = type as Lambda<*>
                // Adds four items in a fixed order. Each is an ItemContent over the same uiState
                // and onEvent, with a different third argument (1, 3, 5, 7).
                scope.item(content = composableLambdaInstance(11430388, true,
                    ItemContent(uiState, onEvent as Function1<Any?, Any?>, 1)) as @Composable LazyItemScope.() -> Unit)
                scope.item(content = composableLambdaInstance(-487396387, true,
                    ItemContent(uiState, onEvent as Function1<Any?, Any?>, 3)) as @Composable LazyItemScope.() -> Unit)
                scope.item(content = composableLambdaInstance(-1054308420, true,
                    ItemContent(uiState, onEvent as Function1<Any?, Any?>, 5)) as @Composable LazyItemScope.() -> Unit)
                scope.item(content = composableLambdaInstance(-1621220453, true,
                    ItemContent(uiState, onEvent as Function1<Any?, Any?>, 7)) as @Composable LazyItemScope.() -> Unit)
                return Unit

            }
            3 -> {
                val i: NavOptionsBuilder = success as NavOptionsBuilder
                val navController: NavController = type as NavController
                val animDefaults = NavOptionsDefaults.ANIM
                // Enter and exit start at -1 before the defaults block runs, so any value the
                // block leaves unset reaches the options builder as -1.
                val builder = AnimBuilder()
                builder.enter = -1
                builder.exit = -1
                animDefaults.invoke(builder)
                val options = i.optionsBuilder
                options.enterAnim = builder.enter
                options.exitAnim = builder.exit
                // term is the destination being navigated to and type is the controller whose
                // current destination and graph are consulted.
                val destination: NavDestination = term as NavDestination
                // Pops up to the start destination unless the current destination's parent is in this hierarchy.
                if (destination is NavGraph) {
                    val iterator = NavDestinationHelper.hierarchy(destination).iterator()
                    do {
                        if (!iterator.hasNext()) {
                            // Reached only after the whole hierarchy is walked without meeting the
                            // current destination's parent.
                            i.popUpTo(NavDestinationHelper.findStartDestination(navController.graph).id, NavOptionsDefaults.POP_UP_TO)
                            break
                        }
                        val current: NavDestination = iterator.next() as NavDestination
                        val currentDestination: NavDestination? = navController.currentDestination
                    } while (current != currentDestination?.parent)
                }
                return Unit

            }
            4 -> {
                // Moves the controller's observer from its previous owner to the new one. When the
                // owner is unchanged, nothing is removed or re-added, so the same owner does not
                // get the observer twice here.
                val navController = term as LifecycleNavController
                val owner: LifecycleOwner = type as LifecycleOwner
                val observer = navController.lifecycleObserver
                if (owner != navController.lifecycleOwner) {
                    // On first binding the previous owner may be null, and the safe calls then
                    // skip the removal.
                    navController.lifecycleOwner?.lifecycle?.removeObserver(observer)
                    navController.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                return EmptyDisposableResult()
            }
            5 -> {
                val state: State<*> = term as State<*>
                val navigator = type as ComposeNavigator
                // Nothing runs now. State and navigator are only wrapped with selector 1 in the
                // returned result.
                return NavDisposableResult(1, state, navigator)
            }
            6 -> {
                (term as HandlerDispatcher).handler.removeCallbacks(type as Runnable)
                return Unit
            }
            else -> {
                // Cancels the signal first, then the job with no cause.
                val signal: CancellationSignal = term as CancellationSignal
                signal.cancel()
                (type as Job).cancel(null)
                return Unit
            }
        }

    }

    /**
     * Fixed to branch 2: term is the screen state and type is the event callback. The cast fails
     * for a function that is not a Lambda subclass.
     */
    public constructor(uiState: ScreenState, function: Function1<*, *>) : super(1) {
        extractToken = 2
        term = uiState
        type = function as Lambda<*>
    }

    /**
     * Fixed to branch 1. photoUri comes first as a parameter but goes to type, while
     * selectedImages goes to term, which is how branch 1 reads them.
     */
    public constructor(photoUri: MutableState<*>, selectedImages: MutableState<*>) : super(1) {
        extractToken = 1
        type = photoUri
        term = selectedImages
    }

}
