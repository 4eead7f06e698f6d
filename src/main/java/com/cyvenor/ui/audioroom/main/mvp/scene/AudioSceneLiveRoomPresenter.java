/*
 * Presenter for the audio scene live room. It passes the live info, star list, live source, config
 * and camera list requests to an AudioSceneLiveRoomData that is built with the presenter's main
 * handler. It turns incoming Messages into view callbacks, keyed on msg.what. Comment sending and
 * the credits toast request go straight through the base presenter's TaskStarter. Each star list
 * message also refreshes activeStar, which createLiveChatEntity needs, so no chat entity can be
 * built before a star list has arrived.
 */
package com.cyvenor.ui.audioroom.main.mvp.scene;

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
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.login.compat.LoginUtil;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * <p>
 * 声伴场景直播间 presenter
 * </p>
 */
public class AudioSceneLiveRoomPresenter extends BasePresenter2<AudioSceneLiveRoomView> {
    /**
     * Built once in the constructor with its own TaskStarter on the network executor service,
     * separate from the executor that getNetworkExecutor returns.
     */
    private final AudioSceneLiveRoomData roomData;
    public AudioSceneLiveRoomPresenter(@NonNull AudioSceneLiveRoomView view) {
        super(view);
        roomData = new AudioSceneLiveRoomData(new TaskStarter(
                BaseApplication.getContext(), new TaskManager(ThreadManager.getNetWorkExecutorService(), false), null), getMainHandler());
    }

    @WithTryCatchRuntime
    public void requestLiveInfo(@Nullable String aid, @Nullable String cid) {
        roomData.requestLiveInfo(aid, cid);
    }

    @WithTryCatchRuntime
    public void requestStarList(@NonNull String cid) {
        roomData.requestStarList(cid);
    }

    @WithTryCatchRuntime
    public void requestStandardLiveSource(@NonNull String aid, @NonNull String cid, @Nullable String vf) {
        // A standard source is a live source request with no definition: def is passed as null.
        requestLiveSource(aid, cid, null, vf);
    }

    @WithTryCatchRuntime
    public void requestLiveSource(@NonNull String aid, @NonNull String cid, @Nullable String def, @Nullable String vf) {
        roomData.requestLiveSource(aid, cid, def, vf);
    }

    @WithTryCatchRuntime
    public void requestLiveConfig(@Nullable String activityId, @Nullable String cameraId) {
        roomData.requestLiveConfig(activityId, cameraId);
    }

    @WithTryCatchRuntime
    public boolean checkAccountCertification() {
        // Without a view there is no activity to prompt from, so certification is reported as
        // failed.
        if (getView() == null) {
            return false;
        }
        return LoginUtil.checkLoginAndCertification(getView().getHostActivity(), 23);
    }

