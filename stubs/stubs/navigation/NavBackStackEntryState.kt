/*
 * Stand-in for androidx.navigation.NavBackStackEntryState (internal to navigation 2.8.5): the saved
 * form of one back-stack entry. The entry is read from the parcel by the library's own creator,
 * looked up by name; the stand-in keeps what it read.
 */
package stubs.navigation

import android.os.Parcel
import android.os.Parcelable

/**
 * This is not Parcelable, unlike navigation's NavBackStackEntryState.
 */
class NavBackStackEntryState(parcel: Parcel) {
    /** The library's saved entry, as its creator read it. */
    val state: Any? = libraryCreator.createFromParcel(parcel)

    companion object {
        private val libraryCreator: Parcelable.Creator<*> by lazy {
            Class.forName("androidx.navigation.NavBackStackEntryState").getField("CREATOR")
                .get(null) as Parcelable.Creator<*>
        }
    }
}
