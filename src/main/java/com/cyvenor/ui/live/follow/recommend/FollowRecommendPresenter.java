package com.cyvenor.ui.live.follow.recommend;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetConstants;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.live.R;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.live.follow.callback.FollowCallback;
import com.cyvenor.ui.live.follow.entity.LiveFollowInfoEntity;
import com.cyvenor.ui.live.follow.entity.LiveFollowListEntity;
import com.cyvenor.ui.live.follow.model.FollowEntityWrapper;
import com.cyvenor.ui.live.follow.model.FollowListItem;
import com.cyvenor.ui.live.follow.model.FollowResult;
import com.cyvenor.ui.live.follow.model.FollowUserItem;
import com.cyvenor.ui.live.follow.more.LiveFollowMoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the users recommended to follow (rows of style 2, then the style-4 row that opens the
 * follow list for a signed-in user) and follows or unfollows them.
 */
public final class FollowRecommendPresenter extends BasePresenter2<FollowRecommendContract.FollowRecommendView> {
    /** The recommended users (the code names no address for it; same host and answer as follow/list). */
    static final String URL_FOLLOW_RECOMMEND = NetConstants.SERVER_MGLIVE + "/follow/recommend";

    private static final int MSG_LIST_RESULT = 1;
    private static final int MSG_FOLLOW_RESULT = 2;

    /** The rows whose follow request is in flight, by user id. */
    private final Map<String, FollowEntityWrapper> followingItems = new HashMap<>();

    public FollowRecommendPresenter(@NonNull FollowRecommendContract.FollowRecommendView view) {
        super(view);
    }

    public void requestData() {
        TaskStarter starter = getTaskStarter();
        if (starter == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info != null && info.isLogined()) {
            params.put("uid", info.uuid);
            params.put("token", info.ticket);
        }
        starter.setRequestOption(true).startTask(URL_FOLLOW_RECOMMEND, params, new ListCallback(this, MSG_LIST_RESULT));
    }

    public void openUserPage(@Nullable Context context, @Nullable String accountType, @Nullable String uid) {
        if (context != null && !TextUtils.isEmpty(uid)) {
            Jumper.getInstance().jumpFromAccountType(context, accountType, uid);
        }
    }

    public void openMore(@Nullable Context context) {
        if (context != null) {
            CommonUtil.showActivity(context, LiveFollowMoreActivity.class);
        }
    }

    /**
     * Follows (doFollow) or unfollows uid; the row shows the in-flight state (0) until the answer.
     * False when nothing was sent.
     */
    public boolean changeFollow(@Nullable String uid, boolean doFollow, @Nullable FollowEntityWrapper<LiveFollowInfoEntity> wrapper) {
        TaskStarter starter = getTaskStarter();
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (starter == null || TextUtils.isEmpty(uid) || info == null || !info.isLogined()
                || followingItems.containsKey(uid)) {
            return false;
        }
        if (wrapper != null) {
            wrapper.setFollowStatus(0);
            followingItems.put(uid, wrapper);
        }
        HttpParams params = new ImgoHttpParams();
        params.put("artistId", uid);
        params.put("uid", info.uuid);
        params.put("token", info.ticket);
        params.put("source", "live");
        int operation = doFollow ? 1 : 2;
        starter.setRequestOption(true).startTask(doFollow ? NetConstants.URL_MGLIVE_FOLLOW_ADD : NetConstants.URL_MGLIVE_FOLLOW_REMOVE,
                params, new FollowCallback(this, MSG_FOLLOW_RESULT, uid, operation));
        return true;
    }

    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        if (MSG_LIST_RESULT == msg.what) {
            onListResult((ReferenceHttpCallback.Result<LiveFollowListEntity>) msg.obj);
        } else if (MSG_FOLLOW_RESULT == msg.what) {
            onFollowResult((FollowResult) msg.obj);
        }
    }

    private void onListResult(@Nullable ReferenceHttpCallback.Result<LiveFollowListEntity> result) {
        FollowRecommendContract.FollowRecommendView view = getView();
        try {
            if (view == null) {
                return;
            }
            if (result != null && result.isSuccess()) {
                List<FollowListItem> items = new ArrayList<>();
                LiveFollowListEntity entity = result.getEntity();
                if (entity != null && entity.data != null) {
                    for (LiveFollowInfoEntity user : entity.data) {
                        if (user != null && !TextUtils.isEmpty(user.uid)) {
                            items.add(new FollowUserItem(new FollowEntityWrapper<>(user, user.isFollowed() ? 2 : 1)));
                        }
                    }
                }
                if (SessionManager.isUserLogined()) {
                    items.add(new FollowListItem(4));
                }
                view.onListLoaded(null, items);
            }
            view.onRefreshStateChanged(false);
        } finally {
            if (result != null) {
                result.destroy();
            }
        }
    }

    private void onFollowResult(@Nullable FollowResult follow) {
        if (follow == null) {
            ToastUtil.showToastShort(R.string.toast_request_failure_server_busy);
            return;
        }
        try {
            String uid = follow.getID();
            FollowEntityWrapper wrapper = uid == null ? null : followingItems.remove(uid);
            boolean follows = 1 == follow.getOperation();
            if (follow.isSuccess()) {
                ToastUtil.showToastShort(follows ? R.string.follow_mgr_toast_follow_success : R.string.follow_mgr_toast_unfollow_success);
            } else {
                // Back to the state before the request.
                follows = !follows;
                ToastUtil.showToastShort(R.string.toast_request_failure_server_busy);
            }
            if (wrapper != null) {
                wrapper.setFollowStatus(follows ? 2 : 1);
            }
            FollowRecommendContract.FollowRecommendView view = getView();
            if (view != null) {
                view.onDataChanged(uid, 0);
            }
        } finally {
            follow.destroy();
        }
    }

    @Override
    public void onDestroy() {
        followingItems.clear();
        super.onDestroy();
    }

    /** Hands the list answer to the presenter as message {@code what}. */
    private static final class ListCallback extends ReferenceHttpCallback<LiveFollowListEntity, BasePresenter2> {
        private final int mWhat;

        ListCallback(@Nullable BasePresenter2 presenter, int what) {
            super(presenter);
            mWhat = what;
        }

        @Override
        public void finish(@NonNull Result<LiveFollowListEntity> result) {
            BasePresenter2 presenter = getReferenceObj();
            if (presenter != null && presenter.getMainHandler() != null) {
                Message.obtain(presenter.getMainHandler(), mWhat, result).sendToTarget();
            }
        }
    }
}
