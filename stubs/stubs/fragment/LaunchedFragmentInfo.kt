/*
 * Stand-in for androidx.fragment.app.FragmentManager.LaunchedFragmentInfo (package-private in
 * fragment 1.8.5): which fragment launched a request for a result, and the request code.
 */
package stubs.fragment

import android.os.Parcel
import android.os.Parcelable

/**
 * This is not Parcelable, unlike fragment's LaunchedFragmentInfo, so it has no writeToParcel.
 */
class LaunchedFragmentInfo {
    /** Who of the fragment that launched the request. */
    var who: String? = null

    /** Request code. */
    var requestCode: Int = 0

    companion object {
        /** Reads the who and then the request code, the order the parcel holds them in. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LaunchedFragmentInfo> {
            override fun createFromParcel(source: Parcel) = LaunchedFragmentInfo().apply {
                who = source.readString()
                requestCode = source.readInt()
            }

            override fun newArray(size: Int) = arrayOfNulls<LaunchedFragmentInfo>(size)
        }
    }
}
