/*
 * Requests banner ads and hands each reply to a platform adapter. requestAd checks the layout and
 * context, records the layout under the ad key, registers the listener through setAdListener and
 * submits a RequestTask to the shared executor. handle later receives that key with the JSON
 * reply, picks a platform with getRandomPlatform, and builds a GdtAdapter or ZxrAdapter with the
 * stored listener and layout. Every failure path in handle sets the inherited isNotRequestBanner
 * flag and posts onAdFailed to the Activity's UI thread.
 */
package com.drabenix.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.drabenix.sdk.adapter.AdAdapter;
import com.drabenix.sdk.adapter.GdtAdapter;
import com.drabenix.sdk.adapter.ZxrAdapter;
import com.drabenix.sdk.config.AdConfig;
import com.drabenix.sdk.util.AppInfo;
import com.drabenix.sdk.util.ErrorReporter;
import com.drabenix.sdk.interfaces.BannerListener;
import com.drabenix.sdk.model.AdResponse;
import com.drabenix.sdk.model.AdResponse.PlatformBean;

/**
 * 横幅广告接口
 *
 */
public class BannerManager extends BaseAdManager {
    private static volatile BannerManager manager;

    private BannerManager(Context context) {
        super(context);
    }

    /**
     * Double-checked locking: the volatile field makes the instance visible to other threads once
     * it is built, and only the first call's context is used.
     */
    public static BannerManager getInstance(Context context) {
        if (manager == null) {
            synchronized (BannerManager.class) {
                if (manager == null) {
                    manager = new BannerManager(context);
                }
            }
        }
        return manager;
    }

    public void init(AdConfig config) {
        super.init(config, AppInfo.get(mContext), "_banner");
    }

    /**
     * Written by requestAd and read by handle, keyed by ad key; the synchronized wrapper guards
     * each single put and get.
     */
    private final Map<String, ViewGroup> layouts = Collections.synchronizedMap(new HashMap<String, ViewGroup>());
    public AdAdapter adapter = null;
    @Override
    protected void handle(final Context context, final String adKey, String json, final int tpye) {
        // Empty replies and replies starting with 'http' are dropped with no callback, so the
        // listener hears nothing for them.
        if (!TextUtils.isEmpty(json) && !json.startsWith("http")) {
            final Activity ac = (Activity) context;
            final AdResponse response = parseJson(json);
            if (response != null) {
                if (response.getCode() == 0) {
                    String str_type = getRandomPlatform(response);//平台类型
                    String str_adpkg = "";
                    if (!"".equals(str_type)) {
                        // Takes the name of the last platform whose type equals the pick. With
                        // platforms ('1', 'gdt') and ('2', 'zxr') and a pick of '2', str_adpkg
                        // becomes 'zxr'. An empty pick leaves it empty and lands in the failure
                        // branch.
                        for (int i = 0; i < response.getPlatforms().size(); i++) {
                            if (str_type.equals(response.getPlatforms().get(i).getPlatformType())) {
                                str_adpkg = response.getPlatforms().get(i).getPlatformName();
                            }
                        }
                    }

                    PlatformBean platFormBean = getPlatFormBean(response, str_type);

                    if (str_adpkg.equals("gdt")) {
                        // The adapter gets the listener stored for this key, the full platform
                        // list, this manager as its eleventh argument and the key's saved layout
                        // as its twelfth.
                        new GdtAdapter(context, adKey, bannerListenerList.get(adKey), "_banner", platFormBean, null, null, response.getPlatforms(), null, null, this, layouts.get(adKey), tpye);
                    } else if (str_adpkg.equals("zxr")) {
                        new ZxrAdapter(context, adKey, bannerListenerList.get(adKey), "_banner", platFormBean, null, null, response.getPlatforms(), null, null, this, layouts.get(adKey), tpye);
                    } else {
                        isNotRequestBanner = true;
                        ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bannerListenerList.get(adKey).onAdFailed("无相应平台");
                            }
                        });
                    }
                } else {
                    isNotRequestBanner = true;
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null server message arrives as the text 'null'.
                            bannerListenerList.get(adKey).onAdFailed("" + response.getMessage());
                        }
                    });
                }
            } else {
                isNotRequestBanner = true;
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerListenerList.get(adKey).onAdFailed("加载失败");
                    }
                });
            }
        }
    }

    /**
     * 横幅广告请求
     *
     * @param context
     * @param adKey
     * @param listener
     * @param adLayout
     * @param tpye     请求类型
     */
    public void requestAd(Context context, String adKey, BannerListener listener, ViewGroup adLayout, int tpye) {
        try {
            // A layout already holding a view with id 627555 fails at once, synchronously on the
            // caller's thread, without a network request.
            if (adLayout.findViewById(627555) != null) {
                isNotRequestBanner = true;
                listener.onAdFailed("bannerView has been create");
            } else {
                if (isContextTrue(context)) {
                    // The layout is kept per ad key, so a reply is placed into its own request's
                    // layout.
                    layouts.put(adKey, adLayout);
                    // The task is queued only when setAdListener returns true.
                    if (setAdListener(adKey, "_banner", listener)) {
                        httpConnect.getExecutor().execute(new RequestTask(context, this, adKey, "_banner", tpye));//横幅广告
                    }
                } else {isNotRequestBanner = true;
                    listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance(context).report(e);
        }
    }

    /**
     * 及时停止
     */
    public void destoryAd() {
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
