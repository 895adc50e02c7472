/*
 * Stand-in for com.google.android.material.datepicker.Month (package-private in Material 1.12.0): a
 * calendar month.
 */
package stubs.datepicker

import android.os.Parcel
import android.os.Parcelable

class Month private constructor(val year: Int, val month: Int) : Parcelable {
    override fun describeContents() = 0

    /** Writes year, then month: the order [create] takes them in. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
    }

    /**
     * There is no CREATOR here, unlike Material's Month, so nothing reads a Month back from a
     * parcel.
     */
    companion object {
        /** The month [month] of [year]. */
        fun create(year: Int, month: Int) = Month(year, month)
    }
}
