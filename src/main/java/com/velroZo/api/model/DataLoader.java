package com.velroZo.api.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.rallerel.imgo.util.ThreadManager;
import com.teltenix.ads.api.AdContext;
import com.teltenix.util.DeviceInfo;
import com.velroZo.bean.InteractAuthData;
import com.velroZo.bean.Vip;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The auths of a branching video. authVip settles the video's data (the VIP gate itself is
 * VideoLayer's: a VIP branch shows the VIP page to a user in preview); authBranch(es) asks the
 * server which branches (points) the user may watch, for the story page. Answers go out on the
 * event bus.
 */
public class DataLoader {
    private static final String URL_AUTH = "http://ivp.api.example/api/ivp/v2/auth";

    private TaskStarter starter;
    private boolean dataPrepared;
    private boolean destroyed;

    /** The data auth of the video, heard by VideoLayer. */
    public static class AuthEvent {
        public static final int TYPE_SUCCESS = 1;
        public static final int TYPE_AUTH_ERROR = 2;

        private final int type;

        public AuthEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public boolean isDataPrepare() {
        return dataPrepared;
    }

    public void authVip(Vip vip, String videoId, String clipId) {
        if (destroyed) {
            return;
        }
        dataPrepared = true;
        EventBus.getDefault().post(new AuthEvent(AuthEvent.TYPE_SUCCESS));
    }

    public void authBranch(String branchId, String videoId, String clipId) {
        if (!TextUtils.isEmpty(branchId)) {
            auth(branchId, videoId, clipId);
        }
    }

    public void authBranches(List<String> branchIds, String videoId, String clipId) {
        if (branchIds != null && !branchIds.isEmpty()) {
            auth(TextUtils.join(",", branchIds), videoId, clipId);
        }
    }

    private void auth(String pointIds, String videoId, String clipId) {
        if (destroyed) {
            return;
        }
        if (starter == null) {
            starter = new TaskStarter(AdContext.getContext(), new TaskManager(ThreadManager.getSdkExecutorService(), false), null);
        }
        HttpParams params = new HttpParams();
        String uuid = DeviceInfo.getUuid();
        params.put("uuid", TextUtils.isEmpty(uuid) ? DeviceInfo.getDeviceId(AdContext.getContext()) : uuid);
        params.put("vid", videoId);
        params.put("clipId", clipId);
        params.put("point_ids", pointIds);
        starter.startTask(URL_AUTH, params, new HttpCallBack<InteractAuthData>() {
            @Override
            public void previewCache(InteractAuthData data) {
            }

            @Override
            public void success(@Nullable InteractAuthData data) {
                if (!destroyed) {
                    EventBus.getDefault().post(new com.velroZo.api.event.auth.AuthEvent(
                            data != null && data.err == 0 ? com.velroZo.api.event.auth.AuthEvent.TYPE_AUTH_SUCCESS
                                    : com.velroZo.api.event.auth.AuthEvent.TYPE_AUTH_FAIL, data));
                }
            }

            @Override
            public void failed(@Nullable InteractAuthData data, int mappingCode, int code, @Nullable String message, @Nullable Throwable throwable) {
                if (!destroyed) {
                    EventBus.getDefault().post(new com.velroZo.api.event.auth.AuthEvent(
                            com.velroZo.api.event.auth.AuthEvent.TYPE_AUTH_FAIL, data));
                }
            }
        });
    }

    public void cancel() {
        if (starter != null) {
            starter.cancel(null);
        }
    }

    public void destory() {
        destroyed = true;
        cancel();
        dataPrepared = false;
    }
}
