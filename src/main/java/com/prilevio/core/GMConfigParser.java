/*
 * Reads the channel's JSON config from the app's assets and turns it into channel IDs and ad
 * objects. The file is chosen by GMChannel.mChannel on the first call of getChannelId or
 * getConfigAds and is cached in the static jsonValue for later calls. getConfigAds walks the "ads"
 * object and maps each entry's agent to a class name. It then creates that class with its
 * no-argument constructor and sets type, placecode and priority through reflected setters. Read
 * and parse errors are printed rather than thrown, so a missing or malformed file leaves jsonValue
 * null.
 */
package com.prilevio.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GMConfigParser {

    /**
     * Shared by getChannelId and getConfigAds. It stays null after a failed load, so the next call
     * of either method tries the file again.
     */
    static JSONObject jsonValue;

    // 从本地获取配置文件json并且解析成JSONObject
    public static JSONObject getLocalConfigs(Context mContext, String targetConfig) {
        // Lines are joined without separators; JSON does not need newlines between tokens.
        StringBuilder builder = new StringBuilder();
        AssetManager am = mContext.getAssets();
        // try-with-resources closes the reader. A missing asset throws IOException, which is
        // printed and leaves the builder empty.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(targetConfig)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject mJson = null;
        try {
            // An empty or malformed text throws JSONException here, so the method returns null.
            mJson = new JSONObject(builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mJson;
    }

    // 获取渠道配置id
    public static String getChannelId(Context mContext,String idName){
        // Returned unchanged, as an empty string, when the key is absent or no config could be
        // loaded.
        String channelId = "";
        if (jsonValue == null) {
            switch (GMChannel.mChannel) {
                case GMMLiang:
                    jsonValue = getLocalConfigs(mContext, "toutiaoConfigs.json");
                    break;
                case GMMZU:
                    jsonValue = getLocalConfigs(mContext,"mzConfigs.json");
                    break;
                case GM2333:
                    jsonValue = getLocalConfigs(mContext,"2333Configs.json");
                    break;
                case GM4399:
                    jsonValue = getLocalConfigs(mContext,"4399Configs.json");
                    break;
                case GMJYou:
                    jsonValue = getLocalConfigs(mContext, "jiuyouConfigs.json");
                    break;
                case GMOPPO:
                    jsonValue = getLocalConfigs(mContext, "oppoConfigs.json");
                    break;
                case GMTTap:
                    jsonValue = getLocalConfigs(mContext, "taptapConfigs.json");
                    break;
                case GMVIVO:
                    jsonValue = getLocalConfigs(mContext, "vivoConfigs.json");
                    break;
                case GMYYBao:
                    jsonValue = getLocalConfigs(mContext, "yybConfigs.json");
                    break;
                case GMHYKBao:
                    jsonValue = getLocalConfigs(mContext, "hykbConfigs.json");
                    break;
                case GMXiaoMi:
                    jsonValue = getLocalConfigs(mContext, "xiaomiConfigs.json");
                    break;
            }
        }

        try {
            // A missing key throws JSONException, and a null jsonValue throws
            // NullPointerException. Both are caught, so the caller gets the empty default.
            channelId = jsonValue.getString(idName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }


    // 获取所有的广告配置并且实例化对应的类
    public static List<Object> getConfigAds(Context mContext) throws JSONException {

        // Same file choice as getChannelId; whichever of the two runs first loads the file for
        // both.
        if (jsonValue == null) {
            switch (GMChannel.mChannel) {
                case GMMLiang:
                    jsonValue = getLocalConfigs(mContext, "toutiaoConfigs.json");
                    break;
                case GMMZU:
                    jsonValue = getLocalConfigs(mContext,"mzConfigs.json");
                    break;
                case GM2333:
                    jsonValue = getLocalConfigs(mContext,"2333Configs.json");
                    break;
                case GM4399:
                    jsonValue = getLocalConfigs(mContext,"4399Configs.json");
                    break;
                case GMJYou:
                    jsonValue = getLocalConfigs(mContext, "jiuyouConfigs.json");
                    break;
                case GMOPPO:
                    jsonValue = getLocalConfigs(mContext, "oppoConfigs.json");
                    break;
                case GMTTap:
                    jsonValue = getLocalConfigs(mContext, "taptapConfigs.json");
                    break;
                case GMVIVO:
                    jsonValue = getLocalConfigs(mContext, "vivoConfigs.json");
                    break;
                case GMYYBao:
                    jsonValue = getLocalConfigs(mContext, "yybConfigs.json");
                    break;
                case GMHYKBao:
                    jsonValue = getLocalConfigs(mContext, "hykbConfigs.json");
                    break;
                case GMXiaoMi:
                    jsonValue = getLocalConfigs(mContext, "xiaomiConfigs.json");
                    break;
            }
        }
        // The "ads" value is read as a string and parsed again. A missing key, or a null
        // jsonValue, throws out to GMAdManager.startLoadAds.
        JSONObject jsonAds = new JSONObject(jsonValue.getString("ads"));

        List<Object> adObjList = new ArrayList<>();
        Iterator it = jsonAds.keys();
        // 不同广告位
        while (it.hasNext()) {
            String key = String.valueOf(it.next());
            JSONObject o = new JSONObject(jsonAds.getString(key));
            // A missing type, placeCode, priority or agent throws JSONException out of the method,
            // which discards the entire list.
            String type = o.getString("type");
            String placeCode = o.getString("placeCode");
            String priority = o.getString("priority");
            String agentName = o.getString("agent");

            // An unknown agent, or MZ, 4399 or 2333, yields an empty name. Class.forName then
            // throws, and the entry is logged and skipped.
            String className = getClassNameFromAgent(agentName);

            //generate instance by className
            try {
                Class<?> targetClass = Class.forName(className);
                // Needs an accessible no-argument constructor; otherwise the entry is skipped like
                // an unknown class.
                Object obj = targetClass.newInstance();

                // The attribute names become setType, setPlacecode and setPriority, each looked up
                // with a String parameter.
                invoke(obj, "type", type);
                invoke(obj, "placecode", placeCode);
                invoke(obj, "priority", priority);

                adObjList.add(obj);
            } catch (Exception e) {
                Log.d("11111111", " 创建初始化广告失败 ERROR = " + e);
                e.printStackTrace();
            }
        }


         return adObjList;

    }

    /**
     * Builds the setter name by upper-casing the first letter, for example "placecode" to
     * setPlacecode. The method is looked up with the exact runtime class of val. Any failure is
     * only logged, and the object is still kept without that value.
     */
    private static void invoke(Object targetObj, String att, Object val) {
        try {
            String setMethodName = String.format("set%s%s", att.substring(0, 1).toUpperCase(), att.substring(1));
            Class targetClass = targetObj.getClass();
            Class paramTypes = val.getClass();

            Method m = targetClass.getMethod(setMethodName, paramTypes);
            m.invoke(targetObj, val);

        } catch (Exception e) {
            Log.d("11111111", " ERROR = " + e);
        }
    }


    /**
     * Matching is exact and case-sensitive; any agent not listed returns an empty string.
     */
    private static String getClassNameFromAgent(String agentName) {
        String className = "";
        if (agentName.equals("CSJ")) {
            className = "com.prilevio.csjads.CSJAds";
        } else if (agentName.equals("GDT")) {
            className = "com.prilevio.gdt.GDTAds";
        } else if (agentName.equals("OPPO")) {
            className = "com.prilevio.oppoads.OppoAds";
        } else if (agentName.equals("VIVO")) {
            className = "com.prilevio.vivoads.VivoAds";
        } else if (agentName.equals("MZ")) {
            className = "";
        }else if (agentName.equals("4399")) {
            className = "";
        }
        else if (agentName.equals("2333")) {
            className = "";
        }
        else if (agentName.equals("Xiaomi")) {
            className = "com.prilevio.xiaomiads.XiaomiAds";
        }
        else if (agentName.equals("JiuYou")) {
            className = "com.gamaAds.JiuyouAds";
        }
        return className;
    }
}
