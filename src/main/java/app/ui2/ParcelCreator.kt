/*
 * Rebuilds parcelled objects of many types through one Parcelable.Creator, with the type chosen by
 * the parcelType given at construction. createFromParcel either hands the parcel to the type's own
 * constructor or creator, or reads its fields one by one. Those reads follow a fixed order that
 * must match the order in which the values were written. newArray returns a typed array of nulls
 * for the same parcelType. Any parcelType that is negative or above 17 falls to the
 * StaggeredGridLayoutManagerSavedState branch in both methods.
 */
package app.ui2

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import stubs.fragment.LaunchedFragmentInfo
import stubs.fragment.FragmentManagerState
import stubs.fragment.FragmentState
import androidx.versionedparcelable.ParcelImpl
import stubs.datepicker.Month
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import stubs.navigation.NavBackStackEntryState
import stubs.recyclerview.FullSpanItem
import stubs.recyclerview.LinearLayoutManagerSavedState
import stubs.recyclerview.StaggeredGridLayoutManagerSavedState
import stubs.widget.AppCompatSpinnerSavedState
import stubs.widget.NestedScrollViewSavedState
import com.google.android.material.datepicker.DateValidatorPointForward
import stubs.datepicker.CalendarConstraints
import stubs.fragment.BackStackRecordState
import stubs.fragment.BackStackState

