package com.rallerel.imgo.vast;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rallerel.imgo.vast.activity.WebActivity;
import com.rallerel.imgo.vast.util.ImpressionTracker;
import com.rallerel.imgo.vast.util.Logger;
import com.rallerel.imgo.vast.util.NetworkUtils;
import com.rallerel.imgo.vast.util.PreferenceUtils;
import com.rallerel.imgo.vast.util.VastUrlBuilder;
import com.rallerel.imgo.vast.model.Linear;
import com.rallerel.imgo.vast.model.MediaFile;
import com.rallerel.imgo.vast.model.PostData;
import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.model.VastModel;
import com.rallerel.imgo.vast.model.VideoClicks;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads ad data, reports player events and sends tracking requests, and
 * communicates the results to the listener.
 */
public class VastPlayer {

    /**
     * Vast ad information model
     */
    VastModel currentAd;

    /**
     * Context of video player.
     */
    Context context;

    /**
     * Listener for {@code VastPlayer}
     */
    AdListener2 listener;

    public VastPlayer(Context context) {
        this.context = context;
    }

    public VastPlayer(Context context, AdListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Request boot ad information.
     */
    private void sendBootRequest(int videoId, int albumId, String limitType, int duration) {
        String requestUrl = "http://ad-server.example/json/app/boot";
        String postData = VastUrlBuilder.buildAdQuery(context, videoId, albumId, "", "",
                limitType, duration);
        Logger.d("VAST", postData);
        loadVideoWithUrlAndData(requestUrl, postData);
    }

    /**
     * Notifies the listener of an error, on the UI thread when the context is
     * an Activity.
     */
    final void sendError(int source, String value, Throwable cause, String details, String errorMsg) {
        Logger.d("VAST", "sendError");
        // if listener is not null,send stage with immediate UI thread
        if (listener != null) {
            if (context != null && context instanceof Activity) {
                ((Activity) context).runOnUiThread(new ErrorNotifier(this, source, value, cause,
                        details, errorMsg));
            } else {
                listener.onError(source, value, cause, details, errorMsg);
            }
        }
    }

    /**
     * Send traces of prepared for ad playback.
     */
    void sendBootAdReady(Tracking d) {
        Logger.d("VAST", "sendBootAdReady");
        if (listener != null) {
            if (this.context != null && this.context instanceof Activity) {
                ((Activity) this.context).runOnUiThread(new AdReadyNotifier(this, d));
            } else {
                listener.onAdLoaded(d);
            }
        }
    }

    void saveBootAdData(Tracking d, String path, int duration) {
        PreferenceUtils.putString(this.context, "ad_url", URLEncoder.encode(d.type));
        PreferenceUtils.putString(this.context, "ad_file_path", URLEncoder.encode(path));
        PreferenceUtils.putInt(this.context, "boot_ad_duration", duration);
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String url : d.urls) {
            index++;
            builder.append(url);
            if (index != d.urls.size()) {
                builder.append("####");
            }
        }
        PreferenceUtils.putString(this.context, "boot_ad_impression",
                URLEncoder.encode(builder.toString()));
    }

    /**
     * Send traces of ad information is parsed successfully.
     * 
     * @param model Ad parse information model
     */
    void sendReady(VastModel model) {
        Logger.d("VAST", "sendReady");
        if (listener != null) {
            if (context != null && context instanceof Activity) {
                ((Activity) context).runOnUiThread(new AdInfoNotifier(this, model));
            } else {
                listener.onInfoLoaded(model);
            }
        }
    }

    void loadVideoWithCallback(String url, PostData pm, int timeOut) {
        Logger.d("VAST", "loadVideoWithUrl " + url);
        currentAd = null;
        if (NetworkUtils.isConnected(context)) {
            new Thread(new XmlAdPostTask(this, url, pm, timeOut)).start();
        } else {
            sendError(100001, "no network connected", null, null, "");
        }
    }

    /**
     * Start loading ad information file. First, if there is no network
     * connection, it will send failure notification to the listener and exit.
     * Then, it will start a thread to load ad information file.
     * 
     * @param url
     *            Request URL
     */
    private void loadVideoWithUrlAndData(String url, String postXMLData) {
        Logger.d("VAST", "loadVideoWithUrl " + url);
        currentAd = null;
        if (NetworkUtils.isConnected(context)) {
            // load vast ad entity
            new Thread(new AdPostTask(this, url, postXMLData)).start();
        } else {
            sendError(100001, "no network connected", null, url + "?"
                    + postXMLData, "");
        }
    }

    /** Fetches the VAST document at url (posting param) and reads it; extra travels with it unused. */
    final void loadVastAd(String url, String param, String extra) {
        loadVideoWithUrl(url, param);
    }

    private void loadVideoWithUrl(String url, String postData) {
        Logger.d("VAST", "loadVideoWithUrl " + url);
        currentAd = null;
        if (NetworkUtils.isConnected(context)) {
            new Thread(new AdTrackPostTask(this, url, postData)).start();
        } else {
            sendError(100001, "no network connected", null, url + "?"
                    + postData, "");
        }
    }

