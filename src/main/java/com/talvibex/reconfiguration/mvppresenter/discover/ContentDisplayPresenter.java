/*
 * Presenter that sends an item id to an address chosen by the caller and hands the parsed content
 * to the view. The request starts from newTask() on the starter. Both a cached preview and the
 * fresh result reach onContentDisplay while the view is attached. A failure is passed only to the
 * parent handling.
 */
package com.talvibex.reconfiguration.mvppresenter.discover;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.discover.ContentDisplayEntity;
import com.talvibex.reconfiguration.mvpview.discover.ContentDisplayView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class ContentDisplayPresenter extends BasePresenter<ContentDisplayView> {

    public ContentDisplayPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * url is the full request address, not a path under a fixed host; it is used as given.
     */
    public void displayContent(String id, String url) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        getTaskStarter().newTask().startTask(url, params, new HttpCallBack<ContentDisplayEntity>() {
            @Override
            public void previewCache(ContentDisplayEntity entity) {
                // The same callback handles both cache and network data, so the view may be
                // updated twice.
                if (isAttached()) {
                    getView().onContentDisplay(entity);
                }
            }

            @Override
            public void success(ContentDisplayEntity entity) {
                if (isAttached()) {
                    getView().onContentDisplay(entity);
                }
            }

            @Override
            public void failed(@Nullable ContentDisplayEntity entity, int state, int errCode, @Nullable String msg, @Nullable Throwable throwable) {
                // The view gets no failure callback.
                super.failed(entity, state, errCode, msg, throwable);
            }
        });
    }


}
