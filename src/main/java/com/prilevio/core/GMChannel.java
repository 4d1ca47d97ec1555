/*
 * Picks one channel at build time through the constant mChannel and starts that channel's SDK
 * classes by reflection, so classes for other channels need not be on the classpath.
 * initApplicationChannel runs from the Application with IDs read through
 * GMConfigParser.getChannelId. initChannel runs later with the Activity. Both switch on the same
 * constant. A missing class or method is caught and printed, which leaves the channel
 * uninitialised instead of crashing. exitGame tries the exit hooks of two channel classes whatever
 * mChannel is.
 */
package com.prilevio.core;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.lang.reflect.Method;

public class GMChannel {

    /**
     * This constant also selects the config file in GMConfigParser and the load path in
     * GMAdManager.init, so changing it switches all three together.
     */
    public static final GMChannelEnum mChannel = GMChannelEnum.GMHYKBao;   // 只需要修改这里就行

        /**
         * Activity-time step. For most channels it pairs with a setup already done in
         * initApplicationChannel.
         */
        public static void initChannel(Activity activity) {
            try {
                switch (mChannel) {
                    case GMMLiang:{

                        Class cl = Class.forName("com.prilevio.gdtads.GDTAds");
                        Method m = cl.getMethod("initChannel", Activity.class,String.class);
                        // On its first use, getChannelId loads and caches the config file, and the
                        // gdt_id value is passed straight into the call.
                        m.invoke(null, activity, GMConfigParser.getChannelId(activity,"gdt_id"));

                        break;
                    }

                    case GMJYou: {
                        // Calls the same no-argument initChannel that initApplicationChannel calls
                        // for this channel.
                        Class cl = Class.forName("com.gamaAds.JiuyouAds");
                        Method m = cl.getMethod("initChannel");
                        m.invoke(null);
                        break;
                    }
                    case GMOPPO: {
                        Class cl = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
                        Method m = cl.getMethod("initActivityChannel", Activity.class);
                        m.invoke(null, activity);
                        break;
                    }
                    case GMTTap:{

                        // The returned ID is discarded here. On first use the call still loads and
                        // caches the channel's config in GMConfigParser.
                        GMConfigParser.getChannelId(activity,"csj_id");

                        Class cl = Class.forName("com.prilevio.csjads.CSJAds");
                        Method m = cl.getMethod("initChannel", Activity.class);
                        m.invoke(null, activity);

                        break;
                    }
                    // Uses the same CSJAds class and method as GMTTap.
                    case GMHYKBao:{

                        // 使用穿山甲的广告
                        Class cl = Class.forName("com.prilevio.csjads.CSJAds");
                        Method m = cl.getMethod("initChannel", Activity.class);
                        m.invoke(null, activity);

                        break;
                    }

                    case GMVIVO: {

                        Class cl = Class.forName("com.prilevio.vivochannel.VivoChannel");
                        Method m = cl.getMethod("initActivityChannel", Activity.class);
                        m.invoke(null, activity);

                        break;
                    }
                    case GMXiaoMi:{
                        Class cl = Class.forName("com.xiaomi.gamecenter.sdk.xiaomChannel");
                        Method m = cl.getMethod("initActivityChannel", Activity.class);
                        m.invoke(null, activity);
                        break;
                    }

                    // Channels without a case, such as GMMZU, GM2333, GM4399 and GMYYBao, get no
                    // Activity-time setup.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Activity启动前的初始化
        public static void initApplicationChannel(Application application) {
            // Runs before any Activity exists, so the Application context is the one used to load
            // and cache the config here.
            try {
                switch (mChannel) {
                    case GMMLiang: {

                        // Reads the key ToutiaoChannelId, which differs from the gdt_id read at
                        // Activity time.
                        String toutiaoChannelId = GMConfigParser.getChannelId(application, "ToutiaoChannelId");
                        Class cl = Class.forName("com.prilevio.toutiaochannel.ToutiaoChannel");
                        Method m = cl.getMethod("initChannel", Application.class, String.class);
                        m.invoke(null, application, toutiaoChannelId);
                        break;
                    }
                    case GMJYou: {
                        Class cl = Class.forName("com.gamaAds.JiuyouAds");
                        Method m = cl.getMethod("initChannel");
                        m.invoke(null);
                        break;
                    }
                    case GMOPPO: {
                        Class cl = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
                        Method m = cl.getMethod("initChannel", Application.class, String.class);
                        m.invoke(null, application, GMConfigParser.getChannelId(application, "oppo_secret"));
                        break;
                    }
                    case GMTTap: {
                        // The csj_id value is read from the config and passed to initCSJAdSDK.
                        String csj_appId =  GMConfigParser.getChannelId(application,"csj_id");

                        Class cl = Class.forName("com.prilevio.csjads.CSJAds");
                        Method m = cl.getMethod("initCSJAdSDK", Application.class, String.class);
                        m.invoke(null, application, csj_appId);

                        break;
                    }
                    case GMHYKBao: {
                        String csj_appId = GMConfigParser.getChannelId(application, "csj_id");
                        Log.d("111111","-------  " + "好游快爆包 将使用穿山甲广告 广告ID ="+csj_appId+"  ----------");
                        Class cl = Class.forName("com.prilevio.csjads.CSJAds");
                        Method m = cl.getMethod("initCSJAdSDK", Application.class, String.class);
                        m.invoke(null, application, csj_appId);

                        break;
                    }

                    // Needs two steps: the channel SDK with vivo_id, then the ad SDK with
                    // vivo_midia_id. A failure in the first step throws past the second.
                    case GMVIVO:{
                        String vivo_id = GMConfigParser.getChannelId(application, "vivo_id");
                         Class channelClass = Class.forName("com.prilevio.vivochannel.VivoChannel");
                        Method initChannel = channelClass.getMethod("initChannel", Application.class,String.class);
                        initChannel.invoke(null, application, vivo_id);

                        String vivo_midia_id = GMConfigParser.getChannelId(application, "vivo_midia_id");
                        Class adsClass = Class.forName("com.prilevio.vivoads.VivoAds");
                        Method initAdSDK = adsClass.getMethod("initAdSDK",Application.class, String.class);
                        initAdSDK.invoke(null,application,vivo_midia_id);

                        break;
                    }
                    // Both xm_id and xm_key are read; a missing key arrives as an empty string
                    // from getChannelId.
                    case GMXiaoMi:{
                        String app_id = GMConfigParser.getChannelId(application, "xm_id");
                        String app_key = GMConfigParser.getChannelId(application,"xm_key");

                        Class cl = Class.forName("com.xiaomi.gamecenter.sdk.xiaomChannel");
                        Method m = cl.getMethod("initChannel",Application.class, String.class,String.class);
                        m.invoke(null,application,app_id,app_key);
                        break;
                    }
                    default:
                        break;
                }

            } catch (Exception e) {
                // Any failure in the chosen case ends the whole switch, logs the exception and
                // prints the stack trace.
                Log.d("1111111","application中初始化错误 = "+e);
                e.printStackTrace();
            }
        }

        public static void startLoadAds() {

        }


        // 退出游戏
        public static void exitGame() {

            // OPPO渠道退出
            try {
                Class cl = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
                Method m = cl.getMethod("oppoExit");
                m.invoke(null);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // VIVO渠道退出
            try {
                Class cl = Class.forName("com.prilevio.vivochannel.VivoChannel");
                Method m = cl.getMethod("vivoExit");
                m.invoke(null);

            } catch (Exception e) {
                e.printStackTrace();
            }



        }

}
