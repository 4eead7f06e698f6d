/*
 * Requests one splash ad per instance. The constructor runs init, saves the container, skip view
 * and timeout, and queues a RequestTask at once; handle later builds a GdtAdapter or ZxrAdapter
 * from that saved state. Failures reach the listener as code strings: '209' for a missing skip
 * view, '205' for no matching platform, '206' for an unparsable reply, or the server's own code.
 * The 'is_not_request_spread' preference, cleared by each constructor, limits server and parse
 * failures to one report.
 */
package com.drabenix.sdk.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drabenix.sdk.adapter.GdtAdapter;
import com.drabenix.sdk.adapter.ZxrAdapter;
import com.drabenix.sdk.config.AdConfig;
import com.drabenix.sdk.util.AdLogger;
import com.drabenix.sdk.util.AppInfo;
import com.drabenix.sdk.util.ErrorReporter;
import com.drabenix.sdk.util.PrefsUtil;
import com.drabenix.sdk.interfaces.SpreadListener;
import com.drabenix.sdk.model.AdResponse;
import com.drabenix.sdk.model.AdResponse.PlatformBean;

public class SpreadAd extends BaseAdManager {
    private ViewGroup viewGroup;
    private View skipContiner;
    private long remainingTime;

    public SpreadAd(Context context, String adKey, ViewGroup viewContainer, View skipContainer, long timeout, SpreadListener listener) {
        super(context);
        // init runs before the request, so the base class is set up with a config that has no mode
        // set.
        init(new AdConfig(context));
        AdLogger.log("" + adKey);
        try {
            if (isContextTrue(context)) {
                // Stored before the task is queued so handle can read them.
                this.viewGroup = viewContainer;
                this.skipContiner = skipContainer;
                this.remainingTime = timeout;
                // Without a skip view the request is not sent and '209' is reported at once.
                if (skipContainer != null) {
                    if (setAdListener(adKey, "_open", listener)) {
                        httpConnect.getExecutor().execute(new RequestTask(context, this, adKey, "_open", 0));//请求获取一个开屏广告
                    }
                    PrefsUtil.setBoolean(context, "is_not_request_spread", false);
                } else {
                    listener.onAdFailed("209");
                }
            } else {
                listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance(context).report(e);
        }
    }


    @Override
    protected void handle(final Context context, final String adKey, String json, int tpye) {
        if (!TextUtils.isEmpty(json) &&
                !json.startsWith("http") && !json.startsWith("https")) {
            final AdResponse response = parseJson(json);
            if (response != null) {
                if (response.getCode() == 0) {
                    String str_type = getRandomPlatform(response);//平台类型
                    String str_adpkg = "";
                    if (!"".equals(str_type)) {
                        for (int i = 0; i < response.getPlatforms().size(); i++) {
                            if (str_type.equals(response.getPlatforms().get(i).getPlatformType())) {
                                str_adpkg = response.getPlatforms().get(i).getPlatformName();
                            }
                        }
                    }

                    PlatformBean platFormBean = getPlatFormBean(response, str_type);
                    // The timeout passed to the constructor travels to the adapter on the platform
                    // bean.
                    platFormBean.setRemainingTime(remainingTime);

                    if (str_adpkg.equals("gdt")) {
                        new GdtAdapter(context, adKey, spreadListenerList.get(adKey), "_open", platFormBean, viewGroup, skipContiner, response.getPlatforms(), null, null, null, null, 0);
                    } else if (str_adpkg.equals("zxr")) {
                        new ZxrAdapter(context, adKey, spreadListenerList.get(adKey), "_open", platFormBean, viewGroup, skipContiner, response.getPlatforms(), null, null, null, null, 1);
                    } else {
                        // This failure is not gated by the preference flag, so it is reported
                        // every time.
                        spreadListenerList.get(adKey).onAdFailed("205");
                    }
                } else {
                    // The first failing reply after construction, with code 3, calls
                    // onAdFailed('3') and sets the flag; later failing replies stay silent until a
                    // new SpreadAd clears it.
                    if (!PrefsUtil.getBoolean(mContext, "is_not_request_spread")) {
                        spreadListenerList.get(adKey).onAdFailed("" + response.getCode());
                        PrefsUtil.setBoolean(mContext, "is_not_request_spread", true);
                    }
                }
            } else {
                if (!PrefsUtil.getBoolean(mContext, "is_not_request_spread")) {
                    spreadListenerList.get(adKey).onAdFailed("206");
                    PrefsUtil.setBoolean(mContext, "is_not_request_spread", true);
                }
            }
        }
    }

    public void init(AdConfig config) {
        super.init(config, AppInfo.get(mContext), "_open");
    }
}
