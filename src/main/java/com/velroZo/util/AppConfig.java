package com.velroZo.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.json.JsonUtil;
import com.teltenix.ads.api.AdContext;
import com.teltenix.net.NetworkUtil;
import com.teltenix.util.DeviceInfo;
import com.velroZo.bean.MediasItem;
import com.velroZo.bean.interactjsbridgebean.InteractDeviceInfo;

import java.util.List;

/**
 * Helpers of the branching video: the address of a media of the recipe, and the device as the
 * story pages ask for it.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** The uri of the media whose id is mediaId, null when the recipe has none. */
    public static String getMediaUrl(String mediaId, List<MediasItem> medias) {
        if (TextUtils.isEmpty(mediaId) || medias == null) {
            return null;
        }
        for (MediasItem item : medias) {
            if (item != null && mediaId.equals(item.id)) {
                return item.uri;
            }
        }
        return null;
    }

    /** The device as JSON, for the page's getClientInfo call. */
    public static String getClientInfo() {
        Context context = AdContext.getContext();
        InteractDeviceInfo info = new InteractDeviceInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.os = "android";
        info.version = Build.VERSION.RELEASE;
        info.did = context == null ? DeviceInfo.getDeviceId() : DeviceInfo.getDeviceId(context);
        int type = NetworkUtil.getCurrentNetworkType();
        info.network = type == NetworkUtil.TYPE_WIFI ? "wifi" : type == NetworkUtil.TYPE_MOBILE ? "mobile" : "none";
        return JsonUtil.toJson(info);
    }
}
