/*
 * Requests interstitial ads and routes each reply to a platform adapter. requestAd checks the
 * context, registers the listener under the ad key and queues a RequestTask on the shared
 * executor. handle parses the returned JSON, picks a platform with getRandomPlatform and
 * constructs a GdtAdapter or ZxrAdapter with this manager. Otherwise it sets the inherited
 * isNotRequestInsert flag and posts onAdFailed to the Activity's UI thread. showAd, destoryAd and
 * isReady act on the public adapter field.
 */
package com.drabenix.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drabenix.sdk.adapter.AdAdapter;
import com.drabenix.sdk.adapter.GdtAdapter;
import com.drabenix.sdk.adapter.ZxrAdapter;
import com.drabenix.sdk.config.AdConfig;
import com.drabenix.sdk.util.AdLogger;
import com.drabenix.sdk.util.AppInfo;
import com.drabenix.sdk.util.ErrorReporter;
import com.drabenix.sdk.interfaces.InsertListener;
import com.drabenix.sdk.model.AdResponse;
import com.drabenix.sdk.model.AdResponse.PlatformBean;

/**
 *
 * 插屏广告接口函数
 *
 */
public class InsertManager extends BaseAdManager {
    private static volatile InsertManager manager;
    private InsertManager(Context context) {
        super(context);
    }

    /**
     * Double-checked locking; later calls ignore their context argument.
     */
    public static InsertManager getInstance(Context context) {
        if (manager == null) {
            synchronized (InsertManager.class) {
                if (manager == null)
                    manager = new InsertManager(context);
            }
        }
        return manager;
    }

    public void init(AdConfig config) {
        super.init(config, AppInfo.get(mContext), "_insert");
    }

    /**
     * isReady returns true exactly when this is non-null, and showAd and destoryAd do nothing
     * while it is null.
     */
    public AdAdapter adapter = null;

    @Override
    protected void handle(final Context context, final String adKey, String json, final int tpye) {
        // Empty replies and ones beginning with 'http' end here with no callback.
        if (!TextUtils.isEmpty(json) && !json.startsWith("http")) {
            final Activity ac = (Activity) context;
            final AdResponse response = parseJson(json);
            if (response != null) {
                if (response.getCode() == 0) {
                    String str_type = getRandomPlatform(response);//平台类型

                    String str_adpkg = "";
                    if (!str_type.equals("")) {
                        // Keeps the name of the last platform whose type equals the pick, for
                        // example 'gdt' when the pick is '1' and ('1', 'gdt') is listed. An empty
                        // pick leaves str_adpkg empty and falls to the 'no matching platform'
                        // failure.
                        for (int i = 0; i < response.getPlatforms().size(); i++) {
                            if (str_type.equals(response.getPlatforms().get(i).getPlatformType())) {
                                str_adpkg = response.getPlatforms().get(i).getPlatformName();
                            }
                        }
                    }

                    PlatformBean platFormBean = getPlatFormBean(response, str_type);

                    if (str_adpkg.equals("gdt")) {
                        // Unlike banners, this manager goes in the ninth argument and no layout is
                        // passed.
                        new GdtAdapter(context, adKey, insertListenerList.get(adKey), "_insert", platFormBean, null, null, response.getPlatforms(), this, null, null, null, tpye);
                    } else if (str_adpkg.equals("zxr")) {
                        new ZxrAdapter(context, adKey, insertListenerList.get(adKey), "_insert", platFormBean, null, null, response.getPlatforms(), this, null, null, null, tpye);
                    } else {
                        isNotRequestInsert = true;
                        ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                insertListenerList.get(adKey).onAdFailed("无相应平台");
                            }
                        });
                    }
                } else {
                    isNotRequestInsert =true;
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-zero code reports the server message, or 'null' if it has
                            // none.
                            insertListenerList.get(adKey).onAdFailed("" + response.getMessage());
                        }
                    });

                }
            } else {
                isNotRequestInsert = true;
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        insertListenerList.get(adKey).onAdFailed("加载失败");
                    }
                });

            }
        }
    }

    /**
     * 插屏广告请求
     *
     * @param context
     * @param adKey
     * @param listener
     * @param tpye     请求类型
     */
    public void requestAd(final Context context, final String adKey, final InsertListener listener, int tpye) {
        try {
            if (isContextTrue(context)) {
                if (setAdListener(adKey, "_insert", listener)) {
                    httpConnect.getExecutor().execute(new RequestTask(context, this, adKey, "_insert", tpye));//插屏广告
                }
            } else {
                isNotRequestInsert = true;
                // Here the context failure is posted to the main looper, so the listener is called
                // later on the main thread rather than inside requestAd.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance(context).report(e);
        }
    }

    public void showAd() {
        if (adapter != null) {
            // The flag is set before show is called on the adapter.
            isNotRequestInsert = true;
           adapter.show();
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

    public boolean isReady() {
        boolean isReady;
        if (adapter != null) {
            // Logs which adapter is held, then reports ready purely on whether one exists.
            AdLogger.log("adapter not null , is " + adapter);
            isReady = true;
        } else {
            AdLogger.log("adpter is null");
            isReady = false;
        }
        return isReady;
    }

}
