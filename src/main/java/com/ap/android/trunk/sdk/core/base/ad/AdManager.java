/*
 * Builds one registry of ad networks per process from the ad_config.appic asset and hands out ad
 * objects by network name. The constructor parses the JSON into adBeanMap, which maps each name to
 * its configured class names. parseBeanMap then asks each bean for its AdSDK and caches the
 * non-null ones in sdkMap. The getAd* methods read adBeanMap and getAdSDK reads sdkMap; an unknown
 * name or a failed creation gives a DefaultAds object instead of an error. init must run before
 * getInstance, which otherwise returns null.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.Tools;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理器
 */
@Keep
public class AdManager {
    private static final String TAG = "AD_MANAGER";
    private static final String AD_CONFIG = "ad_config.appic";
    /**
     * volatile so the unlocked null check in init never sees a half-built manager from another
     * thread.
     */
    private static volatile AdManager instance;
    //key-广告名，value-配置
    private HashMap<String, AdConfigBean> adBeanMap = new HashMap<>(5);
    /**
     * Holds only the names whose bean produced a non-null AdSDK; getAdSDK hands out these same
     * objects on every call.
     */
    private HashMap<String, AdSDK> sdkMap = new HashMap<>();

    private AdManager(Context context) {
        parserConfig(context, AD_CONFIG);
    }

    /**
     * Only the first call builds the manager and reads the asset through its context; later calls
     * ignore their context and return the same object.
     */
    public static AdManager init(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    public static AdManager getInstance() {
        return instance;
    }


    /**
     * With an empty or unreadable asset both maps stay empty, so every getter returns defaults.
     * Example: an entry with ad_name n and class_names holding only ad_banner p.B is stored as n
     * with banner p.B, and with empty strings for interstitial, native, splash, video and sdk.
     */
    private void parserConfig(Context context, String configFileName) {
        String content = Tools.readAssetsFile(context, configFileName);
        if (TextUtils.isEmpty(content)) {
            LogUtils.i(TAG, AD_CONFIG + " context is empty.");
        } else {
            LogUtils.v(TAG, "ad config content : " + content);
            // Cleared first so the map holds only this file's entries.
            adBeanMap.clear();
            String adName, desc, version, bannerClzName, interstitialClzName, nativeClzName, splashClzName, videoClzName;
            try {
                JSONObject jsonObj = new JSONObject(content);
                String adsTag = "ads";
                JSONArray adsJsonArr = jsonObj.getJSONArray(adsTag);
                for (int i = 0; i < adsJsonArr.length(); i++) {
                    JSONObject ad = (JSONObject) adsJsonArr.get(i);
                    // optString gives an empty string for a missing ad_name, and a repeated name
                    // replaces the earlier entry when it is put below.
                    adName = ad.optString("ad_name");
                    desc = ad.optString("desc");
                    version = ad.optString("version");
                    AdConfigBean bean = new AdConfigBean();
                    bean.adName = adName;
                    // getJSONObject here and getString for ad_banner throw JSONException when
                    // class_names or ad_banner is missing. That exits the whole loop to the catch,
                    // so parseBeanMap is skipped and entries already put get no SDK. The other
                    // class names are read with optString and default to empty strings.
                    JSONObject classNameObj = ad.getJSONObject("class_names");
                    bannerClzName = classNameObj.getString("ad_banner").trim();
                    interstitialClzName = classNameObj.optString("ad_interstitial").trim();
                    nativeClzName = classNameObj.optString("ad_native").trim();
                    splashClzName = classNameObj.optString("ad_splash").trim();
                    videoClzName = classNameObj.optString("ad_video").trim();
                    bean.banner = bannerClzName;
                    bean.interstitial = interstitialClzName;
                    bean.nativeClass = nativeClzName;
                    bean.splash = splashClzName;
                    bean.video = videoClzName;
                    bean.sdk = classNameObj.optString("ad_sdk").trim();

                    adBeanMap.put(adName, bean);
                }
                // Runs only after every entry has parsed, so sdkMap is built from the complete
                // map.
                parseBeanMap();
            } catch (JSONException e) {
                LogUtils.w(TAG, e.toString());
                CoreUtils.handleExceptions(e);
            }
        }
    }

    /**
     * Static, so it can check for the config asset before init runs.
     */
    public static boolean exists(Context context){
        return Tools.exists(context,AD_CONFIG);
    }

    /**
     * 解析配置Map
     */
    private void parseBeanMap() {
        if (adBeanMap == null) return;
        // A null or an exception from one bean is logged and skipped, so the other networks still
        // register.
        for (String key : adBeanMap.keySet()) {
            AdConfigBean bean = adBeanMap.get(key);
            AdSDK sdk = null;
            try {
                sdk = bean.getAdSDK();
            } catch (Exception e) {
                LogUtils.w(TAG, "error occured while inivoking bean#getADSDK", e);
                CoreUtils.handleExceptions(e);
            }
            if (sdk != null) {
                sdkMap.put(key, sdk);
            } else {
                LogUtils.w(TAG, "getAdSDK() is null ! key : " + key);
            }
        }
    }

    /**
     * 获得广告类
     */
    public AdVideo getAdVideo(String adName) {
        AdVideo bean;
        // An unknown name gets a new default object on each call. A known name passes its video
        // class name and ad name to createInstance. That class name is empty when ad_video was not
        // configured.
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            bean = new DefaultAds.DefaultAdVideo();
        } else {
            String className = adBeanMap.get(adName).video;
            String adNameTemp = adBeanMap.get(adName).adName;
            try {
                // A created object that is not an AdVideo fails this cast. The ClassCastException
                // is caught like any creation error and gives the default. The other four getters
                // follow the same pattern.
                bean = (AdVideo) AdConfigBean.createInstance(className, adNameTemp);
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                bean = new DefaultAds.DefaultAdVideo();
            }
        }
        return bean;
    }