// One creator for several parcelable types, selected by parcelType
class ParcelCreator(private val parcelType: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch reads the parcel in sequence, so one read too many or too few shifts every later
     * value.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (parcelType) {
            0 -> TicketInfoContent(parcel)
            1 -> ParcelImpl.CREATOR.createFromParcel(parcel)
            2 -> {
                // The constructor reads the parent state, then scrollPosition is read as one more
                // int, which must be the last value written.
                val state = NestedScrollViewSavedState(parcel)
                state.scrollPosition = parcel.readInt()
                state
            }

            3 -> {
                val state = Z0.b_2(parcel)
                // readValue may return null, which gives a null c. A non-Int value makes the cast
                // throw.
                state.c = parcel.readValue(Z0.b_2::class.java.classLoader) as Int?
                state
            }

            4 -> BackStackRecordState(parcel)
            5 -> BackStackState(parcel)
            6 -> {
                val info = LaunchedFragmentInfo()
                // who may be null; requestCode follows it as one int.
                info.who = parcel.readString()
                info.requestCode = parcel.readInt()
                info
            }

            7 -> {
                val state = FragmentManagerState()
                // primaryNavActiveWho, backStackStateKeys and backStackStates get defaults first; the
                // values read from the parcel below then replace them.
                state.primaryNavActiveWho = null
                state.backStackStateKeys = ArrayList()
                state.backStackStates = ArrayList()
                // Eight reads in this order: active, added, the backStack array, backStackIndex,
                // primaryNavActiveWho, backStackStateKeys, backStackStates and launchedFragments.
                state.active = parcel.createStringArrayList()
                state.added = parcel.createStringArrayList()
                state.backStack = parcel.createTypedArray(BackStackRecordState.CREATOR)
                state.backStackIndex = parcel.readInt()
                state.primaryNavActiveWho = parcel.readString()
                state.backStackStateKeys = parcel.createStringArrayList()
                state.backStackStates = parcel.createTypedArrayList(BackStackState.CREATOR)
                state.launchedFragments = parcel.createTypedArrayList(LaunchedFragmentInfo.CREATOR)
                state
            }

            8 -> FragmentState(parcel)
            9 -> {
                // The three Months and the validator each come back through their own class
                // loader, and each may be null.
                val first = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val second = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val third = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val bound =
                    parcel.readParcelable<DateValidatorPointForward>(
                        DateValidatorPointForward::class.java.classLoader
                    )
                val value = parcel.readInt()
                // The constructor order differs from the read order: the bound, read fourth, is
                // passed third, ahead of the third Month value.
                CalendarConstraints(first, second, bound, third, value)
            }

            10 -> {
                val value = parcel.readLong()
                // The validator is rebuilt from the single long that was written for it.
                DateValidatorPointForward.from(value)
            }

            // The two ints are passed to Month.create in the order they were read.
            11 -> Month.create(parcel.readInt(), parcel.readInt())

            12 -> {
                // The result code is read first, then a presence int: 0 means no Intent follows,
                // and any other value means an Intent does. For example, a code followed by 0
                // gives ActivityResult(code, null).
                val code = parcel.readInt()
                val intent = if (parcel.readInt() == 0) null
                else Intent.CREATOR.createFromParcel(parcel)
                ActivityResult(code, intent)
            }

            13 -> {
                // A missing sender makes !! throw NullPointerException, while a missing fill-in
                // intent is allowed.
                val intentSender =
                    parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // flagsMask is read before flagsValues, but setFlags takes the values first and
                // the mask second.
                val flagsMask = parcel.readInt()
                val flagsValues = parcel.readInt()
                IntentSenderRequest.Builder(intentSender).setFillInIntent(intent).setFlags(flagsValues, flagsMask).build()
            }

            14 -> {
                val state = AppCompatSpinnerSavedState(parcel)
                // A single byte holds the flag: any nonzero byte means true.
                state.showDropdown = (parcel.readByte() != 0.toByte())
                state
            }

            15 -> NavBackStackEntryState(parcel)
            16 -> {
                val state = LinearLayoutManagerSavedState()
                state.anchorPosition = parcel.readInt()
                state.anchorOffset = parcel.readInt()
                // Only an int of exactly 1 means true, so 0 and 2 both give false.
                state.anchorLayoutFromEnd = (parcel.readInt() == 1)
                state
            }

            17 -> {
                val item = FullSpanItem()
                item.position = parcel.readInt()
                item.gapDir = parcel.readInt()
                item.hasUnwantedGapAfter = (parcel.readInt() == 1)
                // A count int comes first. For example, 3 is followed by three ints that fill
                // gapPerSpan.
                val readInt = parcel.readInt()
                // A count of 0 or less leaves gapPerSpan unset and reads no array.
                if (readInt > 0) {
                    val iArr = IntArray(readInt)
                    item.gapPerSpan = iArr
                    parcel.readIntArray(iArr)
                }
                item
            }

            else -> {
                val state = StaggeredGridLayoutManagerSavedState()
                state.anchorPosition = parcel.readInt()
                state.visibleAnchorPosition = parcel.readInt()
                val readInt2 = parcel.readInt()
                // The length goes into spanOffsetsSize and the array into spanOffsets; a non-positive
                // length skips the array read and leaves spanOffsets unset.
                state.spanOffsetsSize = (readInt2)
                if (readInt2 > 0) {
                    val iArr2 = IntArray(readInt2)
                    state.spanOffsets = iArr2
                    parcel.readIntArray(iArr2)
                }
                // spanLookup follows the same count-then-array pattern as spanOffsets.
                val readInt3 = parcel.readInt()
                state.spanLookupSize = (readInt3)
                if (readInt3 > 0) {
                    val iArr3 = IntArray(readInt3)
                    state.spanLookup = iArr3
                    parcel.readIntArray(iArr3)
                }
                // Three flags follow, each stored as an int where only 1 means true.
                state.reverseLayout = (parcel.readInt() == 1)
                state.anchorLayoutFromEnd = (parcel.readInt() == 1)
                state.lastLayoutRTL = (parcel.readInt() == 1)
                // The full-span items come back as a generic list, loaded with FullSpanItem's
                // class loader.
                state.fullSpanItems = (parcel.readArrayList(FullSpanItem::class.java.classLoader))
                state
            }
        }
    }

    /**
     * Mirrors createFromParcel's parcelType mapping. Every element of the array is null.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (parcelType) {
            0 -> arrayOfNulls<TicketInfoContent>(size)
            1 -> arrayOfNulls<ParcelImpl>(size)
            2 -> arrayOfNulls<NestedScrollViewSavedState>(size)
            3 -> arrayOfNulls<Z0.b_2>(size)
            4 -> arrayOfNulls<BackStackRecordState>(size)
            5 -> arrayOfNulls<BackStackState>(size)
            6 -> arrayOfNulls<LaunchedFragmentInfo>(size)
            7 -> arrayOfNulls<FragmentManagerState>(size)
            8 -> arrayOfNulls<FragmentState>(size)
            9 -> arrayOfNulls<CalendarConstraints>(size)
            10 -> arrayOfNulls<DateValidatorPointForward>(size)
            11 -> arrayOfNulls<Month>(size)
            12 -> arrayOfNulls<ActivityResult>(size)
            13 -> arrayOfNulls<IntentSenderRequest>(size)
            14 -> arrayOfNulls<AppCompatSpinnerSavedState>(size)
            15 -> arrayOfNulls<NavBackStackEntryState>(size)
            16 -> arrayOfNulls<LinearLayoutManagerSavedState>(size)
            17 -> arrayOfNulls<FullSpanItem>(size)
            else -> arrayOfNulls<StaggeredGridLayoutManagerSavedState>(size)
        }
    }
}
