/*
 * Fires a VAST ad's tracking URLs for impressions, quartile progress, completion, clicks and close
 * through one shared NetRequestAdapter. It also hands a second URL list, fetched with the key from
 * MMASDKWrapper.getKeySDK(), to MMASDKWrapper.onExpose or onClick. When a position tn above 0 is
 * given, each URL first has its tn and adtotal query values rewritten by replaceIndexAndAdtotal. A
 * failed tracking request calls reportErrors with a code of the form "70x.<errorCode>", which
 * fills the ad's error URL templates and fires them with no further error handling. Per-event
 * flags on the VASTAd stop impression and progress events once a call with tn equal to adtotal has
 * run, so a caller reporting several positions must report the last one last. The reportCdn
 * overloads build a separate log URL carrying device and SDK details and fire it the same way.
 */
package com.teltenix.reporter;

import android.content.Context;

import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTMediaFile;
import com.teltenix.model.VASTStaticResource;
import com.teltenix.net.adapter.MGnetTaskAdapter;
import com.teltenix.net.adapter.NetRequestAdapter;
import com.teltenix.net.adapter.OpRequestListener;
import com.teltenix.platform.sdkwrapper.MGMISDKFactory;
import com.teltenix.util.PlatfromUtil;
import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton reporter; the constructor is private, so callers reach it only through getInstance.
 */
public class AdReporter {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static AdReporter instance;
    /**
     * One adapter sends every tracking, error and CDN request this reporter makes.
     */
    private NetRequestAdapter mRequest = new MGnetTaskAdapter();

    private AdReporter() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdReporter getInstance() {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    /**
     * A tn of 0 means no position is known, and the URL is returned untouched. Otherwise the first
     * "adtotal=" and "tn=" keys take the new values, replacing all digits that follow. For example,
     * "tn=1&adtotal=1" with tn 2 and adtotal 3 becomes "tn=2&adtotal=3".
     */
    public String replaceIndexAndAdtotal(String url, int tn, int adtotal) {
        // replaceAll rewrites every "adtotal=digits" and "tn=digits" match, not just the first,
        // and a key with no digits after "=" is left alone because \d+ needs at least one digit.
        if (tn != 0) {
            url = url.replaceAll("adtotal=\\d+", "adtotal=" + String.valueOf(adtotal)).replaceAll("tn=\\d+", "tn=" + String.valueOf(tn));
        }
        return url;
    }

    /**
     * Fires the ad's impression URLs unless its impression flag is already set. Example: for an ad
     * shown at positions 1 to 3 with adtotal 3, calls with tn 1 and tn 2 fire and leave the flag
     * clear, and the call with tn 3 fires and then sets it, so later calls send nothing. A null ad
     * only logs.
     */
    public void reportImpression(final VASTAd ad, int tn, int adtotal) {
        if (ad != null && !ad.hasFireImpressions()) {
            List<String> listURL = ad.getImpression();
            // Each rewritten URL is written back with set into the list the getter returned,
            // before any request is sent.
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }
            for (final String url : listURL) {
                // Only the five-argument onError acts: it passes the failed URL to reportErrors
                // with code "700.<errorCode>", so error 404 becomes "700.404".
                mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                    @Override
                    public void onError(String requestUrl, String code, String message) {
                    }

                    @Override
                    public void onSucess(String response) {
                        SourceKitLogger.d("mgmi", "onSucess");
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                        SourceKitLogger.d("mgmi", "reportImpression error=" + errorCode + "errDesc=" + errorDesc);
                        reportErrors(ad, "700" + "." + errorCode, url, errorDesc);
                    }
                });
            }

