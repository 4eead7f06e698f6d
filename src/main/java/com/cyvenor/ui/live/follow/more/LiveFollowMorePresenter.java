package com.cyvenor.ui.live.follow.more;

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
import com.cyvenor.ui.live.follow.model.FollowResult;
import com.cyvenor.ui.live.follow.model.FollowUserItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One follow-more page: loads the users that the signed-in user follows for a tab type (artist or
 * show), follows and unfollows them, and remembers whether any follow changed while it lived.
 */
public final class LiveFollowMorePresenter extends BasePresenter2<LiveFollowMoreView> {
    /** The follow list of a tab (the code names no address for it; same host as follow/add). */
    static final String URL_FOLLOW_LIST = NetConstants.SERVER_MGLIVE + "/follow/list";

    private static final int MSG_LIST_RESULT = 1;
    private static final int MSG_FOLLOW_RESULT = 2;

    /** The rows whose follow request is in flight, by user id. */
    private final Map<String, FollowEntityWrapper> followingItems = new HashMap<>();
    private boolean followChanged;

    public LiveFollowMorePresenter(@NonNull LiveFollowMoreView view) {
        super(view);
    }

    public void openUserPage(@Nullable Context context, @Nullable String accountType, @Nullable String uid) {
        if (context != null && !TextUtils.isEmpty(uid)) {
            Jumper.getInstance().jumpFromAccountType(context, accountType, uid);
        }
    }

    /** Loads the list of the tab type; without a signed-in user or a known type the list is empty. */
    public void loadFollowList(int type) {
        final TaskStarter starter = getTaskStarter();
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (starter == null || info == null || !info.isLogined()
                || LiveFollowMoreActivity.TabType.UNKNOWN == LiveFollowMoreActivity.TabType.strictOf(type)) {
            LiveFollowMoreView view = getView();
            if (view != null) {
                view.showFollowList(new ArrayList<FollowUserItem>());
                view.onRefreshStateChanged(false);
            }
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("uid", info.uuid);
        params.put("token", info.ticket);
        params.put("type", type);
        starter.setRequestOption(true).startTask(URL_FOLLOW_LIST, params, new FollowListCallback(this, MSG_LIST_RESULT));
    }

    /**
     * Follows (doFollow) or unfollows uid. The row shows the in-flight state (0) until the answer;
     * false when nothing was sent.
     */
    public boolean requestFollow(@Nullable String uid, boolean doFollow, @Nullable FollowEntityWrapper<LiveFollowInfoEntity> wrapper) {
        final TaskStarter starter = getTaskStarter();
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
        // 1 follow, 2 unfollow, as FollowResult.getOperation gives it back.
        final int operation = doFollow ? 1 : 2;
        starter.setRequestOption(true).startTask(doFollow ? NetConstants.URL_MGLIVE_FOLLOW_ADD : NetConstants.URL_MGLIVE_FOLLOW_REMOVE,
                params, new FollowCallback(this, MSG_FOLLOW_RESULT, uid, operation));
        return true;
    }

    public boolean hasFollowChanged() {
        return followChanged;
    }

    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_LIST_RESULT:
                onListResult((ReferenceHttpCallback.Result<LiveFollowListEntity>) msg.obj);
                break;
            case MSG_FOLLOW_RESULT:
                onFollowResult((FollowResult) msg.obj);
                break;
            default:
                break;
        }
    }

    private void onListResult(@Nullable ReferenceHttpCallback.Result<LiveFollowListEntity> result) {
        LiveFollowMoreView view = getView();
        try {
            if (view == null) {
                return;
            }
            // A failed load keeps the rows on screen.
            if (result != null && result.isSuccess()) {
                List<FollowUserItem> items = new ArrayList<>();
                LiveFollowListEntity entity = result.getEntity();
                if (entity != null && entity.data != null) {
                    for (LiveFollowInfoEntity user : entity.data) {
                        if (user == null || TextUtils.isEmpty(user.uid)) {
                            continue;
                        }
                        // Rows of the follow list are followed unless the answer says otherwise.
                        int status = TextUtils.isEmpty(user.isFollowed) || user.isFollowed() ? 2 : 1;
                        items.add(new FollowUserItem(new FollowEntityWrapper<>(user, status)));
                    }
                }
                view.showFollowList(items);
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
            final int status;
            if (follow.isSuccess()) {
                status = follows ? 2 : 1;
                followChanged = true;
                if (wrapper != null) {
                    if (follows) {
                        wrapper.onFollowed();
                    } else {
                        wrapper.onUnfollowed();
                    }
                }
                ToastUtil.showToastShort(follows ? R.string.follow_mgr_toast_follow_success : R.string.follow_mgr_toast_unfollow_success);
            } else {
                // Back to the state before the request.
                status = follows ? 1 : 2;
                ToastUtil.showToastShort(R.string.toast_request_failure_server_busy);
            }
            if (wrapper != null) {
                wrapper.setFollowStatus(status);
            }
            LiveFollowMoreView view = getView();
            if (view != null) {
                view.onFollowResult(uid, status);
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
    private static final class FollowListCallback extends ReferenceHttpCallback<LiveFollowListEntity, BasePresenter2> {
        private final int mWhat;

        FollowListCallback(@Nullable BasePresenter2 presenter, int what) {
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
