// Stand-in for the CSJ ad SDK, which no registry serves: it keeps the config, answers loads on the
// main thread and plays each ad as a plain coloured view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTAdSdk {

    /** How long an ad plays, and the splash counts down, in this stand-in. */
    static final long PLAY_MILLIS = 5000;

    static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    /**
     * Only stores the config, replacing any earlier one; the real SDK's set-up work is skipped.
     */
    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    static View placeholder(Context context, int color, int width, int height) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
