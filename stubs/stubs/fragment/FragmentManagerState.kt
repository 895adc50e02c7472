/*
 * Stand-in for androidx.fragment.app.FragmentManagerState (package-private in fragment 1.8.5): the
 * saved state of a fragment manager.
 */
package stubs.fragment

class FragmentManagerState {
    /** Whos of the active fragments. */
    var c: ArrayList<String>? = null

    /** Whos of the added fragments. */
    var d: ArrayList<String>? = null

    /** The back stack. */
    var e: Array<BackStackRecordState>? = null

    /** Back-stack index. */
    var f: Int = 0

    /** Who of the primary navigation fragment. */
    var g: String? = null

    /** Names of the saved back stacks. */
    var h: ArrayList<String>? = null

    /** The saved back stacks, in the order of h. */
    var i: ArrayList<BackStackState>? = null

    /** Fragments waiting for a result. */
    var j: ArrayList<LaunchedFragmentInfo>? = null
}
