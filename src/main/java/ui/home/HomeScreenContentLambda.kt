/*
 * Draws the home ticket search form from a HomeState snapshot and reports every user interaction
 * by wrapping it in a UiAction passed to onAction. The class keeps no mutable state of its own, so
 * the screen changes only when the caller supplies a new uiState and recomposes. The layout is a
 * rounded card holding the from and to city inputs with a swap button over them, and the date and
 * persons pickers below. Under the card goes exactly one of a loading spinner, an error message or
 * the search button.
 */
package ui.home

import ui.theme.AppColors
import ui.theme.AppTypography
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvino.bus.R
import ui.components2.PrimaryButton
import ui.home.compose.CalendarDropdown
import ui.home.compose.FromLocationInput
import ui.home.compose.PersonsDropdown
import ui.home.compose.ToLocationInput

internal class HomeScreenContentLambda(
    val uiState: HomeState,
    val onAction: (UiAction) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Only the top inset from paddingValues is used, and it is added on top of the 16dp
        // padding, so the top gets 16dp plus the inset while the other sides get 16dp. The
        // background comes before the padding, so it also fills the padded area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.background)
                .padding(16.dp)
                .padding(top = paddingValues.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppColors.surface)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // CenterEnd stacks the swap button over the right end of the two inputs,
                // vertically centred between them.
                Box(contentAlignment = Alignment.CenterEnd) {
                    Column {
                        // Each keystroke is sent as FromCityInputChange, and picking a city from
                        // the list is sent separately as SelectFromCity. The To input below
                        // follows the same pattern.
                        FromLocationInput(
                            selectedCity = uiState.selectedFromCity,
                            value = uiState.fromCityInput,
                            onValueChange = { onAction(FromCityInputChange(it)) },
                            cities = uiState.fromCities,
                            onCitySelected = { onAction(SelectFromCity(it)) },
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        ToLocationInput(
                            selectedCity = uiState.selectedToCity,
                            value = uiState.toCityInput,
                            onValueChange = { onAction(ToCityInputChange(it)) },
                            cities = uiState.toCities,
                            onCitySelected = { onAction(SelectToCity(it)) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // The button sends only SwapCities; the new cities appear once the handler of
                    // that action returns an updated uiState.
                    FloatingActionButton(
                        onClick = { onAction(UiAction.SwapCities) },
                        modifier = Modifier.size(48.dp),
                        shape = CircleShape,
                        containerColor = AppColors.primary,
                        content = HomeScreenLambdas.iconContent
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The picker's visibility comes only from uiState.showDatePicker, so it opens
                    // and closes only through OpenDatePicker actions; a picked date is SelectDate.
                    CalendarDropdown(
                        onClick = { onAction(UiAction.OpenDatePicker(it)) },
                        showDatePicker = uiState.showDatePicker,
                        selectedDate = uiState.selectedDate,
                        onDateSelected = { onAction(SelectDate(it)) },
                        modifier = Modifier.weight(1f)
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // A choice made here is sent as OpenPersonPicker carrying that value, and the
                    // count shown comes back only through uiState.selectedPersons.
                    PersonsDropdown(
                        modifier = Modifier.weight(1f),
                        selected = uiState.selectedPersons,
                        onPersonsSelected = { onAction(UiAction.OpenPersonPicker(it)) }
                    )
                }
            }

            // Loading is checked before error, so a state with both set shows only the spinner. In
            // either case the search button is hidden, so a search can't be started while one of
            // them is shown.
            if (uiState.isLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppColors.accent)
                }
            } else if (uiState.error != null) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // uiState.error is passed as the format argument of the R.string.error
                    // resource.
                    Text(text = stringResource(R.string.error, uiState.error), color = AppColors.accent, modifier = Modifier.padding(16.dp))
                }
            } else {
                // The weighted spacer takes up the height left below the card, which pushes the
                // search button to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                PrimaryButton(
                    text = stringResource(R.string.search_tickets),
                    onClick = { onAction(UiAction.SearchTickets) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
