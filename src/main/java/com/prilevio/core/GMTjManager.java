/*
 * Keeps two static values and only logs: init records the activity and logs its package name,
 * resume stamps the time, and pause logs the milliseconds since the latest resume.
 */
package com.prilevio.core;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

/**
 * 统计管理类: no statistics SDK is bundled, so the time played is counted here.
 */
public class GMTjManager {

    private static Activity mActivity;
    private static long resumeTime;

    public static void tjInitAtActivity(Activity activity) {
        mActivity = activity;
        Log.d("111111", "统计开始 " + mActivity.getPackageName());
    }

    public static void tjOnResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public static void tjOnPause() {
        // With no earlier tjOnResume, resumeTime is still 0, so the logged value is the time since
        // boot.
        Log.d("111111", "本次游戏时长 " + (SystemClock.elapsedRealtime() - resumeTime) + " ms");
    }
}
