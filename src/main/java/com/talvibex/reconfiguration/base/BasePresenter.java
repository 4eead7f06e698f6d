/*
 * Keeps a presenter's view and the TaskStarter given at construction. Callers attach a view, check
 * isAttached before using getView, and call detachView to drop the reference, after which getView
 * returns null.
 */
package com.talvibex.reconfiguration.base;

import android.support.annotation.Nullable;

import com.cyvenor.task.TaskStarter;

public abstract class BasePresenter<View extends IBaseView> {

    private View mView;

    /**
     * 同步异步的taskStarter 需要的话,子类自行提供对应实现
     */
    private TaskStarter mTaskStarter;


    public BasePresenter(TaskStarter taskStarter) {
        this.mTaskStarter = taskStarter;
    }

    public void attachView(View view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isAttached() {
        return this.mView != null;
    }

    @Nullable
    public View getView() {
        return mView;
    }

    protected TaskStarter getTaskStarter() {
        return mTaskStarter;
    }

}
