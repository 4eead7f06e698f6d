/*
 * Entry point for a host app. initSDK first checks whether any activity can handle the bdvideo
 * invoke intent, and does nothing more if one can; otherwise it keeps the application context, may
 * start StatService analytics, and requests a remote config. The config request runs at most once
 * per calendar day: startGetMtjConfig compares the saved request time with now, and on a different
 * day runs an AsyncTask that builds the query URL in the background and hands the reply to
 * applyMtjConfig on the main thread, which saves the channel link and analytics flag through
 * PrefAccessor. sMtjInited and sContext are static state shared by setupMtj and the lifecycle
 * hooks, and SimpleBrowserActivity reads sMtjInited as well.
 */
package com.baidu.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.baidu.video.ui.SimpleBrowserActivity;
import com.baidu.video.utils.Logger;
import com.baidu.video.utils.NetUtil;
import com.baidu.video.utils.PrefAccessor;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BDVideoSDK {
    /**
     * App key passed to StatService.setAppKey inside setupMtj.
     */
    private static final String sMtjKey = "YOUR_MTJ_APP_KEY";
    /**
     * Read only when setupMtj runs, so setDebug must be called before initSDK for it to change
     * StatService debug output.
     */
    public static boolean sIsDebug = false;
    /**
     * setupMtj sets this after configuring StatService and skips its work while it is true; the
     * pause and resume hooks here and in SimpleBrowserActivity forward to StatService only when it
     * is set.
     */
    public static boolean sMtjInited = false;
    /**
     * Application context stored by initSDK; setupMtj does nothing while this is null, so initSDK
     * has to run first.
     */
    private static Context sContext;
    private static final String sMtjEvent = "cc_invoke";
    /**
     * Used as the StatService channel, as the label of the invoke event and as the klway query
     * parameter.
     */
    private static final String sChannelName = "ccmg108";
    /**
     * Sent URL-encoded as the version query parameter of the config request.
     */
    private static final String VERSION = "1.0.1";//SDK版本号
    private static final String TAG = "BDVideoSDK";

    /**
     * Joins pairs as name=value separated by &, with no encoding of its own, so callers encode
     * values first. Example: pairs (a,1) and (b,2) give "a=1&b=2"; an empty list gives an empty
     * string.
     */
    private static String buildParamListInHttpRequest(List<NameValuePair> paramList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < paramList.size(); i++) {
            sb.append(paramList.get(i).getName());
            sb.append("=");
            sb.append(paramList.get(i).getValue());
            if (i < paramList.size() - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * 获取指定时间相隔天数
     */
    private static int getDaysBetween(long time1, long time2) {
        // Turns both millisecond timestamps into Calendars in the default time zone, so the result
        // counts calendar days rather than 24-hour spans: 23:59 and 00:01 of the next day give 1.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        return getDaysBetween(calendar1, calendar2);
    }

    /**
     * Returns the non-negative number of calendar-day boundaries between two dates, swapping first
     * so d1 is the earlier one.
     */
    private static int getDaysBetween(Calendar d1, Calendar d2) {
        if (d1.after(d2)) {
            Calendar swap = d1;
            d1 = d2;
            d2 = swap;
        }
        // The day-of-year difference can be negative across a year change; each year from d1's
        // year up to y2 then adds its full length. Example: day 364 of a 365-day year to day 2 of
        // the next gives 2 - 364 = -362, plus 365 = 3.
        int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
        int y2 = d2.get(Calendar.YEAR);
        if (d1.get(Calendar.YEAR) != y2) {
            // Works on a copy so stepping the year forward does not change the Calendar the caller
            // passed in.
            d1 = (Calendar) d1.clone();
            do {
                // getActualMaximum returns 366 for leap years, so leap days are counted.
                days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
                d1.add(Calendar.YEAR, 1);
            } while (d1.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    /**
     * 初始化SDK
     */
    public static void initSDK(Context context) {
        Logger.d(TAG, "initSDK");
        // When the video app can be invoked nothing else happens: no context is kept, no analytics
        // is started and no config is requested.
        if (isBaiduVideoInstalled(context)) {
            Logger.d(TAG,"BaiduVideo is installed");
        } else {
            // A null context gets here because isBaiduVideoInstalled catches the failure and
            // reports false; returning leaves the SDK uninitialised.
            if (context == null) {
                return;
            } else {
                sContext = context.getApplicationContext();
            }
            // Analytics starts now if the last saved config allowed it or if no analytics cuid is
            // stored yet; otherwise it can only start later, when applyMtjConfig receives kl_me
            // true.
            if (PrefAccessor.getCanMtj(sContext) || TextUtils.isEmpty(PrefAccessor.getMtjCuid(sContext))) {
                setupMtj();
            } else {
                Logger.d(TAG, "mtj false");
            }
            // Runs whatever the analytics decision, so the saved flag and channel link are
            // refreshed once per day.
            startGetMtjConfig(sContext);
        }
    }

    /**
     * 判断手机里是否安装了视频
     * true:安装了；false:没有安装
     */
    private static boolean isBaiduVideoInstalled(Context context) {
        boolean isInstalled = false;
        try {
            // Builds a VIEW intent for the bdvideo scheme; if any activity resolves it, the app
            // counts as installed.
            Uri uri = Uri.parse("bdvideo://invoke?#Intent;action=com.baidu.video.channel;S.channel=amuse;end");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            isInstalled = !resolveInfoList.isEmpty();
            Logger.d(TAG,"isBaiduVideoInstalled="+isInstalled);
        } catch (Exception e) {
            Logger.d(TAG,e.getMessage());
        }
        return isInstalled;
    }

    /**
     * Appends the parameters as a query, choosing the separator from the url's current shape. An
     * empty or null url returns an empty string; a null or empty list returns the url unchanged.
     */
    private static String makeUpRequestUrl(String url, List<NameValuePair> urlParams) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            List<NameValuePair> requestParamList = new ArrayList<>();
            if (urlParams != null && urlParams.size() > 0) {
                requestParamList.addAll(urlParams);
            }
            String httpParamStr = "";
            if (requestParamList != null && requestParamList.size() != 0) {
                // With parameter a=1: "x?" gives "x?a=1", "x?k=v" gives "x?k=v&a=1", "x/" gives
                // "x/?a=1" and "x" gives "x/?a=1".
                if (url.endsWith("?")) {
                    httpParamStr = buildParamListInHttpRequest(requestParamList);
                    url = url + httpParamStr;
                } else if (url.indexOf('?') != -1) {
                    httpParamStr = buildParamListInHttpRequest(requestParamList);
                    url = url + "&" + httpParamStr;
                } else if (url.endsWith("/")) {
                    httpParamStr = buildParamListInHttpRequest(requestParamList);
                    url = url + "?" + httpParamStr;
                } else {
                    httpParamStr = buildParamListInHttpRequest(requestParamList);
                    url = url + "/" + "?" + httpParamStr;
                }
            }
        }
        return url;
    }

    /**
     * Forwards to StatService only when analytics has been set up and the saved flag still allows
     * it, so host activities can call this unconditionally.
     */
    public static void onPause(Activity activity) {
        if (sMtjInited) {
            if (PrefAccessor.getCanMtj(activity)) {
                StatService.onPause(activity);
            }
        }
    }

    /**
     * Counterpart of onPause with the same two conditions.
     */
    public static void onResume(Activity activity) {
        if (sMtjInited) {
            if (PrefAccessor.getCanMtj(activity)) {
                StatService.onResume(activity);
            }
        }
    }

    public static void setDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    /**
     * 开启统计
     */
    private static void setupMtj() {
        // A no-op before initSDK stores a context; the sMtjInited check makes repeated calls
        // harmless.
        if (sContext != null && !sMtjInited) {
            Logger.d("BDVideoSDK", "setupMtj");
            StatService.setAppKey(sMtjKey);
            StatService.setAppChannel(sContext, sChannelName, true);
            StatService.setSessionTimeOut(30);// 设置session间隔
            // 设置日志发送策略，按时间间隔发送
            StatService.setSendLogStrategy(sContext,
                    SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
            StatService.setDebugOn(sIsDebug);//按sIsDebug设置debug
            sMtjInited = true;
        }
    }

    /**
     * Opens the channel link saved by applyMtjConfig, or a built-in mobile page when none is
     * stored yet; a null context does nothing.
     */
    public static void startBDChannel(Context context) {
        if (context != null) {
            String link = PrefAccessor.getChannelLink(context);
            if (TextUtils.isEmpty(link)) {
                link = "http://m.v.baidu.com";
            }
            Logger.d("BDVideoSDK", "startBDChannel=" + link);
            Intent intent = new Intent(context, SimpleBrowserActivity.class);
            intent.putExtra(SimpleBrowserActivity.EXTRA_URL,link);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 请求mtj配置信息，成功后根据kl_me控制是否进行统计
     */
    private static void startGetMtjConfig(final Context context) {
        long requestMtjTime = PrefAccessor.getRequestMtjConfigTime(context);
        long timeNow = System.currentTimeMillis();
        // Zero means the config was already fetched earlier this calendar day, so only the invoke
        // event is recorded, following the saved flag; any other count starts a new request.
        int days = getDaysBetween(requestMtjTime, timeNow);//计算两个时间之间的天数差
        Logger.d("BDVideoSDK", "days=" + days);
        if (days == 0) {
            if (PrefAccessor.getCanMtj(context)) {
                StatService.onEvent(context, sMtjEvent, sChannelName);
            }
        } else {
            // The network call runs on a background thread and onPostExecute applies the result on
            // the main thread, where preferences and StatService are updated.
            AsyncTask<Void, Void, String> mtjConfigRequestTask = new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    return requestMtjConfig(context);
                }

                @Override
                protected void onPostExecute(String response) {
                    applyMtjConfig(context, response);
                }
            };
            mtjConfigRequestTask.execute();
        }
    }

    /**
     * 向视频服务器请求mtj统计配置文件
     */
    private static String requestMtjConfig(Context context) {
        // Stays empty on any failure, which makes JSONObject parsing fail in applyMtjConfig and
        // sends it to its fallback branch.
        String response = "";
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The channel name is sent as it is, while the cuid and version are encoded before the
            // list is joined.
            nameValuePairs.add(new BasicNameValuePair(
                    "klway", sChannelName));
            nameValuePairs.add(new BasicNameValuePair(
                    "mtj_cuid", NetUtil.encode(NetUtil.getCuid(context))));
            nameValuePairs.add(new BasicNameValuePair("version", URLEncoder.encode(VERSION, "UTF-8")));
            String requestUrl = makeUpRequestUrl("http://app.video.baidu.com/wisemess/klsdk",
                    nameValuePairs);
            response = NetUtil.getResponseString(requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 根据视频返回的mtj统计配置文件，初始化mtj，并统计调起事件
     */
    private static void applyMtjConfig(Context context, String response) {
        try {
            // A missing kl_me reads as false, and a missing url saves an empty link, which
            // startBDChannel replaces with its default page.
            JSONObject jsonObject = new JSONObject(response);
            boolean canMtj = jsonObject.optBoolean("kl_me");
            Logger.d("BDVideoSDK", "canMtj=" + canMtj);
            String channelLink = jsonObject.optString("url");
            //保存H5频道页面的链接地址
            PrefAccessor.setChannelLink(context, channelLink);
            Logger.d("BDVideoSDK", "channelLink=" + channelLink);
            // Analytics can start here even when initSDK skipped it, and the invoke event is
            // recorded in the same pass.
            if (canMtj) {
                if (!sMtjInited) {
                    Logger.d("BDVideoSDK", "init mtj");
                    setupMtj();
                }
                StatService.onEvent(context, sMtjEvent, sChannelName);
            }
            // The flag and request time are saved only after a successful parse, so a failed
            // request leaves the time unchanged and the next initSDK on a later call retries.
            PrefAccessor.setCanMtj(context, canMtj);
            PrefAccessor.setRequestMtjConfig(context, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the invoke event still follows the flag saved by an earlier successful
            // response.
            if (PrefAccessor.getCanMtj(context)) {
                StatService.onEvent(context, sMtjEvent, sChannelName);
            }
        }
    }
}
