package navcompose

/** Names navigation-compose's androidx.navigation.compose.ComposeNavigator. */
typealias BackStackNavigator = androidx.navigation.compose.ComposeNavigator
