/*
 * Stand-in for a non-public library Parcelable named Z0.b_2 here, which the code
 * builds from a parcel and then gives an optional Int. Which library class it was is not known, so
 * the stand-in reads nothing itself; it holds the value its caller reads.
 */
package Z0

import android.os.Parcel

class b_2(@Suppress("UNUSED_PARAMETER") parcel: Parcel) {
    /** The optional value read after the state. */
    var c: Int? = null
}
