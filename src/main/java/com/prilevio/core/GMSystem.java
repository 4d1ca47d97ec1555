/*
 * Holds the host Activity and the detected distribution channel as static state, and offers static
 * helpers built on them. A caller is expected to call setChannel with a package name first, then
 * initSystem with the Activity. initSystem stores the Activity, loads the SDKs for the matched
 * channel by reflection, and asks for runtime permissions. When the permission prompt answers,
 * onRequestPermissionsResult asks GMAdManager to reload failed ads if every permission was
 * granted. The other helpers read package data, check orientation, vibrate, open the privacy
 * screen, show toasts or build random strings, and several return early or give a default when no
 * Activity is stored.
 */
package com.prilevio.core;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Random;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class GMSystem {
    /**
     * Shared by the helpers here; it stays null until initSystem runs, and the null checks below
     * test for exactly that.
     */
    static Activity mActivity = null;
    /**
     * Starts as GMUndefine, which no case in initAndroidChannel handles, so initialisation loads
     * no SDK unless setChannel has matched a rule beforehand.
     */
    public  static GMChannel mChannel = GMChannel.GMUndefine;

      /**
       * Order matters: the Activity is stored before channel setup and the permission request,
       * because both pass mActivity on, and the permission request returns at once while it is
       * null.
       */
      static void initSystem(Activity activity){
        mActivity = activity;
        initAndroidChannel();

          requestDynamicPermissions();
    }


    /**
     * These are independent ifs, not else-if, so the last matching rule wins. For example,
     * "com.prilevio.x.vivo" ends as GMTTap and "com.tencent.tmgp.x.mi" as GMYYBao. A name matching no
     * rule leaves the previous channel unchanged. A null name throws.
     */
    public static void setChannel(String name) {
        if(name.endsWith(".m4399")){
            mChannel = GMChannel.GM4399;
        }
        if(name.endsWith(".uc")){
            mChannel = GMChannel.GMJYou;
        }
        if(name.endsWith(".vivo")){
            mChannel = GMChannel.GMVIVO;
        }
        if(name.endsWith(".mi")){
            mChannel = GMChannel.GMXiaomi;
        }
        if(name.endsWith(".mz")){
            mChannel = GMChannel.GMMeizu;
        }
        // This rule tests a prefix, not a suffix, so it overrides any earlier suffix match for
        // names under com.prilevio.
        if(name.startsWith("com.prilevio.")){
            mChannel = GMChannel.GMTTap;
        }
        if(name.endsWith(".gmkbao")){
            mChannel = GMChannel.GMHYKBao;
        }
        if(name.endsWith(".mhykb")){
            mChannel = GMChannel.GMHYKBao;
        }

        if(name.endsWith(".games")){
            mChannel = GMChannel.GMHYKBao;
        }
        if(name.endsWith(".m233")){
            mChannel = GMChannel.GM233;
        }
        if(name.endsWith(".astore.nearme.gamecenter")){
            mChannel = GMChannel.GMOPPO;
        }
        if(name.startsWith("com.tencent.tmgp.")){
            mChannel = GMChannel.GMYYBao;
        }

        // Logged after all rules have run, so it shows the winning rule's channel, or the earlier
        // value when no rule matched.
        Log.d("111111", "—————————————————— "+name+"  包名解析渠道 "+mChannel+"  ——————————————————");
    }

    /**
     * Each SDK is found by class name and its static entry method is invoked with a null target,
     * so this class does not refer to those SDKs directly. Any failure, such as a class absent
     * from the build, is caught and printed, and startup goes on without that SDK.
     */
    private  static void initAndroidChannel(){
        switch (mChannel){
            case GMOPPO:{
                try{
                    Class<?> GMOppoChannelClass= Class.forName("com.prilevio.oppochannel.GMOppoChannel");
                    Method init_application = GMOppoChannelClass.getMethod("initActivityChannel",Activity.class);
                    init_application.invoke(null,mActivity);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            // OPPO builds continue into the vivo initialisation
            case GMVIVO:{
                // Channel and ad setup share one try block, so if the vivo channel class fails,
                // the ad SDK is not started either.
                try{
                    Class mSdkChannelCls_vivo = Class.forName("com.prilevio.vivochannel.VivoChannel");
                    Method init_vivo_channel = mSdkChannelCls_vivo.getMethod("initActivityChannel",Activity.class);
                    init_vivo_channel.invoke(null,mActivity);


                    Class mSdkAdsCls_vivo = Class.forName("com.prilevio.vivoads.VivoAds");
                    Method init_vivo_ads = mSdkAdsCls_vivo.getMethod("initActivityAds",Activity.class);
                    init_vivo_ads.invoke(null,mActivity);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case GMMeizu:{
                try{
                    Class mzAdsClass = Class.forName("com.prilevio.mzads.MZAds");
                    Method initApplication = mzAdsClass.getMethod("initActive",Activity.class);
                    initApplication.invoke(null,mActivity);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case GM4399:{
                try{
                    // The id is read through GMConfigParser under the key "appId" and handed to
                    // the ad SDK together with the Activity.
                    String id = GMConfigParser.getChannelId(mActivity,"appId");

                    Class mChannelCls = Class.forName("com.prilevio.gm4399ads.GM4399Ads");
                    Method init_4399_ads = mChannelCls.getMethod("initInActivity",Activity.class,String.class);
                    init_4399_ads.invoke(null,mActivity,id);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case GMJYou: {
                try{
                    String id = GMConfigParser.getChannelId(mActivity,"appId");
                    Class JiuyouAdsCls = Class.forName("com.gamaAds.JiuyouAds");
                    Method init_ads = JiuyouAdsCls.getMethod("initActive",Activity.class,String.class);
                    init_ads.invoke(null, mActivity,id);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
            // Both channels start the same ad SDK with the same call, so HYKBao builds and builds
            // under the com.prilevio. prefix get identical setup.
            case GMHYKBao:
            case GMTTap:
            {
                try{
                    Class <?> CsjAdsClass = Class.forName("com.prilevio.csjads.CSJAds");
                    Method init_application = CsjAdsClass.getMethod("initInActivity",Activity.class);
                    init_application.invoke(null,mActivity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;
            case GMXiaomi:{
                try{
                    // As with vivo, the ads call below sits in the same try, so a failed
                    // game-center setup also skips ad setup.
                    Class<?> mXiaomiSDKClass= Class.forName("com.xiaomi.gamecenter.sdk.xiaomChannel");
                    Method init_application = mXiaomiSDKClass.getMethod("initInActivity",Activity.class);
                    init_application.invoke(null,mActivity);

                                        String id = GMConfigParser.getChannelId(mActivity,"appId");
                    Class mXiaomiAdsCls = Class.forName("com.prilevio.xiaomiads.XiaomiAds");
                    Method init_ads = mXiaomiAdsCls.getMethod("initAdSDK",Activity.class,String.class);
                    init_ads.invoke(null, mActivity,id);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;
            case GMYYBao:{
                try{
                    Class<?> YYBChannelClass= Class.forName("com.prilevio.yybchannel.YYBChannel");
                    Method init_application = YYBChannelClass.getMethod("initActive",Activity.class);
                    init_application.invoke(null,mActivity);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;

        }
    }


    public static String getPackageName(){
        // Gives an empty string, not null, before initSystem.
        if(mActivity == null)return "";
        return mActivity.getPackageName();
    }


    public static String getVersion(){
        if(mActivity == null)return "";
        PackageManager packageManager = mActivity.getPackageManager();
        PackageInfo packageInfo;
        // Fallback returned when the package lookup throws NameNotFoundException.
        String versionName = "1.0.0";
        try {
            // Flag 0 asks for no extra package data; only the version fields are read.
            packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(){
        PackageManager packageManager = mActivity.getPackageManager();
        PackageInfo packageInfo;
        // Fallback returned when the package lookup throws.
        int versionNumber = 100;

        try {
            packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionNumber = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionNumber;
    }


    public static boolean isPortraitGame(){
        // Only a landscape configuration gives false; a missing Activity, portrait, and any other
        // value such as ORIENTATION_UNDEFINED all give true.
        if(mActivity == null) return true;
        int orientation = mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        else return true;
    }


    static void shake(){
        if(mActivity == null)return;
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
        // Fixed length of 150 milliseconds; shakeTime is the variant that takes the length from
        // the caller.
        vibrator.vibrate(150);
    }

    static void shakeTime(int milliseconds){
        if(mActivity == null)return;
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void openPrivacy(){
        if(mActivity == null)return;
        // Started through runOnUiThread, so a caller on a game or SDK thread can open the privacy
        // screen.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, GMPrivacyActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }


    /**
     * Runtime permissions exist only from API 23. The whole list is requested when either
     * phone-state or write-storage is still missing. It holds only what the prompt can grant, as
     * the answer to a special permission (settings, overlay, installs, mounts) is always a denial.
     * The result arrives in onRequestPermissionsResult under code 3201.
     */
    static void requestDynamicPermissions(){
        if(mActivity == null)return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean phonePermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)== PERMISSION_GRANTED ;
            boolean storagePermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PERMISSION_GRANTED;

        // Only these two are checked: if both are granted, nothing is requested, even when other
        // permissions in the list are not granted.
        if (!phonePermission || !storagePermission){
            String[] permissions = new String[]{
                    "android.permission.INTERNET",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.ACCESS_WIFI_STATE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CHANGE_WIFI_STATE",

                    "android.permission.GET_TASKS",

                    "android.permission.CHANGE_NETWORK_STATE",
                    "android.permission.GET_ACCOUNTS",
                    "android.permission.ACCESS_NETWORK_STATE"
            };
            // 3201 must match the code tested in onRequestPermissionsResult, or the result will be
            // ignored.
            ActivityCompat.requestPermissions(mActivity, permissions, 3201);

        }

        }
    }

    /**
     * Expected to be forwarded from the Activity's own result callback; any request code other
     * than 3201 is ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean allPermissionGranted = true;
        if (requestCode == 3201) {

            // An empty grantResults array, which Android can deliver when the request is
            // interrupted, leaves the flag true and still triggers the reload.
            for (int result : grantResults) {
                if (result != PERMISSION_GRANTED) {
                    allPermissionGranted = false;
                    break;
                }
            }

            if (allPermissionGranted) {
                // Retries ads through GMAdManager only once every requested permission has been
                // granted.
                GMAdManager.getInstance().reloadFailedAd();
            }
        }
    }


    public static void showMessage(final String msg){
        // The toast is posted to the UI thread so callers on other threads can use it; msg is
        // final so the Runnable can capture it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public static String randomString(int length) {
        // A new Random is made on every call; a length of zero or less skips the loop and returns
        // an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(96) yields 0 to 95, so each char code lies from 32 to 127; for example, 0
            // gives a space and 33 gives 'A'.
            sb.append((char) (random.nextInt(96) + 32));
        }
        return sb.toString();
    }

}
