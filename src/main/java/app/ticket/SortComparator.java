/*
 * Comparator whose mode, fixed at construction, selects one of six orderings over different
 * element types: keyed items, views by elevation, tickets by departure, views by top edge,
 * prefetch tasks and ordered entries. Each call casts both arguments to that mode's type, so an
 * argument of another type throws ClassCastException.
 */
package app.ticket;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.zenvino.bus.domain.Ticket;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;
import prefetch.PrefetchTask;
import sorting.OrderedEntry;

public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                // Kotlin's compareValues orders a null key before any non-null key.
                return ComparisonsKt.compareValues(((KeyedItem) obj).key, ((KeyedItem) obj2).key);
            case 1:
                View view = (View) obj;
                View view2 = (View) obj2;
                float firstValue = ViewCompat.getZ(view);
                float secondValue = ViewCompat.getZ(view2);
                // Higher Z sorts first, so views run from the highest elevation to the lowest.
                if (firstValue > secondValue) {
                    return -1;
                }
                return firstValue < secondValue ? 1 : 0;
            case 2:
                // Compares the second ticket against the first, so later departures come first
                Ticket ticket = (Ticket) obj2;
                Ticket ticket2 = (Ticket) obj;
                // Date and time are parsed separately in the default locale and their millisecond
                // values added; a ticket whose fields are null or fail to parse keeps 0. Example:
                // on the same date, departures 08:30 and 09:15 give sums 45 minutes apart, so the
                // 09:15 ticket sorts first.
                Long parsed = 0L;
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    Date date = dateFormat.parse(ticket.getDate());
                    Date time = timeFormat.parse(ticket.getDeparture());
                    if (date != null && time != null) {
                        parsed = Long.valueOf(date.getTime() + time.getTime());
                    }
                } catch (Exception ignored) {
                }
                Long firstTime = parsed;
                Long secondTime = 0L;
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    Date date = dateFormat.parse(ticket2.getDate());
                    Date time = timeFormat.parse(ticket2.getDeparture());
                    if (date != null && time != null) {
                        secondTime = Long.valueOf(date.getTime() + time.getTime());
                    }
                } catch (Exception ignored) {
                }
                return ComparisonsKt.compareValues(firstTime, secondTime);
            case 3:
                // Ascending by top edge, so views higher on screen come first.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 4:
                PrefetchTask task = (PrefetchTask) obj;
                PrefetchTask task2 = (PrefetchTask) obj2;
                boolean noView = task.recyclerView == null;
                boolean noView2 = task2.recyclerView == null;
                // Tasks with a recycler view come before those without; then immediate tasks come
                // first; then higher velocity first; then smaller distance first.
                if (noView == noView2) {
                    boolean immediate = task.immediate;
                    if (immediate == task2.immediate) {
                        int delta = task2.velocity - task.velocity;
                        return delta == 0 ? task.distance - task2.distance : delta;
                    }
                    return immediate ? -1 : 1;
                }
                return noView ? 1 : -1;
            default:
                // Any mode other than 0 to 4 sorts entries by ascending order value.
                return ((OrderedEntry) obj).order - ((OrderedEntry) obj2).order;
        }
    }
}
