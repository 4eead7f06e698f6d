package com.velroZo.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.json.JsonUtil;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.UrlUtils;
import com.teltenix.ads.api.AdContext;
import com.teltenix.net.NetworkUtil;
import com.teltenix.util.DeviceInfo;
import com.velroZo.bean.Feedback;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.ImageViewData;
import com.velroZo.bean.MediasItem;
import com.velroZo.bean.Style;
import com.velroZo.bean.interactjsbridgebean.InteractDeviceInfo;

import java.util.List;

/**
 * Helpers of the branching video: the address of a media of the recipe, the device as the
 * story pages ask for it, and the layer views' sizes, pictures and texts. A style's left, top,
 * width and height are percent of the video's area (the layer fills the screen), as the
 * viewports' are; a design size (scaleSize) is in pixels of a 1920 wide screen.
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

    private static Context context() {
        return AdContext.getContext();
    }

    private static int screenWidth() {
        return Math.max(DeviceUtils2.getScreenWidth(context()), DeviceUtils2.getScreenHeight(context()));
    }

    private static int screenHeight() {
        return Math.min(DeviceUtils2.getScreenWidth(context()), DeviceUtils2.getScreenHeight(context()));
    }

    public static int dpToPx(int dp) {
        return DensityUtil.dip2px(context(), dp);
    }

    public static int scaleSize(int designPx) {
        return (int) (designPx * screenWidth() / 1920f);
    }

    public static int toWidth(float percent) {
        return (int) (percent * screenWidth() / 100f);
    }

    public static int toHeight(float percent) {
        return (int) (percent * screenHeight() / 100f);
    }

    public static int toLeftMargin(float percent) {
        return toWidth(percent);
    }

    public static int toTopMargin(float percent) {
        return toHeight(percent);
    }

    public static int toContainerWidth(float percent) {
        return toWidth(percent);
    }

    public static int toContainerHeight(float percent) {
        return toHeight(percent);
    }

    public static int toContainerLeft(float percent) {
        return toWidth(percent);
    }

    public static int toContainerTop(float percent) {
        return toHeight(percent);
    }

    /** A percent given as text (a drag's destination); 0 when it is none. */
    public static int toPixelX(String percent) {
        return toWidth(parseFloat(percent, 0f));
    }

    public static int toPixelY(String percent) {
        return toHeight(parseFloat(percent, 0f));
    }

    /** A style's alpha (0 to 1); opaque when it has none. */
    public static float parseAlpha(String alpha) {
        return Math.max(0f, Math.min(1f, parseFloat(alpha, 1f)));
    }

    private static float parseFloat(String value, float fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A button's picture: its image, else its built-in one (localImageUrl). */
    public static void bindButtonImage(ImageView view, IconButtonViewData data, boolean selected) {
        if (view == null || data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.image)) {
            ImageLoader.loadImage(view, data.image);
        } else if (data.localImageUrl != 0) {
            view.setImageResource(data.localImageUrl);
        }
    }

    /** A button's label, orange when it is chosen, gold for a VIP choice. */
    public static void bindButtonText(TextView view, Style style, String text, boolean defaultStyle, boolean selected,
                                      boolean vip) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setTextColor(selected ? Color.parseColor(vip ? "#D5A645" : "#FF5F00") : Color.WHITE);
        if (!defaultStyle && style != null && !TextUtils.isEmpty(style.backgroundColor)) {
            view.setBackgroundColor(UrlUtils.parseColor(style.backgroundColor));
        }
    }

    public static void loadDotImage(ImageView view, String url, int type) {
        if (view != null && !TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(view, url);
        }
    }

    /** The picture of a wrong answer's feedback, shown for the feedback's time. */
    public static ImageViewData toImageViewData(Feedback feedback) {
        ImageViewData data = new ImageViewData();
        data.id = "feedback";
        data.image = feedback.image;
        data.duration = feedback.duration;
        data.style = feedback.style;
        return data;
    }
}
