/*
 * Measures how long a column article page stays open in a web view and reports that time as an
 * "event_stay" event. refreshStayTimeData must be called first with the page url. It decides
 * whether the url is an article page, builds the StayTimeData from the url's file name and query
 * parameters, and records the start time. postStayTime then writes the time elapsed since that
 * start into the same StayTimeData, sends it through reportH5Data and restarts the clock, so
 * repeated calls report back-to-back intervals rather than a running total. Both public methods
 * share the three fields and post nothing while the last non-empty url refreshed is not an article
 * page.
 */
package com.cyvenor.ui.channel.colum;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.StayTimeData;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;
import com.cyvenor.reporter.ReportManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * <p>
 * desc: 专栏页面停留页面时间上报
 * <p>
 */

public class WebViewStayTimeReporter {

    /**
     * Built once per refresh by generateReportMap and reused by every post after it; only sptime
     * and the channel params are rewritten when sending.
     */
    private StayTimeData stayTimeData;
    /**
     * Start of the interval being measured, in System.currentTimeMillis() units; moved forward
     * after every successful post.
     */
    private long mStartTime;
    private boolean isArticlePage;

    private static final String EVENT_KEY = "event_stay";
    private static final String ARTICLE_PATH = "zl.cyvenor.com/article";

    public WebViewStayTimeReporter() {
        isArticlePage  = false;
    }

    /**
     * 组装StayTimeData上报数据
     * @param url 待上报页面的url
     */
    @WithTryCatchRuntime
    public void refreshStayTimeData(@Nullable String url,String overrideUrl,long startTime) {
        if (!TextUtils.isEmpty(url)) {
            // An empty url keeps the previous page state, while any other url replaces it, so a
            // non-article url stops posting until an article url is refreshed again.
            isArticlePage = isArticleUrl(url);
            if (isArticlePage) {
                // Null when the url has no '?' or no last path segment, which also makes
                // postStayTime do nothing.
                stayTimeData = generateReportMap(url);
                // A non-positive startTime keeps the previous start, so timing carries on from the
                // earlier start.
                if(startTime > 0){
                    mStartTime = startTime;
                }
                if(!TextUtils.isEmpty(overrideUrl) && overrideUrl.contains("//zl.cyvenor.com/article")){
                    ReportManager.getInstance().setPageName("colum_detail");
                }
            }
        }
    }

    /**
     * 刷新停留时长,并上报
     */
    @WithTryCatchRuntime
    public void postStayTime() {
        if (stayTimeData != null && isArticlePage) {
            long sptime = System.currentTimeMillis() - mStartTime;
            // Skips the report when the clock has not advanced, for example two posts in the same
            // millisecond, and then leaves the start time unchanged.
            if (sptime > 0) {
                stayTimeData.sptime = sptime;
                reportH5Data(stayTimeData);
                mStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * colid 为页面文件名，表示文章所属专栏id，fpid上游页面，fpa上上游页面，isHalf是否是半屏页
     * 专栏详情统计,最后 是把 fpa=xx&colid=xx&isHalf=是否半屏 看成一个整体作为一个字段上送
     *
     * @param url 需要组装的url数据
     * @return 有效的报告
     */
    @WithTryCatchRuntime
    private StayTimeData generateReportMap(String url) {
        StayTimeData map = null;
       // A url without a query string yields no report data.
       if (url.contains("?")) {
            Uri uri = Uri.parse(url);
            String lastPathSegment = uri.getLastPathSegment();
            String colid = "";

            if (!TextUtils.isEmpty(lastPathSegment)) {
                // colid is the file name up to its first dot, e.g. "123.html" gives "123"; a
                // segment with no dot leaves colid empty.
                if(lastPathSegment.contains(".")){
                    String[] pageName= lastPathSegment.split("\\.");
                    if(pageName.length >0){
                        colid= pageName[0];
                    }
                }

                String fpa = null;
                String fpid = null;
                String halfScreen = null;
                Set<String> queryParamList = uri.getQueryParameterNames();
                // Parameter names are matched ignoring case; a parameter that is absent stays
                // null.
                for (String param : queryParamList) {
                    if (param.equalsIgnoreCase("fpid")) {
                        fpid = uri.getQueryParameter(param);
                    } else if (param.equalsIgnoreCase("fpa")) {
                        fpa = uri.getQueryParameter(param);
                    } else if (param.equalsIgnoreCase("isHalf")) {
                        halfScreen = uri.getQueryParameter(param);
                    }
                }

                String property_str = "";
                try {
                    // Concatenation turns a null value into the text "null": fpa=a, colid 123 and
                    // no isHalf give "fpa=a&colid=123&isHalf=null", encoded to
                    // "fpa%3Da%26colid%3D123%26isHalf%3Dnull" so the whole string travels as one
                    // field.
                    property_str = URLEncoder.encode("fpa=" + fpa + "&colid=" + colid + "&isHalf=" + halfScreen, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                map = new StayTimeData("colum_detail", colid, ReportManager.getInstance().getCntp(), fpid, -1, property_str);
            }
        }
        return map;
    }

    @WithTryCatchRuntime
    private void reportH5Data(StayTimeData data) {
        // The channel params are read at send time, not when the data was built, so each post
        // carries their current values.
        data.setRdc(ReportParamsManager.getInstance().getRdc());
        data.setRch(ReportParamsManager.getInstance().getRch());
        Map<String, String> reportMap = data.createRequestParams().getParamsMap();
        // The SDK version and a fixed bid value are added to the request params before sending
        // under EVENT_KEY.
        reportMap.put("bdsv", BigDataVersionProvider.getSdkVersion());
        reportMap.put("bid", "2.1.13");
        BigDataAgent.getInstance().getReporter(false)
                .report(EVENT_KEY, reportMap, null);
    }


    /**
     * 判断是否专栏详细页面
     *
     * @param url url地址
     * @return true:是专栏详细页面
     */
    private boolean isArticleUrl(@NonNull String url) {
        return url.contains(ARTICLE_PATH);
    }
}
