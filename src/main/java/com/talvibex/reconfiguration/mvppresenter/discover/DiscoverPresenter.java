/*
 * Presenter that loads the carousel banner list for the discover page by sending a fixed position
 * code. The response is parsed as a bare list of banner beans, which goes to the view only while
 * it is attached. Cached previews are ignored, and a failure is passed only to the parent
 * handling, so the view is not told of it.
 */
package com.talvibex.reconfiguration.mvppresenter.discover;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.mvpview.discover.DiscoverView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.util.List;

public class DiscoverPresenter extends BasePresenter<DiscoverView> {

    private static final int DEFAULT_POSITION = 4;//发现页的轮播图

    public DiscoverPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * 获取轮播图数据
     */
    public void getLoopBanner() {
        HttpParams params = new HttpParams();
        // Sends the fixed position as the only parameter.
        params.put("position", DEFAULT_POSITION);
        getTaskStarter().startTask("http://api.example/f/carousel/v2/getCarouselList", params,
                new HttpCallBack<List<ChoicenessEntity.ListBean>>() {

                    @Override
                    public void previewCache(List<ChoicenessEntity.ListBean> listBeans) {

                    }

                    @Override
                    public void success(List<ChoicenessEntity.ListBean> listBeans) {
                        if (isAttached()) {
                            // listBeans may be null or empty; it is passed on without a check.
                            getView().onLoopBannerData(listBeans);
                        }
                    }

                    @Override
                    public void failed(@Nullable List<ChoicenessEntity.ListBean> listBeans, int requestExecuteType,
                                       int code, @Nullable String msg, @Nullable Throwable throwable) {
                        // Only the parent handling runs; the view gets no failure callback.
                        super.failed(listBeans, requestExecuteType, code, msg, throwable);
                    }
                });
    }
}
