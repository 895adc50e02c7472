/*
 * Draws the journal's pieces: a list entry for a trip, a card with the trip's note and photos, and
 * a row of photo thumbnails read from content URIs. The note card shows the thumbnail row without
 * delete buttons; passing a delete callback turns on a remove button per photo. Each thumbnail
 * decodes its image once and keeps it for as long as its URI stays the same.
 */
package ui.journal.components

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.zenvino.bus.R
import com.zenvino.bus.domain.Ticket
import ticket.ui.TicketListItem
import ui.components2.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/** A trip in the journal: the ticket's card, and the first line of its note if it has one. */
@Composable
fun JournalTicketItem(onItemClick: () -> Unit, ticket: Ticket) {
    // Stacks the note line under the ticket's card, so a trip without a note takes only the card's
    // height.
    Column {
        TicketListItem(ticket = ticket, onClick = onItemClick)
        // Blank notes show nothing. A multi-line note shows only its first line, and maxLines = 1
        // also cuts a long first line.
        ticket.note?.takeIf { it.isNotBlank() }?.let { note ->
            Text(text = note.lineSequence().first(), style = AppTypography.details, modifier = Modifier.padding(8.dp), maxLines = 1)
        }
    }
}

/** A trip's note and photos, with the button that opens the note to edit. */
@Composable
fun NoteInfoCard(noteText: String?, imageUrl: List<String>, onAddClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(text = stringResource(R.string.notes), style = AppTypography.title)
            // A null or blank note shows no text, while the title and the add button are still
            // shown.
            if (!noteText.isNullOrBlank()) {
                Text(text = noteText, style = AppTypography.body)
            }
            if (imageUrl.isNotEmpty()) {
                // Stored photos are strings turned into Uris. Passing null for onImageDelete gives
                // thumbnails without remove buttons here.
                ImageLoader(images = imageUrl.map { it.toUri() }, onImageDelete = null)
            }
            // The button is shown whether or not a note exists.
            PrimaryButton(text = stringResource(R.string.add_note), onClick = onAddClick, modifier = Modifier.fillMaxWidth())
        }
    }
}

/** A row of photo thumbnails; with [onImageDelete], each has a button that removes it. */
@Composable
fun ImageLoader(images: List<Uri>, onImageDelete: ((Uri) -> Unit)?, modifier: Modifier = Modifier) {
    // The context is read here, outside the lazy item lambdas, and each item uses it for the
    // content resolver.
    val context = LocalContext.current
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // No item key is given, so items are tracked by position. remember(uri) still decodes
        // again when a position gets a different URI.
        items(images) { uri ->
            Box(modifier = Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)).background(AppColors.circleBackground)) {
                // The result is kept across recompositions for the same URI. A failing open or
                // decode, or a null stream, leaves the value null.
                val bitmap = remember(uri) {
                    runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
                }
                // Without a bitmap, the box shows only its grey background.
                if (bitmap != null) {
                    Image(bitmap = bitmap.asImageBitmap(), contentDescription = uri.lastPathSegment, contentScale = ContentScale.Crop, modifier = Modifier.size(72.dp))
                }
                if (onImageDelete != null) {
                    // Box draws its children in order, so the remove button sits on top of the
                    // picture, in the top-end corner.
                    IconButton(onClick = { onImageDelete(uri) }, modifier = Modifier.align(Alignment.TopEnd).size(28.dp)) {
                        Icon(Icons.Rounded.Clear, contentDescription = stringResource(R.string.clear), tint = AppColors.accent)
                    }
                }
            }
        }
    }
}
