/*
 * Builds and sends the HTTP requests behind a personal home page: fantuan video lists, user info,
 * play lists, pet info, follow and fantuan add or remove, and a video play call. Every public
 * method except requestFantuanVideoList is annotated with @WithTryCatchRuntime and hands off to a
 * private loader. Each request checks the TaskStarter and its key id, fills an ImgoHttpParams, and
 * starts the call with task.prepare(true).start. No state is kept between calls.
 */
package com.cyvenor.ui.personalhomepage;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.VodPetInfoEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.personalhomepage.entity.FansFollowFantuanAddOrRemoveEntity;
import com.cyvenor.ui.personalhomepage.entity.UserInfoEntity;
import com.cyvenor.ui.personalhomepage.entity.VideoAggregationEntity;

public class Request {

    public static void requestFantuanVideoList(TaskStarter task, String fantuanId, int page, ImgoHttpCallBack<FantuanFeedEntity> callBack) {
        // A null task or an empty id returns without sending anything, so the callback is never
        // called and the caller gets no error.
        if (task == null || TextUtils.isEmpty(fantuanId)) {
            return;
        }
        String url = "https://fantuan.service.example/v3/fantuan/video/list";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId);
        // The page number is passed through unchecked, so zero or a negative value reaches the
        // server as it is.
        params.put("page", page);
        task.prepare(true).start(url, params, callBack);
    }

    /**
     * The private loaders take a raw ImgoHttpCallBack, so the entity type the response is read
     * into is fixed only by the public wrapper's generic signature.
     */
    private static void loadUserInfo(TaskStarter task, String artistId, String uuid,
                                     ImgoHttpCallBack callBack) {
        if (task == null || TextUtils.isEmpty(artistId)) {
            return;
        }
        String url = "https://homepage.service.example/v2/user/userInfo";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("artistId", artistId);
        params.put("uuid", uuid);
        // Every user-info request sends sv set to 1, whatever the caller passes.
        params.put("sv", 1);
        task.prepare(true).start(url, params, callBack);
    }

    @WithTryCatchRuntime
    public static void requestUserInfo(TaskStarter task, String artistId, String uuid,
                                       ImgoHttpCallBack<UserInfoEntity> callBack) {
        loadUserInfo(task, artistId, uuid, callBack);
    }

    /**
     * The boolean only reports whether the guard let the request through; true means start was
     * called, not that the network call succeeded.
     */
    private static final boolean loadPlayList(TaskStarter task, String artistId, int accountType, int page, ImgoHttpCallBack callBack) {
        if (task == null || TextUtils.isEmpty(artistId)) {
            return false;
        }
        String url = "https://homepage.service.example/v2/user/media/playlist";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("artistId", artistId);
        params.put("accountType", accountType);
        params.put("page", page);
        task.prepare(true).start(url, params, callBack);
        return true;
    }

    @WithTryCatchRuntime
    public static boolean requestPlayList(TaskStarter task, String artistId, int accountType, int page, ImgoHttpCallBack<VideoAggregationEntity> callBack) {
        return loadPlayList(task, artistId, accountType, page, callBack);
    }

    private static final void loadUserPetInfo(TaskStarter task, String uuid, ImgoHttpCallBack callBack) {
        if (task == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        String url = "https://pet.service.example/user/pet/info";
        ImgoHttpParams params = new ImgoHttpParams();
        // The caller's uuid goes out under the key toUuid, so renaming either side would change
        // the request.
        params.put("toUuid", uuid);
        task.prepare(true).start(url, params, callBack);
    }

    @WithTryCatchRuntime
    public static void requestUserPetInfo(TaskStarter task, String uuid,
                                          ImgoHttpCallBack<VodPetInfoEntity> callBack) {
        loadUserPetInfo(task, uuid, callBack);
    }


    private static final void addOrRemoveFollow(TaskStarter task, String artistId, boolean isAdd, ImgoHttpCallBack callBack) {
        if (task == null || TextUtils.isEmpty(artistId)) {
            return;
        }
        // The url is chosen only by isAdd; the two endpoints differ by path and take the same
        // parameters.
        String url = null;
        if (isAdd) {
            url = "http://feed.person.example/fans/addFollow";
        } else {
            url = "http://feed.person.example/fans/removeFollow";
        }
        ImgoHttpParams params = new ImgoHttpParams();
        // The uid is read from AppBaseInfoUtil each time the request is built, not passed in, so
        // it reflects that value at call time.
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("artistId", artistId);
        task.prepare(true).start(url, params, callBack);
    }

    @WithTryCatchRuntime
    public static void requestAddOrRemoveFollow(TaskStarter task, String artistId, boolean add,
                                                ImgoHttpCallBack<FansFollowFantuanAddOrRemoveEntity> callBack) {
        addOrRemoveFollow(task, artistId, add, callBack);
    }

    /**
     * Same flow and parameters as addOrRemoveFollow but against a different host, so a change to
     * one must be made to the other separately.
     */
    private static final void loadAddOrRemoveFantuan(TaskStarter task, String artistId, boolean isAdd, ImgoHttpCallBack callBack) {
        if (task == null || TextUtils.isEmpty(artistId)) {
            return;
        }
        String url = null;
        if (isAdd) {
            url = "https://feed.service.example/fans/addFollow";
        } else {
            url = "https://feed.service.example/fans/removeFollow";
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("artistId", artistId);
        task.prepare(true).start(url, params, callBack);
    }

    @WithTryCatchRuntime
    public static void requestAddOrRemoveFantuan(TaskStarter task, String artistId, boolean add,
                                                 ImgoHttpCallBack<FansFollowFantuanAddOrRemoveEntity> callBack) {
        loadAddOrRemoveFantuan(task, artistId, add, callBack);
    }

    /**
     * Like loadPlayList, this returns false only when the guard rejects the call, and true once
     * the request has been started.
     */
    private static final boolean addPlay(TaskStarter task, String vid, ImgoHttpCallBack callBack) {
        if (task == null || TextUtils.isEmpty(vid)) {
            return false;
        }
        String url = "https://tiny.api.example/mgtv/v1/video/play";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", vid);
        task.prepare(true).start(url, params, callBack);
        return true;
    }

    @WithTryCatchRuntime
    public static boolean requestaddPlay(TaskStarter task, String vid, ImgoHttpCallBack<JsonEntity> callBack) {
        return addPlay(task, vid, callBack);
    }
}
