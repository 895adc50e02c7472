/*
 * Encodes a string as a QR code bitmap with ZXing and shows it as a square image.
 */
package ui.components

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** [content] as a square QR code, black on white; nothing is drawn for empty content. */
@Composable
fun QRCodeView(content: String, modifier: Modifier = Modifier) {
    // QRCodeWriter throws on empty contents, so the empty case must return before qrBitmap is
    // called.
    if (content.isEmpty()) return
    // The bitmap is rebuilt only when content changes.
    val bitmap = remember(content) { qrBitmap(content) }
    // FilterQuality.None keeps the one-pixel modules sharp when the image is scaled up.
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = content,
        modifier = modifier.aspectRatio(1f),
        filterQuality = FilterQuality.None
    )
}

/** One pixel per QR module, with the standard quiet zone around it. */
internal fun qrBitmap(content: String): Bitmap {
    // Width and height 0 give the matrix at its smallest size: a 21-module code with margin 4
    // becomes 29 by 29 pixels.
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 4))
    // Pixels are in row-major order: with width 29, index 30 is x 1, y 1.
    val pixels = IntArray(matrix.width * matrix.height) { i ->
        if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}
