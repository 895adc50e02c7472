/*
 * Stand-in for a non-public library Parcelable named TicketInfoContent here, whose creator
 * is part of ParcelCreator; the code names only its constructor from a parcel. Which
 * library class it was is not known, so the stand-in reads nothing from the parcel.
 */
package app.ui2

import android.os.Parcel

class TicketInfoContent(@Suppress("UNUSED_PARAMETER") parcel: Parcel)
