package navigation

import android.os.Bundle

/** One destination of a deep link: its id and the arguments it is opened with. */
class NavDestinationRef(val destinationId: Int, val arguments: Bundle?)
