package com.cyvenor.ui.liveroom.utils;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.net.entity.SubscribeQueryEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.entity.EmptyEntity;

/**
 * Bookings of lives (a reminder when they start): the lives the user booked, and booking or
 * cancelling one. Each answer is handed back in the given message: the booked lives
 * (SubscribeQueryEntity) or {activityId, booked}. After clean() no answer is handed back.
 */
public class ActivityBookHelper {

    private static final String URL_SUBSCRIBE = "https://live.service.example/yy/subscribe";
    private static final String URL_UNSUBSCRIBE = "https://live.service.example/yy/unsubscribe";
    private static final String URL_SUBSCRIBE_LIST = "https://live.service.example/yy/subscribeList";

    private boolean cleaned;

    public void clean() {
        cleaned = true;
    }

    public void queryAllSubscribeDefault(@Nullable TaskStarter starter, @NonNull final Message message) {
        if (starter == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("external", 1);
        starter.startTask(URL_SUBSCRIBE_LIST, params, new ImgoHttpCallBack<SubscribeQueryEntity>() {
            @Override
            public void previewCache(SubscribeQueryEntity entity) {
            }

            @Override
            public void success(SubscribeQueryEntity entity) {
                deliver(message, entity);
            }
        });
    }

    public void requestSubscribeDefault(@Nullable TaskStarter starter, final boolean subscribe, @Nullable final String activityId,
                                        @NonNull final Message message) {
        if (starter == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("aid", activityId);
        params.put("external", 1);
        starter.startTask(subscribe ? URL_SUBSCRIBE : URL_UNSUBSCRIBE, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity entity) {
            }

            @Override
            public void success(EmptyEntity entity) {
                deliver(message, new Object[]{activityId, subscribe});
            }
        });
    }

    private void deliver(@NonNull Message message, Object answer) {
        if (cleaned || message.getTarget() == null) {
            return;
        }
        message.obj = answer;
        message.sendToTarget();
    }
}
