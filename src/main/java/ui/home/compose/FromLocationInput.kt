/*
 * Renders a departure-city text field with an exposed dropdown of suggestions drawn from the
 * supplied city list. Text field focus drives the expanded flag, and two effects rebuild or empty
 * the local suggestion list from the typed value and that flag. The menu appears only while no
 * city is selected, the field is focused and at least one suggestion matches. The caller owns both
 * value and selectedCity and must feed changes back through onValueChange and onCitySelected for
 * the field to update.
 */
package ui.home.compose

import com.zenvino.bus.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The opt-in is required because ExposedDropdownMenuBox and menuAnchor are experimental Material3
 * APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FromLocationInput(
    selectedCity: String,
    value: String,
    onValueChange: (String) -> Unit,
    cities: List<String>,
    onCitySelected: (String) -> Unit,
    modifier: Modifier
) {
    // Suggestions currently on offer; they are derived state rebuilt by the effects below, never
    // taken directly from the caller.
    var localCities by remember { mutableStateOf(listOf<String>()) }
    // Mirrors the text field's focus and is set only by onFocusChanged; actual menu visibility is
    // the combined showDropdown.
    var expanded by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Filter cities based on input value
    LaunchedEffect(value, cities, expanded) {
        // Example: with cities Berlin, Bern and Paris, a focused empty field offers all three,
        // while typing "ber" keeps Berlin and Bern through the case-insensitive contains.
        if (value.isBlank() && expanded) {
            // Show all cities when field is focused but empty
            localCities = cities
        } else if (value.isNotEmpty()) {
            // Filter cities that match the input value (case insensitive)
            localCities = cities.filter {
                it.contains(value, ignoreCase = true)
            }
        } else {
            // An empty value in an unfocused field offers nothing.
            localCities = listOf()
        }
    }

    // Clear cities list when field loses focus
    LaunchedEffect(expanded) {
        // Reacts to every focus change; on focus loss it empties the suggestions and hides the
        // soft keyboard.
        if (!expanded) {
            localCities = listOf()
            keyboardController?.hide()
        }
    }

    // Shared by the box's expand toggle and the menu's dismiss request; clearing focus also fires
    // onFocusChanged, so expanded stays false afterwards.
    val closeDropdownAndKeyboard = {
        expanded = false
        localCities = listOf()
        keyboardController?.hide()
        focusManager.clearFocus()
    }

    val showClear = value.isNotEmpty()
    // A non-empty selectedCity suppresses suggestions even while the user keeps typing, until the
    // clear button resets the selection to an empty string.
    val showDropdown = selectedCity.isEmpty() && expanded && localCities.isNotEmpty()

    // onExpandedChange ignores the requested state and always closes, so tapping the anchor never
    // opens the menu; only gaining focus does.
    ExposedDropdownMenuBox(
        expanded = showDropdown,
        onExpandedChange = { closeDropdownAndKeyboard() },
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Logo/Text Column
                Column(
                    modifier = Modifier.defaultMinSize(minWidth = 36.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.twinngo),
                        style = AppTypography.bodyLarge,
                        color = AppColors.primaryText
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.boltlogo),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp),
                        tint = AppColors.iconTint,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Text field
                TextField(
                    value = value,
                    onValueChange = { newVal ->
                        // Don't clear selectedCity when user types
                        onValueChange(newVal)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .menuAnchor()
                        .onFocusChanged { expanded = it.isFocused },
                    placeholder = {
                        FromLocationLabel()
                    },
                    textStyle = AppTypography.fieldText,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        cursorColor = AppColors.iconTint,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
                // Clear button
                if (showClear) {
                    // Sends both an empty text and an empty selection, which lets suggestions
                    // appear again because showDropdown requires an empty selectedCity.
                    IconButton(
                        onClick = {
                            onValueChange("")
                            onCitySelected("")
                        },
                        modifier = Modifier.size(24.dp)
                    ) {
                        FromLocationClearIcon()
                    }
                }
            }
        }
        if (showDropdown) {
            // expanded is passed as true because the surrounding check on showDropdown already
            // decides whether the menu exists.
            ExposedDropdownMenu(
                expanded = true,
                onDismissRequest = closeDropdownAndKeyboard,
                modifier = Modifier
                    .background(Color.White)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                // Choosing a city reports only the selection and does not call onValueChange;
                // dropping focus afterwards sets expanded to false, which empties the list and
                // closes the menu.
                localCities.forEach { city ->
                    DropdownMenuItem(
                        text = { Text(city) },
                        onClick = {
                            onCitySelected(city)
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        },
                        modifier = Modifier
                            .background(Color.White)
                            .clip(RoundedCornerShape(8.dp))
                    )
                }
            }
        }
    }
}
