/*
 * Stand-in for androidx.fragment.app.FragmentManagerState (package-private in fragment 1.8.5): the
 * saved state of a fragment manager.
 */
package stubs.fragment

/**
 * This is not Parcelable, unlike fragment's FragmentManagerState.
 */
class FragmentManagerState {
    /** Whos of the active fragments. */
    var active: ArrayList<String>? = null

    /** Whos of the added fragments. */
    var added: ArrayList<String>? = null

    /** The back stack. */
    var backStack: Array<BackStackRecordState>? = null

    /** Back-stack index. */
    var backStackIndex: Int = 0

    /** Who of the primary navigation fragment. */
    var primaryNavActiveWho: String? = null

    /** Names of the saved back stacks. */
    var backStackStateKeys: ArrayList<String>? = null

    /** The saved back stacks, in the order of backStackStateKeys. */
    var backStackStates: ArrayList<BackStackState>? = null

    /** Fragments waiting for a result. */
    var launchedFragments: ArrayList<LaunchedFragmentInfo>? = null
}
