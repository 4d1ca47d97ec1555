// Stand-in for the CSJ ad SDK's loader: each load is answered on the main thread after the call
// returns, with an error when the SDK has no app id or the slot no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        load(adSlot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            // Cached follows load at once here, with nothing downloaded in between; the real SDK
            // calls it only after the video has been cached.
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        load(adSlot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Always a one-element list, whatever adCount the slot asked for; the real SDK can return
        // up to adCount ads.
        load(adSlot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, adSlot, false))));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, adSlot, true))));
    }

    /** The answer comes at once, so the timeout is never reached here. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        load(adSlot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    private void load(AdSlot adSlot, ErrorListener listener, Runnable onLoad) {
        TTAdSdk.post(() -> {
            if (TTAdSdk.config == null || isEmpty(TTAdSdk.config.appId)) {
                listener.onError(40000, "the SDK is not initialised with an app id");
            } else if (isEmpty(adSlot.codeId)) {
                listener.onError(40004, "the ad slot has no code id");
            } else {
                onLoad.run();
            }
        }, 0);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
