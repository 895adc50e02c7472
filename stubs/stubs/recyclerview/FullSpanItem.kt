/*
 * Stand-in for RecyclerView's StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem, a
 * package-private class: a full-span item and the gaps it leaves in each span.
 */
package stubs.recyclerview

/**
 * This is not Parcelable, unlike RecyclerView's FullSpanItem.
 */
class FullSpanItem {
    /** Adapter position of the item. */
    var position: Int = 0

    /** Direction of the gap. */
    var gapDir: Int = 0

    /** Gap per span; unset when none was saved. */
    var gapPerSpan: IntArray? = null

    /** Whether an unwanted gap follows the item. */
    var hasUnwantedGapAfter: Boolean = false
}
