/*
 * Stand-in for androidx.fragment.app.FragmentState (package-private in fragment 1.8.5): the saved
 * form of one fragment. The state is read from the parcel by the library's own creator, looked up
 * by name; the stand-in keeps what it read.
 */
package stubs.fragment

import android.os.Parcel
import android.os.Parcelable

/**
 * This is neither Parcelable nor given a CREATOR, unlike fragment's FragmentState.
 */
class FragmentState(parcel: Parcel) {
    /** The library's state, as its creator read it. */
    val state: Any? = libraryCreator.createFromParcel(parcel)

    companion object {
        private val libraryCreator: Parcelable.Creator<*> by lazy {
            Class.forName("androidx.fragment.app.FragmentState").getField("CREATOR")
                .apply { isAccessible = true }.get(null) as Parcelable.Creator<*>
        }
    }
}
