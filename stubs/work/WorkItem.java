// Stand-in for the work item type saved in app.ticket.SuspendContinuation's frame; the library it
// comes from is unidentified, so there is no public class to name.
package work;

public interface WorkItem {
}
