/*
 * Issues the audio room's HTTP requests for room info, star list, camera list, live config and
 * live stream source, and hands each result back through sendMessage, which comes from
 * AudioLiveBaseData. Each package-visible request method decides by region and channel whether to
 * call its static send helper directly or inside a catch that reports failures. The helper builds
 * a LiveHttpParam from the non-empty ids and starts the task on the shared mTaskStarter with a
 * callback. Callbacks keep a reference to this object and post one fixed message code per request
 * kind, so the receiver tells results apart by that code.
 */
package com.cyvenor.ui.audioroom.main.mvp.scene;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.live.tools.utils.SignUtils;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.event.AudioLiveBaseData;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;

/**
 * Holds no state of its own beyond TAG; mTaskStarter and the message target come from the base
 * class through the constructor.
 */
class AudioSceneLiveRoomData extends AudioLiveBaseData {
    private static final String TAG ="AudioSceneLiveRoomData";
    AudioSceneLiveRoomData(@NonNull TaskStarter ts, @NonNull Handler uiMessageHandler) {
        super(ts, uiMessageHandler);
    }

    @WithTryCatchRuntime
    void requestLiveInfo(@Nullable String activityId, @Nullable String cameraId){        /*
         * 海外或 debug 渠道直接执行，其他渠道捕获异常并上报
         * */
        if(AppBaseInfoUtil.isOverSea()){
            sendLiveInfoRequest(this, activityId,cameraId);
        }else {
            // The literal comes first, so a null channel does not throw here and simply falls
            // through to the guarded branch.
            if ("debug" .equals(AppBaseInfoUtil.getChannel())){
                sendLiveInfoRequest(this, activityId,cameraId);
            }else {
                // Catching Throwable also covers Errors, so on these channels nothing reaches the
                // caller; the report carries the current activity stack.
                try {
                    sendLiveInfoRequest(this, activityId,cameraId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication
                            .getApplicationLike()
                            .getActivityStack());
                }
            }

        }
    }

    /**
     * Same region and channel dispatch as requestLiveInfo; only cameraId is forwarded.
     */
    @WithTryCatchRuntime
    void requestStarList(@Nullable String cameraId) {
        /*
         * 海外或 debug 渠道直接执行，其他渠道捕获异常并上报
         * */
        if(AppBaseInfoUtil.isOverSea()){
            sendStarListRequest(this, cameraId);
        }else {
            if ("debug" .equals(AppBaseInfoUtil.getChannel())){
                sendStarListRequest(this, cameraId);
            }else {
                try {
                    sendStarListRequest(this, cameraId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication
                            .getApplicationLike()
                            .getActivityStack());
                }
            }

        }
    }

    /**
     * Same dispatch pattern; unlike the other helpers, the config helper has no empty-id guard.
     */
    @WithTryCatchRuntime
    void requestLiveConfig(@Nullable String activityId, @Nullable String cameraId) {
        /*
         * 海外或 debug 渠道直接执行，其他渠道捕获异常并上报
         * */
        if(AppBaseInfoUtil.isOverSea()){
            sendLiveConfigRequest(this, activityId,cameraId);
        }else {
            if ("debug" .equals(AppBaseInfoUtil.getChannel())){
                sendLiveConfigRequest(this, activityId,cameraId);
            }else {
                try {
                    sendLiveConfigRequest(this, activityId,cameraId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication
                            .getApplicationLike()
                            .getActivityStack());
                }
            }
        }
    }
    /**
     *  请求直播间信息
     *
     * @param sceneData
     * @param activityId
     * @param cameraId
     */
    private static final void sendLiveInfoRequest(@NonNull AudioSceneLiveRoomData sceneData, @Nullable String activityId, @Nullable String cameraId) {
        // With neither id there is nothing to query, so it returns without starting a task, and no
        // message 2 is ever posted for this call.
        if(TextUtils.isEmpty(cameraId)&&TextUtils.isEmpty(activityId)) return;
        LiveHttpParam param=new LiveHttpParam();
        // Ids are added only when non-empty, so the server sees the key missing rather than
        // holding an empty value.
        if (!TextUtils.isEmpty(activityId)) {
            param.put("activityId", activityId);
        }

        if (!TextUtils.isEmpty(cameraId)) {
            param.put("cameraId", cameraId);
        }

        // Turns caching off on the shared starter before starting this task; the $1 callback posts
        // success as message 2.
        sceneData.mTaskStarter.setCacheEnabled(false)
                .startTask("https://live-api.example/v1/live/info", param,new AudioSceneLiveRoomData$1(sceneData));
    }

