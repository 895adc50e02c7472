package sorting;

/**
 * Stand-in for the library entry that app.ticket.SortComparator's default mode orders: an item
 * with its position in an ordered collection.
 */
public class OrderedEntry {
    public int order;
}
