/*
 * Stand-in for androidx.fragment.app.BackStackState (package-private in fragment 1.8.5): a saved
 * back stack, its fragments and transactions. The state is read from the parcel by the library's
 * own creator, looked up by name; the stand-in keeps what it read.
 */
package stubs.fragment

import android.os.Parcel
import android.os.Parcelable

/**
 * This is not Parcelable, unlike fragment's BackStackState, so nothing writes it back to a parcel.
 */
class BackStackState(parcel: Parcel) {
    /** The library's state, as its creator read it. */
    val state: Any? = libraryCreator.createFromParcel(parcel)

    companion object {
        private val libraryCreator: Parcelable.Creator<*> by lazy {
            Class.forName("androidx.fragment.app.BackStackState").getField("CREATOR")
                .apply { isAccessible = true }.get(null) as Parcelable.Creator<*>
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BackStackState> {
            override fun createFromParcel(source: Parcel) = BackStackState(source)

            override fun newArray(size: Int) = arrayOfNulls<BackStackState>(size)
        }
    }
}
