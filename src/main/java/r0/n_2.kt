package r0

import androidx.navigation.NavBackStackEntry

/** Names androidx.navigation.compose.DialogNavigator, here as the navigator a dialog is dismissed through. */
typealias n_2 = androidx.navigation.compose.DialogNavigator

/** DialogNavigator.dismiss(entry) is internal to navigation-compose, so it is called through reflection. */
private val dismiss = n_2::class.java.getMethod("dismiss\$navigation_compose_release", NavBackStackEntry::class.java)

/** DialogNavigator.dismiss(entry): closes the dialog of entry. */
fun n_2.l(entry: NavBackStackEntry) {
    dismiss.invoke(this, entry)
}
