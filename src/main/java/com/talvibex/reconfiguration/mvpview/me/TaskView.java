/*
 * Callbacks for a task page with three success and fail pairs: listing tasks as a TaskListEntity,
 * receiving coins with no payload on success, and loading banner items.
 */
package com.talvibex.reconfiguration.mvpview.me;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.entity.task.TaskListEntity;

import java.util.List;

public interface TaskView extends IBaseView {
    void onListTaskSuccess(TaskListEntity entity);

    void onListTaskFail(int code, String msg);

    void onReceiveCoinSuccess();

    void onReceiveCoinFail(int code, String msg);

    void onRequestBannerSuccess(List<ChoicenessEntity.ListBean> data);

    void onRequestBannerFail(int code, String error);
}
