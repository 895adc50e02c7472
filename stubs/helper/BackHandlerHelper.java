// Stand-in for androidx.tracing.Trace under the made-up name helper.BackHandlerHelper that
// app.startup.StartupManager (Java, so no typealias) uses; it forwards to the real library.
package helper;

import androidx.tracing.Trace;

public final class BackHandlerHelper {
    private BackHandlerHelper() {
    }

    /** androidx.tracing.Trace.isEnabled(). */
    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

    /** androidx.tracing.Trace.beginSection(String). */
    public static void beginTraceSection(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
