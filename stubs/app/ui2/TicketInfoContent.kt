/*
 * Stand-in for a non-public library Parcelable that R8 renamed TicketInfoContent and whose creator
 * it merged into ParcelCreator; the recovered code names only its constructor from a parcel. Which
 * library class it was is not known, so the stand-in reads nothing from the parcel.
 */
package app.ui2

import android.os.Parcel

class TicketInfoContent(@Suppress("UNUSED_PARAMETER") parcel: Parcel)