    /**
     * Start loading ad information file. First, if there is no network
     * connection, it will send failure notification to the listener and exit.
     * Then, it will start a thread to load ad information file.
     * 
     * @param xml
     *            Ad information file
     */
    final void loadVideoWithData(String xml, String details) {
        Logger.v("VAST", "loadVideoWithData\n" + xml);
        currentAd = null;
        if (NetworkUtils.isConnected(context)) {
            new Thread(new VastParseTask(this, xml, details)).start();
        } else {
            sendError(100001, "no network connected", null, details, xml);
        }
    }

    /**
     * Clear the listener from current {@code VastPlayer}
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * Start request boot ad.
     */
    public void requestBootAd(int videoId, int albumId, String limitType) {
        listener = new BootAdCacheListener(this);
        this.sendBootRequest(videoId, albumId, limitType, 0);
    }

    /**
     * player 数据上报
     */
    public void reportPlayerEvent(int type, int id, String limitType, String tp) {
        buildAndSendPlayerEvent(type, id, limitType, tp, "", 110100);
    }

    /**
     * player server 端点统计
     */
    public void buildAndSendPlayerEvent(int videoId, int albumId, String limitType, String tp,
            String duration, int type) {
        String postData = VastUrlBuilder.buildInitQuery(context, videoId, albumId, limitType, tp,
                duration, type);
        Logger.d("VAST", postData);
        loadVideoWithUrl("http://ad-server.example/video/player", postData);
    }

    /**
     * Sends the impression tracking URLs of the first ad, once.
     */
    public void processImpressions() {
        Logger.d("VAST", "entered processImpressions");
        if (currentAd != null) {
            Linear linear = currentAd.getFirstAd();
            if (linear != null && !linear.isStarted()) {
                List<String> postUrls = linear.getImpressionUrls();
                ImpressionTracker.track(postUrls);
                linear.setStarted(true);
            }
        }
    }

    /**
     * Sends the error tracking URLs of the first ad.
     */
    public void processErrors() {
        Logger.d("VAST", "entered processErrors");
        if (currentAd != null) {
            Linear linear = currentAd.getFirstAd();
            if (linear != null) {
                List<String> postUrls = linear.getErrorUrls();
                ImpressionTracker.track(postUrls);
            }
        }
    }

    /**
     * Sends the click tracking URLs and opens the click-through URL.
     */
    public void processClickEvent() {
        Logger.d("VAST", "entered processClickEvent:");
        if (currentAd != null) {
            Linear linear = currentAd.getFirstAd();
            if (linear != null) {
                MediaFile m = linear.currentMediaFile();
                if (m != null) {
                    VideoClicks videoClicks = m.getVideoClicks();
                    if (videoClicks != null) {
                        ImpressionTracker.track(videoClicks.getClickTracking());
                    }
                    String clickThrough = videoClicks != null ? videoClicks.getClickThrough() : null;
                    if (!TextUtils.isEmpty(clickThrough)) {
                        Logger.d("VAST", "clickThrough url: " + clickThrough);
                        try {
                            if (clickThrough.endsWith(".apk")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(clickThrough));
                                context.startActivity(intent);
                            } else {
                                Class<?> webActivity = null;
                                try {
                                    webActivity = Class
                                            .forName("com.rallerel.imgo.activity.WebActivity");
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(context,
                                        webActivity == null ? WebActivity.class : webActivity);
                                intent.putExtra("url", clickThrough);
                                intent.putExtra("name", "");
                                context.startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends the completion tracking URLs of the first ad, once.
     */
    public void processCompleteTracking() {
        Logger.d("VAST", "entered processCompleteTracking");
        if (currentAd != null) {
            Linear linear = currentAd.getFirstAd();
            if (linear != null && !linear.isMuted()) {
                List<String> postUrls = linear.getProgressUrls();
                ImpressionTracker.track(postUrls);
                linear.setMuted(true);
            }
        }
    }

    /**
     * Sends the start tracking URLs of the first ad, once.
     */
    public void processStartTracking() {
        Logger.d("VAST", "entered processStartTracking");
        if (currentAd != null) {
            Linear linear = currentAd.getFirstAd();
            if (linear != null && !linear.isAutoPlay()) {
                List<String> postUrls = linear.getTrackingUrls();
                ImpressionTracker.track(postUrls);
                linear.setAutoPlay(true);
            }
        }
    }

    /**
     * vast 广告上报
     */
    public void processBootAdImpression() {
        Logger.d("VAST", "processBootAdImpression");
        String trackingString = PreferenceUtils.getString(context, "boot_ad_impression");
        trackingString = URLDecoder.decode(trackingString);
        if (!TextUtils.isEmpty(trackingString)) {
            String[] trackList = trackingString.split("####");
            List<String> postList = new ArrayList<String>();
            for (String url : trackList) {
                postList.add(url);
            }
            ImpressionTracker.track(postList);
        }
    }
}
