/*
 * Central entry point that the host activity drives. init stores the activity in a static field,
 * hands it to the channel, ad and statistics setups in that order, and schedules a permission
 * request 15 seconds later. The later lifecycle methods forward the activity's events to the
 * statistics manager and, through reflection, to channel classes that may be absent from a build,
 * so a missing class only prints a stack trace. A fully granted permission result triggers a
 * reload of failed ads. Almost every method reads the static mActivity, so init must run before
 * them.
 */
package com.prilevio.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 核心管理类
 */
public class GMCoreManager {

    /**
     * Static so that the static openPrivacy and the timer task can reach it. It stays null until
     * init runs, and the UI helpers, the permission task and onAttachedToWindow all use it.
     */
    public static Activity mActivity;
    public static String channel = "Gama";//参考GMChannel 类 默认为Gama包

    private GMCoreManager() {
    }

    private static GMCoreManager mSingleton;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static GMCoreManager getInstance() {
        if (mSingleton == null) {
            synchronized (GMCoreManager.class) {
                if (mSingleton == null) {
                    mSingleton = new GMCoreManager();
                }
            }
        }

        return mSingleton;
    }

    public void init(Activity activity) {
        // Stored before the setup calls below so that they, and the delayed permission task, can
        // read the static field.
        mActivity = activity;

        // 多渠道初始化SDK
        GMChannel.initChannel(activity);

        // 广告SDK初始化
        GMAdManager.getInstance().init(activity);

        // 统计SDK初始化
        GMTjManager.tjInitAtActivity(activity);

        // 动态权限申请
        requestUserPermission();
    }

    public void onAttachedToWindow() {
        try {
            // Looks up the channel class by name at run time and calls its static
            // onAttachedToWindow with the stored activity; invoke gets a null target because the
            // method is static. When the class is not in the build, the exception is caught and
            // only printed.
            Class.forName("com.prilevio.mzchannel.MZChannel").getMethod("onAttachedToWindow", Activity.class).invoke(null, mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //动态权限申请
    private void requestUserPermission() {
        //TimerTask任务，15秒以后开始申请权限
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runtime permission prompts exist only from API 23 (M). On older versions the
                // task does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Only these two permissions decide whether to prompt; the other entries of
                    // the list below are not checked.
                    boolean hasPhoneStatePermission = (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
                    boolean hasStoragePermission = (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);


                    // The whole list below is requested when either check fails, even if the other
                    // permission was already granted. It holds only what the prompt can grant: the
                    // answer to a special permission (settings, overlay, installs, mounts) is always a
                    // denial, and Android ignores a request that joins background to foreground location.
                    if (!hasPhoneStatePermission || !hasStoragePermission) {
                        String[] permissions = {
                                Manifest.permission.INTERNET,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CHANGE_WIFI_STATE,
                                Manifest.permission.GET_TASKS,
                                Manifest.permission.CHANGE_NETWORK_STATE,
                                Manifest.permission.GET_ACCOUNTS,
                                Manifest.permission.ACCESS_NETWORK_STATE
                        };
                        // Request code 3201 must match the case in onRequestPermissionsResult, or
                        // a granted result would not trigger the ad reload.
                        ActivityCompat.requestPermissions(mActivity, permissions, 3201);
                    }
                }
            }
        };
        //15秒后开始执行
        new Timer().schedule(timerTask, 15000 /*milliseconds after*/);
    }

    /**
     * The activity's own onRequestPermissionsResult must forward to this. Other request codes fall
     * through the switch untouched.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3201: {
                // Starts true and turns false at the first entry that is not granted, so ads
                // reload only when every requested permission was granted. An empty grantResults
                // array leaves it true, so that case also reloads.
                boolean accept = true;
                for (int gr : grantResults) {
                    if (gr != PackageManager.PERMISSION_GRANTED) {
                        accept = false;
                        break;
                    }
                }
                if (accept) {
                    GMAdManager.getInstance().reloadFailedAd();
                }
                break;
            }
        }
    }

    /**
     * Static, so callers need no instance. The launch is posted to the UI thread, so any thread
     * can call it.
     */
    public static void openPrivacy() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, GMPrivacyActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Posts the toast to the UI thread, so callers on other threads can use it.
     */
    public void showMessage(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onResume() {
        // The statistics manager is told first. The channel call after it fails quietly when the
        // class is missing.
        GMTjManager.tjOnResume();

        try {
            // getMethod with no parameter types finds the public no-argument onResume, and
            // invoke(null) calls it as a static method.
            Class.forName("com.prilevio.yybchannel.YYBChannel").getMethod("onResume").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        GMTjManager.tjOnPause();

        try {
            Class.forName("com.prilevio.yybchannel.YYBChannel").getMethod("onPause").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key event itself is not passed on; whether to exit is left to the channel.
     */
    public void onKeyDown() {
        GMChannel.exitGame();
    }

    public void onStop() {
        //如果是应用宝渠道，需调用以下代码
        try {
            Class.forName("com.prilevio.yybchannel.YYBChannel").getMethod("onStop").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        //如果是应用宝渠道，需调用以下代码
        try {
            Class.forName("com.prilevio.yybchannel.YYBChannel").getMethod("onDestroy").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRestart() {
        //如果是应用宝渠道，需调用以下代码
        try {
            Class.forName("com.prilevio.yybchannel.YYBChannel").getMethod("onRestart").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNewIntent(Intent intent) {
        //如果是应用宝渠道，需调用以下代码
        try {
            // Intent.class must match the parameter type exactly for getMethod to find the method.
            Class.forName("com.prilevio.yybchannel.YYBChannel").getMethod("onNewIntent", Intent.class).invoke(null, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //如果是应用宝渠道，需调用以下代码
        try {
            // getMethod needs the primitive int.class to match a signature declared with int,
            // because Integer.class would not be found. invoke unboxes the two boxed arguments.
            Class.forName("com.prilevio.yybchannel.YYBChannel").getMethod("onActivityResult", int.class, int.class, Intent.class).invoke(null, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
