/*
 * Renders a person-count picker: a white rounded anchor row showing the current count beside an
 * account icon, and a Material3 exposed dropdown listing 1 through 6. The selection is hoisted, so
 * this composable only reads `selected` and reports picks through `onPersonsSelected`. The label
 * changes only once the parent stores the new value and recomposes. The only local state is
 * `expanded`, which is toggled by taps on the anchor and cleared on dismissal or after an item is
 * picked.
 */
package ui.home.compose

import com.zenvino.bus.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.theme.BodyTextStyle
import ui.theme.IconColor
import ui.theme.TextColor

/**
 * The opt-in is required because ExposedDropdownMenuBox is experimental Material3 API. `selected`
 * is not checked against 1..6. A value outside that range still appears in the anchor label, but
 * no menu item is drawn in the primary color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonsDropdown(
    modifier: Modifier,
    selected: Int,                      // Current selection passed in
    onPersonsSelected: (Int) -> Unit    // Callback when user picks a number
) {

    // Controls whether the dropdown menu is open or closed
    var expanded by remember { mutableStateOf(false) }

    // List of selectable person counts (1 to 6)
    val personsOptions = (1..6).toList()



    // Material3 ExposedDropdownMenuBox wraps the anchor box + menu
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = modifier
    ) {

        // The clip comes before the background so that the white fill is drawn inside the 16dp
        // rounded shape. If the two modifiers were swapped, the background would paint square
        // corners outside the clip.
        Box(
            modifier = Modifier
                .menuAnchor()                   // Must attach for proper dropdown positioning
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)) // Rounded corners for UI style
                .background(Color.White)        // Background for the anchor area
            ,
            contentAlignment = Alignment.TopStart,
        ) {
            // The padding sits after fillMaxWidth, so the row still spans the full anchor width
            // while its icon and text are inset by 16dp on every side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null contentDescription makes accessibility services skip the icon. The
                // adjacent text carries the meaning.
                Icon(
                    painter = painterResource(id = R.drawable.ic_account_24px),
                    modifier = Modifier
                        .size(24.dp),
                    contentDescription = null,
                    tint = IconColor,
                )
                // This spacer is the only gap between the 24dp icon and the label.
                Spacer(Modifier.width(8.dp))
                // The singular resource is used only when selected equals exactly 1. For example,
                // 3 yields "3 " followed by the plural string, and 0 or negative values also take
                // the plural form.
                Text(
                    text = "$selected ${
                        if (selected == 1) stringResource(R.string.person)
                        else stringResource(R.string.persons)
                    }",
                    color = TextColor,
                    style = BodyTextStyle
                )
            }
        }


        // Actual dropdown menu box that slides open
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
        ) {

            // Each dropdown item (1, 2, 3...)
            personsOptions.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = "$option ${
                                if (option == 1) stringResource(R.string.person)
                                else stringResource(R.string.persons)
                            }",
                            color = if (option == selected)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.onSurface
                        )
                    },
                    onClick = {
                        onPersonsSelected(option) // Send selected option back to parent
                        expanded = false
                    }
                )
            }
        }
    }
}
