/*
 * Stand-in for androidx.fragment.app.BackStackRecordState (package-private in fragment 1.8.5): the
 * saved form of one back-stack transaction. The record is read from the parcel by the library's
 * own creator, looked up by name; the stand-in keeps what it read.
 */
package stubs.fragment

import android.os.Parcel
import android.os.Parcelable

/**
 * This is not Parcelable, unlike fragment's BackStackRecordState, so nothing writes it back to a
 * parcel.
 */
class BackStackRecordState(parcel: Parcel) {
    /** The library's record, as its creator read it. */
    val record: Any? = libraryCreator.createFromParcel(parcel)

    companion object {
        private val libraryCreator: Parcelable.Creator<*> by lazy {
            Class.forName("androidx.fragment.app.BackStackRecordState").getField("CREATOR")
                .apply { isAccessible = true }.get(null) as Parcelable.Creator<*>
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BackStackRecordState> {
            override fun createFromParcel(source: Parcel) = BackStackRecordState(source)

            override fun newArray(size: Int) = arrayOfNulls<BackStackRecordState>(size)
        }
    }
}
