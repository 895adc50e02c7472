/*
 * View-model component whose map ties each view-model class name to the provider set by
 * ViewModelComponentBuilderImpl. Its fields stay null unless that builder assigns them.
 */
package app.bus.factory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({
    "ClassNewInstance",
    "rawtypes",
    "unchecked"
})
public final class ViewModelComponentImpl extends ViewModelComponentBase {

  public ServiceProviderFactory currentJournalViewModelProvider;

  public ServiceProviderFactory homeViewModelProvider;

  public ServiceProviderFactory journalViewModelProvider;

  public ServiceProviderFactory routeSelectionViewModelProvider;

  public ServiceProviderFactory settingsViewModelProvider;

  public ServiceProviderFactory splashViewModelProvider;

  public ServiceProviderFactory ticketsViewModelProvider;

  @Override
  public final Map getHiltViewModelMap() {
    // LinkedHashMap keeps insertion order; keep these seven names identical to those in
    // ActivityComponentImpl.getViewModelKeys.
    Map map = new LinkedHashMap(7);
    // Keyed by view model class name
    map.put("com.zenvino.bus.ui.journal.CurrentJournalViewModel", currentJournalViewModelProvider);
    map.put("com.zenvino.bus.ui.home.HomeViewModel", homeViewModelProvider);
    map.put("com.zenvino.bus.ui.journal.JournalViewModel", journalViewModelProvider);
    map.put("com.zenvino.bus.ui.route.RouteSelectionViewModel", routeSelectionViewModelProvider);
    map.put("com.zenvino.bus.ui.settings.SettingsViewModel", settingsViewModelProvider);
    map.put("com.zenvino.bus.ui.screens.SplashViewModel", splashViewModelProvider);
    map.put("com.zenvino.bus.ui.ticket.TicketsViewModel", ticketsViewModelProvider);
    if (map.isEmpty()) {
      return Collections.EMPTY_MAP;
    }
    // Callers get a read-only view, so put or remove on it throws UnsupportedOperationException.
    return Collections.unmodifiableMap(map);
  }

}
