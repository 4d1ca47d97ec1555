// Stand-in for the CSJ ad SDK's full-screen video: showing plays it whole.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Nothing is displayed, unlike the real SDK; only the callbacks fire, on a timer.
        TTAdSdk.post(() -> listener.onAdShow(), 0);
        TTAdSdk.post(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        }, TTAdSdk.PLAY_MILLIS);
    }
}
