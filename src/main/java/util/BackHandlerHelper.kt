/*
 * Exposes two androidx and platform helpers as static methods that Java can call: one opens a
 * named trace section, the other memory-maps the file behind a content URI read-only, and a null
 * result stays null.
 */
package util

import android.content.Context
import android.net.Uri
import android.os.Trace
import androidx.core.graphics.TypefaceCompatUtil
import java.nio.MappedByteBuffer

/** androidx.core helpers kept in one object: TraceCompat.beginSection and TypefaceCompatUtil.mmap. */
object BackHandlerHelper {
    /** Opens a trace section named [sectionName]; android.os.Trace.endSection closes it. */
    @JvmStatic
    fun beginTrace(sectionName: String) {
        // The section stays open until endSection is called on the same thread.
        Trace.beginSection(sectionName)
    }

    /** The file behind [uri] mapped read-only into memory, or null when it cannot be opened. */
    @JvmStatic
    fun mapFile(context: Context, uri: Uri): MappedByteBuffer? =
        TypefaceCompatUtil.mmap(context, null, uri) as MappedByteBuffer?
}
