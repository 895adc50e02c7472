/*
 * Renders the destination field with a live, filtered list of city suggestions. Typed text and the
 * city list feed a suggestion list. The suggestions show only while the field is expanded and no
 * city has been picked yet. Expansion is written on focus change through a StateSetter, and
 * collapse requests go to a DropdownDismissAction that is handed the raw state holders. Choosing a
 * suggestion reports it to the caller, hides the keyboard and clears focus.
 */
package ui.home.compose

import androidx.compose.runtime.MutableState
import androidx.compose.material3.ExperimentalMaterial3Api
import com.zenvino.bus.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import kotlinx.coroutines.CoroutineScope
import ui.theme.AppColors
import ui.theme.AppTypography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToLocationInput(selectedCity: String, value: String, onValueChange: (String) -> Unit, cities: List<String>, onCitySelected: (String) -> Unit, modifier: Modifier) {
    // The holder object is kept as well as the delegate, so that DropdownDismissAction can be
    // handed the state itself rather than a snapshot of its value.
    val cityOptionsState = remember { mutableStateOf<List<String>>(emptyList()) }
    var cityOptions by cityOptionsState
    val expandedState = remember { mutableStateOf(false) }
    val expanded by expandedState
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Suggestions are a case-insensitive substring match. For example, "ber" against Berlin, Bern
    // and Hamburg gives Berlin and Bern. They are empty whenever the text is empty or the field is
    // collapsed, so a stale list never survives collapsing.
    LaunchedEffect(value, cities, expanded) {
        cityOptions = if (value.isEmpty() || !expanded) {
            emptyList()
        } else {
            cities.filter { it.contains(value, true) }
        }
    }

    // Remembered only per keyboard controller. It reads expanded when it runs, not when it is
    // built, so it acts on the current expansion.
    val keyboardHideJob: suspend CoroutineScope.() -> Unit = remember(keyboardController) {
        {
            if (!expanded) {
                keyboardController?.hide()
                cityOptions = emptyList()
            }
        }
    }

    // The key is expanded, so this job restarts on every flip, but only the collapsed case does
    // anything.
    LaunchedEffect(expanded, keyboardHideJob)

    val cityState = DropdownDismissAction(keyboardController, focusManager, expandedState, cityOptionsState, 1)

    // For example, with no city picked, the field expanded and two matches, the menu opens. Once
    // selectedCity is set, it stays closed whatever is typed.
    val menuExpanded = selectedCity.isEmpty() && expanded && !cityOptions.isEmpty()

    // Only requests to close are forwarded. The box's own attempts to open are ignored, so
    // expansion follows focus alone.
    val onExpandedChange = remember(cityState) {
        { isExpanded: Boolean -> if (!isExpanded) cityState() }
    }

    ExposedDropdownMenuBox(expanded = menuExpanded, onExpandedChange = onExpandedChange, modifier = modifier) {
        Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White), contentAlignment = Alignment.TopStart) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Column(modifier = Modifier.defaultMinSize(minWidth = 36.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = stringResource(R.string.to_label), color = AppColors.label, style = AppTypography.label)
                    Icon(painter = painterResource(R.drawable.ic_location), contentDescription = null, modifier = Modifier.size(24.dp), tint = AppColors.accent)
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Remembered without keys, so it keeps the first expandedState, which is itself
                // remembered and therefore stable.
                val focusStateSetter = remember { StateSetter(expandedState as MutableState<Any?>, 2) }
                // menuAnchor ties the dropdown's position to this field, and weight gives the
                // field the row's remaining width.
                val destinationFieldModifier = Modifier.weight(1f).menuAnchor().onFocusChanged(focusStateSetter)

                // Rebuilt only when the caller passes a new onValueChange.
                val onValueChangeAdapter = remember(onValueChange) {
                    StringCallbackAdapter(onValueChange)
                }

                TextField(value = value, onValueChange = onValueChangeAdapter, modifier = destinationFieldModifier, placeholder = RouteFooterSection.placeholder, textStyle = AppTypography.input, colors = TextFieldDefaults.colors(focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent, cursorColor = AppColors.accent, focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent))
                // The clear button appears only once there is text to clear.
                if (value.isNotEmpty()) {
                    val clearAction = remember(onValueChange, onCitySelected) {
                        ClearInputAction(onValueChange, onCitySelected)
                    }
                    IconButton(onClick = clearAction, modifier = Modifier.size(24.dp), content = RouteFooterSection.clearIcon)
                }
            }
        }
        // The same condition as menuExpanded guards the menu, so the menu is composed only when it
        // should show, and it is passed expanded = true.
        if (selectedCity.isEmpty() && expanded && !cityOptions.isEmpty()) {
            val dismissAction = remember(cityState) {
                { cityState() }
            }
            ExposedDropdownMenu(expanded = true, onDismissRequest = dismissAction, modifier = Modifier.background(Color.White).clip(RoundedCornerShape(8.dp))) {
                // Clearing focus after a pick fires the field's focus callback, which is what
                // leads to the collapse path.
                cityOptions.forEach { city ->
                    DropdownMenuItem(text = { Text(text = city) }, onClick = {
                        onCitySelected(city)
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    })
                }
            }
        }
    }
}
