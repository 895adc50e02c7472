package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl, not served by the
 * registry), which af-android-sdk links against when it starts. Like a licence server that can't
 * be reached, it always refuses: every check ends in {@link resultListener#onLvlFailure}.
 */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    /** The outcome of a check: a signed response, or the reason there is none. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        // Fails at once, unlike the add-on, which asks Google Play's licensing service.
        listener.onLvlFailure(new Exception("Licence verification is not available"));
    }
}