    /**
     * 获得广告类
     */
    public AdBanner getAdBanner(String adName) {
        AdBanner bean;
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            bean = new DefaultAds.DefaultAdBanner();
        } else {
            String className = adBeanMap.get(adName).banner;
            String adNameTemp = adBeanMap.get(adName).adName;
            try {
                bean = (AdBanner) AdConfigBean.createInstance(className, adNameTemp);
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                bean = new DefaultAds.DefaultAdBanner();
            }
        }
        return bean;
    }

    /**
     * 获得广告类
     */
    public AdInterstitial getAdInterstitial(String adName) {
        AdInterstitial bean;
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            bean = new DefaultAds.DefaultAdInterstitial();
        } else {
            String className = adBeanMap.get(adName).interstitial;
            String adNameTemp = adBeanMap.get(adName).adName;
            try {
                bean = (AdInterstitial) AdConfigBean.createInstance(className, adNameTemp);
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                bean = new DefaultAds.DefaultAdInterstitial();
            }
        }
        return bean;
    }

    /**
     * 获得广告类
     */
    public AdNative getAdNative(String adName) {
        AdNative bean;
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            bean = new DefaultAds.DefaultAdNative();
        } else {
            // nativeClass holds the value read from the ad_native key.
            String className = adBeanMap.get(adName).nativeClass;
            String adNameTemp = adBeanMap.get(adName).adName;
            try {
                bean = (AdNative) AdConfigBean.createInstance(className, adNameTemp);
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                bean = new DefaultAds.DefaultAdNative();
            }
        }
        return bean;
    }

    /**
     * 获得广告类
     */
    public AdSplash getAdSplash(String adName) {
        AdSplash bean;
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            bean = new DefaultAds.DefaultAdSplash();
        } else {
            String className = adBeanMap.get(adName).splash;
            String adNameTemp = adBeanMap.get(adName).adName;
            try {
                bean = (AdSplash) AdConfigBean.createInstance(className, adNameTemp);
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                bean = new DefaultAds.DefaultAdSplash();
            }
        }
        return bean;
    }

    public AdSDK getAdSDK(String adName) {
        AdSDK bean;
        // A name cached in sdkMap always returns the same object. A missing name gets a new
        // DefaultAdSDK built with the requested name on each call.
        if (!sdkMap.containsKey(adName) || sdkMap.get(adName) == null) {
            LogUtils.i(TAG, adName + "暂不支持该sdk");
            bean = new DefaultAds.DefaultAdSDK(adName);
        } else {
            bean = sdkMap.get(adName);
        }
        return bean;
    }
}
