/*
 * Stand-in for emoji2's font loader (FontRequestEmojiCompatConfig.FontRequestMetadataLoader, a
 * private class): it fetches the emoji font described by a font request for TaskRunnable kind 10.
 */
package loader

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

/** Loads the emoji font of [fontRequest] and reports to [loaderCallback]. */
class BusComposables(val context: Context, private val fontRequest: FontRequest) {
    /** Guards [loaderCallback]. */
    val lock = Any()

    /** Who is told about the result; null once the load has finished or nobody waits. */
    var loaderCallback: MetadataLoaderCallback? = null

    /** The first font the font provider returns for the request; throws when there is none. */
    fun fetchFontInfo(): FontsContractCompat.FontInfo {
        // emoji2 wraps a NameNotFoundException from this call in a RuntimeException; here it
        // escapes unwrapped.
        val result = FontsContractCompat.fetchFonts(context, null, fontRequest)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("Font provider lookup failed (" + result.statusCode + ")")
        }
        val fonts = result.fonts
        if (fonts.isEmpty()) {
            throw RuntimeException("Font provider returned no fonts")
        }
        return fonts[0]
    }

    /** Ends the load: nobody is told anything after this. */
    fun cleanUp() {
        synchronized(lock) {
            // emoji2's cleanUp also releases its observer, handler and executor.
            loaderCallback = null
        }
    }
}
