/*
 * Base presenter that holds a view only between attachView and detachView, plus a TaskStarter
 * fixed at construction. checkTaskStarter returns false when there is no starter, and shows a
 * short toast only while a view is attached.
 */
package com.ixvonor.gamecenter.ui.base;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.task.TaskStarter;

public abstract class MangoGamesBasePresenter<View extends MGGBaseView> {
    private View mView;
    private TaskStarter mTaskStarter;

    public MangoGamesBasePresenter(TaskStarter taskStarter) {
        mTaskStarter = taskStarter;
    }

    public void attachView(View view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isAttached() {
        return mView != null;
    }

    public View getView() {
        return mView;
    }
    
    protected TaskStarter getTaskStarter() {
        return mTaskStarter;
    }
    
    protected boolean checkTaskStarter() {
        if (getTaskStarter() == null) {
            if (isAttached()) {
                ToastUtil.showToastShort("数据加载失败");
            }
            return false;
        }
        return true;
    }
}
