/*
 * Requests the home tab list and passes each outcome to an attached ChannelView. fetchTabList
 * hands the request to the task starter, whose callback may deliver a cached list first and then
 * either the fresh list or a failure. Each callback forwards only while a view is attached, so
 * results that arrive after the view detaches are dropped.
 */
package com.ixvonor.gamecenter.ui.channel.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.channel.ChannelTabEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.channel.view.ChannelView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import java.util.List;

public class ChannelPresenter extends MangoGamesBasePresenter<ChannelView> {

    public ChannelPresenter(TaskStarter starter) {
        super(starter);
    }

    @WithTryCatchRuntime
    public void fetchTabList(ImgoHttpParams params) {
        // Without a usable task starter no request is made, and the view receives no callback at
        // all.
        if (!checkTaskStarter()) {
            return;
        }
        getTaskStarter().request("https://api.gamehall.example/game/hall/home/tabs", params, new HttpCallBack<List<ChannelTabEntity>>() {
            @Override
            public void previewCache(List<ChannelTabEntity> data) {
                if (isAttached()) {
                    getView().onRequestTabCache(data);
                }
            }

            @Override
            public void success(List<ChannelTabEntity> data) {
                if (isAttached()) {
                    getView().onRequestTabSuccess(data);
                }
            }

            @Override
            public void failed(@Nullable List<ChannelTabEntity> cacheData, int httpStatusCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                if (isAttached()) {
                    getView().onRequestTabFailure(errorCode, errorMsg);
                }
            }
        });
    }
}
