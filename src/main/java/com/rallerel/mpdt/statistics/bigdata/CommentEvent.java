/*
 * Posts comment events to the click endpoints. It offers two body formats: a JSON object with idx,
 * result and form, or a query-style string that also carries fantuanid and the last page's cpn and
 * cpid. Both overloads set cpn from the caller, cpid from ReportParamsManager.pvFpid, and a fresh
 * random UUID as dc, then add a fixed bid before posting.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

import java.util.UUID;

public class CommentEvent extends BaseDataEvent {
    public final static String POS_MAIN_COMMENT = "1";//主列表评论
    public final static String POS_DETAIL_COMMENT = "2";//详情评论
    public final static String IDX_CHILD_COMMENT = "13";//子评论
    public final static String IDX_ADD_COMMENT = "14";//添加评论

    protected CommentEvent(Context context) {
        super(context);
    }

    /**
     * A new instance on every call, unlike the ClickEvent singleton.
     */
    public static CommentEvent createEvent(Context context) {
        return new CommentEvent(context);
    }

    /**
     * 评论上报，idx、result、form 以 json 形式放入 body
     */
    public void reportCommentData(String cpn, String pos,
                                  String idx, String result,
                                  String form) {
        // For example, idx "13", result "1" and form "x" give {"idx":"13","result":"1","form":"x"}
        // as the body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("idx", idx);
        jsonObject.addProperty("result", result);
        jsonObject.addProperty("form", form);

        EventClickData data = new EventClickData("comment", pos, jsonObject.toString());
        RequestParams params = data.createRequestParams();
        final String reportCpn = cpn;
        params.put("cpn", reportCpn);
        // A new UUID per call makes dc unique for each comment report.
        final String reportDc = UUID.randomUUID().toString();
        params.put("dc", reportDc);

        // cpid always comes from the current page id, not from the caller.
        final String reportCpid = ReportParamsManager.getInstance().pvFpid;
        params.put("cpid", reportCpid);
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    /**
     * 带后缀的 reportCommentData 方法
     *
     * @param extraBody 额外的 body 字段，可传 null
     */
    public void reportCommentData(String cpn, String pos,
                                  String idx, String result,
                                  String form, String fantuanId, String extraBody) {
        String body = "";
        // For example, extraBody "a=1" with idx "14", result "0", form "f" and fantuanId "9" gives
        // "a=1&idx=14&result=0&form=f&fantuanid=9&fpn=…&fpid=…". The values are joined without
        // encoding, and string concatenation turns null into "null".
        if (!TextUtils.isEmpty(extraBody)) {
            body += extraBody + "&";
        }
        body += "idx=" + idx + "&result=" + result + "&form=" + form + "&fantuanid=" + fantuanId +
                "&fpn=" + ReportParamsManager.getInstance().lastCpn +
                "&fpid=" + ReportParamsManager.getInstance().lastCpid;

        EventClickData data = new EventClickData("comment", pos, body);
        RequestParams params = data.createRequestParams();
        final String reportCpn = cpn;
        params.put("cpn", reportCpn);
        final String reportDc = UUID.randomUUID().toString();
        params.put("dc", reportDc);

        final String reportCpid = ReportParamsManager.getInstance().pvFpid;
        params.put("cpid", reportCpid);
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        String reportUrl = null;
        if (!AppBaseInfoUtil.isOverSea()) {
            reportUrl = "https://aphone.v1.report.example/dispatcher.do";
        } else {
            // Same overseas click endpoint as ClickEvent, so comments and clicks share a host.
            reportUrl = "https://hd-aphone-v0.log.report.example/click.php";
        }
        return reportUrl;
    }
}
