package app.ticket;

/**
 * Stand-in for the library item that app.ticket.SortComparator's mode 0 orders by its key.
 */
public class KeyedItem {
    public Comparable key;
}
