package app.ui2

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import stubs.fragment.LaunchedFragmentInfo as X_2
import stubs.fragment.FragmentManagerState as c0_2
import stubs.fragment.FragmentState as g0_2
import androidx.versionedparcelable.ParcelImpl
import stubs.datepicker.Month as n_2
import o.T_2
import q0.o_2
import v0.d0_2
import v0.e0_2
import v0.t_2
import com.google.android.material.datepicker.DateValidatorPointForward
import stubs.datepicker.CalendarConstraints
import stubs.fragment.BackStackRecordState
import stubs.fragment.BackStackState

// One creator for several parcelable types, selected by parcelType
class ParcelCreator(private val parcelType: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch reads fields in exactly the order they were written; moving one read shifts
     * every later value and corrupts the object.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (parcelType) {
            0 -> TicketInfoContent(parcel)
            1 -> ParcelImpl.CREATOR.createFromParcel(parcel)
            2 -> {
                val state = W.h_2(parcel)
                state.c = parcel.readInt()
                state
            }

            3 -> {
                val state = Z0.b_2(parcel)
                // readValue can return null, so c is read as Int?.
                state.c = parcel.readValue(Z0.b_2::class.java.classLoader) as Int?
                state
            }

            4 -> BackStackRecordState(parcel)
            5 -> BackStackState(parcel)
            6 -> {
                val info = X_2()
                info.c = parcel.readString()
                info.d = parcel.readInt()
                info
            }

            7 -> {
                val state = c0_2()
                // g, h and i get defaults first; the values read from the parcel below then
                // replace them.
                state.g = null
                state.h = ArrayList()
                state.i = ArrayList()
                state.c = parcel.createStringArrayList()
                state.d = parcel.createStringArrayList()
                state.e = parcel.createTypedArray(BackStackRecordState.CREATOR)
                state.f = parcel.readInt()
                state.g = parcel.readString()
                state.h = parcel.createStringArrayList()
                state.i = parcel.createTypedArrayList(BackStackState.CREATOR)
                state.j = parcel.createTypedArrayList(X_2.CREATOR)
                state
            }

            8 -> g0_2(parcel)
            9 -> {
                val first = parcel.readParcelable<n_2>(n_2::class.java.classLoader)
                val second = parcel.readParcelable<n_2>(n_2::class.java.classLoader)
                val third = parcel.readParcelable<n_2>(n_2::class.java.classLoader)
                val bound =
                    parcel.readParcelable<DateValidatorPointForward>(
                        DateValidatorPointForward::class.java.classLoader
                    )
                val value = parcel.readInt()
                // The constructor order differs from the read order: the bound, read fourth, is
                // passed third, ahead of the third n_2 value.
                CalendarConstraints(first, second, bound, third, value)
            }

            10 -> {
                val value = parcel.readLong()
                DateValidatorPointForward.from(value)
            }

            11 -> n_2.a(parcel.readInt(), parcel.readInt())

            12 -> {
                val code = parcel.readInt()
                // A leading int marks whether an Intent follows; 0 means none was written and
                // intent stays null.
                val intent = if (parcel.readInt() == 0) null
                else Intent.CREATOR.createFromParcel(parcel)
                e.a_2(code, intent)
            }

            13 -> {
                // The !! throws if the parcel holds a null IntentSender.
                val intentSender =
                    parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                val first = parcel.readInt()
                val second = parcel.readInt()
                e.k(intentSender, intent, first, second)
            }

            14 -> {
                val state = T_2(parcel)
                // A byte of 0 reads as false; any other byte reads as true.
                state.c = (parcel.readByte() != 0.toByte())
                state
            }

            15 -> o_2(parcel)
            16 -> {
                val state = t_2()
                state.c = parcel.readInt()
                state.d = parcel.readInt()
                // Booleans are stored as ints here; only 1 reads as true.
                state.e = (parcel.readInt() == 1)
                state
            }

            17 -> {
                val item = d0_2()
                item.c = parcel.readInt()
                item.d = parcel.readInt()
                item.f = (parcel.readInt() == 1)
                val readInt = parcel.readInt()
                // A count of 0 or less leaves e unset and reads no array.
                if (readInt > 0) {
                    val iArr = IntArray(readInt)
                    item.e = iArr
                    parcel.readIntArray(iArr)
                }
                item
            }

            else -> {
                val state = e0_2()
                state.c = parcel.readInt()
                state.d = parcel.readInt()
                val readInt2 = parcel.readInt()
                // The length goes into e and the array into f; a non-positive length skips the
                // array read and leaves f unset.
                state.e = (readInt2)
                if (readInt2 > 0) {
                    val iArr2 = IntArray(readInt2)
                    state.f = iArr2
                    parcel.readIntArray(iArr2)
                }
                val readInt3 = parcel.readInt()
                state.g = (readInt3)
                if (readInt3 > 0) {
                    val iArr3 = IntArray(readInt3)
                    state.h = iArr3
                    parcel.readIntArray(iArr3)
                }
                state.j = (parcel.readInt() == 1)
                state.k = (parcel.readInt() == 1)
                state.l = (parcel.readInt() == 1)
                // The list comes last, after the three flags, matching its write position.
                state.i = (parcel.readArrayList(d0_2::class.java.classLoader))
                state
            }
        }
    }

    /**
     * Each parcelType must map to the same type createFromParcel builds, so arrays hold the right
     * element type.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (parcelType) {
            0 -> arrayOfNulls<TicketInfoContent>(size)
            1 -> arrayOfNulls<ParcelImpl>(size)
            2 -> arrayOfNulls<W.h_2>(size)
            3 -> arrayOfNulls<Z0.b_2>(size)
            4 -> arrayOfNulls<BackStackRecordState>(size)
            5 -> arrayOfNulls<BackStackState>(size)
            6 -> arrayOfNulls<X_2>(size)
            7 -> arrayOfNulls<c0_2>(size)
            8 -> arrayOfNulls<g0_2>(size)
            9 -> arrayOfNulls<CalendarConstraints>(size)
            10 -> arrayOfNulls<DateValidatorPointForward>(size)
            11 -> arrayOfNulls<n_2>(size)
            12 -> arrayOfNulls<e.a_2>(size)
            13 -> arrayOfNulls<e.k>(size)
            14 -> arrayOfNulls<T_2>(size)
            15 -> arrayOfNulls<o_2>(size)
            16 -> arrayOfNulls<t_2>(size)
            17 -> arrayOfNulls<d0_2>(size)
            else -> arrayOfNulls<e0_2>(size)
        }
    }
}
