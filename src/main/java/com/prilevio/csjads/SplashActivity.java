/*
 * Builds a bare FrameLayout as its whole content, loads one splash ad for the place code taken
 * from its intent, and on success adds the ad's view to that layout. Every way the ad can end
 * (load error, load timeout, skip or countdown over) calls finish(), and no path starts another
 * screen.
 */
package com.prilevio.csjads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告页面, started by CSJAds.loadAds for a "Splash" entry with the extra "placeCode". It
 * finishes, back to the game, when the ad ends, fails or times out.
 */
public class SplashActivity extends Activity {

    private static final String TAG = "111111";
    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container has to exist before the load, since the success callback adds the splash
        // view to it.
        mSplashContainer = new FrameLayout(this);
        setContentView(mSplashContainer);

        // A missing extra gives null here, and it is passed on as the code id unchanged.
        String placeCode = getIntent().getStringExtra("placeCode");
        // 1080 x 1920 is the accepted image size asked of the SDK, whatever the device's real
        // screen size is.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeCode) //广告位id
                .setImageAcceptedSize(1080, 1920)
                .build();

        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "CSJ 开屏广告加载失败ErrorCode = " + code + "   ErrorMsg = " + message);
                finish();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "CSJ 开屏广告加载超时");
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "CSJ 开屏广告加载成功");
                mSplashContainer.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Clicks are ignored; the activity stays until the ad is skipped or its time
                    // runs out.
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "CSJ 开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
            }
        }, 3000);
    }
}
