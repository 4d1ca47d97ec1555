// Stand-in for the CSJ ad SDK's splash ad: a plain coloured view that counts down, then ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View splashView;

    TTSplashAd(Context context) {
        splashView = TTAdSdk.placeholder(context, Color.rgb(0, 150, 136),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        TTAdSdk.post(() -> listener.onAdShow(splashView, 0), 0);
        // onAdSkip never fires here, whereas the real SDK calls it when the user taps skip.
        TTAdSdk.post(() -> listener.onAdTimeOver(), TTAdSdk.PLAY_MILLIS);
    }
}
