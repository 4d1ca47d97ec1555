/*
 * Wraps one placement of the open ad SDK. The static methods record the activity and screen
 * orientation and initialise the SDK for the application, while each instance holds one
 * placement's type, code and state. setPlacecode must run after initChannel, because it builds the
 * ad loader from the stored activity, and loadAds, reloadAd and the show methods depend on it.
 * Every SDK callback goes through statusChangeCallback, which records adStatus and reports reward
 * outcomes to the core ad manager by reflection. Banners are loaded and shown in one call into a
 * caller's container.
 */
package com.prilevio.csjads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class CSJAds {

    private static final String TAG = "111111";
    /**
     * Static and shared by every instance. initChannel sets it, and it is used to create the
     * loader, request permissions, launch the splash screen and show ads.
     */
    private static Activity mActivity;
    private TTAdManager manager;

    /**
     * Static and shared. The video loaders read it to ask for orientation 1 (portrait) or 2
     * (landscape), and it defaults to portrait.
     */
    public static boolean isPortrait = true;


    public static void initChannel(Activity activity) {
        Log.d(TAG, "-------  穿山甲广告成功获取到当前上下文路径 可以开始加载广告  ----------");
        mActivity = activity;

        int mNowOrientation = mActivity.getResources().getConfiguration().orientation;
        // Any orientation other than landscape or portrait leaves the previous value in place.
        if (mNowOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 说明当前屏幕是横屏
            isPortrait = false;
        } else if (mNowOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // 说明当前屏幕是竖屏
            isPortrait = true;
        }
    }

    /**
     * 开放SDK初始化方法
     *
     * @param application
     * @param appid
     */
    public static void initCSJAdSDK(Application application, String appid) {
        // Takes the Application rather than the activity. TTAdSdk.getAdManager in setPlacecode
        // relies on this having run.
        TTAdSdk.init(application,
                new TTAdConfig.Builder()
                        .appId(appid)
                        .useTextureView(false)
                        .appName("appName")
                        .titleBarTheme(1)//落地页主题
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                        .supportMultiProcess(true)//是否支持多进程

                        .build());
        Log.d(TAG, "---------      穿山甲广告初始化成功      ---------");
    }

    public String agent = "CSJ";

    public String type;
    public String position;
    public String appid;
    public String appSecret;
    public String placecode;
    public int priority;
    public int percentage;
    public int refreshDuration;
    public boolean canRefresh;
    public boolean isAvailable;
    /**
     * Holds the last status passed to statusChangeCallback. reloadAd compares it with LoadSuccess
     * to decide whether a new load is needed.
     */
    public String adStatus = "Loading";//广告状态
    /**
     * Set by onRewardVerify and used in onAdClose, which resets it before reporting the reward, so
     * a later close without verification pays nothing.
     */
    public Boolean isGiveReward = false;
    public int openAdFailedTimes;

    /**
     * Created in setPlacecode. Every load method calls through it, so loading before setPlacecode
     * throws NullPointerException.
     */
    private TTAdNative mTTAdNative = null;

    //对不同广告形式进行赋值
    private TTRewardVideoAd mRewardVideoAd = null;
    /**
     * Kept so that openInterstitialAd can show it. Each successful full-screen load replaces it.
     */
    private TTFullScreenVideoAd mFullScreenVideoAd = null;
    private TTNativeExpressAd mInterstitialAd = null;


    public void setType(String type) {
        this.type = type;
    }

    public void setPlacecode(String placecode) {
        this.placecode = placecode;
        //创建TTAdManager实例


        manager = TTAdSdk.getAdManager();
        // Both calls use the static activity, so initChannel must already have stored it.
        manager.requestPermissionIfNecessary(mActivity);
        mTTAdNative = manager.createAdNative(mActivity);
    }

    public void setPriority(String prior) {
        // parseInt throws NumberFormatException for null or non-numeric text.
        this.priority = Integer.parseInt(prior);
    }

    /**
     * 加载广告
     */
    public void loadAds() {
        Log.d(TAG, "type = " + type);
        // The type string picks the loader. The checks are separate ifs, so an unknown type does
        // nothing and a null type throws NullPointerException.
        if (type.equals("Interstitial_normal")) {
            gamaLoadInterstitial();
        }
        if (type.equals("RewardVideo")) {
            gamaLoadVideoAd();
        }
        if (type.equals("Interstitial_video")) {
            gamaLoadFullScreenVideo();
        }
        if (type.equals("Splash")) {
            Log.d("111111111", "CSJ开屏广告 placecode = " + placecode);
            // For a splash placement, nothing is loaded here. The placement code goes to
            // SplashActivity under the extra key placeCode.
            Intent intent = new Intent(mActivity, SplashActivity.class);
            intent.putExtra("placeCode", placecode);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Loads again only when the last recorded status is not LoadSuccess, so an ad that is ready is
     * kept. Splash and banner types are not handled here.
     */
    public void reloadAd() {
        if (type.equals("RewardVideo")) {
            if (!adStatus.equals("LoadSuccess")) {
                gamaLoadVideoAd();
            }
        }
        if (type.equals("Interstitial_video")) {
            if (!adStatus.equals("LoadSuccess")) {
                gamaLoadFullScreenVideo();
            }
        }
        if (type.equals("Interstitial_normal")) {
            if (!adStatus.equals("LoadSuccess")) {
                gamaLoadInterstitial();
            }
        }
    }

    /**
     * Every SDK event passes through here, and adStatus always takes the new value. The two reward
     * statuses also call GMAdManager.videoGiveReward by reflection, with 1 for a reward and 0 for
     * none. If the class or method cannot be found, the exception is printed.
     */
    private void statusChangeCallback(String status) {
        adStatus = status;
        if (status.equals("GiveReward")) {
            try {
                Class.forName("com.prilevio.core.GMAdManager").getMethod("videoGiveReward", String.class).invoke(null, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (status.equals("GiveReward-NO")) {
            try {
                Class.forName("com.prilevio.core.GMAdManager").getMethod("videoGiveReward", String.class).invoke(null, "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 视频广告加载
     */
    public void gamaLoadVideoAd() {
        // Sets the status first, so between now and the SDK's answer it reads Loading rather than
        // an old LoadSuccess or Closed.
        statusChangeCallback("Loading");

        AdSlot adSlot;
        // The two builders differ only in setOrientation, which is 1 when isPortrait is true and 2
        // otherwise.
        if (isPortrait) {
            //竖版广告
            adSlot = new AdSlot.Builder()
                    .setCodeId(placecode) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1到3条
                    .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响个性化模板广告的尺寸
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(1)   //奖励的数量
                    .setUserID("user123")//用户id,必传参数
                    .setOrientation(1) //必填参数，期望视频的播放方向：竖屏
                    .build();
        } else {
            //横版广告
            adSlot = new AdSlot.Builder()
                    .setCodeId(placecode) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1到3条
                    .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响个性化模板广告的尺寸
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(1)   //奖励的数量
                    .setUserID("user123")//用户id,必传参数
                    .setOrientation(2) //必填参数，期望视频的播放方向：横屏
                    .build();
        }


        Log.d(TAG, "CSJ 开始加载视频广告 placeCode = " + placecode);

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "CSJ 视频加载失败ErrorCode = " + code + "   ErrorMsg = " + message);
                statusChangeCallback("LoadFailed");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "CSJ 视频加载成功");
                statusChangeCallback("LoadSuccess");
                // Kept for openVideoAd. The listener below is attached to each newly loaded
                // object.
                mRewardVideoAd = ad;

                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        //广告展示时回调
                        statusChangeCallback("Opened");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告的下载bar点击回调
                        statusChangeCallback("Clicked");
                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭回调
                        if (isGiveReward) {
                            isGiveReward = false;
                            statusChangeCallback("GiveReward");
                        }
                        statusChangeCallback("Closed");
                        // Starts loading the next video at once, and that first sets the status
                        // back to Loading.
                        gamaLoadVideoAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        //广告视频播放完成回调
                    }

                    @Override
                    public void onVideoError() {
                        //广告视频播放失败回调
                        statusChangeCallback("GiveReward-NO");
                        // A playback error reports no reward (0) and then leaves the status as
                        // OpenFailed. No reload is started here.
                        statusChangeCallback("OpenFailed");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                        isGiveReward = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频播放跳过回调
                    }

                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.d("CSJ", "缓存成功");
            }
        });
    }

    /**
     * 视频广告播放
     */
    public void openVideoAd() {
        Log.d("11111", "进入CSJ 播放视频方法");
        // Does nothing when no video has loaded yet.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.showRewardVideoAd(mActivity);
        }
    }

    /**
     * 全屏视频广告加载
     */
    public void gamaLoadFullScreenVideo() {
        Log.d("11111", "gamaLoadFullScreenVideo ");
        AdSlot adSlot;
        if (isPortrait) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placecode) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响个性化模板广告的尺寸
                    .setOrientation(1)//必填参数，期望视频的播放方向：竖屏
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placecode) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响个性化模板广告的尺寸
                    .setOrientation(2)//必填参数，期望视频的播放方向：横屏
                    .build();
        }

        // Unlike the rewarded loader, this one does not set Loading first, so adStatus keeps its
        // previous value until the SDK answers.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                statusChangeCallback("LoadFailed");
                Log.d("11111", "CSJ FullScreen ad LoadFailed Errorcode = " + code + "  ErrorMsg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                statusChangeCallback("LoadSuccess");
                mFullScreenVideoAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        statusChangeCallback("Opened");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        statusChangeCallback("Clicked");
                    }

                    @Override
                    public void onAdClose() {
                        // Closing only records the status; onVideoComplete and onSkippedVideo
                        // below start the next load.
                        statusChangeCallback("Closed");
                    }

                    @Override
                    public void onVideoComplete() {
                        gamaLoadFullScreenVideo();
                    }

                    @Override
                    public void onSkippedVideo() {
                        gamaLoadFullScreenVideo();
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * 插屏广告加载
     */
    public void gamaLoadInterstitial() {
        // Interstitials ask for a fixed 320 x 300 dp express view, whatever the value of
        // isPortrait.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placecode) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(320, 300) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响个性化模板广告的尺寸
                .build();


        //请求广告
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                statusChangeCallback("LoadFailed");
                Log.d("11111", "CSJ FullScreen ad LoadFailed Errorcode = " + code + "  ErrorMsg = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a load failure, and nothing is stored.
                if (ads == null || ads.size() == 0) {
                    statusChangeCallback("LoadFailed");
                    return;
                }

                statusChangeCallback("LoadSuccess");
                mInterstitialAd = ads.get(0);
                // Only the first ad is used, which matches setAdCount(1). Rendering starts as soon
                // as the ad arrives.
                mInterstitialAd.render();
                mInterstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        statusChangeCallback("Closed");
                        // A new interstitial is requested as soon as this one is dismissed, so a
                        // later openInterstitialAd can show it once it loads.
                        gamaLoadInterstitial();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        statusChangeCallback("Clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        statusChangeCallback("Opened");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        statusChangeCallback("OpenFailed");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                    }
                });
            }
        });
    }

    public void openInterstitialAd() {
        Log.d("11111", "openInterstitialAd type = " + type);
        // One method serves both interstitial kinds, and each shows only the ad object that
        // matches the type. If that object is still null, the call is skipped.
        if (type.equals("Interstitial_normal") && mInterstitialAd != null) {
            mInterstitialAd.showInteractionExpressAd(mActivity);
        }
        if (type.equals("Interstitial_video") && mFullScreenVideoAd != null) {
            mFullScreenVideoAd.showFullScreenVideoAd(mActivity);
        }
    }

    /**
     * bannerAdContainer
     *
     * @param bannerAdContainer
     */
    public void openBannerAd(final ViewGroup bannerAdContainer) {
        // Loads and shows in one call. The banner view is added to the container only when
        // rendering succeeds.
        Log.d("11111111", "进入CSJ openBannerAd");
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The SDK takes the size in dp, so the screen width is divided by the density.
        int width = (int) (outMetrics.widthPixels / outMetrics.density);

        // Keeps a 320:25 width-to-height ratio. For example, width 360 gives 360 / 320 * 25 =
        // 28.125, which the cast below truncates to 28.
        double bannerHeight = (width / 320.0) * 25.0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placecode) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(width, (int) bannerHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响个性化模板广告的尺寸
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                statusChangeCallback("LoadFailed");
                Log.d("11111", "CSJ Banner ad LoadFailed Errorcode = " + code + "  ErrorMsg = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The container is made visible before the list is checked, so an empty result
                // still shows it.
                bannerAdContainer.setVisibility(View.VISIBLE);
                if (ads == null || ads.size() == 0) {
                    statusChangeCallback("LoadFailed");
                    return;
                }
                statusChangeCallback("LoadSuccess");
                TTNativeExpressAd mTTAd = ads.get(0);
                // 30 * 1000 ms, so the banner rotates every 30 seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);//设置轮播间隔
                mTTAd.render();
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        //广告被点击回调
                        statusChangeCallback("Clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        bannerAdContainer.setVisibility(View.VISIBLE);
                        statusChangeCallback("Opened");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        statusChangeCallback("OpenFailed");
                        //广告渲染失败回调
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //广告渲染成功回调
                        bannerAdContainer.addView(view);
                    }

                    @Override
                    public void onAdDismiss() {
                        //广告点击x后回调
                        bannerAdContainer.setVisibility(View.INVISIBLE);
                        // The banner shares adStatus with any other use of this instance, so its
                        // Closed overwrites the earlier status.
                        statusChangeCallback("Closed");
                    }
                });
            }
        });
    }

    public void gamaCloseBanner(final ViewGroup bannerAdContainer) {
        // Only empties the container; the container's visibility is left as it is.
        bannerAdContainer.removeAllViews();
    }
}
