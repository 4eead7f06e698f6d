/*
 * Base presenter for live list fragments that funnels login changes, bus events and network
 * results into onHandleMessage, which calls the hooks subclasses override. Follow and unfollow
 * requests are tracked per artist id in followStates so a second request for the same artist is
 * not sent while one is pending. A FollowEntityWrapper passed with a request is kept in
 * followItems and updated when the result arrives. Follow status query results go to a
 * FollowStatusListView, and shortcut loads are guarded by a single flag. After onDestroy both maps
 * are null and follow requests return false.
 */
package com.cyvenor.ui.live;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetConstants;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.player.R;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mvp.BaseListFragment;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.base.FeedBackClosure;
import com.cyvenor.ui.base.OnClickClosure;
import com.cyvenor.ui.live.follow.callback.FollowCallback;
import com.cyvenor.ui.live.follow.callback.FollowStatusCallback;
import com.cyvenor.ui.live.follow.callback.ShortcutArtistCallback;
import com.cyvenor.ui.live.follow.entity.LiveFollowStatusEntity;
import com.cyvenor.ui.live.follow.entity.LiveFollowStatusWrapperEntity;
import com.cyvenor.ui.live.follow.entity.LiveShortcutArtistWrapperEntity;
import com.cyvenor.ui.live.follow.model.FollowEntityWrapper;
import com.cyvenor.ui.live.follow.model.FollowResult;
import com.cyvenor.ui.live.follow.model.FollowUser;
import com.cyvenor.ui.live.follow.more.LiveFollowMoreActivity;
import com.cyvenor.ui.live.follow.view.FollowStatusListView;
import com.cyvenor.ui.live.follow.view.FollowStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveBasePresenter<View extends BaseListFragment> extends BasePresenter2<View> {
    /**
     * Every message code this class handles is below this value.
     */
    protected static final int MSG_OFFSET = 100;
    private static final int MSG_RELOAD = 1;
    private static final int MSG_EVENT = 2;
    private static final int MSG_FOLLOW_RESULT = 10;
    private static final int MSG_FOLLOW_STATUS_RESULT = 11;
    private static final int MSG_SHORTCUT_RESULT = 12;

    /**
     * True while followStates still holds a pending artist; it is recomputed each time a follow
     * result is handled.
     */
    private boolean followRequesting;
    private boolean shortcutLoading;
    @Nullable
    private Map<String, Boolean> followStates;
    @Nullable
    private Map<String, FollowEntityWrapper> followItems;
    @Nullable
    private LoginListener sessionListener = new LoginListener(this);
    @Nullable
    private EventForwarder eventObserver;

    /**
     * Registers the session listener and the bus observer, so onDestroy must run to unregister
     * them.
     */
    public LiveBasePresenter(View view) {
        super(view);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        eventObserver = new EventForwarder(this);
        EventBusManager.registerCommonObserver(eventObserver);
        followStates = new HashMap<>();
        followItems = new HashMap<>();
    }

    /**
     * All asynchronous inputs arrive here. The casts rely on each sender pairing a code with the
     * matching obj type, and unknown codes are ignored.
     */
    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_RELOAD:
                reload();
                break;
            case MSG_EVENT:
                handleEvent((MGBaseEvent) msg.obj);
                break;
            case MSG_FOLLOW_RESULT:
                onFollowResult((FollowResult) msg.obj);
                break;
            case MSG_FOLLOW_STATUS_RESULT:
                onFollowStatusResult((ReferenceHttpCallback.Result<LiveFollowStatusWrapperEntity>) msg.obj);
                break;
            case MSG_SHORTCUT_RESULT:
                onShortcutResult((ReferenceHttpCallback.Result<LiveShortcutArtistWrapperEntity>) msg.obj);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Each listener is unregistered before it is destroyed and nulled, so no callback reaches
        // a presenter that has been torn down.
        if (eventObserver != null) {
            EventBusManager.unRegisterCommonObserver(eventObserver);
            eventObserver.destroy();
            eventObserver = null;
        }
        if (sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
            sessionListener.destroy();
            sessionListener = null;
        }
        if (followStates != null) {
            followStates.clear();
            followStates = null;
        }
        if (followItems != null) {
            followItems.clear();
            followItems = null;
        }
        super.onDestroy();
    }

    /**
     * Needs a context and a non-empty name. Without an id it falls back to a name-based jump.
     */
    public final void openArtistPage(@Nullable Context context, @Nullable String artistId, @Nullable String artistName) {
        if (null == context || null == artistName || artistName.isEmpty()) {
            return;
        }
        if (artistId == null || artistId.isEmpty()) {
            LiveHallHelper.jumpToArtist(context, artistName);
        } else {
            Jumper.getInstance().jumpFromAccountType(context, artistId, artistName);
        }
    }

    public final void openFollowMore(@Nullable Context context) {
        if (context != null) {
            CommonUtil.showActivity(context, LiveFollowMoreActivity.class);
        }
    }

    public final boolean isFollowRequesting() {
        return followRequesting;
    }

    /**
     * Same as the tracked form, but with no wrapper to update when the result arrives.
     */
    public final boolean followArtist(@Nullable String artistId, boolean isCurrentFollow) {
        return followArtistTracked(artistId, isCurrentFollow, null);
    }

    /**
     * Returns true if a request was sent or one is already pending for this id. Returns false with
     * no task starter, an empty id, after onDestroy, or when not logged in. For example,
     * isCurrentFollow true gives logOp 1 and the add URL. The result then calls onFollowSuccess,
     * or on failure puts the wrapper back to status 1.
     */
    public final boolean followArtistTracked(@Nullable String artistId, boolean isCurrentFollow, @Nullable FollowEntityWrapper item) {
        final TaskStarter starter = getTaskStarter();
        if (starter == null) {
            return false;
        }
        if (TextUtils.isEmpty(artistId)) {
            return false;
        }
        if (followStates == null) {
            return false;
        }
        // Duplicate guard: a pending request for the same id counts as success without sending
        // another.
        Boolean state = followStates.get(artistId);
        boolean loading = state != null && state.booleanValue();
        if (loading) {
            return true;
        }
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info == null || !info.isLogined()) {
            return false;
        }
        // Status 0 is an interim value between 1 (not followed) and 2 (followed). It is set only
        // once the request is sure to be sent.
        if (item != null) {
            item.setFollowStatus(0);
            if (followItems != null) {
                followItems.put(artistId, item);
            }
        }
        HttpParams params = new ImgoHttpParams();
        params.put("artistId", artistId);
        params.put("uid", info.uuid);
        params.put("token", info.ticket);
        params.put("source", "live");
        // The callback carries this code back, and onFollowResult reads it through getOperation.
        final int logOp = isCurrentFollow ? 1 : 2;
        final String url = isCurrentFollow ? NetConstants.URL_MGLIVE_FOLLOW_ADD : NetConstants.URL_MGLIVE_FOLLOW_REMOVE;
        starter.setRequestOption(true).startTask(url, params, new FollowCallback(this, MSG_FOLLOW_RESULT, artistId, logOp));
        // The id is marked pending after startTask, so a second call for it returns true.
        followStates.put(artistId, Boolean.TRUE);
        followRequesting = true;
        return true;
    }

    /**
     * Joins the non-empty ids into one comma-separated parameter. For example, {"a", "", "b"}
     * gives "a,b" in the set's iteration order. If every id is empty, it returns false without a
     * request.
     */
    public final boolean queryFollowStatus(@Nullable Set<String> artistList) {
        if (!SessionManager.isUserLogined()) {
            return false;
        }
        if (null == artistList || artistList.isEmpty()) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (String artistId : artistList) {
            if (!TextUtils.isEmpty(artistId)) {
                sb.append(artistId).append(',');
            }
        }
        int length = sb.length();
        if (length <= 0) {
            return false;
        }
        // Drops the trailing comma left by the loop.
        sb.delete(length - 1, length);
        String param = sb.toString();
        final TaskStarter starter = getTaskStarter();
        if (starter == null) {
            return false;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("artistId", param);
        starter.setRequestOption(true).startTask(NetConstants.URL_LIVE_FOLLOW_STATUS, params,
                new FollowStatusCallback(this, MSG_FOLLOW_STATUS_RESULT));
        return true;
    }

    /**
     * A load already in progress returns true with no second request. The flag is cleared in
     * onShortcutResult.
     */
    public final boolean queryShortcutArtists() {
        if (shortcutLoading) {
            return true;
        }
        if (!SessionManager.isUserLogined()) {
            return false;
        }
        TaskStarter starter = getTaskStarter();
        if (starter == null) {
            return false;
        }
        // The flag is set before startTask, so a re-entrant call sees the load as in progress.
        shortcutLoading = true;
        HttpParams params = new ImgoHttpParams();
        starter.setRequestOption(true).startTask(NetConstants.URL_LIVE_FOLLOW_SHORTCUT, params,
                new ShortcutArtistCallback(this, MSG_SHORTCUT_RESULT));
        return shortcutLoading;
    }

    private void reload() {
        onReload();
    }

    private void handleEvent(@Nullable MGBaseEvent event) {
        if (event == null) {
            return; // nothing to do
        }
        onMgEvent(event);
    }

    /**
     * A null result only shows a toast. A failure first reverts the view through onFollowFailed
     * and then shows a toast. A success dispatches on logOp. The finally block runs on every path:
     * it removes the pending entry and destroys the result. A null result carries no id, so its
     * entry stays in followStates.
     */
    private void onFollowResult(@Nullable FollowResult follow) {
        try {
            // No data
            if (follow == null) {
                showToast(R.string.toast_request_failure_server_busy);
                return;
            }
            String artistId = follow.getID();
            int logOp = follow.getOperation();
            // Fail
            if (!follow.isSuccess()) {
                onFollowFailed(artistId, logOp);
                showToast(R.string.toast_request_failure_server_busy);
                return; // finish
            }
            if (1 == logOp) {
                onFollowSuccess(artistId);
            } else if (2 == logOp) {
                onUnfollowSuccess(artistId);
            }
        } finally {
            if (follow != null) {
                if (followStates != null) {
                    String artistId = follow.getID();
                    if (!TextUtils.isEmpty(artistId)) {
                        followStates.remove(artistId);
                    }
                }
                follow.destroy();
            }
            // For example, if two artists are pending and one finishes, the other entry remains,
            // so the flag stays true.
            followRequesting = followStates != null && !followStates.isEmpty();
        }
    }

    /**
     * Builds FollowUser entries and shows them only when the view is a FollowStatusListView. Null
     * entries and entries with an empty id are skipped.
     */
    private void onFollowStatusResult(@Nullable ReferenceHttpCallback.Result<LiveFollowStatusWrapperEntity> item) {
        try {
            // No data
            if (item == null) {
                return;
            }
            // Fail
            if (!item.isSuccess()) {
                return;
            }
            LiveFollowStatusWrapperEntity data = item.getEntity();
            // Bad server response
            if (null == data || null == data.data || null == data.data.artistList
                    || data.data.artistList.isEmpty()) {
                return;
            }
            List<FollowUser> ret = new ArrayList<>();
            for (LiveFollowStatusEntity temp : data.data.artistList) {
                if (temp == null || TextUtils.isEmpty(temp.artistId)) {
                    continue;
                }
                // A followed artist maps to 2 and any other to 1, matching the codes used by the
                // follow handlers.
                int status = temp.isFollowed() ? 2 : 1;
                ret.add(new FollowUser(temp.artistId, status));
            }
            if (ret.isEmpty()) {
                return;
            }
            View mainView = getView();
            if (mainView == null) {
                return;
            }
            if (!(mainView instanceof FollowStatusListView)) {
                return;
            }
            FollowStatusListView view = (FollowStatusListView) mainView;
            view.showFollowList(ret);
        } finally {
            // The hook runs on every path, including null and failed results. It runs before
            // destroy, so the subclass still sees a live result.
            onFollowStatusLoaded(item);
            if (item != null) {
                item.destroy();
            }
        }
    }

    private void onShortcutResult(@Nullable ReferenceHttpCallback.Result<LiveShortcutArtistWrapperEntity> item) {
        // Cleared before the hook runs, so the hook may start another load.
        shortcutLoading = false;
        try {
            onShortcutLoaded(item);
        } finally {
            if (item != null) {
                item.destroy();
            }
        }
    }

    /**
     * The tracked wrapper is set to 2 and the view is told. If the view is not a FollowStatusView,
     * the wrapper is left unchanged too.
     */
    protected void onFollowSuccess(@Nullable String artistId) {
        View mainView = getView();
        if (mainView == null) {
            return;
        }
        if (!(mainView instanceof FollowStatusView)) {
            return;
        }
        FollowStatusView view = (FollowStatusView) mainView;
        updateFollowStatus(artistId, 2);
        view.onFollowStatusChanged(artistId, 2);
        showToast(R.string.follow_mgr_toast_follow_success);
    }

    /**
     * Mirrors onFollowSuccess with status 1 and the unfollow toast.
     */
    protected void onUnfollowSuccess(@Nullable String artistId) {
        View mainView = getView();
        if (mainView == null) {
            return;
        }
        if (!(mainView instanceof FollowStatusView)) {
            return;
        }
        FollowStatusView view = (FollowStatusView) mainView;
        updateFollowStatus(artistId, 1);
        view.onFollowStatusChanged(artistId, 1);
        showToast(R.string.follow_mgr_toast_unfollow_success);
    }

    /**
     * Restores the state from before the request: a failed follow (1) goes back to 1, and a failed
     * unfollow (2) goes back to 2. The caller shows the toast.
     */
    protected void onFollowFailed(@Nullable String artistId, int logOp) {
        View mainView = getView();
        if (mainView == null) {
            return;
        }
        if (!(mainView instanceof FollowStatusView)) {
            return;
        }
        FollowStatusView view = (FollowStatusView) mainView;
        if (1 == logOp) {
            updateFollowStatus(artistId, 1);
            view.onFollowStatusChanged(artistId, 1);
        } else if (2 == logOp) {
            updateFollowStatus(artistId, 2);
            view.onFollowStatusChanged(artistId, 2);
        }
    }

    /**
     * Runs on the main message path after a login change. Empty by default.
     */
    protected void onReload() {
    }

    /**
     * Receives each non-null bus event forwarded through MSG_EVENT.
     */
    protected void onMgEvent(@NonNull MGBaseEvent event) {
    }

    /**
     * Gets the raw status result, which may be null or failed. It is destroyed right after this
     * returns.
     */
    protected void onFollowStatusLoaded(@Nullable ReferenceHttpCallback.Result<LiveFollowStatusWrapperEntity> item) {
    }

    /**
     * Gets the raw shortcut result after shortcutLoading is cleared. It is destroyed right after
     * this returns.
     */
    protected void onShortcutLoaded(@Nullable ReferenceHttpCallback.Result<LiveShortcutArtistWrapperEntity> item) {
    }

    /**
     * Status 2 calls onFollowed and status 1 calls onUnfollowed. Any value, including other codes,
     * is then stored on the wrapper. Artists without a tracked wrapper are ignored.
     */
    private void updateFollowStatus(@Nullable String artistId, int status) {
        if (followItems == null) {
            return;
        }
        if (TextUtils.isEmpty(artistId)) {
            return;
        }
        FollowEntityWrapper item = followItems.get(artistId);
        if (item == null) {
            return;
        }
        if (2 == status) {
            item.onFollowed();
        } else if (1 == status) {
            item.onUnfollowed();
        }
        item.setFollowStatus(status);
    }

    /** A short toast with the given text. */
    protected void showToast(int resId) {
        ToastUtil.showToastShort(resId);
    }

    /**
     * Lets subclasses check whether a shortcut request is still outstanding.
     */
    protected final boolean isShortcutLoading() {
        return shortcutLoading;
    }

    /**
     * Holds the presenter through the closure reference. Instead of calling reload directly, it
     * posts MSG_RELOAD, so the reload runs in the message handler.
     */
    private static final class LoginListener extends FeedBackClosure<LiveBasePresenter> {

        public LoginListener(@Nullable LiveBasePresenter reference) {
            super(reference);
        }

        @Override
        public void onLoginChanged(@Nullable UserInfo info) {
            // A null reference means the listener was destroyed, so the change is dropped.
            final LiveBasePresenter presenter = getReference();
            if (null == presenter) {
                return; // ignore
            }
            presenter.sendEmptyMessage(MSG_RELOAD);
        }
    }

    /**
     * Receives bus events on the main thread and re-posts each one as MSG_EVENT. Handling then
     * goes through onHandleMessage like every other input.
     */
    public static final class EventForwarder extends OnClickClosure<LiveBasePresenter> {

        public EventForwarder(@Nullable LiveBasePresenter reference) {
            super(reference);
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(@NonNull MGBaseEvent obj) {
            LiveBasePresenter presenter = getReference();
            if (null == presenter) {
                return; // ignore
            }
            // The event rides in obj, which handleEvent casts back to MGBaseEvent.
            Message mag = presenter.obtainMessage(MSG_EVENT);
            mag.obj = obj;
            presenter.sendMessage(mag);
        }
    }
}
