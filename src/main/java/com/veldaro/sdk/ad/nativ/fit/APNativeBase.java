package com.veldaro.sdk.ad.nativ.fit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.utils.ImageLoader;
import com.veldaro.sdk.ad.reflect.UrlRequest;
import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.veldaro.sdk.core.utils.ResponseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class APNativeBase implements Serializable {

    private static final String TAG = "APNativeBase";
    private static final String TRACK_API = "api_1002";
    Activity activity;
    APBaseAD.ADParams adSlot;
    int adWidth = -1;
    int adHeight = -1;
    boolean shown = false;
    private Object ad = null;
    private ViewGroup container;
    private APNativeFitListener listener;
    private String slotId;
    private APBaseAD.ADType adType;
    private List<String> fillTracks = new ArrayList<>();
    private List<String> showTracks = new ArrayList<>();
    private List<String> clickTracks = new ArrayList<>();

    public APNativeBase(Activity activity, APBaseAD.ADType adType, APBaseAD.ADParams adSlot, String slotId, APNativeFitListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.adSlot = adSlot;
        this.slotId = slotId;
        this.adType = adType;
        if (null == this.listener) {
            throw new RuntimeException("listener should not be null, you might make a mistake here. check again.");
        }
        String buf = String.format("new ad platform :%s, appID:%s, slotID: %s, weight :%d.",
                getPlatformName(),
                adSlot.appId,
                adSlot.slotId,
                adSlot.weight);
        LogUtils.i(TAG, buf);
    }

    public Object getAd() {
        return ad;
    }

    private void setAd(Object ad) {
        this.ad = ad;
    }

    private Activity getActivity() {
        return this.activity;
    }

    private APBaseAD.ADParams getSlot() {
        return adSlot;
    }

    private void track(TrackType type) {
        LogUtils.i(TAG, "track event: " + type.value);
        List<String> trackList = null;
        switch (type) {
            case FILL:
                trackList = fillTracks;
                break;
            case SHOW:
                trackList = showTracks;
                break;
            case CLICK:
                trackList = clickTracks;
                break;
        }
        LogUtils.i(TAG, "track url list is: " + trackList);
        sendTrackUrls(trackList);
    }

    // Requests the urls one after another, each after the previous request completes.
    private void sendTrackUrls(final List<String> trackList) {
        if (!trackList.isEmpty()) {
            final String trackUrl = trackList.get(0);
            trackList.remove(0);
            LogUtils.i(TAG, "track url:  " + trackUrl);
            CoreUtils.addToRequestQueue(APCore.getContext(), new UrlRequest(trackUrl, new ResponseCallback() {
                @Override
                public final void onStart() {
                }

                @Override
                public final void onSuccess(Object response) {
                }

                @Override
                public final void onFailure(String message) {
                }

                @Override
                public final void onComplete() {
                    sendTrackUrls(trackList);
                }

                private void reset() {
                }

                @Override
                public final void onCancel() {
                }
            }));
        }
    }

    private int getAdWidth() {
        return adWidth;
    }

    private int getAdHeight() {
        return adHeight;
    }

    private boolean isShown() {
        return shown;
    }

    private boolean needsTrackReport() {
        return this.adType == APBaseAD.ADType.AD_TYPE_NATIVE
                && !(this instanceof APIAPNative);
    }

    protected abstract void load();

    protected final void onLoadSuccess(Object ad) {
        setAd(ad);
        LogUtils.i(TAG, String.format("[success] ad :%s load success.", getPlatformName()));

        if (null != listener) {
            listener.onAdLoaded(this);
        }

        track(TrackType.FILL);
    }

    protected final void onLoadFailed(String reason) {
        LogUtils.i(TAG, String.format("[failed] ad :%s, failed. reason: %s", getPlatformName(), reason));

        if (null != listener) {
            listener.onAdFailed(this, reason);
        }
    }

    protected abstract String getPlatformName();

    protected abstract String getTitle();

    protected abstract String getDescription();

    protected abstract String getIconUrl();

    protected abstract String getImageUrl();

    protected abstract String getActionText();

    protected final void onClose() {
        LogUtils.i(TAG, String.format("[close] ad :%s close.", getPlatformName()));

        if (null != listener) {
            listener.onAdClosed();
        }
    }

    protected final void onDeepLinkConfirmed() {
        LogUtils.i(TAG, String.format("[ddeeplinkConfirm] ad :%s deepConfirmed.", getPlatformName()));

        if (null != listener) {
            listener.onDeepLinkConfirmed();
        }
    }

    protected final void onGotoDownload() {
        LogUtils.i(TAG, String.format("[gotoDownload] ad :%s gotoDownload.", getPlatformName()));

        if (null != listener) {
            listener.onGotoDownload();
        }
    }

    protected final void onClick2() {
        LogUtils.i(TAG, String.format("[click] ad :%s click", getPlatformName()));

        if (null != listener) {
            listener.onAdClicked(this);
        }

        track(TrackType.CLICK);
    }

    public final void setSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    // Native ads from other platforms first fetch their track urls, then load.
    public final void loadTracks() {
        if (this.needsTrackReport()) {
            CoreUtils.postRequest(APCore.getContext(), TRACK_API, true, CoreUtils.buildParamMap(new String[]{"slot", "placement_id"}, new Object[]{slotId, adSlot.slotId}), new ResponseCallback() {
                @Override
                public final void onStart() {
                    LogUtils.i(TAG, "getTracks...");
                }

                @Override
                public final void onSuccess(Object data) {
                    String response = (String) data;
                    try {
                        JSONObject object = new JSONObject(response);
                        int code = object.getInt("code");
                        if (code == 200) {
                            parseTracks(response);
                        } else {
                            onTracksFailed("code is not equal 200");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onTracksFailed("response is not a valid json: " + e.getMessage());
                    }
                }

                private void parseTracks(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject events = object.getJSONObject("events");

                        JSONArray fillArray = events.getJSONArray("fill");
                        JSONArray showArray = events.getJSONArray("show");
                        JSONArray clickArray = events.getJSONArray("click");

                        for (int i = 0; i < fillArray.length(); i++) {
                            fillTracks.add(fillArray.getString(i));
                        }

                        for (int i = 0; i < showArray.length(); i++) {
                            showTracks.add(showArray.getString(i));
                        }

                        for (int i = 0; i < clickArray.length(); i++) {
                            clickTracks.add(clickArray.getString(i));
                        }

                        String tracks = "track url: "
                                + "\nfill: "
                                + fillTracks
                                + "\nshow: "
                                + showTracks
                                + "\nclick: "
                                + clickTracks;
                        LogUtils.i(TAG, tracks);

                        load();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onTracksFailed("response is not a valid json: " + e.getMessage());
                    }
                }

                @Override
                public final void onFailure(String message) {
                    onTracksFailed(message);
                }

                @Override
                public final void onCancel() {
                }

                private void onTracksFailed(String reason) {
                    LogUtils.i(TAG, "getTracks loadTracksFailed: " + reason);
                    onLoadFailed("ad's load exceeds the limit or querying ad's limit failed.");
                }

                @Override
                public final void onComplete() {
                }
            });
        } else {
            load();
        }
    }

    public final String getOptionalDescription() {
        return null == getAd() ? null : getDescription();
    }

    public final String getOptionalTitle() {
        return null == getAd() ? null : getTitle();
    }

    public final String getOptionalIconUrl() {
        return null == getAd() ? null : getIconUrl();
    }

    public final void renderInto2(ViewGroup viewGroup) {
        if (null != getAd()) {
            renderInto(viewGroup);
        }
    }

    protected abstract void renderInto(ViewGroup viewGroup);

    public final String getOptionalImageUrl() {
        return null == getAd() ? null : getImageUrl();
    }

    public final String getOptionalActionText() {
        return null == getAd() ? null : getActionText();
    }

    public final View bindView(ViewGroup container, int widthPx) {
        this.container = container;
        return null == getAd() ? null : createView(container, widthPx);
    }

    private ViewGroup getContainer() {
        return this.container;
    }

    protected abstract View createView(ViewGroup container, int widthPx);

    protected final View createIconView(final ViewGroup container, final int widthPx) {
        LinearLayout ll = new LinearLayout(activity);
        ll.setGravity(Gravity.CENTER);
        final ImageView icon = new ImageView(activity);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        ll.addView(icon, new ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageLoader.load(activity, getOptionalIconUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public final void onImageLoaded(Bitmap bitmap) {
                icon.setImageBitmap(bitmap);
                float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                int realWidth = widthPx == -1 ? container.getWidth() : widthPx;
                int realHeight = (int) (realWidth / ratio);
                icon.setLayoutParams(new LinearLayout.LayoutParams(realWidth, realHeight));
            }

            @Override
            public final void onImageFailed() {
            }
        });
        return ll;
    }

    protected final View createImageView(ViewGroup container, int widthPx, Bitmap bitmap) {
        LinearLayout ll = new LinearLayout(activity);
        ll.setGravity(Gravity.CENTER);
        final ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        int realWidth = widthPx == -1 ? container.getWidth() : widthPx;
        int realHeight = (int) (realWidth / ratio);

        ll.addView(image, new ViewGroup.LayoutParams(realWidth, realHeight));
        return ll;
    }

    public final void show() {
        if (null != getAd()) {
            doShow();
            shown = true;

            track(TrackType.SHOW);
        }
    }

    protected abstract void doShow();

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy2() {

    }

    enum TrackType {
        FILL("fill"), SHOW("show"), CLICK("click");

        private String value;

        TrackType(String value) {
            this.value = value;
        }
    }
}
