/*
 * Builds a set of ad objects from the asset config and drives them only through reflection. Each
 * object is expected to expose public type, adStatus and priority fields and methods such as
 * loadAds, reloadAd, openBannerAd, openInterstitialAd and openVideoAd. init stores the Activity
 * and, except on the GMJYou channel, marks the SDK ready and calls startLoadAds; on GMJYou the
 * static jiuyouAdSDKLoadSuccess does both later. startLoadAds fills adObjList and adds a
 * bottom-aligned banner container over the Activity's content. The open and close methods return
 * early until the ready flag is set, run their ad call on the UI thread, and pick an ad through
 * getTargetAd.
 */
package com.prilevio.core;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// 广告统一管理器

public class GMAdManager {

    /**
     * Static and set only by init; every UI post and config read goes through it, so init must run
     * before any other call.
     */
    public static Activity mActivity;

    private static GMAdManager mSingleton;

    /**
     * Created in startLoadAds and null before that, which is why closeBannerAd checks it before
     * touching it.
     */
    public ViewGroup bannerContainer;

    /**
     * Static so that the static videoGiveReward can reach it. Each openVideoAd call replaces it,
     * so only the most recent caller is told the reward result.
     */
    private static RewardCallback callback;

    /**
     * Null until startLoadAds gets a list from the config. reloadFailedAd and isMeetOpenConditions
     * check for null; the other readers rely on their catch blocks.
     */
    private List<Object> adObjList = null;

    private boolean isJiuYouAds = false;
    /**
     * Gate for every public ad call. It is set in init for most channels, and by
     * jiuyouAdSDKLoadSuccess for GMJYou.
     */
    private boolean isAdSDKInitSuccess = false;

    private GMAdManager() {
    }

