/*
 * Edits a note and its attached images for the given ticket and hands the result to the journal
 * view model on save. Every piece of screen state is a remembered MutableState held here and
 * passed by reference into helper callables (StateSetter, ComposeCallbackFunction,
 * CameraPermissionAction, UiEffectCollector, TicketChangeCheck, NoteSaveAction), which read and
 * write the same holders. Images arrive from the gallery picker or the camera: the add button
 * opens a chooser dialog, and the camera path first checks the CAMERA permission and may ask for
 * it. Each change to the text or the image list re-runs a change check that feeds isDialogVisible,
 * which in turn enables the save button.
 */
package app.journal.noteinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.MutableState
import app.bus.factory.ComposeCallbackFunction
import ui.home.UiEffectCollector
import ui.home.compose.StateSetter
import androidx.navigation.NavController
import com.zenvino.bus.R
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.journal.JournalViewModel
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.journal.components.ImageLoader

/**
 * Every mutableStateOf below is wrapped in remember (not rememberSaveable), so the values live
 * across recompositions but are rebuilt from ticket when the composition is recreated.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun NoteInfoScreen(navController: NavController, ticket: Ticket?, viewModel: JournalViewModel = hiltViewModel()) {
    val context = LocalContext.current

    // remember has no key here, so if ticket changes while this composable stays in place, the
    // text field keeps its old contents and is not re-seeded.
    val text = remember { mutableStateOf(TextFieldValue(ticket?.note.orEmpty())) }
    // Kept as a plain String that starts equal to the field's text, so an untouched screen starts
    // with the two matching.
    val originalTextState = remember { mutableStateOf(ticket?.note.orEmpty()) }
    // On this screen the flag is read only as the save button's enable condition; it is passed to
    // TicketChangeCheck and NoteSaveAction.
    val isDialogVisible = remember { mutableStateOf(false) }
    // Together with isDialogVisible it gates the save button, so a second tap during a running
    // save is ignored.
    val isSaving = remember { mutableStateOf(false) }
    // Starts empty and is filled by UiEffectCollector when ticket is set, then grows through the
    // picker and camera callbacks and shrinks through delete.
    val imageUris = remember { mutableStateOf<List<Uri>>(emptyList()) }
    val isImagePickerVisible = remember { mutableStateOf(false) }
    val showCameraPermissionDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Target of the pending camera shot; it is handed both to CameraPermissionAction, which starts
    // the shot, and to the camera callback, so both sides refer to the same uri.
    val photoUri = remember { mutableStateOf<Uri?>(null) }

    // GetMultipleContents returns the chosen uris, or an empty list when the picker is cancelled.
    val photoPickerLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.GetMultipleContents()) { uris ->
            // Appended, keeping at most 10 images in all.
            StateSetter(imageUris as MutableState<Any?>, 5)(uris)
        }

    // TakePicture writes into the uri supplied at launch and reports only a success flag, which is
    // why photoUri must already hold that uri when this callback runs.
    val cameraLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { success ->
            // Only a successful photo is added to the list; a failed or cancelled shot is dropped.
            ComposeCallbackFunction(photoUri, imageUris)(success)
        }

    // Creates a target for the camera shot (a file of the app's, shared through its FileProvider)
    // and starts the camera
    val takePhoto = CameraPermissionAction(context, cameraLauncher, photoUri, 1)

    // With the permission already granted the shot starts at once; otherwise an explanatory dialog
    // is shown first, and only its confirm button asks the system.
    val openCamera: () -> Unit = {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        } else {
            showCameraPermissionDialog.value = true
        }
    }

    // A grant goes straight on to the shot, so the user does not have to tap again; a denial does
    // nothing further.
    val permissionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                takePhoto()
            }
        }

    // Runs on first composition and again whenever ticket changes by equality; a new ticket
    // cancels the previous run before starting the next.
    LaunchedEffect(ticket) {
        UiEffectCollector(ticket, context, imageUris, 1)()
    }

    // System back pops this screen, while the toolbar arrow goes to the journal tab.
    BackHandler {
        navController.popBackStack()
    }

    // Keyed on the plain text, not the TextFieldValue, so moving the cursor or selection does not
    // restart it; each keystroke or list change cancels the running check and starts a new one.
    LaunchedEffect(text.value.text, imageUris.value) {
        // The note is compared against originalTextState, which is moved forward on save. The
        // images are compared against the ticket's own paths, in any order.
        TicketChangeCheck(ticket, text, originalTextState, imageUris, isDialogVisible)()
    }

    // Status and navigation bar insets are applied as padding so the toolbar and text field are
    // not drawn under the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { NavActionHandler(navController).navigateToJournalTabFromNote() }) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Назад", tint =  AppColors.text)
            }
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(id = R.string.notes),
                modifier = Modifier.weight(1f),
                style = AppTypography.title.copy(color = AppColors.text, fontWeight = FontWeight.Bold),
            )
            // Example: after an edit the change check has set isDialogVisible to true and isSaving
            // is false, so the button is enabled; while saving it is disabled again.
            IconButton(
                onClick = NoteSaveAction(ticket, isDialogVisible, isSaving, viewModel, imageUris, context, text, originalTextState),
                enabled = isDialogVisible.value && !isSaving.value
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "save",
                    tint =  AppColors.text
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The add tile is large (100dp) while there are no images and shrinks to 36dp once any
            // exist; the IconButton uses the same size so its touch area matches the tile.
            Box(
                modifier = Modifier
                    .size(if (imageUris.value.isEmpty()) 100.dp else 36.dp)
                    .background(Color.LightGray, shape = RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Receives the image list and the chooser flag; the chooser itself appears only
                // when isImagePickerVisible becomes true.
                IconButton(
                    onClick = ActionCallback.showDialogIfBelowLimit(imageUris as MutableState<List<*>>, isImagePickerVisible),
                    modifier = Modifier.size(if (imageUris.value.isEmpty()) 100.dp else 36.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = "add image",
                        tint = Color.Black
                    )
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            // The strip takes the row's remaining width through weight(1f) and is omitted when
            // there is nothing to show.
            if (imageUris.value.isNotEmpty()) {
                // List minus removes only the first matching uri, so if the same uri was added
                // twice, one copy stays; the new list restarts the change check.
                ImageLoader(
                    images = imageUris.value,
                    onImageDelete = { uri ->
                        imageUris.value = imageUris.value - uri
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The clear button is shown only when there is text; replacing the value with an empty
        // TextFieldValue also resets the cursor and counts as an edit for the change check.
        if (text.value.text.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = { text.value = TextFieldValue("") }
                ) {
                    Text(text = "Очистить")
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }

        // fillMaxSize lets the field take all space left in the column, so taps anywhere below the
        // images focus it.
        BasicTextField(
            value = text.value,
            onValueChange = { newValue -> text.value = newValue },
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            textStyle = AppTypography.body.copy(color = AppColors.text),
            cursorBrush = SolidColor(AppColors.text),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The hint is drawn behind the real field only while the text is empty;
                    // innerTextField must still be called once in every case, or the editable text
                    // would not be shown.
                    if (text.value.text.isEmpty()) {
                        Text(
                            text = "Добавьте описание",
                            style = AppTypography.body.copy(
                                fontSize = 16.sp,
                            ),
                            color = AppColors.hint,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp)
                        )
                    }
                    innerTextField()
                }
            }
        )
    }

    // Both buttons close the chooser before launching, so it does not stay on screen behind the
    // picker or camera; tapping outside only closes it.
    if (isImagePickerVisible.value) {
        AlertDialog(
            onDismissRequest = { isImagePickerVisible.value = false },
            confirmButton = {
                TextButton(onClick = {
                    isImagePickerVisible.value = false
                    photoPickerLauncher.launch("image/*")
                }) {
                    Text("Выбрать фото")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    isImagePickerVisible.value = false
                    openCamera()
                }) {
                    Text("Сделать фото")
                }
            },
            title = {
                Text("Добавить изображение")
            },
            text = {
                Text("Выберите способ добавления изображения")
            }
        )
    }

    // Confirm hands off to the system permission request, whose answer arrives in
    // permissionLauncher; cancel or tapping outside just closes without asking.
    if (showCameraPermissionDialog.value) {
        AlertDialog(
            onDismissRequest = { showCameraPermissionDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showCameraPermissionDialog.value = false
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }) {
                    Text("Разрешить")
                }
            },
            dismissButton = {
                TextButton(onClick = { showCameraPermissionDialog.value = false }) {
                    Text("Отмена")
                }
            },
            title = {
                Text("Доступ к камере")
            },
            text = {
                Text("Разрешите доступ к камере, чтобы сделать фото")
            }
        )
    }
}
