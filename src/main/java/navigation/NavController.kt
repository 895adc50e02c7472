package navigation

/**
 * Names androidx.navigation.NavController, as navcompose.LifecycleNavController: the subclass that
 * also shows the controller's host lifecycle owner and observer, which the library keeps private.
 */
typealias NavController = navcompose.LifecycleNavController
