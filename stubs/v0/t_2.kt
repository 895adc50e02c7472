/*
 * Stand-in for RecyclerView's LinearLayoutManager.SavedState, whose fields are package-private: the
 * anchor a linear layout restores.
 */
package v0

class t_2 {
    /** Adapter position of the anchor item. */
    var c: Int = 0

    /** Offset of the anchor item from the layout's edge. */
    var d: Int = 0

    /** Whether the anchor was laid out from the end. */
    var e: Boolean = false
}
