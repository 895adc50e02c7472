/*
 * Stand-in for RecyclerView's StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem, a
 * package-private class: a full-span item and the gaps it leaves in each span.
 */
package v0

class d0_2 {
    /** Adapter position of the item. */
    var c: Int = 0

    /** Direction of the gap. */
    var d: Int = 0

    /** Gap per span; unset when none was saved. */
    var e: IntArray? = null

    /** Whether an unwanted gap follows the item. */
    var f: Boolean = false
}
