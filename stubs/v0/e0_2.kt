/*
 * Stand-in for RecyclerView's StaggeredGridLayoutManager.SavedState, whose fields are
 * package-private: anchor, span offsets, span lookup and layout flags a staggered grid restores.
 */
package v0

class e0_2 {
    /** Adapter position of the anchor. */
    var c: Int = 0

    /** Visible anchor position. */
    var d: Int = 0

    /** Number of span offsets. */
    var e: Int = 0

    /** Span offsets; unset when e is not positive. */
    var f: IntArray? = null

    /** Size of the span lookup. */
    var g: Int = 0

    /** Span lookup; unset when g is not positive. */
    var h: IntArray? = null

    /** The full-span items ([d0_2]). */
    var i: List<*>? = null

    /** Whether the layout was reversed. */
    var j: Boolean = false

    /** Whether the anchor was laid out from the end. */
    var k: Boolean = false

    /** Whether the layout was right-to-left. */
    var l: Boolean = false
}
