/*
 * Static methods map string ad ids to GMAdManager calls and report the video ad outcome back to
 * the JavaScript side. The reward result flows from the SDK callback into
 * JavaBridge_OpenAdCallback, which evaluates a script call on the GL thread.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.prilevio.core.GMAdManager;
import com.prilevio.core.GMCoreManager;
import com.prilevio.core.RewardCallback;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JavaBridge {

    public static void JavaOpenAd(String adID) {
        Log.d("JS JavaOpenAd", adID);
        // Ids are matched exactly with separate checks, so an unknown id does nothing and a null
        // id matches none without throwing.
        if ("banner".equals(adID)) {
            GMAdManager.getInstance().openBannerAd();
        }
        if ("interstitial".equals(adID)) {
            GMAdManager.getInstance().openInterstitialAd();
        }
        if ("video".equals(adID)) {
            GMAdManager.getInstance().openVideoAd(new RewardCallback() {
                @Override
                public void isGiveReward(boolean isGiveReward) {
                // A granted reward maps to code 0 and a denied one to code 1, the codes
                // JavaBridge_OpenAdCallback documents.
                if (isGiveReward)
                    JavaBridge_OpenAdCallback(0 );
                else
                    JavaBridge_OpenAdCallback(1 );
                }
            });
        }
    }


    public static void JavaCloseAd(String adID) {
        // The banner is closed whatever adID is passed.
        GMAdManager.getInstance().closeBannerAd();
    }

    /**
     * 广告是否准备就绪
     **/
    public static boolean JavaIsAdReady(String adID) {
        Log.d("1111111", "是否有可以播放的视频广告" + GMAdManager.getInstance().videoAdIsReady());
        // Ids starting with video, such as the "video" that JavaOpenAd takes, are checked against
        // the SDK. Every other id reports ready.
        if (adID.startsWith("video"))
            return GMAdManager.getInstance().videoAdIsReady();
        return true;
    }

    /**
     * 是否解锁游戏
     **/
    public static boolean JavaIsUnlockGame() {
        Log.d("JavaIsUnlockGame", "lock");
        // Always reports the game as locked.
        return false;
    }

    public static void JavaOpenUserPrivacy() {
        GMCoreManager.openPrivacy();
    }

    /**
     * 广告回调
     * @param type 0视频广告完成 1视频广告不完整
     */
    public static void JavaBridge_OpenAdCallback(int type ) {
        Log.d("OpenAdCallback", "lock");
        if (type == 0){
            // evalString is posted with runOnGLThread, so the script call runs on the GL thread
            // rather than on whatever thread delivered the reward.
            AppActivity.getInstance().runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("OfferHelper.JavaBridge_OpenAdCallback(\"0\")");
                }
            });
        }else{
            // Any type other than 0 sends "1"; for example, type 5 reports an incomplete video.
            AppActivity.getInstance().runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("OfferHelper.JavaBridge_OpenAdCallback(\"1\")");
                }
            });
        }
    }
}
