/*
 * Presenter for the scene live room. It sends info, star list, camera list, source and config
 * requests through a SceneLiveRoomData, which it builds with its own task starter and main
 * handler. onHandleMessage sorts incoming Messages by their what code and hands each result to the
 * LiveSceneCallback view. The presenter also posts comments itself, asks for a credits toast and
 * builds local chat entities. The one piece of state kept between calls is the act star, which is
 * set when a star list message arrives and is required by createLiveChatEntity.
 */
package com.cyvenor.ui.liveroom.main.mvp.scene;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.login.compat.LoginUtil;

import java.util.Map;
import java.util.concurrent.Executor;

public class SceneLiveRoomPresenter extends BasePresenter2<LiveSceneCallback> {
    /**
     * Created once in the constructor and never replaced; every request method except sendComment
     * and requestCreditsToast goes through it.
     */
    private final SceneLiveRoomData liveRoomData;
    private CommonExceptionDialog exceptionDialog;
    /**
     * Stays null until a star list message arrives; while null, createLiveChatEntity returns null.
     */
    private StarListEntity.StarEntity actStar;

    public SceneLiveRoomPresenter(@NonNull LiveSceneCallback view) {
        super(view);
        // The TaskManager runs on the network executor service, and the presenter's main handler
        // is passed in as well.
        liveRoomData = new SceneLiveRoomData(new TaskStarter(BaseApplication.getContext(), new TaskManager(ThreadManager.getNetWorkExecutorService(), false), null), getMainHandler());
    }

    @WithTryCatchRuntime
    public void requestLiveInfo(@Nullable String aid, @Nullable String cid) {
        liveRoomData.requestLiveInfo(aid, cid);
    }

    @WithTryCatchRuntime
    public void requestStarList(@NonNull String cid) {
        liveRoomData.requestStarList(cid);
    }

    @WithTryCatchRuntime
    public void requestCameraList(@NonNull String aid) {
        liveRoomData.requestCameraList(aid);
    }

    @WithTryCatchRuntime
    public void requestStandardLiveSource(@NonNull String aid, @NonNull String cid, @Nullable String vf) {
        // A standard source is the general source request with a null definition.
        requestLiveSource(aid, cid, null, vf);
    }

    @WithTryCatchRuntime
    public void requestLiveSource(@NonNull String aid, @NonNull String cid, @Nullable String definition, @Nullable String vf) {
        liveRoomData.requestLiveSource(aid, cid, definition, vf);
    }

    /**
     * 请求该直播间配置内容
     */
    @WithTryCatchRuntime
    public void requestLiveConfig(@Nullable String activityId, @Nullable String cameraId) {
        liveRoomData.requestLiveConfig(activityId, cameraId);
    }

    /**
     * 是否已经进行账号认证
     */
    @WithTryCatchRuntime
    public boolean checkAccountCertification() {
        // With no view there is no activity to check against, so the check reports false.
        if (getView() == null) {
            return false;
        } else {
            return LoginUtil.checkLoginAndCertification(getView().getHostActivity(), 23);
        }
    }

