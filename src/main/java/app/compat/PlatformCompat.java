/*
 * Static wrappers, each making one platform call that uses newer Android types such as the
 * PackageManager flag objects, LineBreakConfig, EditorBoundsInfo and OnBackInvokedCallback. The
 * class holds no state, and its methods do not call one another.
 */
package app.compat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.text.LineBreakConfig;
import android.os.Message;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;

public abstract class PlatformCompat {

    public static PackageManager.ComponentInfoFlags defaultComponentInfoFlags() {
        // Zero sets no flag bits.
        return PackageManager.ComponentInfoFlags.of(0L);
    }

    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static ProviderInfo resolveAppMarketProvider(PackageManager packageManager, PackageManager.ComponentInfoFlags componentInfoFlags) {
        // Looks up a content provider by a fixed authority string; the platform returns null when
        // no provider with that authority is installed.
        return packageManager.resolveContentProvider("com.huawei.appmarket.commondata", componentInfoFlags);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics isBoringText(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // Passes true for fallback line spacing and null so that new metrics are allocated; the
        // result is null when the text cannot be laid out as a single boring line.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout newBoringLayout(CharSequence charSequence, TextPaint textPaint, int outerWidth, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt truncateAt, int ellipsizedWidth) {
        // The argument order differs from this method's: useFallbackLineSpacing goes last, after
        // truncateAt and ellipsizedWidth.
        return new BoringLayout(charSequence, textPaint, outerWidth, alignment, spacingMult, spacingAdd, metrics, includePad, truncateAt, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback asBackInvokedCallback(Object callback) {
        // Unchecked cast, so an object that is not an OnBackInvokedCallback throws
        // ClassCastException here.
        return (OnBackInvokedCallback) callback;
    }

    public static Object getParcelableResultMessage(Intent intent) {
        // Returns null when the intent has no Message under that key.
        return intent.getParcelableExtra("extra_result_msg", Message.class);
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }
}
