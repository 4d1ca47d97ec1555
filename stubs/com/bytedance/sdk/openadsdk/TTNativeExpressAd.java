// Stand-in for the CSJ ad SDK's express ad (banner or interstitial): rendering gives a plain
// coloured view of the accepted size, which is given in dp.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot adSlot;
    private final boolean isBanner;
    private AdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot adSlot, boolean isBanner) {
        this.context = context;
        this.adSlot = adSlot;
        this.isBanner = isBanner;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** A banner here has one ad, so there is nothing to rotate. */
    public void setSlideIntervalTime(int slideIntervalTime) {
    }

    /** A banner shows as soon as it is rendered; an interstitial waits for showInteractionExpressAd. */
    public void render() {
        TTAdSdk.post(() -> {
            float density = context.getResources().getDisplayMetrics().density;
            view = TTAdSdk.placeholder(context, isBanner ? Color.rgb(255, 152, 0) : Color.rgb(33, 150, 243),
                    (int) (adSlot.expressViewWidth * density), (int) (adSlot.expressViewHeight * density));
            // Rendering never fails here, unlike the real SDK, which can call onRenderFail.
            listener.onRenderSuccess(view, adSlot.expressViewWidth, adSlot.expressViewHeight);
            if (isBanner) {
                listener.onAdShow(view, 0);
            }
        }, 0);
    }

    public void showInteractionExpressAd(Activity activity) {
        TTAdSdk.post(() -> listener.onAdShow(view, 0), 0);
        // The activity is ignored and the ad closes itself, unlike the real interstitial, which
        // the user closes.
        TTAdSdk.post(() -> listener.onAdDismiss(), TTAdSdk.PLAY_MILLIS);
    }
}