    @WithTryCatchRuntime
    public void sendComment(@NonNull String activityId, @NonNull String cameraId, @NonNull String content, int type, long parentId, @Nullable String parentName, @Nullable String images, @Nullable String voiceId, int msgType) {
        if (null != getView()) {
            final Activity activity = getView().getHostActivity();
            // Nothing is sent when the activity is missing or finishing, or when there is no task
            // starter.
            if (activity != null && !activity.isFinishing() && null != getTaskStarter()) {
                HttpParams params = new ImgoHttpParams();
                try {
                    //尝试先删除外面也有的参数
                    Map<String, String> paramsGet = params.getParams(HttpParams.Type.GET);
                    // type, ticket and uuid are put into the body below, so removing their GET
                    // copies keeps each from being sent twice. A failure here is only printed, and
                    // sending goes on.
                    if (paramsGet != null) {
                        paramsGet.remove("type");
                        paramsGet.remove("ticket");
                        paramsGet.remove("uuid");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("platform", "android", HttpParams.Type.BODY);
                params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
                params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
                params.put("subjectType", "liveshow", HttpParams.Type.BODY);
                params.put("subjectId", activityId, HttpParams.Type.BODY);
                params.put("content", content, HttpParams.Type.BODY);
                params.put("type", type, HttpParams.Type.BODY);
                // Only type 1 carries images and only type 5 carries a voice id; every other type
                // sends neither.
                if (type == 1) {
                    params.put("images", images, HttpParams.Type.BODY);
                } else if (type == 5) {
                    params.put("voice", voiceId, HttpParams.Type.BODY);
                }
                // A parentId of 0 leaves the field out. In the same way a negative msgType omits
                // msg_type, so -1 sends nothing while 0 is sent.
                if (parentId != 0) {
                    params.put("parentId", parentId, HttpParams.Type.BODY);
                }
                if (msgType >= 0) {
                    params.put("msg_type", msgType, HttpParams.Type.BODY);
                }
                if (!TextUtils.isEmpty(parentName)) {
                    params.put("parentName", parentName, HttpParams.Type.BODY);
                }
                params.put("flag", "liveshow", HttpParams.Type.BODY);
                params.put("key", cameraId, HttpParams.Type.BODY);
                params.put("activityId", activityId, HttpParams.Type.BODY);
                // The reply handler gets the activity, parent, message type, content and camera of
                // this comment.
                getTaskStarter().startTask("https://live.api.example/live/sendcomment", params,
                        new SceneLiveRoomPresenter$1(this, activityId, parentId, msgType, content, cameraId));
            }
        }
    }

    /**
     * 请求积分任务提示，没有提示时直接展示 msg
     */
    @WithTryCatchRuntime
    final void requestCreditsToast(@NonNull final String msg) {
        // With no task starter nothing is shown at all, not even the fallback msg.
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            int type = 5;
            params.put("type", type);
            // The reply handler shows the credits toast if the reply has one, and otherwise, or on
            // failure, shows msg.
            getTaskStarter()
                    .setFlag(true)
                    .startTask("https://credits.api.example/credits/toast", params, new SceneLiveRoomPresenter$2(this, msg));
        }
    }

    @Override
    protected Executor getNetworkExecutor() {
        // All network work of this presenter is given the system executor for VOD.
        return ThreadManager.getSystemExecutorServiceForVod();
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        // The base handling runs first, before the view is looked up.
        super.onHandleMessage(msg);
        LiveSceneCallback callback = getView();
        // Messages that arrive after the view is gone are dropped.
        if (callback != null) {
            switch (msg.what) {
                case 1:
                    // Only case 1 reports a bad result: any obj that is not a LiveSourceEntity,
                    // null included, is delivered as null, while the other cases skip the
                    // callback.
                    if (msg.obj instanceof LiveSourceEntity) {
                        callback.callbackLiveSource((LiveSourceEntity) msg.obj);
                    } else {
                        callback.callbackLiveSource(null);
                    }
                    break;
                case 2:
                    if (msg.obj instanceof LiveInfoEntity) {
                        callback.callbackLiveInfo((LiveInfoEntity) msg.obj);
                    }
                    break;
                case 3:
                    if (msg.obj instanceof StarListEntity) {
                        callback.callbackStarList((StarListEntity) msg.obj);
                        // The act star is worked out again from every star list, after the view
                        // has been told.
                        actStar = SceneLiveUtils.getActStar((StarListEntity) msg.obj);
                    }
                    break;

                case 4:
                    if (msg.obj instanceof LiveCameraListEntity) {
                        callback.callbackCameraList((LiveCameraListEntity) msg.obj);
                    }
                    break;
                case 10:
                    if (msg.obj instanceof LiveConfigEntity) {
                        callback.updateLiveConfig((LiveConfigEntity) msg.obj);
                    }
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    final LiveChatDataEntity createLiveChatEntity(int type, @Nullable String content) {
        UserInfo user = SessionManager.getInstance().getUserInfo();
        LiveChatDataEntity entity = null;
        // Both the logged-in user and the act star are needed; without either, null is returned,
        // so callers must handle null.
        if (user != null && actStar != null) {
            entity = new LiveChatDataEntity();
            entity.nickname = user.nickname;
            entity.uuid = user.uuid;
            entity.avatar = user.getAvatar();
            entity.type = type;
            entity.tip = content;
            // The same content fills both tip and barrageContent, and count is always 1.
            entity.barrageContent = content;
            entity.targetUuid = actStar.uid;
            entity.leadNick = actStar.nickName;
            entity.count = 1;
        }
        return entity;
    }
}
