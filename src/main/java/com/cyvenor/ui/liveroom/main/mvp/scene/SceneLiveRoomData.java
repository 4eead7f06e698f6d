/*
 * Builds the HTTP requests for one live room (room info, star list, camera list, playable stream
 * source, room config) and sends each parsed answer on with sendMessage under a message code. The
 * requests go through the inherited mTaskStarter, and each result comes back through an
 * ImgoHttpCallBack. requestLiveSource does the most work. It signs its parameters, picks a stream
 * URL for the requested definition and falls back to later definitions in the switch when one is
 * missing, records the returned vf per definition through bindVf, and reports failures through
 * VideoEventReporter. The requests don't depend on each other; the only state the class keeps is
 * definitionVfs.
 */
package com.cyvenor.ui.liveroom.main.mvp.scene;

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
import com.cyvenor.live.tools.utils.SignUtils;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.liveroom.base.BaseLiveRoomPresenter;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间
 */
class SceneLiveRoomData extends BaseLiveRoomPresenter {

    private static final String TAG = "SceneLiveRoomData";

    /**
     * The task starter and handler go straight to the base presenter, which holds mTaskStarter for
     * every request below.
     */
    SceneLiveRoomData(@NonNull TaskStarter starter, @NonNull Handler damaku) {
        super(starter, damaku);
    }

    /** The vf (stream format) that the last answer gave for each definition. */
    private final Map<String, String> definitionVfs = new HashMap<>();

    /** Keeps the answer's vf for its definition. */
    void bindVf(@Nullable String definition, @Nullable String vf) {
        // A null definition is dropped, but a null vf is stored. A later answer for the same
        // definition replaces the earlier vf; for example "2"→"a" then "2"→"b" leaves "b".
        if (definition != null) {
            definitionVfs.put(definition, vf);
        }
    }

    /**
     * 请求直播间信息
     *
     * @param aid 活动id
     * @param cid 机位id
     */
    @WithTryCatchRuntime
    void requestLiveInfo(@Nullable final String aid, @Nullable final String cid) {
        // Either id on its own is enough, so the request is skipped only when both are empty.
        if (TextUtils.isEmpty(cid) && TextUtils.isEmpty(aid)) {
            return;
        }
        // Each id is sent only when non-empty, so an answer for a camera alone or an activity
        // alone is possible.
        LiveHttpParam param = new LiveHttpParam();
        if (!TextUtils.isEmpty(aid)) {
            param.put("activityId", aid);
        }

        if (!TextUtils.isEmpty(cid)) {
            param.put("cameraId", cid);
        }
        // Caching is turned off on the shared starter before this request; the previewCache hook
        // below therefore forwards to an empty method.
        mTaskStarter.setCacheEnabled(false).startRequest("https://live-api.example/v1/live/info", param, new ImgoHttpCallBack<LiveInfoEntity>() {
            @Override
            public void previewCache(LiveInfoEntity data) {
                onLiveInfoCached((LiveInfoEntity) data);
            }

            @Override
            public void success(LiveInfoEntity data) {
                onLiveInfoLoaded((LiveInfoEntity) data);
            }

            public void onLiveInfoCached(LiveInfoEntity data) {
            }

            public void onLiveInfoLoaded(LiveInfoEntity data) {
                // Only a fresh network answer reaches the presenter, under message code 2.
                sendMessage(2, data);
            }
        });
    }

    /**
     * 角色列表
     *
     * @param cid 机位id
     */
    @WithTryCatchRuntime
    void requestStarList(@Nullable final String cid) {
        // A star list needs a camera id; without one no request is made and no message is sent.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        LiveHttpParam param = new LiveHttpParam();
        param.put("cameraId", cid);
        // Same pattern as the room info request: cache off, empty cache hook, network result
        // forwarded.
        mTaskStarter.setCacheEnabled(false).startRequest("https://live-api.example/v1/star/list", param, new ImgoHttpCallBack<StarListEntity>() {
            @Override
            public void previewCache(StarListEntity data) {
                onStarListCached((StarListEntity) data);
            }

            @Override
            public void success(StarListEntity data) {
                onStarListLoaded((StarListEntity) data);
            }

            public void onStarListCached(StarListEntity data) {
            }

            public void onStarListLoaded(StarListEntity data) {
                // The answer goes out under code 3. A null data value is passed on as it is, not
                // replaced.
                sendMessage(3, data);
            }
        });
    }

