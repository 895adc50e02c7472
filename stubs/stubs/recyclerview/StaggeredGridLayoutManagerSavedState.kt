/*
 * Stand-in for RecyclerView's StaggeredGridLayoutManager.SavedState, whose fields are
 * package-private: anchor, span offsets, span lookup and layout flags a staggered grid restores.
 */
package stubs.recyclerview

/**
 * This is not Parcelable, unlike RecyclerView's StaggeredGridLayoutManager.SavedState.
 */
class StaggeredGridLayoutManagerSavedState {
    /** Adapter position of the anchor. */
    var anchorPosition: Int = 0

    /** Visible anchor position. */
    var visibleAnchorPosition: Int = 0

    /** Number of span offsets. */
    var spanOffsetsSize: Int = 0

    /** Span offsets; unset when spanOffsetsSize is not positive. */
    var spanOffsets: IntArray? = null

    /** Size of the span lookup. */
    var spanLookupSize: Int = 0

    /** Span lookup; unset when spanLookupSize is not positive. */
    var spanLookup: IntArray? = null

    /** The full-span items ([FullSpanItem]). */
    var fullSpanItems: List<*>? = null

    /** Whether the layout was reversed. */
    var reverseLayout: Boolean = false

    /** Whether the anchor was laid out from the end. */
    var anchorLayoutFromEnd: Boolean = false

    /** Whether the layout was right-to-left. */
    var lastLayoutRTL: Boolean = false
}