    private static final void sendStarListRequest(@NonNull AudioSceneLiveRoomData sceneData, @Nullable String cameraId) {
        // The star list is looked up by cameraId alone, so an empty cameraId skips the request
        // silently.
        if(TextUtils.isEmpty(cameraId)) return;
        LiveHttpParam param=new LiveHttpParam();
        param.put("cameraId", cameraId);

        sceneData.mTaskStarter.setCacheEnabled(false)
                .startTask("https://live-api.example/v1/star/list", param,new AudioSceneLiveRoomData$2(sceneData));
    }

    /**
     * Same dispatch pattern; cid is passed on and becomes the cameraId parameter of the source
     * request.
     */
    @WithTryCatchRuntime
    void requestLiveSource(@Nullable String activityId,@Nullable String cid,@Nullable String definition,@Nullable String vf) {
        /*
         * 海外或 debug 渠道直接执行，其他渠道捕获异常并上报
         * */
        if(AppBaseInfoUtil.isOverSea()){
            sendLiveSourceRequest(this, activityId,cid,definition,vf);
        }else {
            if ("debug" .equals(AppBaseInfoUtil.getChannel())){
                sendLiveSourceRequest(this, activityId,cid,definition,vf);
            }else {
                try {
                    sendLiveSourceRequest(this,activityId, cid,definition,vf);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication
                            .getApplicationLike()
                            .getActivityStack());
                }
            }
        }
    }


    /**
     *
     * 请求直播流地址
     */
    private static final void sendLiveSourceRequest(@NonNull AudioSceneLiveRoomData sceneData, @Nullable String activityId,
                                                    @Nullable String cameraId, @Nullable String definition, @Nullable String vf) {
        // Logged before the guard, so calls dropped for missing ids still show up in the log.
        MLog.d("170",TAG,"start request livesource : aid="+activityId+"\uff0ccid "+cameraId+",definition="+definition+",vf="+vf);
        if(TextUtils.isEmpty(cameraId)&&TextUtils.isEmpty(activityId)) return;
        // Captured here and read later by the failure callback to report how long the request
        // took.
        long requestStartTime =System.currentTimeMillis();
        LiveHttpParam param=new LiveHttpParam();
        if (!TextUtils.isEmpty(activityId)) {
            param.put("activityId", activityId);
        }

        if (!TextUtils.isEmpty(cameraId)) {
            param.put("cameraId", cameraId);
        }

        if(!TextUtils.isEmpty(definition)) {
            param.put("definition", definition);
        }

        // Decoder capability string from MediaCodecHelp; sent as hdts only when the device reports
        // one.
        final String hdt = MediaCodecHelp.getSupportHDST(BaseApplication.getContext());
        if (!TextUtils.isEmpty(hdt)) {
            param.put("hdts", hdt);
        }

        if (!TextUtils.isEmpty(vf)) {
            param.put("vf", vf);
        }

        // The fixed _support value and the OAID are sent on every source request, whatever the
        // other inputs are.
        param.put("_support", "10100001");
        param.put("oaid", AppBaseInfoUtil.getOAID());

        // The sign is computed over the params present at this point, so it must stay after every
        // other put, because a later put would not be covered. If signing throws, the stack trace
        // is printed and the request still goes out without a sign.
        final String appScrect = "YOUR_SIGN_SECRET"; try { param.put("sign", SignUtils.signStringRequest(param.getParams(), appScrect)); } catch (Exception e) { e.printStackTrace(); }
        // Empty or null definition falls back to "1"; for example, null gives "1" and "2" stays
        // "2". The value is reported through setUi on both success and failure.
        final  String inDefinition =TextUtils.isEmpty(definition)?"1":definition;
        sceneData.mTaskStarter.setCacheEnabled(false)
                .startTask("https://live-api.example/v1/live/source", param,new ImgoHttpCallBack<LiveSourceEntity>(){

                    @Override
                    public void success(LiveSourceEntity data) {
                        dispatchSource(data);
                    }

                    @Override
                    public void failed(@Nullable LiveSourceEntity entity, int resultCode, int httpResponseCode, @Nullable String originMessage, @Nullable Throwable throwable) {
                        super.failed(entity, resultCode, httpResponseCode, originMessage, throwable);
                        // Elapsed milliseconds narrowed to int; for example, a start of 1000 and a
                        // failure at 1450 give 450.
                        int RequestTime= (int) (System.currentTimeMillis()-requestStartTime);
                        // Failure uses the same event code as success, carrying the server
                        // resultCode and create(2), while success carries 200 and create(1), so
                        // the receiver must look inside the built data to tell the outcomes apart.
                        sceneData.sendMessage(AudioLiveEvent.e_codeLiveSource, new AudioLiveDataBuilder()
                                .setCode(resultCode)
                                .setSourceUrl(activityId)
                                .setUi(inDefinition)
                                .setTime(RequestTime)
                                .create(2));
                        MLog.d("170",TAG,"request livesource fail "+" << code "+resultCode+ "  << httpcode "+httpResponseCode+" << throwable "+throwable);
                    }
                    public void dispatchSource(LiveSourceEntity data) {
                        // Success also carries activityId and the resolved definition, so the
                        // receiver can match the stream to the room and quality it asked for.
                        sceneData.sendMessage(AudioLiveEvent.e_codeLiveSource, new AudioLiveDataBuilder()
                                .setLiveSourceEntity(data)
                                .setCode(200)
                                .setSourceUrl(activityId)
                                .setUi(inDefinition)
                                .create(1));
                    }
                });
    }

    /**
     * Same dispatch pattern; only activityId is forwarded.
     */
    @WithTryCatchRuntime
    void requestCameraList(@Nullable String activityId) {
        /*
         * 海外或 debug 渠道直接执行，其他渠道捕获异常并上报
         * */
        if(AppBaseInfoUtil.isOverSea()){
            sendCameraListRequest(this, activityId);
        }else {
            if ("debug" .equals(AppBaseInfoUtil.getChannel())){
                sendCameraListRequest(this, activityId);
            }else {
                try {
                    sendCameraListRequest(this, activityId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication
                            .getApplicationLike()
                            .getActivityStack());
                }
            }
        }
    }

    private static final void sendCameraListRequest(@NonNull AudioSceneLiveRoomData sceneData, @Nullable String activityId) {
        // The camera list is keyed by activityId alone; without it no task starts and no message 4
        // is posted.
        if(TextUtils.isEmpty(activityId)) return;
        LiveHttpParam param=new LiveHttpParam();
        param.put("activityId", activityId);
        sceneData.mTaskStarter.setCacheEnabled(false)
                .startTask("https://live-api.example/v1/camera/list", param,new AudioSceneLiveRoomData$4(sceneData));
    }

    private static final void sendLiveConfigRequest(@NonNull AudioSceneLiveRoomData sceneData, @Nullable String activityId, @Nullable String cameraId) {
        // There is no guard here, so when both ids are empty the config request is still sent,
        // with neither key set.
        final HttpParams param = new LiveHttpParam();
        if (!TextUtils.isEmpty(activityId)) {
            param.put("activityId", activityId);
        }
        if (!TextUtils.isEmpty(cameraId)) {
            param.put("cameraId", cameraId);
        }
        // Unlike the other helpers, this one does not call setCacheEnabled(false) before starting;
        // the $5 callback posts message 10 whether the request succeeds or fails.
        sceneData.mTaskStarter.startTask("https://room-api.example/room/config", param, new AudioSceneLiveRoomData$5(sceneData));
    }

}
