/*
 * Opens an ad detail page from the launching Intent's data URI. The loader takes the ad details
 * from one of two places. If a Base64 JSON query parameter is present, it decodes that. Otherwise,
 * if a dpid parameter is present, it posts device identifiers to a server on a worker thread and
 * parses the "data" object of the reply. Either result is posted to the main thread, where
 * DetailAction may first download a theme and then builds a landing player from the parsed fields.
 * Player events come back through a Messenger-backed handler that submits click stats or launches
 * the advertised app.
 */
package com.dranemex.m.ad.mxad.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.dranemex.m.ad.core.v3.DefaultAds;
import com.dranemex.p.AppLog;
import com.dranemex.p.BundleUtil;
import com.dranemex.p.EventReporter;
import com.dranemex.p.HttpHub;
import com.dranemex.p.HttpResponse;
import com.dranemex.p.LandingDelegate;
import com.dranemex.p.LandingFactory;
import com.dranemex.p.LoadCallback;
import com.dranemex.p.Loader;
import com.dranemex.p.PageConfig;
import com.dranemex.p.StatsManager;
import com.dranemex.p.ThemeLoader;
import com.dranemex.p.ThemeRequest;
import com.dranemex.p.TrackReporter;
import com.elbera.support.play.view.CPlayInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailActivity extends Activity {

    /**
     * Created in onCreate; its player field stays null until startPlay builds one, so every
     * lifecycle forward checks both references.
     */
    private DetailAction detailAction;

    /**
     * Starts the package's launcher activity and returns true only when a launch intent exists and
     * startActivity does not throw; a null context or a package with no launcher intent returns
     * false.
     */
    private static boolean launchApp(Context c, String pkg) {
        boolean result = false;
        if (c != null) {
            AppLog.info("DetailActivity", "onActiveApp.....................");

            Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launchIntent != null) {
                // NEW_TASK lets a non-Activity context start the activity; DetailHandler passes
                // whatever context it was given.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    c.startActivity(launchIntent);
                    result = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at the back key; the default behaviour runs only when
        // there is no player yet or the player returns false.
        if (detailAction == null || detailAction.player == null || !detailAction.player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultAds.init(this);
        detailAction = new DetailAction(this);
        // startTime is set before loading begins, so the duration in every later trackEvent report
        // counts from this point.
        detailAction.markStart();
        // Both outcomes are posted to the main looper by the loader, so play and onFailed run on
        // the UI thread even when the details come from the network thread.
        new DetailInfoLoader() {

            @Override
            void onError(int e) {
                detailAction.onFailed(e);
            }

            @Override
            void onInfo(DetailInfo e) {
                detailAction.play(e);
            }
        }.load(this, getIntent().getData());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (detailAction != null && detailAction.player != null) {
            detailAction.player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (detailAction != null && detailAction.player != null) {
            detailAction.player.onResume();
        }
    }

    /**
     * Receives player events over the Messenger that startPlay creates; it holds the parsed info
     * and the context needed to launch the app.
     */
    private static class DetailHandler extends Handler {
        /**
         * Empty, so the loop in reportStats attaches no extra track URLs to the event.
         */
        private static final int[] CLICK_EVENT_TYPES = {};

        DetailInfo info;
        private Context context;

        DetailHandler(Context context, DetailInfo info) {
            this.info = info;
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            AppLog.debug("DetailActivity", "" + msg.what);
            // Code 2002 submits a stats event and 2003 launches the advertised app; every other
            // code is only logged.
            switch (msg.what) {
                case 2002:
                    reportStats();
                    break;
                case 2003:
                    openApp();
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds an event of type 107 carrying the bid, space id, APK URL and package. It attaches
         * the non-empty track URL lists for each type in CLICK_EVENT_TYPES and submits the event
         * with the arguments 32 and -1.
         */
        private void reportStats() {
            if (info == null) {
                AppLog.warn("DetailActivity", "detail info is null");
            } else {
                StatsManager.Event event = new StatsManager.Event();
                event.bid = info.bid;
                event.setType(107L);
                event.spaceId = info.spaceId;
                event.timestamp = System.currentTimeMillis();
                event.params.apkUrl = info.apkUrl;
                event.params.appPkg = info.appPkg;
                event.params.type = 0;
                event.params.flag = false;

                for (int type : CLICK_EVENT_TYPES) {
                    ArrayList<String> urls = info.getTrackUrls(type);
                    if (!urls.isEmpty()) {
                        event.extras.put(type, urls);
                    }
                }
                StatsManager.instance().submit(event, 32, -1);
            }
        }

        /**
         * Type-3 track URLs are reported only after launchApp has actually started the app.
         */
        private void openApp() {
            if (info == null || context == null) {
                AppLog.warn("DetailActivity", "detail info is null");
            } else {
                if (launchApp(context, info.appPkg)) {
                    if (info != null) {
                        TrackReporter.report(3, info.getTrackUrls(3), null);
                    }
                }
            }
        }
    }

    /**
     * Page callbacks from the landing player: download is only logged, the two-argument sendRtLog
     * forwards to EventReporter, and the six-argument overload only logs.
     */
    private static class MyPageEvent implements LandingDelegate.PageEvent {

        @Override
        public void download(String u, String r) {
            AppLog.debug("DetailActivity", "download u:" + u + r);
        }

        @Override
        public void sendRtLog(String eventType, String id) {
            EventReporter.report("DetailActivity", eventType, id);
        }

        public void sendRtLog(String tsec, String slot, String bs, long timestamp, int type, String msg) {
            AppLog.debug("DetailActivity", "" + tsec + slot + bs + timestamp + type + msg);
        }
    }

    /**
     * Ad details filled either by parseFromUri or by parseFromJson; only parseFromJson fills
     * eventUrls.
     */
    private static class DetailInfo {
        private String bid;
        private String adId;
        private String spaceId;
        private String channel;
        private String appPkg;
        private String apkUrl;
        private String pkgId;
        private String bussId;
        private int orientation;
        private String trackUrlTemplate;
        private HashMap<Integer, ArrayList<String>> eventUrls;
        private String templateUrl;


        /**
         * Prefers the single template URL with "etype=1" replaced by the requested type; for
         * example, asking for type 3 yields one URL containing "etype=3". Without a template it
         * copies that type's list from eventUrls. With neither, the list is empty, never null.
         */
        private ArrayList<String> getTrackUrls(int type) {
            ArrayList<String> urls = new ArrayList<String>();

            if (!TextUtils.isEmpty(trackUrlTemplate)) {
                String url = trackUrlTemplate.replace("etype=1", "etype=" + type);
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            } else if (eventUrls != null) {
                ArrayList<String> eUrls = eventUrls.get(type);
                if (eUrls != null) {
                    urls.addAll(eUrls);
                }
            }
            AppLog.verbose("DetailActivity", "getTrackUrl " + urls);
            return urls;
        }

        /**
         * Decodes a URL-safe Base64 query parameter as UTF-8 JSON and copies its fields; non-empty
         * query values for bid and channel then override the JSON ones. Returns true once the JSON
         * parses, whatever fields it holds. Any decode or parse error is caught and gives false.
         */
        boolean parseFromUri(Uri uri) {
            boolean result = false;
            try {
                String bs64 = uri.getQueryParameter("");
                if (!TextUtils.isEmpty(bs64)) {
                    byte[] bytes = Base64.decode(bs64, Base64.URL_SAFE);
                    String json = new String(bytes, "UTF-8");
                    JSONObject jInfo = new JSONObject(json);
                    bid = jInfo.optString("");
                    adId = jInfo.optString("");
                    spaceId = jInfo.optString("");
                    channel = jInfo.optString("");
                    appPkg = jInfo.optString("");
                    apkUrl = jInfo.optString("");
                    pkgId = jInfo.optString("");
                    bussId = jInfo.optString("");
                    orientation = jInfo.optInt("");
                    trackUrlTemplate = jInfo.optString("");
                    templateUrl = jInfo.optString("");

                    // 以Query参数为准
                    String qBid = uri.getQueryParameter("");
                    if (!TextUtils.isEmpty(qBid)) {
                        bid = qBid;
                    }
                    String qChannel = uri.getQueryParameter("");
                    if (!TextUtils.isEmpty(qChannel)) {
                        channel = qChannel;
                    }
                    result = true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return result;
        }

        /**
         * Reads the server's data object, taking orientation, business id, package id and template
         * URL from the nested "play" object. A null object gives false.
         */
        boolean parseFromJson(JSONObject obj) {
            boolean result = false;
            if (obj != null) {
                bid = obj.optString("");
                adId = obj.optString("adid");
                spaceId = obj.optString("spid");
                channel = obj.optString("channel");
                appPkg = obj.optString("pkg");
                apkUrl = obj.optString("curl");
                JSONObject playObj = obj.optJSONObject("play");
                if (playObj != null) {
                    orientation = playObj.optInt("app_so");
                    bussId = playObj.optString("buss_id");
                    pkgId = playObj.optString("pkg_id");
                    templateUrl = playObj.optString("template_url");
                }
                JSONArray urlArray = obj.optJSONArray("events");
                // A fresh map is built on every call. Entries with a negative type or an empty URL
                // are dropped, and repeated types append to one list. An entry with no "type" key
                // gets 0 from optInt and is kept.
                eventUrls = new HashMap<Integer, ArrayList<String>>();
                if (urlArray != null) {
                    for (int i = 0; i < urlArray.length(); i++) {
                        JSONObject item = urlArray.optJSONObject(i);
                        if (item != null) {
                            int type = item.optInt("type");
                            String url = item.optString("url");
                            if (type >= 0 && !TextUtils.isEmpty(url)) {
                                ArrayList<String> eUrls = eventUrls.get(type);
                                if (eUrls == null) {
                                    eUrls = new ArrayList<String>();
                                    eventUrls.put(type, eUrls);
                                }
                                eUrls.add(url);
                            }
                        }
                    }
                }

                // Success depends only on pkg_id, so a reply without a "play" object leaves pkgId
                // unset on a new instance and fails.
                if (!TextUtils.isEmpty(pkgId)) {
                    result = true;
                }
            }
            return result;
        }

        @Override
        public String toString() {
            return "DetailInfo{" +
                    "bid='" + bid + adId + '\'' +
                    ", spaceId='" + spaceId + '\'' +
                    ", channel='" + channel + '\'' +
                    ", apkPkg='" + appPkg + '\'' +
                    ", apkUrl='" + apkUrl + '\'' +
                    ", pkgId='" + pkgId + '\'' +
                    ", bussId='" + bussId + '\'' +
                    ", orientation=" + orientation +
                    '}';
        }
    }

    /**
     * Drives one display: it holds the parsed info, the player once built, the start time for
     * durations and an optional theme path. The activity is held weakly so this object does not
     * keep it alive.
     */
    private static class DetailAction {
        DetailInfo info;
        LandingDelegate player;
        long startTime;
        WeakReference<Activity> activityRef;

        private String theme;

        DetailAction(Activity activity) {
            if (activity != null) {
                activityRef = new WeakReference<Activity>(activity);
            }
        }

        void markStart() {
            startTime = System.currentTimeMillis();
            trackEvent("DlStart", "" + startTime, "" + startTime);
        }

        /**
         * A template URL makes playback wait for the theme download; otherwise playback starts at
         * once. The returned value stays false, and onCreate ignores it.
         */
        boolean play(DetailInfo info) {
            boolean result = false;
            this.info = info;
            if (this.info != null && !TextUtils.isEmpty(this.info.templateUrl)) {
                loadTheme();
            } else {
                startPlay();
            }
            return result;
        }

        /**
         * Finishes the activity if it is still reachable, then reports DlFailed with the code: 1
         * means no URI, 2 a parse failure, and 3 a player setup failure.
         */
        void onFailed(int errorCode) {
            if (activityRef != null) {
                Activity ac = activityRef.get();
                if (ac != null) {
                    ac.finish();
                }
            }
            trackEvent("DlFailed", "" + errorCode, "" + errorCode);
        }

        /**
         * Reports a "main_ad_play" JSON record of action, message, extra and milliseconds since
         * markStart, plus ad fields once info is set. putOpt skips null values, so DlSuccess's
         * null message and extra are left out.
         */
        void trackEvent(String action, String msg, String ext) {
            JSONObject locJson = new JSONObject();
            try {
                locJson.putOpt("action", action);
                locJson.putOpt("msg", msg);
                locJson.putOpt("", ext);
                locJson.putOpt("duration", System.currentTimeMillis() - startTime);
                if (info != null) {
                    locJson.putOpt("", info.bid);
                    locJson.putOpt("sdkChannel", info.channel);
                    locJson.putOpt("", info.adId);
                    locJson.putOpt("bussId", info.bussId);
                    locJson.putOpt("appPkg", info.appPkg);

                }
                EventReporter.report("DetailActivity", "main_ad_play", locJson.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Puts the play bundle, a Messenger listener and the optional theme into Intent extras,
         * then builds, attaches and shows the player. It then records stat 107 and reports
         * DlSuccess.
         */
        void startPlay() {
            boolean success = false;
            try {
                Bundle bundle = buildPlayBundle(info);
                Intent intent = new Intent();
                Bundle params = new Bundle();
                params.putBundle("KEY_PLP_PLAY_INFO", bundle);
                // Bundle.putBinder needs API 18, so on older devices no listener is passed and
                // DetailHandler never receives events.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    params.putBinder("KEY_PLP_PLAY_LISTENER", new Messenger(new DetailHandler(activityRef.get(), info)).getBinder());
                }
                if (!TextUtils.isEmpty(theme)) {
                    params.putString("KEY_PLP_PLAY_THEME", theme);
                }
                intent.putExtras(params);
                PageConfig pageConfig = new PageConfig();
                player = new LandingFactory.Builder(pageConfig, info.bid);
                player.attach(activityRef.get(), intent, null, new MyPageEvent());
                player.show(null);
                StatsManager.instance().record(107L, info.apkUrl, info.appPkg);
                success = true;
                trackEvent("DlSuccess", null, null);
                AppLog.debug("DetailActivity", "info = " + info);
            } catch (Throwable t) {
                AppLog.debug("DetailActivity", "" + t);
                trackEvent("DlFailed", "exception", "" + t);
            }
            // success is set only after every step, so any throw above produces both the
            // "exception" report and onFailed(3), which closes the activity. One such throw is a
            // null info reaching info.bid.
            if (!success) {
                onFailed(3);
            }
        }

        /**
         * Downloads the theme asynchronously. The callback keeps the path only when result.ok, but
         * calls startPlay either way, so a failed download only drops the theme. If creating or
         * starting the loader throws, the error is printed and startPlay is not reached.
         */
        private void loadTheme() {
            if (info != null) {
                if (!TextUtils.isEmpty(info.templateUrl)) {
                    try {
                        Loader themeLoader = new ThemeLoader();
                        themeLoader.setCallback(new LoadCallback() {
                            @Override
                            public void onFinish(Loader loader, ThemeRequest result) {
                                AppLog.verbose("DetailActivity", "download play theme " + result);
                                if (result.ok) {
                                    theme = result.path;
                                }
                                startPlay();
                            }
                        });

                        ThemeRequest req = new ThemeRequest(info.templateUrl, ThemeRequest.Source.RES, 0);
                        themeLoader.load(req);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }

        /**
         * Copies the fields the player needs into a CPlayInfo and converts it with BundleUtil; a
         * null info returns null.
         */
        private Bundle buildPlayBundle(DetailInfo info) {
            Bundle bundle = null;
            if (info != null) {
                CPlayInfo adPlayInfo = new CPlayInfo();
                adPlayInfo.setAppPkg(info.appPkg);
                adPlayInfo.setAdId(info.adId);
                adPlayInfo.setChannel(info.channel);
                adPlayInfo.setAppOrientation(info.orientation);
                adPlayInfo.setBid(info.bid);
                adPlayInfo.setPlaceId(info.spaceId);
                adPlayInfo.setPlayPkgId(info.pkgId);
                bundle = BundleUtil.toBundle(adPlayInfo);
            }
            return bundle;
        }
    }

    /**
     * Loader with two outcomes; postError and postInfo always hop to the main looper, so subclass
     * callbacks run on the UI thread.
     */
    private abstract static class DetailInfoLoader {
        private void postError(final int errorCode) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode);
                }
            });
        }

        private void postInfo(final DetailInfo info) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onInfo(info);
                }
            });
        }

        abstract void onError(int errorCode);

        abstract void onInfo(DetailInfo info);

        /**
         * Chooses the source in order: no URI fails with 1, a Base64 parameter is parsed
         * synchronously, and otherwise a non-empty dpid starts the network thread. With neither
         * parameter present, no callback is posted.
         */
        void load(final Context context, Uri uri) {
            if (uri == null) {
                // 无Url参数
                postError(1);
            } else {
                final String bs64Param = uri.getQueryParameter("");
                final String dpid = uri.getQueryParameter("dpid");
                if (!TextUtils.isEmpty(bs64Param)) {
                    DetailInfo info = new DetailInfo();
                    boolean parsed = info.parseFromUri(uri);
                    if (parsed) {
                        postInfo(info);
                    } else {
                        postError(2);
                    }
                } else if (!TextUtils.isEmpty(dpid)) {
                    Thread t = new Thread(new Runnable() {
                        @SuppressLint({"MissingPermission", "HardwareIds"})
                        @Override
                        public void run() {
                            String urlDetail = "";
                            try {
                                JSONObject params = new JSONObject();
                                params.put("dpid", dpid);
                                // The device-id lookup is wrapped on its own, so a
                                // SecurityException or a missing telephony service only drops
                                // imei; dpid and the Android ID are still sent.
                                try {
                                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    params.put("imei", tm.getDeviceId());
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                                params.put("andid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                                HashMap<String, String> headers = new HashMap<>();
                                headers.put("Content-Encrypt", "AES");
                                headers.put("Content-Type", "application/json");
                                AppLog.verbose("DetailActivity", "" + params);
                                // The body is the parameter JSON as UTF-8 bytes. Only a successful
                                // response is parsed; an unsuccessful one, or any exception, ends
                                // the thread without posting a callback.
                                HttpResponse resp = HttpHub.instance.post(urlDetail, params.toString().getBytes("UTF-8"), headers);
                                AppLog.verbose("DetailActivity", resp.toString());
                                if (resp.success) {
                                    AppLog.verbose("DetailActivity", "resp " + resp.json().toString(2));
                                }
                                if (resp.success) {
                                    JSONObject body = resp.json();
                                    DetailInfo info = new DetailInfo();
                                    // A reply without a "data" object passes null to
                                    // parseFromJson, which returns false, so error 2 is posted.
                                    boolean parsed = info.parseFromJson(body.optJSONObject("data"));
                                    if (parsed) {
                                        postInfo(info);
                                    } else {
                                        postError(2);
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, "sc_detail");
                    t.start();
                }
            }
        }
    }
}