    /**
     * 机位列表
     */
    @WithTryCatchRuntime
    void requestCameraList(@Nullable final String aid) {
        // Camera lists are keyed by activity only, so an empty activity id ends the call silently.
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        LiveHttpParam param = new LiveHttpParam();
        param.put("activityId", aid);
        mTaskStarter.setCacheEnabled(false).startRequest("https://live-api.example/v1/camera/list", param, new ImgoHttpCallBack<LiveCameraListEntity>() {
            @Override
            public void previewCache(LiveCameraListEntity data) {
                onCameraListCached((LiveCameraListEntity) data);
            }

            @Override
            public void success(LiveCameraListEntity data) {
                onCameraListLoaded((LiveCameraListEntity) data);
            }

            public void onCameraListCached(LiveCameraListEntity data) {
            }

            public void onCameraListLoaded(LiveCameraListEntity data) {
                // The camera list answer is forwarded under code 4.
                sendMessage(4, data);
            }
        });
    }

    /**
     * 直播间地址
     */
    @WithTryCatchRuntime
    void requestLiveSource(@Nullable String aid, @Nullable String cid, @Nullable final String definition, @Nullable String vf) {

        // The raw arguments are logged before validation, so even skipped calls leave a trace.
        MLog.d("170", TAG, "start request livesource : aid=" + aid + "\uff0ccid " + cid + ",definition=" + definition + ",vf=" + vf);

        // As with room info, at least one of the two ids must be present.
        if (TextUtils.isEmpty(cid) && TextUtils.isEmpty(aid)) {
            return;
        }
        // Wall-clock start time; both callbacks subtract it to report how long the source request
        // took, in milliseconds.
        final long startTime = System.currentTimeMillis();
        LiveHttpParam param = new LiveHttpParam();
        if (!TextUtils.isEmpty(aid)) {
            param.put("activityId", aid);
        }
        if (!TextUtils.isEmpty(cid)) {
            param.put("cameraId", cid);
        }
        if (!TextUtils.isEmpty(definition)) {
            param.put("definition", definition);
        }
        // The device decoder capability string is added only when the helper returns something
        // non-empty.
        String hdst = MediaCodecHelp.getSupportHDST(BaseApplication.getContext());
        if (!TextUtils.isEmpty(hdst)) {
            param.put("hdts", hdst);
        }
        if (!TextUtils.isEmpty(vf)) {
            param.put("vf", vf);
        }
        // Fixed value sent with every source request.
        param.put("_support", "10100001");

        // Added without an emptiness check, unlike the optional parameters above.
        param.put("oaid", AppBaseInfoUtil.getOAID());

        // The signature is computed over the parameters collected so far, so anything put after
        // this line is not covered by it. If signing throws, the request still goes out, without a
        // sign parameter.
        try {
            param.put("sign", SignUtils.signStringRequest(param.getParams(), "YOUR_SIGN_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty requested definition is treated as "1"; this value drives the switch below and
        // is the key for bindVf when the answer names no def.
        final String mDefinition = TextUtils.isEmpty(definition) ? "1" : definition;
        mTaskStarter.setCacheEnabled(false).startRequest("https://live-api.example/v1/live/source",
                param, new ImgoHttpCallBack<LiveHdstEntity>() {

                    @Override
                    public void success(LiveHdstEntity data) {

                        MLog.d(ModuleConstants.Tag.LIVE_ROOM, TAG, "request livesource success ");

                        // Elapsed time from just before the request until this callback runs.
                        long responseTime = (System.currentTimeMillis() - startTime);

                        LiveHdstEntity entity = (LiveHdstEntity) data;
                        // An answer counts as usable when any one of the six URLs is set, even if
                        // it is not the one for the requested definition; the switch below decides
                        // whether a matching or fallback URL exists.
                        if ((entity != null) && ((!TextUtils.isEmpty(entity.url))
                                || (!TextUtils.isEmpty(entity.url8k))
                                || (!TextUtils.isEmpty(entity.url4k))
                                || (!TextUtils.isEmpty(entity.url2k))
                                || (!TextUtils.isEmpty(entity.url1080p))
                                || (!TextUtils.isEmpty(entity.url720p)))) {

                            // Stays empty unless a branch that sets it returns, so the clarity
                            // report after the switch receives an empty value.
                            String lastRequestDef = "";
                            // The server's own def, when given, takes precedence over the
                            // requested definition as the key for the returned vf.
                            if (!TextUtils.isEmpty(entity.def)) {
                                bindVf(entity.def, entity.vf);
                            } else {
                                bindVf(mDefinition, entity.vf);
                            }
                            // 登录态失效时直接走 refreshPlayer 流程
                            if (!TextUtils.isEmpty(entity.login_needed) && "1".equals(entity.login_needed)){

                                // Marked as a successful request so the receiver treats it as a
                                // loaded source, not an error, even though playback goes through
                                // the re-login path.
                                entity.isHdstRequestFail = false;
                                entity.redirctionFgpcd = !TextUtils.isEmpty(entity.fgpcd);
                                // Sent before any definition is chosen, so none of the URLs gets
                                // the source code appended in this case.
                                sendMessage(DataConstants.MessageWhats.DATA_LOADED_LIVE_SOURCE, entity);
                                VideoEventReporter.report_live_switch_error(ModuleConstants.LivePlayWith.CODE_LIVE_SOURCE_TOKEN_INVALIDATED,
                                        ModuleConstants.LivePlayWithAction.ERROR_LIVE_SOURCE_TOKEN_INVALIDATED, ModuleConstants.LivePlayWithStepName.NAV_LIVE_ROOM,
                                        entity.url);
                                return;
                            }
                            // The cases have no break: when the URL for a definition is empty,
                            // that item's history is cleared and control falls into the next case.
                            // For example, an SD request with empty url but a set url1080p ends up
                            // sending the 1080p URL under the HD message.
                            switch (mDefinition) {
                                case DataConstants.DefinitionType.SD:
                                    if (!TextUtils.isEmpty(entity.url)) {
                                        entity.url = StringUtils.appendSourceCode(entity.url, ModuleConstants.LivePlayWith.LIVE_ROOM_SOURCE_CODE);
                                        lastRequestDef = entity.def != null ? entity.def : DataConstants.DefinitionType.SD;
                                        sendMessage(DataConstants.MessageWhats.DATA_LOADED_LIVE_SOURCE, entity);
                                        return;
                                    } else {
                                        //清理视频记录,防止标清流播放失败
                                        ProgressRecord.getInstance().removeHistory(entity.cid);
                                    }

                                // Reached either by an HD request or by falling through from an
                                // empty SD URL.
                                case DataConstants.DefinitionType.HIGH:
                                    if (!TextUtils.isEmpty(entity.url1080p)) {
                                        entity.url1080p = StringUtils.appendSourceCode(entity.url1080p, ModuleConstants.LivePlayWith.LIVE_ROOM_SOURCE_CODE);
                                        lastRequestDef = entity.def1080p != null ? entity.def1080p : DataConstants.DefinitionType.HIGH;
                                        sendMessage(DataConstants.MessageWhats.DATA_LOADED_LIVE_SOURCEHD, entity);
                                        return;
                                    } else {
                                        //清理视频记录,防止高清流播放失败
                                        ProgressRecord.getInstance().removeHistory(entity.cid);
                                    }
                                // From the 2K case down through the default, a found URL is sent
                                // under the same audio-source message code, whichever definition
                                // matched.
                                case DataConstants.DefinitionType.SUPERHIGHREMUX:
                                    if (!TextUtils.isEmpty(entity.url2k)) {
                                        entity.url2k = StringUtils.appendSourceCode(entity.url2k, ModuleConstants.LivePlayWith.LIVE_ROOM_SOURCE_CODE);
                                        lastRequestDef = entity.def2k != null ? entity.def2k : DataConstants.DefinitionType.SUPERHIGH;
                                        sendMessage(DataConstants.MessageWhats.DATA_LOADED_LIVE_SOURCEAUDIO, entity);
                                        return;
                                    } else {
                                        //清理视频记录,防止2k流播放失败
                                        ProgressRecord.getInstance().removeHistory(entity.cid);
                                    }
                                case DataConstants.DefinitionType.SUPER4KRemux:
                                    if (!TextUtils.isEmpty(entity.url4k)) {
                                        entity.url4k = StringUtils.appendSourceCode(entity.url4k, ModuleConstants.LivePlayWith.LIVE_ROOM_SOURCE_CODE);
                                        lastRequestDef = entity.def4k != null ? entity.def4k : DataConstants.DefinitionType.SUPER4K;
                                        sendMessage(DataConstants.MessageWhats.DATA_LOADED_LIVE_SOURCEAUDIO, entity);
                                        return;
                                    } else {
                                        //清理视频记录,防止4k流播放失败
                                        ProgressRecord.getInstance().removeHistory(entity.cid);
                                    }
                                // An 8K request with no 8K URL falls into the ULTRA/default case
                                // and tries url720p.
                                case DataConstants.DefinitionType.SUPER8KREMUX:
                                    if (!TextUtils.isEmpty(entity.url8k)) {

                                        entity.url8k = StringUtils.appendSourceCode(entity.url8k, ModuleConstants.LivePlayWith.LIVE_ROOM_SOURCE_CODE);
                                        lastRequestDef = entity.def8k != null ? entity.def8k : DataConstants.DefinitionType.SUPER8K;
                                        sendMessage(DataConstants.MessageWhats.DATA_LOADED_LIVE_SOURCEAUDIO, entity);
                                        return;
                                    } else {
                                        //清理视频记录,防止8k流播放失败
                                        ProgressRecord.getInstance().removeHistory(entity.cid);
                                    }
                                // Any unknown definition, including the default "1" if it matches
                                // no constant, starts here, so it can only use url720p. For
                                // example, an 8K request whose answer carries only url reaches
                                // this case with url720p empty and then leaves the switch as an
                                // error.
                                case DataConstants.DefinitionType.ULTRA:
                                default:
                                    if (!TextUtils.isEmpty(entity.url720p)) {
                                        entity.url720p = StringUtils.appendSourceCode(entity.url720p, ModuleConstants.LivePlayWith.LIVE_ROOM_SOURCE_CODE);
                                        lastRequestDef = entity.def720p != null ? entity.def720p : DataConstants.DefinitionType.ULTRA;
                                        sendMessage(DataConstants.MessageWhats.DATA_LOADED_LIVE_SOURCEAUDIO, entity);
                                        return;
                                    } else {
                                        //清理视频记录,防止原画流播放失败
                                        ProgressRecord.getInstance().removeHistory(entity.cid);
                                    }
                            }

                            // Reached only when no URL from the requested definition onward in the
                            // case order was present; URLs in earlier cases are never tried.
                            entity.isHdstRequestFail = true;
                            entity.redirctionFgpcd = !TextUtils.isEmpty(entity.fgpcd);
                            sendMessage(DataConstants.MessageWhats.DATA_ERROR_LIVE_SOURCE, entity);
                            VideoEventReporter.report_live_switch_error(
                                    ModuleConstants.LivePlayWith.CODE_LIVE_SOURCE_NULL,
                                    ModuleConstants.LivePlayWithAction.ERROR_LIVE_SOURCE_NULL,
                                    ModuleConstants.LivePlayWithStepName.NAV_LIVE_ROOM, "");

                            // Reports the refused clarity change with the requested definition and
                            // the measured response time.
                            VideoEventReporter.report_live_clarity_change(ModuleConstants.PlayerEventConstant.HDST_MODULE_NAME,
                                    StepNameConstants.REQ_LIVE_SOURCE, ModuleConstants.PlayerEventConstant.VV_SH_4002, "refuse",
                                    -1, -1, "", "",
                                    "", lastRequestDef, mDefinition,
                                    LiveReporter.getModuleInfo(ModuleConstants.PlayerEventConstant.LIVEROOM_MODULE_NAME, ModuleConstants.LiveReporterConstants.MODULE_NAME), ImgoHttpUtil.getDns(UrlConstants.getLiveSourceHDSTUrl()), responseTime, null);

                        } else {

                            // The SD history clearing here uses the answer's cid, so it is skipped
                            // when the answer itself is null.
                            if (DataConstants.DefinitionType.SD.equals(mDefinition) && entity != null) {
                                //清理视频记录,防止标清流播放失败
                                ProgressRecord.getInstance().removeHistory(entity.cid);
                            }
                            // The receiver always gets a non-null entity carrying the failure
                            // flags, even when the server sent no body.
                            if (entity == null) {
                                entity = new LiveHdstEntity();
                            }

                            // Same error marking as the no-URL case inside the usable branch:
                            // redirctionFgpcd is derived from whatever fgpcd the answer held.
                            entity.isHdstRequestFail = true;
                            entity.redirctionFgpcd = !TextUtils.isEmpty(entity.fgpcd);
                            sendMessage(DataConstants.MessageWhats.DATA_ERROR_LIVE_SOURCE, entity);
                            VideoEventReporter.report_live_switch_error(
                                    ModuleConstants.LivePlayWith.CODE_LIVE_SOURCE_NULL,
                                    ModuleConstants.LivePlayWithAction.ERROR_LIVE_SOURCE_NULL,
                                    ModuleConstants.LivePlayWithStepName.NAV_LIVE_ROOM, "");

                            VideoEventReporter.report_live_clarity_change(ModuleConstants.PlayerEventConstant.HDST_MODULE_NAME,
                                    StepNameConstants.REQ_LIVE_SOURCE,
                                    ModuleConstants.PlayerEventConstant.VV_SH_4002, "refuse", -1, -1, "",
                                    "", "", "",
                                    mDefinition, LiveReporter.getModuleInfo(ModuleConstants.PlayerEventConstant.LIVEROOM_MODULE_NAME, ModuleConstants.LiveReporterConstants.MODULE_NAME),
                                    ImgoHttpUtil.getDns(UrlConstants.getLiveSourceHDSTUrl()), responseTime, null);
                        }
                    }

                    @Override
                    public void failed(@Nullable LiveHdstEntity data, int errorCode, int code, @Nullable String message, @Nullable Throwable tr) {

                        MLog.d(ModuleConstants.Tag.LIVE_ROOM, TAG, "request livesource fail   << code " + code + "  << httpcode " + errorCode + " << throwable " + tr);

                        // Measured the same way as in success, so both outcomes report comparable
                        // timings.
                        long responseTime = (System.currentTimeMillis() - startTime);

                        // The first branch handles failures that carry a throwable and reports
                        // tr's message; the else branch reports the server message instead.
                        if (tr != null && mDefinition != null
                                && (!DataConstants.DefinitionType.RECOMMENDED.equals(mDefinition) || !DataConstants.DefinitionType.SD.equals(mDefinition))) {
                            if (DataConstants.DefinitionType.SD.equals(mDefinition)) {
                                //标清流失败,清除播放记录
                                ProgressRecord.getInstance().removeHistory(-1);
                            }
                            // A null body is replaced by an empty entity so the error message
                            // always carries the failure flags.
                            LiveHdstEntity entity = (LiveHdstEntity) data;
                            if (entity == null) {
                                entity = new LiveHdstEntity();
                            }
                            entity.isHdstRequestFail = true;
                            // redirctionFgpcd reflects the fgpcd the answer carried; the
                            // assignment of "1" below happens after it, so it does not change this
                            // flag.
                            entity.redirctionFgpcd =  !TextUtils.isEmpty(entity.fgpcd);
                            // 直播换源fgpcd 错误码
                            if (errorCode == ModuleConstants.LivePlayWith.LIVE_ROOM_SOURCE_FGPCD) {
                                entity.fgpcd = "1";
                            }
                            // The error message goes out before the two reports, so the receiver
                            // does not wait on reporting.
                            sendMessage(DataConstants.MessageWhats.DATA_ERROR_LIVE_SOURCE, entity);
                            VideoEventReporter.report_live_switch_error(errorCode, tr.getMessage(), ModuleConstants.LivePlayWithStepName.NAV_LIVE_ROOM, mDefinition);
                            VideoEventReporter.report_live_clarity_change(ModuleConstants.PlayerEventConstant.HDST_MODULE_NAME,
                                    StepNameConstants.REQ_LIVE_SOURCE,
                                    ModuleConstants.PlayerEventConstant.VV_SH_4002, "refuse", -1, -1, "",
                                    "", "", "",
                                    mDefinition, LiveReporter.getModuleInfo(ModuleConstants.PlayerEventConstant.LIVEROOM_MODULE_NAME, ModuleConstants.LiveReporterConstants.MODULE_NAME),
                                    ImgoHttpUtil.getDns(UrlConstants.getLiveSourceHDSTUrl()), responseTime, null);
                        } else {
                            // Same handling as the throwable branch, except that play history is
                            // not cleared.
                            LiveHdstEntity entity = (LiveHdstEntity) data;
                            if (entity == null) {
                                entity = new LiveHdstEntity();
                            }
                            entity.isHdstRequestFail = true;
                            entity.redirctionFgpcd = !TextUtils.isEmpty(entity.fgpcd);
                            // 直播换源fgpcd 错误码
                            if (errorCode == ModuleConstants.LivePlayWith.LIVE_ROOM_SOURCE_FGPCD) {
                                entity.fgpcd = "1";
                            }
                            sendMessage(DataConstants.MessageWhats.DATA_ERROR_LIVE_SOURCE, entity);
                            // Reports the server message, which may be null, rather than a
                            // throwable message.
                            VideoEventReporter.report_live_switch_error(errorCode, message, ModuleConstants.LivePlayWithStepName.NAV_LIVE_ROOM, mDefinition);
                            VideoEventReporter.report_live_clarity_change(ModuleConstants.PlayerEventConstant.HDST_MODULE_NAME,
                                    StepNameConstants.REQ_LIVE_SOURCE,
                                    ModuleConstants.PlayerEventConstant.VV_SH_4002, "refuse", -1, -1, "",
                                    "", "", "",
                                    mDefinition, LiveReporter.getModuleInfo(ModuleConstants.PlayerEventConstant.LIVEROOM_MODULE_NAME, ModuleConstants.LiveReporterConstants.MODULE_NAME),
                                    ImgoHttpUtil.getDns(UrlConstants.getLiveSourceHDSTUrl()), responseTime, null);
                        }
                    }
                });
    }

    /**
     * 直播配置
     */
    @WithTryCatchRuntime
    void requestLiveConfig(@Nullable String activityId, @Nullable String cameraId) {
        // Both ids are optional here; with neither set, the request is still sent with no id
        // parameters.
        HttpParams params = new LiveHttpParam();
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activityId", activityId);
        }
        if (!TextUtils.isEmpty(cameraId)) {
            params.put("cameraId", cameraId);
        }
        // Unlike the other requests, this one does not call setCacheEnabled(false) first, so it
        // uses whatever cache setting the starter currently holds.
        mTaskStarter.startRequest("https://room-api.example/room/config", params, new ImgoHttpCallBack<LiveConfigEntity>() {
            @Override
            public void failed(@Nullable LiveConfigEntity data, int errorCode, int code, @Nullable String message, @Nullable Throwable tr) {
                // Failures go to the local handler, which runs the base callback's failure
                // handling before logging.
                onLiveConfigFailed((LiveConfigEntity) data, errorCode, code, message, tr);
            }

            @Override
            public void previewCache(LiveConfigEntity data) {
                onLiveConfigCached((LiveConfigEntity) data);
            }

            @Override
            public void success(LiveConfigEntity data) {
                onLiveConfigLoaded((LiveConfigEntity) data);
            }

            public void onLiveConfigCached(LiveConfigEntity data) {
            }

            public void onLiveConfigLoaded(LiveConfigEntity data) {

                MLog.d("170", TAG, "request requestLiveConfig success");

                // The config answer is forwarded under code 10; a cached preview is not forwarded.
                sendMessage(10, data);
            }

            public void onLiveConfigFailed(@Nullable LiveConfigEntity entity, int errorCode, int code, @Nullable String message, @Nullable Throwable tr) {
                // Inside the anonymous class, super is ImgoHttpCallBack, so the library's default
                // failure handling still runs.
                super.failed(entity, errorCode, code, message, tr);

                MLog.d("170", TAG, "request livesource fail   << code " + code + "  << httpcode " + errorCode + " << throwable " + tr);

            }
        });
    }
}
