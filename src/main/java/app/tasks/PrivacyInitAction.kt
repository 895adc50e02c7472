/*
 * Gathers suspend steps used elsewhere: starting AppsFlyer and recording its UID, persisting
 * privacy acceptance and moving ZaltaNex to READY, and ticket and route work that writes straight
 * into the given view models' state holders. The class keeps no state of its own. All state lives
 * in ZaltaNex, the view models, SharedPreferences and the navigation controller.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexConfig
import com.zaltanex.ZaltaNexEvent
import com.zaltanex.ZaltaNexEventType
import com.zaltanex.ZaltaNexState
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.journal.CurrentJournalViewModel
import com.zenvino.bus.ui.route.RouteSelectionViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ui.home.SearchTicketsArgs
import ui.route.RouteErrorEvent

class PrivacyInitAction {
    /**
     * Sets debug logging and the customer user ID first, so they are in place before init and
     * start run. On success it stores the UID and emits APPSFLYER_INITIALIZED. It then launches
     * the config callback on ZaltaNex.serviceScope, so this call returns without waiting for it.
     */
    suspend fun initAppsFlyerWithActivity(
        config: ZaltaNexConfig,
        activity: Activity
    ) {
        try {
            val appsflyer = AppsFlyerLib.getInstance()
            appsflyer.setDebugLog(config.verboseWebViewLogging)
            appsflyer.setCustomerUserId(ZaltaNex.userId)

            val conversionListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionDataMap: MutableMap<String, Any>?) {
                }

                override fun onConversionDataFail(errorMessage: String?) {
                }

                override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                }

                override fun onAttributionFailure(errorMessage: String?) {
                }
            }
            appsflyer.init(config.appsflyerDevKey, conversionListener, activity)
            appsflyer.start(activity)

            // Get AppsFlyer UID
            val uid = appsflyer.getAppsFlyerUID(activity)
            // A null UID is stored as an empty string.
            ZaltaNex.appsflyerId = uid ?: ""

            ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_INITIALIZED))
            ZaltaNex.logVerbose("AppsFlyer initialized with Activity context - callbacks should fire immediately")
            ZaltaNex.serviceScope.launch {
                ZaltaNex.notifyConfigCallback()
            }

        } catch (error: Exception) {
            ZaltaNex.logVerbose("Error initializing AppsFlyer with Activity: $error")
            ZaltaNex.appsflyerInitialized = false
            ZaltaNex.appsflyerId = ""
            ZaltaNex.appsflyerSource = "organic"
            ZaltaNex.appsflyerCampaign = ""
        }
    }

    /**
     * Stores the flag under the key from config in the private privacy_plugin_prefs file. It then
     * sets the in-memory flag and READY state before emitting the two events, so listeners already
     * see READY. apply() writes to disk asynchronously, so the in-memory value is set even if the
     * write has not finished.
     */
    suspend fun acceptPrivacy(
        context: Context,
        config: ZaltaNexConfig
    ) {
        val prefs = context.getSharedPreferences("privacy_plugin_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean(config.privacyAcceptedParam, true).apply()
        ZaltaNex.privacyAccepted = true
        ZaltaNex.setState(ZaltaNexState.READY)

        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.PRIVACY_POLICY_ACCEPTED))
        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.INITIALIZATION_COMPLETED))
    }

    /**
     * Shows loading and clears any old error, then takes the first ticket in the full list with a
     * matching booking number. No match sets the current ticket to null without an error. The
     * finally block turns loading off on both paths.
     */
    suspend fun refreshTicket(viewModel: CurrentJournalViewModel, bookingNumber: String) {
        viewModel._loading.value = true
        viewModel._error.value = null

        try {
            val allTickets = viewModel.repository.getAllTickets()
            val ticket = allTickets.find { it.bookingNumber == bookingNumber }
            viewModel._currentTicket.value = ticket
        } catch (e: Exception) {
            viewModel._error.value = e.message ?: "Failed to refresh ticket"
        } finally {
            viewModel._loading.value = false
        }
    }

    /**
     * Failures from the repository propagate to the caller, and no view model state is changed.
     */
    suspend fun saveTicket(viewModel: RouteSelectionViewModel, ticket: Ticket) {
        viewModel.repository.saveTicket(ticket)
    }

    /**
     * On success, routes are replaced and the error is cleared. On failure, the previous routes
     * stay, the message goes into the state and is also pushed as a RouteErrorEvent effect. Both
     * paths set isLoading to false.
     */
    suspend fun searchRoutes(viewModel: RouteSelectionViewModel, args: SearchTicketsArgs) {
        try {
            val routes = viewModel.repository.findRoutes(
                from = args.fromCity,
                to = args.toCity,
                date = args.date
            )
            viewModel.mutableState.value = viewModel.mutableState.value.copy(isLoading = false, routes = routes, error = null)
        } catch (e: Exception) {
            viewModel.mutableState.value = viewModel.mutableState.value.copy(isLoading = false, error = e.message ?: "Failed to load routes")
            viewModel.mutableEffect.value = RouteErrorEvent(e.message ?: "Failed to load routes")
        }
    }

    suspend fun navigateFromHome(
        navController: NavController,
        isLoggedIn: State<Boolean?>
    ) {
        // Navigate only once the login state is known; the state is read again after the delay
        if (isLoggedIn.value != null) {
            delay(2300L)
            // Because the value is read again after the delay, a change during the wait picks the
            // target: true goes to home_wrapper, while false or null goes to welcome.
            val destination = if (isLoggedIn.value == true) "home_wrapper" else "welcome"
            navController.navigate(destination) {
                popUpTo(0) { inclusive = true }
            }
        }
    }

    /**
     * Forwards one value to the collector; any exception thrown by the collector propagates to the
     * caller.
     */
    suspend fun emitValue(emitter: FlowCollector<Any?>, value: Any?) {
        emitter.emit(value)
    }
}
