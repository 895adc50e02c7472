package prefetch;

import android.view.View;

/**
 * Stand-in for the RecyclerView prefetcher's task record (GapWorker.Task, package-private in the
 * library), as app.ticket.SortComparator's mode 4 reads it: the view to prefetch for, whether it is
 * due now, the scroll velocity and the distance to the view.
 */
public class PrefetchTask {
    public boolean immediate;
    public int velocity;
    public int distance;
    public View recyclerView;
}
