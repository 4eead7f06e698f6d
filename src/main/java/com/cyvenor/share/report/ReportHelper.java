package com.cyvenor.share.report;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.util.List;

/**
 * The share panel's video report: the reasons to choose from are fetched once (prepareReasons),
 * and the chosen reason is sent for the video (reportVideo).
 */
public class ReportHelper {

    private static final String REASONS_URL = "http://mobile.api.example/v1/video/report/reasons";
    private static final String REPORT_URL = "http://mobile.api.example/v1/video/report";

    private List<VideoReportReasonEntity.DataBean.ReportReason> mReasons;
    private TaskStarter mTaskStarter;

    /** Fetches the reasons unless they are there. */
    public void prepareReasons() {
        if (mReasons != null && !mReasons.isEmpty()) {
            return;
        }
        starter().get(REASONS_URL, null, new HttpCallBack<VideoReportReasonEntity>() {
            @Override
            public void success(VideoReportReasonEntity entity) {
                if (entity != null && entity.data != null) {
                    mReasons = entity.data.list;
                }
            }
        });
    }

    /** The reasons fetched so far; null or empty before they arrive. */
    @Nullable
    public List<VideoReportReasonEntity.DataBean.ReportReason> getReasons() {
        return mReasons;
    }

    public void reportVideo(String vid, String fstlvlId, int reason) {
        HttpParams params = new HttpParams();
        params.put("vid", vid);
        params.put("fstlvlId", fstlvlId);
        params.put("reason", reason);
        starter().post(REPORT_URL, params, new HttpCallBack<VideoReportEntity>() {
            @Override
            public void success(VideoReportEntity entity) {
            }

            @Override
            public void failed(@Nullable VideoReportEntity data, int httpStatus, int errorCode, @Nullable String errorMsg,
                               @Nullable Throwable throwable) {
                ToastUtil.showToastShort(R.string.report_reason_failed);
            }
        });
    }

    private TaskStarter starter() {
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(BaseApplication.getContext()).setHttpWholeResponse(true);
        }
        return mTaskStarter;
    }
}
