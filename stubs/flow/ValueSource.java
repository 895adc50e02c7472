// Stand-in for the value source type saved in app.ticket.SuspendContinuation's frame; the library it
// comes from is unidentified, so there is no public class to name.
package flow;

public interface ValueSource {
}
