/*
 * Callback for the task rule request started by GHTaskRuleActivity. A cached preview and a
 * successful response are handled the same way: the activity's head markup is put in front of the
 * rule text, and the result is loaded into the activity's web view. A failure shows the error text
 * as a toast.
 */
package com.talvibex.reconfiguration.activity.me;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talvibex.reconfiguration.entity.TaskRuleEntity;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.cyvenor.task.http.HttpCallBack;

class GHTaskRuleActivity$1 extends HttpCallBack<TaskRuleEntity> {
    /**
     * Host activity whose web view, head markup and MIME type fields the callbacks read directly
     * through package access.
     */
    final GHTaskRuleActivity activity;

    GHTaskRuleActivity$1(GHTaskRuleActivity host) {
        super();
        this.activity = host;
    }

    @Override
    public void previewCache(TaskRuleEntity data) {
        if (activity.mTaskDetailWeb != null) {
            String html = String.valueOf(TextUtils.concat(activity.head, data.getTaskRule()));
            activity.mTaskDetailWeb.loadDataWithBaseURL(null, html, activity.mimeType, "utf-8", null);
        }
    }

    @Override
    public void success(TaskRuleEntity data) {
        if (activity.mTaskDetailWeb != null) {
            String html = String.valueOf(TextUtils.concat(activity.head, data.getTaskRule()));
            activity.mTaskDetailWeb.loadDataWithBaseURL(null, html, activity.mimeType, "utf-8", null);
        }
    }

    @Override
    public void failed(@Nullable TaskRuleEntity data, int errorType,
                       int errorCode, @Nullable String errorInfo, @Nullable Throwable throwable) {
        super.failed(data, errorType, errorCode, errorInfo, throwable);
        // The base failed handling always runs first, and an empty or null error text shows no
        // toast.
        if (!TextUtils.isEmpty(errorInfo)) {
            ToastUtil.show(activity, errorInfo);
        }
    }
}