    @WithTryCatchRuntime
    public void sendComment(@NonNull String activityId, @NonNull String cameraId, @NonNull String content, int type,
                            long parentId, @Nullable String parentName, @Nullable String images, @Nullable String voiceId, int msgType) {
        // 网络请求
        if (getView() == null || getView().getHostActivity() == null || getView().getHostActivity().isFinishing()) {
            return;
        }
        if (getTaskStarter() == null) {
            return;
        }
        HttpParams httpParams = new ImgoHttpParams();
        // The default GET values for type, ticket and uuid are stripped. uuid and ticket are
        // re-added in the body below, and type carries the comment type there. If stripping
        // throws, the trace is printed and the request still goes ahead.
        try {
            Map<String, String> getParams = httpParams.getParams(HttpParams.Type.GET);
            if (getParams != null) {
                getParams.remove("type");
                getParams.remove("ticket");
                getParams.remove("uuid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpParams.put("platform", "android", HttpParams.Type.BODY);
        httpParams.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        httpParams.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        httpParams.put("subjectType", "liveshow", HttpParams.Type.BODY);
        httpParams.put("subjectId", activityId, HttpParams.Type.BODY);
        httpParams.put("content", content, HttpParams.Type.BODY);
        httpParams.put("type", type, HttpParams.Type.BODY);
        // Type 1 attaches images and type 5 attaches voiceId; any other type sends neither.
        if (type == 1) {
            httpParams.put("images", images, HttpParams.Type.BODY);
        } else if (type == 5) {
            httpParams.put("voice", voiceId, HttpParams.Type.BODY);
        }
        // A parentId of 0 leaves parentId out of the body. A negative msgType, for example -1,
        // leaves msg_type out.
        if (parentId != 0) {
            httpParams.put("parentId", parentId, HttpParams.Type.BODY);
        }
        if (msgType >= 0) {
            httpParams.put("msg_type", msgType, HttpParams.Type.BODY);
        }
        if (!TextUtils.isEmpty(parentName)) {
            httpParams.put("parentName", parentName, HttpParams.Type.BODY);
        }
        httpParams.put("flag", "liveshow", HttpParams.Type.BODY);
        httpParams.put("key", cameraId, HttpParams.Type.BODY);
        httpParams.put("activityId", activityId, HttpParams.Type.BODY);
        // The response goes to AudioSceneLiveRoomPresenter$1, which is given the activity, camera,
        // parent id, msgType and content of this comment.
        getTaskStarter().request(
                "https://live.api.example/live/sendcomment",
                httpParams,
                new AudioSceneLiveRoomPresenter$1(this, activityId, parentId, msgType, content, cameraId));
    }

    @WithTryCatchRuntime
    final void requestCreditsToast(@NonNull String failedTips) {
        if (getTaskStarter() == null) {
            return;
        }
        String url = "https://credits.api.example/credits/toast";
        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("type", 5);
        getTaskStarter().setCacheEnabled(true).request(url, httpParams, new AudioSceneLiveRoomPresenter$2(this, failedTips));
    }

    @WithTryCatchRuntime
    public void requestCameraList(@NonNull String activityId) {
        roomData.requestCameraList(activityId);
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        // Without a view the message is dropped after the base class has handled it.
        super.onHandleMessage(msg);
        if (getView() != null) {
            switch (msg.what) {
                // The live source and config cases always call the view and pass null when obj has
                // an unexpected type. The star list, live info and camera list cases make no
                // callback in that case.
                case 1:
                    if (msg.obj instanceof LiveSourceEntity) {
                        getView().callbackLiveSource((LiveSourceEntity) msg.obj);
                    } else {
                        getView().callbackLiveSource(null);
                    }
                    break;
                case 3:
                    if (msg.obj instanceof StarListEntity) {
                        getView().callbackStarList((StarListEntity) msg.obj);
                        // 回调星星列表后更新当前主演信息
                        activeStar = AudioSceneLiveUtils.getActStar((StarListEntity) msg.obj);
                    }
                    break;
                case 2:
                    if (msg.obj instanceof LiveInfoEntity) {
                        getView().callbackLiveInfo((LiveInfoEntity) msg.obj);
                    }
                    break;
                case 10:
                    if (msg.obj instanceof LiveConfigEntity) {
                        getView().updateLiveConfig((LiveConfigEntity) msg.obj);
                    } else {
                        getView().updateLiveConfig(null);
                    }
                    break;
                case 4:
                    if (msg.obj instanceof LiveCameraListEntity) {
                        getView().callbackCameraList((LiveCameraListEntity) msg.obj);
                    }
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    final LiveChatDataEntity createLiveChatEntity(int type, @Nullable String content) {
        // This returns null unless there is both a logged-in user and an active star. The user
        // supplies the sender fields and the star supplies targetUuid and leadNick. The content
        // fills both tip and barrageContent, and count is fixed at 1.
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && activeStar != null) {
            LiveChatDataEntity entity = new LiveChatDataEntity();
            entity.nickname = userInfo.nickname;
            entity.uuid = userInfo.uuid;
            entity.avatar = userInfo.getAvatar();
            entity.type = type;
            entity.tip = content;
            entity.barrageContent = content;
            entity.targetUuid = activeStar.uid;
            entity.leadNick = activeStar.nickName;
            entity.count = 1;
            return entity;
        }
        return null;
    }

    @Override
    protected Executor getNetworkExecutor() {
        // Work that the base presenter runs through this hook uses the VOD system executor rather
        // than the executor service that roomData's TaskManager uses.
        return ThreadManager.getSystemExecutorServiceForVod();
    }

    // 当前主演
    private StarListEntity.StarEntity activeStar;

    private CommonExceptionDialog exceptionDialog;
}