    public static GMAdManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (mSingleton == null) {
            synchronized (GMAdManager.class) {
                if (mSingleton == null) {
                    mSingleton = new GMAdManager();
                }
            }
        }
        return mSingleton;
    }

    //初始化
    public void init(Activity activity) {
        mActivity = activity;
        // GMJYou waits for its SDK's own success callback before loading; every other channel
        // loads at once.
        switch (GMChannel.mChannel) {
            case GMJYou:
                break;
            default:
                isAdSDKInitSuccess = true;
                startLoadAds();
        }
    }

    // 开始加载广告
    public void startLoadAds() {
        try {
            // A JSONException or other failure is printed here and adObjList keeps its previous
            // value, which is null on the first call.
            adObjList = GMConfigParser.getConfigAds(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return;
        }

        if (adObjList.size() == 0) {
            Log.d("111111", " 广告配置为0,请先配置广告");

            return;
        }

        Log.d("111111", " 获取广告配置成功 一共有 " + adObjList.size() + " 个广告");

        // 循环调用 loadAds加载广告
        for (int index = 0; index < adObjList.size(); index++) {
            Object adObj = adObjList.get(index);
            // Each ad's loadAds runs in its own try, so one ad that lacks the method or fails does
            // not stop the rest from loading.
            Class cl = adObj.getClass();
            try {
                Method m = cl.getMethod("loadAds");
                m.invoke(adObj);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The banner keeps a 320 by 50 aspect at full screen width. For example, 1080 px wide
        // gives a scale of 3.375, and 50 × 3.375 = 168.75 is truncated to a height of 168 px.
        double bannerDesignWidth = 320.0;
        double bannerScale = dm.widthPixels / bannerDesignWidth;
        final int adHeight = (int) (50 * bannerScale);

        //获得确定广告的宽度和高度
        bannerContainer = new FrameLayout(mActivity);
        bannerContainer.setBackgroundColor(Color.WHITE);

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                RelativeLayout bannerLayout = new RelativeLayout(mActivity);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                bannerLayout.addView(bannerContainer, layoutParams);
                // A full-screen RelativeLayout is layered over the existing content, so the banner
                // sits at the bottom without moving the game's own views.
                mActivity.addContentView(bannerLayout, new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // Starts hidden; closeBannerAd hides it again after each clear.
                bannerContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    // 打开banner广告
    public void openBannerAd() {
        if (!isAdSDKInitSuccess) {
            return;
        }

        // closeBannerAd posts its clear to the UI thread before the open below is posted. The two
        // run in that order, so the old banner is removed before the new one is added.
        closeBannerAd();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When no Banner-type ad is configured, getTargetAd returns null. The
                    // exception from calling getClass on it is caught and printed, so nothing
                    // opens.
                    Object adObj = getTargetAd("Banner");
                    Method m = adObj.getClass().getMethod("openBannerAd", ViewGroup.class);
                    m.invoke(adObj, bannerContainer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 关闭广告Banner
    public void closeBannerAd() {
        if (!isAdSDKInitSuccess) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    // 打开插屏广告
    public void openInterstitialAd() {
        if (!isAdSDKInitSuccess) {
            return;
        }

        // Every ad's reloadAd is called before the choice is made, so each ad can refresh its own
        // state first.
        reloadFailedAd();

        // No new interstitial or video opens while any interstitial or reward video reports
        // adStatus Opened.
        if (!isMeetOpenConditions()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object adObj = getTargetAd("Interstitial");
                    Method m = adObj.getClass().getMethod("openInterstitialAd");
                    m.invoke(adObj);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 视频广告是否准备就绪
    public boolean videoAdIsReady() {
        if (!isAdSDKInitSuccess) {
            return false;
        }
        try {
            // Returns true on the first RewardVideo whose adStatus is LoadSuccess. If adObjList is
            // still null, the exception is caught and the result is false.
            for (int i = 0; i < adObjList.size(); i++) {
                Object adObj = adObjList.get(i);
                Class cl = adObj.getClass();

                Field typeField = cl.getField("type");
                String type = typeField.get(adObj).toString();
                Field statusField = cl.getField("adStatus");
                String adStatus = statusField.get(adObj).toString();
                if (type.equals("RewardVideo") && adStatus.equals("LoadSuccess")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 开始播放激励视频
    public void openVideoAd(final RewardCallback rewardCallback) {
        if (!isAdSDKInitSuccess) {
            return;
        }

        // Stored before the ready checks below, so the callback is replaced even when no video
        // ends up opening.
        GMAdManager.callback = rewardCallback;

        reloadFailedAd();

        if (!isMeetOpenConditions()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object adObj = getTargetAd("Video");
                    Method m = adObj.getClass().getMethod("openVideoAd");
                    m.invoke(adObj);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取开启的广告对象
    public Object getTargetAd(String openType) {
        // Banner ads are chosen by type alone. Interstitial and video ads also need adStatus
        // LoadSuccess; an interstitial may be of type Interstitial_normal or Interstitial_video.
        List mTempAdObjList = new ArrayList<>();

        // 根据类型筛选出广告对象
        try {
            // A missing field on any object throws out of the whole loop. Only the matches
            // collected before that object are kept.
            for (int i = 0; i < adObjList.size(); i++) {
                Object adObj = adObjList.get(i);
                Class cl = adObj.getClass();

                Field typeField = cl.getField("type");
                String type = typeField.get(adObj).toString();
                Field statusField = cl.getField("adStatus");
                String adStatus = statusField.get(adObj).toString();
                if (openType.equals("Banner")) {
                    if (type.equals("Banner")) {
                        mTempAdObjList.add(adObj);
                    }

                }
                if (openType.equals("Interstitial")) {
                    if ((type.equals("Interstitial_normal") || type.equals("Interstitial_video"))
                            && adStatus.equals("LoadSuccess")
                    ) {
                        mTempAdObjList.add(adObj);
                    }
                }

                if (openType.equals("Video")) {
                    if (type.equals("RewardVideo") && adStatus.equals("LoadSuccess")) {
                        mTempAdObjList.add(adObj);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (mTempAdObjList.size() == 0) {
            return null;
        }

        // 根据优先级筛选出广告对象
        Object tempObj = null;
        // Every match is checked, so when several have priority "1" the last one in list order
        // wins.
        for (int i = 0; i < mTempAdObjList.size(); i++) {
            Object adObj = mTempAdObjList.get(i);
            Class cl = adObj.getClass();
            try {
                Field priorityField = cl.getField("priority");
                String priority = priorityField.get(adObj).toString();
                if (priority.equals("1")) {
                    tempObj = adObj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 如果筛选出了优先级对象返回
        if (tempObj != null) {
            return tempObj;
        }

        // 随机返回一个对象
        return mTempAdObjList.get((int) (Math.random() * 8973) % mTempAdObjList.size());
    }

    // 重新加载失败广告
    public void reloadFailedAd() {
        // Before startLoadAds has a config list there is nothing to reload.
        if (adObjList == null) {
            return;
        }
        for (int i = 0; i < adObjList.size(); i++) {
            try {
                Object adObj = adObjList.get(i);
                Class cl = adObj.getClass();
                Method m = cl.getMethod("reloadAd");
                m.invoke(adObj);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 是否满足打开广告的条件
    private boolean isMeetOpenConditions() {
        if (adObjList == null) {
            return false;
        }

        // 是否满足
        boolean isMeetOpenConditions = true;
        // If reading a field throws, the loop stops and the flag keeps whatever value it had at
        // that point.
        try {
            for (int i = 0; i < adObjList.size(); i++) {
                Object adObj = adObjList.get(i);
                Class cl = adObj.getClass();

                Field statusField = cl.getField("adStatus");
                String adStatus = statusField.get(adObj).toString();
                Field typeField = cl.getField("type");
                String type = typeField.get(adObj).toString();

                if (type.equals("Interstitial_normal") || type.equals("Interstitial_video") || type.equals("RewardVideo")) {
                    if (adStatus.equals("Opened")) {
                        isMeetOpenConditions = false;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("111111", "当前屏幕上没有视频广告或者插屏广告-- 可以打开一个新的广告");
        return isMeetOpenConditions;
    }

    /**
     * Static entry for reporting a reward result: "1" reports true and any other string reports
     * false. The callback is not cleared afterwards, so a later call reports to the same one.
     */
    public static void videoGiveReward(String giveReward) {
        Log.d("111111111","result = "+giveReward);
        if (callback == null) {
            return;
        }

        if (giveReward.equals("1")) {
            callback.isGiveReward(true);

        } else {
            callback.isGiveReward(false);

        }
    }

    // 九游广告SDK 初始化成功
    public static void jiuyouAdSDKLoadSuccess() {

        // Relies on init having already stored mActivity, because startLoadAds reads the config
        // and adds the banner through it.
        GMAdManager mSingleton = GMAdManager.getInstance();

        mSingleton.isAdSDKInitSuccess = true;

        Log.d("111111", "开始加载九游广告");
        mSingleton.startLoadAds();

    }


}
