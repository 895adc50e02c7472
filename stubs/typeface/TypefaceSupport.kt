/*
 * Stand-in for androidx.core's TypefaceCompat implementation holder (TypefaceCompat.sTypefaceCompatImpl
 * is private): creates a Typeface from fonts a font provider returned.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat

/** Creates typefaces from font-provider results through androidx.core's TypefaceCompat. */
class TypefaceSupport {
    /** The typeface for [fonts] in [style], or null when none can be made. */
    fun createFromFontInfo(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? =
        TypefaceCompat.createFromFontInfo(context, null, fonts, style)

    companion object {
        /** The shared instance. */
        @JvmStatic
        val impl: TypefaceSupport = TypefaceSupport()
    }
}
