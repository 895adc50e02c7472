/*
 * Stand-in for RecyclerView's LinearLayoutManager.SavedState, whose fields are package-private: the
 * anchor a linear layout restores.
 */
package stubs.recyclerview

/**
 * This is not Parcelable, unlike RecyclerView's LinearLayoutManager.SavedState.
 */
class LinearLayoutManagerSavedState {
    /** Adapter position of the anchor item. */
    var anchorPosition: Int = 0

    /** Offset of the anchor item from the layout's edge. */
    var anchorOffset: Int = 0

    /** Whether the anchor was laid out from the end. */
    var anchorLayoutFromEnd: Boolean = false
}
