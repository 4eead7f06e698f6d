/*
 * Measures how long the comment page and the comment detail page stay open, reports each visit as
 * a stay event, and sends comment click events. Each page keeps its own static start time: the
 * enter method stamps it, and the matching exit method reports the elapsed time and resets it to
 * 0. Click events carry the cpid last passed to setVideoId.
 */
package com.rallerel.player.utils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.StayTimeData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.reporter.ReportManager;

public class CommentReportHelper {

    private static final String TAG = "CommentReportHelper";
    private static long sCommentStartTime;
    private static long sCommentDetailStartTime;
    /**
     * 点击上报时的cpid
     */
    private static String sVideoId;

    public static void commentEnter() {
        sCommentStartTime = System.currentTimeMillis();
    }

    public static void commentExit(String channelId, String videoId) {
        // A start time of 0 means no open visit, so an exit without a prior enter, or a second
        // exit, reports nothing.
        if (sCommentStartTime == 0) {
            return;
        }
        // Wall-clock difference in milliseconds, e.g. entering and exiting 2500 ms apart reports
        // 2500.
        long playTime = System.currentTimeMillis() - sCommentStartTime;
        StayTimeData stayTimeEvent = new StayTimeData(
                videoId,
                channelId,
                ReportManager.getInstance().getCntp(),
                ReportParamsManager.getInstance().lastCpid,
                playTime,
                "fcv=c_comment");

        StayTimeReporter.getReporter().reportData(stayTimeEvent);

        sCommentStartTime = 0;
        MLog.d("00", TAG, "评论页面stay事件上报，fcv=c_comment");
    }

    public static void commentDetailEnter() {
        sCommentDetailStartTime = System.currentTimeMillis();
    }

    public static void commentDetailExit(String channelId, String videoId) {
        if (sCommentDetailStartTime == 0) {
            return;
        }
        long playTime = System.currentTimeMillis() - sCommentDetailStartTime;
        StayTimeData stayTimeEvent = new StayTimeData(
                videoId,
                channelId,
                ReportManager.getInstance().getCntp(),
                ReportParamsManager.getInstance().lastCpid,
                playTime,
                "fcv=c_commentdetail");

        StayTimeReporter.getReporter().reportData(stayTimeEvent);

        sCommentDetailStartTime = 0;
        MLog.d("00", TAG, "评论详情页面stay事件上报，fcv=c_commentdetail");
    }

    public static void setVideoId(String cpid) {
        sVideoId = cpid;
    }

    public static void reportClick(String zone, String action, int param) {
        String strParam;
        // Only zones "1" and "2" carry the numeric argument: action "like" with param 3 becomes
        // "like&enter=3", while other zones send the action alone.
        if ("1".equals(zone) || "2".equals(zone)) {
            strParam = action + "&enter=" + param;
        } else {
            strParam = action;
        }
        EventClickData data = new EventClickData("comment", zone, strParam);
        // The cpid is whatever setVideoId stored last, shared by all callers, and it stays null
        // until first set.
        data.setCpid(sVideoId);
        ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
    }
}
