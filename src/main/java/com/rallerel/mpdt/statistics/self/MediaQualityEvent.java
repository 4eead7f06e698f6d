package com.rallerel.mpdt.statistics.self;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.bigdata.BaseRequestListener;
import com.rallerel.mpdt.util.SendDataReport;

/**
 * 播放质量上报: the player's performance (polled while playing) and its quality at the end of a
 * play, each with the page's common params; the listener hears whether the report went through.
 */
public class MediaQualityEvent extends BaseDataEvent {

    public interface MediaReportListener {
        void reportSuccess();

        void reportFailure();
    }

    /** The reports go through the statistics reporter, as the other events do; queue is not used. */
    public static MediaQualityEvent createEvent(Context context, RequestQueue queue) {
        return new MediaQualityEvent(context);
    }

    private MediaQualityEvent(Context context) {
        super(context);
    }

    /** cpu_ratio and rss are added when given. */
    public void reportPerformanceData(RequestParams params, String cpuRatio, String rss, MediaReportListener listener) {
        if (params == null) {
            return;
        }
        if (cpuRatio != null) {
            params.put("cpu_ratio", cpuRatio);
        }
        if (rss != null) {
            params.put("rss", rss);
        }
        mReporter.getByParams(SendDataReport.REPORT_MEDIAINFO_PERFORMANCE, params, new ReportListener(listener));
    }

    public void reportQualityData(RequestParams params, String pos_play, String first_frame_time, String buffering_num,
                                  String buffering_time, String seeking_num, String seeking_time, MediaReportListener listener) {
        if (params == null) {
            return;
        }
        params.put("pos_play", pos_play);
        params.put("first_frame_time", first_frame_time);
        params.put("buffering_num", buffering_num);
        params.put("buffering_time", buffering_time);
        params.put("seeking_num", seeking_num);
        params.put("seeking_time", seeking_time);
        mReporter.getByParams(SendDataReport.REPORT_MEDIAINFO_QUALITY_URL, params, new ReportListener(listener));
    }

    private static class ReportListener extends BaseRequestListener {
        private final MediaReportListener listener;

        ReportListener(MediaReportListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            if (listener != null) {
                listener.reportSuccess();
            }
        }

        @Override
        public void onFailure(int errortype, int wrapErrorCode, String errorMsg, Throwable error) {
            if (listener != null) {
                listener.reportFailure();
            }
        }
    }
}
