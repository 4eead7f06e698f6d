/*
 * Requests native ads and controls the views they produce. requestAd accepts only Activity
 * contexts, registers the listener under the ad key and queues a RequestTask. handle parses the
 * reply; when the chosen platform is 'gdt' it copies pageNumber and channel onto the platform bean
 * and builds a GdtAdapter, otherwise it posts onAdFailed on the UI thread. NativeRender,
 * NativeResume and NativeDestory then act on the returned views by their concrete type.
 */
package com.drabenix.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drabenix.sdk.config.AdConfig;
import com.drabenix.sdk.util.AppInfo;
import com.drabenix.sdk.util.ErrorReporter;
import com.drabenix.sdk.adapter.GdtAdapter;
import com.drabenix.sdk.interfaces.NativeListener;
import com.drabenix.sdk.model.AdResponse;
import com.drabenix.sdk.model.AdResponse.PlatformBean;
import com.drabenix.sdk.view.NativeAdView;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 原生广告接口
 *
 */
public class NativeManager extends BaseAdManager {
    private static volatile NativeManager manager;
    private NativeManager(Context context) {
        super(context);
    }

    /**
     * Double-checked locking on a volatile field; only the first call's context builds the
     * instance.
     */
    public static NativeManager getInstance(Context context) {
        if (manager == null) {
            synchronized (NativeManager.class) {
                if (manager == null)
                    manager = new NativeManager(context);
            }
        }
        return manager;
    }

    public void init(AdConfig config) {
        super.init(config, AppInfo.get(mContext), "_natives");
    }

    /**
     * Both are private and stay 0 in this class, so every gdt bean gets page number 0 and channel
     * 0.
     */
    private int pageNumber = 0;
    private int channel = 0;

    @Override
    protected void handle(final Context context, final String adKey, String json, final int tpye) {
        // Empty replies and ones starting with 'http' are ignored without any callback.
        if (!TextUtils.isEmpty(json) && !json.startsWith("http")) {
            final Activity ac = (Activity) context;
            final AdResponse response = parseJson(json);
            if (response != null) {
                if (response.getCode() == 0) {
                    // An empty platform pick leaves str_adpkg empty, which reaches the 'no
                    // matching platform' failure below.
                    String str_type = getRandomPlatform(response);//平台类型

                    String str_adpkg = "";
                    if (!str_type.equals("")) {
                        for (int i = 0; i < response.getPlatforms().size(); i++) {
                            if (str_type.equals(response.getPlatforms().get(i).getPlatformType())) {
                                str_adpkg = response.getPlatforms().get(i).getPlatformName();
                            }
                        }
                    }

                    PlatformBean platFormBean = getPlatFormBean(response, str_type);

                    if (str_adpkg.equals("gdt")) {
                        // Set before the adapter is constructed, so it is built from a bean
                        // already holding these values.
                        platFormBean.setPageNumber(pageNumber);
                        platFormBean.setChannel(channel);
                        new GdtAdapter(context, adKey, nativeListenerList.get(adKey), "_natives", platFormBean, null, null, response.getPlatforms(), null, null, null, null, tpye);
                    } else {
                        ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nativeListenerList.get(adKey).onAdFailed("无相应平台");
                            }
                        });
                    }
                } else {
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null server message is reported as 'null'.
                            nativeListenerList.get(adKey).onAdFailed("" + response.getMessage());
                        }
                    });

                }
            } else {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeListenerList.get(adKey).onAdFailed("加载失败");
                    }
                });

            }
        }
    }

    /**
     * 原生广告请求
     *
     * @param context
     * @param adKey
     * @param tpye     请求类型
     * @param listener
     */
    public void requestAd(Context context, String adKey, int tpye, NativeListener listener) {
        try {
            // Only an Activity context is accepted, because results are delivered with runOnUiThread.
            if (!(context instanceof Activity)) {
                // Reported synchronously on the caller's thread, with the same text as a failed
                // parse.
                listener.onAdFailed("加载失败");
                return;
            }
            // The task is queued only when setAdListener accepts the listener.
            if (setAdListener(adKey, "_natives", listener)) {
                httpConnect.getExecutor().execute(new RequestTask(context, this, adKey, "_natives", tpye));//原生广告
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance(context).report(e);
        }
    }

    /**
     * 渲染原生广告视图
     *
     * @param adView
     */
    public void NativeRender(View adView) {
        // NativeExpressADView and NativeAdView each render themselves; a null view or any other
        // view type is ignored.
        if (adView != null) {
            if (adView instanceof NativeExpressADView) {
                NativeExpressADView NativeExpressADView = (NativeExpressADView) adView;
                NativeExpressADView.render();
            } else if (adView instanceof NativeAdView) {
                NativeAdView customeView = (NativeAdView) adView;
                customeView.render();
            }
        }
    }

    public void NativeResume(View adView) {
        // Only NativeAdView is resumed; other view types, including NativeExpressADView, are left
        // alone.
        if (adView != null)
            if (adView instanceof NativeAdView) {
                NativeAdView customeView = (NativeAdView) adView;
                customeView.resume();
            }
    }

    /**
     * 当不再需要使用原生广告时，可以调用这个方法手动销毁一个原生广告
     *
     * @param adView
     */
    public void NativeDestory(View adView) {
        // Destroys the view through whichever of the two types it is; other views are ignored.
        if (adView != null) {
            if (adView instanceof NativeExpressADView) {
                NativeExpressADView NativeExpressADView = (NativeExpressADView) adView;
                NativeExpressADView.destroy();
            }
            if (adView instanceof NativeAdView) {
                NativeAdView customeView = (NativeAdView) adView;
                customeView.destroy();
            }
        }
    }
}