            // The second list, chosen by the SDK key, gets the same tn rewrite and goes to
            // MMASDKWrapper.onExpose instead of the shared adapter.
            listURL = ad.getImpression(MMASDKWrapper.getKeySDK());
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }
            MMASDKWrapper.onExpose(listURL);
            if (tn == adtotal) {
                // An ad whose type is "float" never gets the flag here, so every later call fires
                // its impressions again.
                if (!"float".equals(ad.getmAdtype())) {
                    ad.setHasFireImpressions(true);
                }
            }

        } else {
            SourceKitLogger.d("mgmisdkreport", "reportImpression error-----------------");
        }
    }

    /**
     * Passes 0 and 0, so no URL is rewritten, and because the two are equal the impression flag is
     * set after this one call.
     */
    public void reportImpression(VASTAd ad) {
        reportImpression(ad, 0, 0);
    }

    /**
     * Same flow as reportImpression for the first-quartile event, with error prefix 701; the flag
     * is set whenever tn equals adtotal, with no exception for ad type.
     */
    public void reportFirstQuartileTracking(final VASTAd ad, int tn, int adtotal) {

        if (ad != null && !ad.hasSendFirstQuartileTrackings()) {
            List<String> listURL = ad.getTrackingEventFirst();
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }
            for (final String url : listURL) {
                mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                    @Override
                    public void onError(String requestUrl, String code, String message) {
                    }

                    @Override
                    public void onSucess(String response) {
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                        reportErrors(ad, "701" + "." + errorCode, url, errorDesc);
                    }
                });
            }
            listURL = ad.getTrackingEventFirst(MMASDKWrapper.getKeySDK());
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }
            MMASDKWrapper.onExpose(listURL);
            if (tn == adtotal) {
                ad.setHasSendfirstQuartileTrackings(true);
            }
        }
    }

    public void reportFirstQuartileTracking(VASTAd ad) {
        reportFirstQuartileTracking(ad, 0, 0);
    }

    /**
     * Midpoint counterpart of reportFirstQuartileTracking, using error prefix 702 and the midpoint
     * flag.
     */
    public void reportMidpointTracking(final VASTAd ad, int tn, int adtotal) {
        if (ad != null && !ad.hasSendMidpointTrackings()) {
            List<String> listURL = ad.getTrackingEventMid();
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }

            for (final String url : listURL) {
                mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                    @Override
                    public void onError(String requestUrl, String code, String message) {
                    }

                    @Override
                    public void onSucess(String response) {
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                        reportErrors(ad, "702" + "." + errorCode, url, errorDesc);
                    }
                });
            }
            listURL = ad.getTrackingEventMid(MMASDKWrapper.getKeySDK());
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }
            MMASDKWrapper.onExpose(listURL);
            if (tn == adtotal) {
                ad.setHasSendMidpointTrackings(true);
            }
        }
    }

    public void reportMidpointTracking(VASTAd ad) {
        reportMidpointTracking(ad, 0, 0);
    }

    /**
     * Third-quartile counterpart of the same flow, using error prefix 703 and the third-quartile
     * flag.
     */
    public void reportThirdQuartileTracking(final VASTAd ad, int tn, int adtotal) {
        if (ad != null && !ad.hasSendThirdQuartileTrackings()) {
            List<String> listURL = ad.getTrackingEventThird();
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }

            for (final String url : listURL) {
                mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                    @Override
                    public void onError(String requestUrl, String code, String message) {
                    }

                    @Override
                    public void onSucess(String response) {
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                        reportErrors(ad, "703" + "." + errorCode, url, errorDesc);
                    }
                });
            }

            listURL = ad.getTrackingEventThird(MMASDKWrapper.getKeySDK());
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }
            MMASDKWrapper.onExpose(listURL);
            if (tn == adtotal) {
                ad.setHasSendThirdQuartileTrackings(true);
            }
        }
    }

    public void reportThirdQuartileTracking(VASTAd ad) {
        reportThirdQuartileTracking(ad, 0, 0);
    }

    /**
     * Fires the click-tracking URLs of the current media file's video click, and sends nothing
     * when the media file or its Clicks is null. No flag is kept, so every call fires again. ad is
     * used before any check, so it must not be null.
     */
    public void reportAdClick(final VASTAd ad, int tn, int adtotal) {
        VASTMediaFile mediaFile = ad.getCurrentMediaFile();
        if (mediaFile != null) {
            Clicks clicks = mediaFile.getVideoClick();
            if (clicks != null) {
                final List<String> listURL = clicks.getClickTracking();
                if (tn > 0) {
                    for (int i = 0; i < listURL.size(); i++) {
                        String url = listURL.get(i);
                        url = replaceIndexAndAdtotal(url, tn, adtotal);
                        listURL.set(i, url);
                    }
                }

                for (final String url : listURL) {
                    mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                        @Override
                        public void onError(String requestUrl, String code, String message) {
                        }

                        @Override
                        public void onSucess(String response) {
                        }

                        @Override
                        public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                            reportErrors(ad, "705" + "." + errorCode, url, errorDesc);
                        }
                    });
                }

                // The key-selected list is handed to MMASDKWrapper.onClick rather than onExpose,
                // after the same tn rewrite.
                List<String> list = clicks.getClickTracking(MMASDKWrapper.getKeySDK());
                if (tn > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String url = list.get(i);
                        url = replaceIndexAndAdtotal(url, tn, adtotal);
                        list.set(i, url);
                    }
                }
                MMASDKWrapper.onClick(list);
            }
        }

    }

    public void reportAdClick(VASTAd ad) {
        reportAdClick(ad, 0, 0);
    }

    /**
     * Reuses the impression URLs as click reports. With tn above 0, each URL gets the position
     * rewrite and then has "app/impression" replaced by "app/click", so ".../app/impression?tn=1"
     * with tn 2 becomes ".../app/click?tn=2". Failures use prefix 705 like other clicks, and no
     * fired flag is read or set.
     */
    public void reportGoogleClick(final VASTAd ad, int tn, int adtotal) {
        if (ad != null) {
            List<String> listURL = ad.getImpression();
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    url = url.replace("app/impression", "app/click");
                    listURL.set(i, url);
                }
            }
            for (final String url : listURL) {
                mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                    @Override
                    public void onError(String requestUrl, String code, String message) {
                    }

                    @Override
                    public void onSucess(String response) {
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                        reportErrors(ad, "705" + "." + errorCode, url, errorDesc);
                    }
                });
            }
            listURL = ad.getImpression(MMASDKWrapper.getKeySDK());
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    url = url.replace("app/impression", "app/click");
                    listURL.set(i, url);
                }
            }
            MMASDKWrapper.onClick(listURL);
        }
    }

    /**
     * Click report for a static resource. It fires the resource's click-tracking URLs without any
     * tn rewrite, passes the key-selected list straight to onClick, and returns quietly when ad,
     * resource or Clicks is null.
     */
    public void reportStaticClick(final VASTAd ad) {
        if (ad != null) {
            VASTStaticResource vastStaticResource = ad.getCurrentStaticResource();
            if (vastStaticResource != null) {
                Clicks clicks = vastStaticResource.getVideoClick();
                if (clicks != null) {
                    List<String> listURL = clicks.getClickTracking();
                    for (final String url : listURL) {
                        mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                            @Override
                            public void onError(String requestUrl, String code, String message) {
                            }

                            @Override
                            public void onSucess(String response) {
                            }

                            @Override
                            public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                                reportErrors(ad, "705" + "." + errorCode, url, errorDesc);
                            }
                        });
                    }
                    MMASDKWrapper.onClick(clicks.getClickTracking(MMASDKWrapper.getKeySDK()));
                }
            }
        }
    }

    /**
     * Close keeps no fired flag and takes no position. The adapter list comes from
     * getTrackingEventClose(null), and the SDK-key list goes to onExpose. Failures use prefix 706.
     */
    public void reportAdClose(final VASTAd ad) {
        if (ad != null) {
            List<String> listURL = ad.getTrackingEventClose(null);
            for (final String url : listURL) {
                mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                    @Override
                    public void onError(String requestUrl, String code, String message) {
                    }

                    @Override
                    public void onSucess(String response) {
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                        reportErrors(ad, "706" + "." + errorCode, url, errorDesc);
                    }
                });
            }
            MMASDKWrapper.onExpose(ad.getTrackingEventClose(MMASDKWrapper.getKeySDK()));
        }
    }

    /**
     * Completion counterpart of the quartile reports, using error prefix 707 and the complete
     * flag.
     */
    public void reportCompleteTracking(final VASTAd ad, int tn, int adtotal) {
        if (ad != null && !ad.hasSendCompleteTrackings()) {
            List<String> listURL = ad.getTrackingEventComplete();
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }
            for (final String url : listURL) {
                mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                    @Override
                    public void onError(String requestUrl, String code, String message) {
                    }

                    @Override
                    public void onSucess(String response) {
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                        reportErrors(ad, "707" + "." + errorCode, url, errorDesc);
                    }
                });
            }
            listURL = ad.getTrackingEventComplete(MMASDKWrapper.getKeySDK());
            if (tn > 0) {
                for (int i = 0; i < listURL.size(); i++) {
                    String url = listURL.get(i);
                    url = replaceIndexAndAdtotal(url, tn, adtotal);
                    listURL.set(i, url);
                }
            }

            MMASDKWrapper.onExpose(listURL);
            if (tn == adtotal) {
                ad.setHasSendCompleteTrackings(true);
            }
        }
    }

    public void reportCompleteTracking(VASTAd ad) {
        reportCompleteTracking(ad, 0, 0);
    }

    /**
     * Fills each of the ad's error URL templates and fires it. [ERRORCODE] takes the code as
     * given, while [ERRORMSG] and [ERRORURL] take StringUtil.encode of their values, and a null
     * value becomes the text "null". Example: "...?c=[ERRORCODE]" with "701.500" becomes
     * "...?c=701.500". A null ad sends nothing.
     */
    public void reportErrors(VASTAd ad, String ERRORCODE, String ERRORURL, String ERRORMSG) {
        if (ad != null) {
            SourceKitLogger.d("mgmi", "reportErrors error=" + ERRORCODE + "ERRORMSG=" + ERRORMSG);
            List<String> listURL = ad.getErrors();
            // Filled URLs go into a new list, so the list from getErrors is only read, never
            // changed.
            List<String> lists = new ArrayList<String>();
            for (String url : listURL) {
                SourceKitLogger.d("mgmi", "reportErrors url=" + url);
                if (ERRORCODE != null) {
                    url = url.replace("[ERRORCODE]", ERRORCODE);

                } else {
                    url = url.replace("[ERRORCODE]", "null");
                }
                if (ERRORMSG != null) {
                    url = url.replace("[ERRORMSG]", StringUtil.encode(ERRORMSG));
                } else {
                    url = url.replace("[ERRORMSG]", "null");
                }

                if (ERRORURL != null) {
                    url = url.replace("[ERRORURL]", StringUtil.encode(ERRORURL));
                } else {
                    url = url.replace("[ERRORURL]", "null");
                }
                lists.add(url);

            }

            for (String url : lists) {
                // Every callback is empty, so a failed error report never calls reportErrors again
                // and cannot loop.
                mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
                    @Override
                    public void onError(String requestUrl, String code, String message) {
                    }

                    @Override
                    public void onSucess(String response) {

                    }

                    @Override
                    public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                    }
                });
            }
        }

    }

    /**
     * cdn上报
     *
     * @param context 上下文
     * @param url     完整url，拆分为主机名和路径后上报
     * @param msg     错误消息
     * @param uuid    作为 id 参数上报
     */
    public void reportCdn(Context context,
                          int e,
                          int f,
                          int s,
                          int t,
                          String url,
                          String msg,
                          String uuid
    ) {
        // Element 0 of the split is sent as host h and element 1 as path l, and a missing part
        // becomes an empty string: a one-element result sends h=arr[0] and l="". uuid is passed on
        // to the overload that adds an id parameter.
        String[] arr = StringUtil.urlSplit(url);
        SourceKitLogger.d("mgmi", "reportCdn = " + url);
        if (arr.length >= 2) {
            reportCdn(context, e, f, arr[0], s, arr[1], t, msg, uuid);
        } else if (arr.length >= 1) {
            reportCdn(context, e, f, arr[0], s, "", t, msg, uuid);
        } else {
            reportCdn(context, e, f, "", s, "", t, msg, uuid);
        }

    }

    /**
     * cdn上报
     *
     * @param context 上下文
     * @param h       主机名称
     * @param l       url路径参数
     * @param msg     错误消息
     * @param uuid    作为 id 参数上报
     */
    public void reportCdn(Context context,
                          int e,
                          int f,
                          String h,
                          int s,
                          String l,
                          int t,
                          String msg,
                          String uuid
    ) {

        // h, l, msg and the text device values go through StringUtil.encode, while the numbers,
        // network type, OS version, platform uuid, the uuid argument (as id) and the factory's
        // country and SDK version are appended as returned. c is always 1. The listener ignores
        // every outcome, so a failed CDN report is dropped.
        StringBuilder sb = new StringBuilder();
        //cdn 信息上报
        sb.append("http://cdnlog.example/info.php")
                .append("?e=").append(e)
                .append("&f=").append(f)
                .append("&h=").append(StringUtil.encode(h))
                .append("&s=").append(s)
                .append("&l=").append(StringUtil.encode(l))
                .append("&t=").append(t)
                .append("&c=").append(1)
                .append("&m=").append(StringUtil.encode(PlatfromUtil.getMacAddress()))
                .append("&mf=").append(StringUtil.encode(PlatfromUtil.getBrand()))
                .append("&mod=").append(StringUtil.encode(PlatfromUtil.getModel()))
                .append("&net=").append(PlatfromUtil.getNetworkType(context))
                .append("&sv=").append(PlatfromUtil.getOsVersion())
                .append("&v=").append(StringUtil.encode(PlatfromUtil.getVersionName(context)))
                .append("&msg=").append(StringUtil.encode(msg))
                .append("&uuid=").append(PlatfromUtil.getUuid())
                .append("&id=").append(uuid)
                .append("&osv=").append(MGMISDKFactory.getInstance().getCountry())
                .append("&sver=").append(MGMISDKFactory.getInstance().getSDKVersion());
        String url = sb.toString();

        //传输
        mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
            @Override
            public void onError(String requestUrl, String code, String message) {
            }

            @Override
            public void onSucess(String response) {

            }

            @Override
            public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
            }
        });
    }

    /**
     * cdn上报
     *
     * @param context 上下文
     * @param h       主机名称
     * @param l       url路径参数
     * @param msg     错误消息
     */
    public void reportCdn(Context context,
                          int e,
                          int f,
                          String h,
                          int s,
                          String l,
                          int t,
                          String msg
    ) {

        // Builds the same URL as the uuid overload but without the id parameter, so the only uuid
        // sent is PlatfromUtil.getUuid().
        StringBuilder sb = new StringBuilder();
        //cdn 信息上报
        sb.append("http://cdnlog.example/info.php")
                .append("?e=").append(e)
                .append("&f=").append(f)
                .append("&h=").append(StringUtil.encode(h))
                .append("&s=").append(s)
                .append("&l=").append(StringUtil.encode(l))
                .append("&t=").append(t)
                .append("&c=").append(1)
                .append("&m=").append(StringUtil.encode(PlatfromUtil.getMacAddress()))
                .append("&mf=").append(StringUtil.encode(PlatfromUtil.getBrand()))
                .append("&mod=").append(StringUtil.encode(PlatfromUtil.getModel()))
                .append("&net=").append(PlatfromUtil.getNetworkType(context))
                .append("&sv=").append(PlatfromUtil.getOsVersion())
                .append("&v=").append(StringUtil.encode(PlatfromUtil.getVersionName(context)))
                .append("&msg=").append(StringUtil.encode(msg))
                .append("&uuid=").append(PlatfromUtil.getUuid())
                .append("&osv=").append(MGMISDKFactory.getInstance().getCountry())
                .append("&sver=").append(MGMISDKFactory.getInstance().getSDKVersion());
        String url = sb.toString();

        //传输
        mRequest.fireUrl(url, 15000, 15000, "", 0, false, new OpRequestListener() {
            @Override
            public void onError(String requestUrl, String code, String message) {
            }

            @Override
            public void onSucess(String response) {

            }

            @Override
            public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
            }
        });
    }


    /**
     * cdn上报
     *
     * @param context 上下文
     * @param url     完整url，拆分为主机名和路径后上报
     * @param msg     错误消息
     */
    public void reportCdn(Context context,
                          int e,
                          int f,
                          int s,
                          int t,
                          String url,
                          String msg
    ) {
        // Splits the URL the same way as the uuid variant, but routes to the overload that sends
        // no id parameter.
        String[] arr = StringUtil.urlSplit(url);
        SourceKitLogger.d("mgmi", "reportCdn = " + url);
        if (arr.length >= 2) {
            reportCdn(context, e, f, arr[0], s, arr[1], t, msg);
        } else if (arr.length >= 1) {
            reportCdn(context, e, f, arr[0], s, "", t, msg);
        } else {
            reportCdn(context, e, f, "", s, "", t, msg);
        }

    }
}
