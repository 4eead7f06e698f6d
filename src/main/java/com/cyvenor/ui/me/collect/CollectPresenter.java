package com.cyvenor.ui.me.collect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.task.TaskStarter;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.CollectTabEntity;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.UserVideoCollectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites page's presenter: it loads the tabs, follows the signed-in state, and removes
 * what the user selected (from the server when signed in, else from the local list).
 */
final class CollectPresenter {
    static final String URL_TABS = "https://mobile.api.example/v1/collect/tabs";

    @Nullable
    private SelectionListener view;
    private final TaskStarter taskStarter = new TaskStarter(BaseApplication.getContext());

    private final SessionManager.OnUserInfoChangedListener loginListener = new SessionManager.OnUserInfoChangedListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (view != null) {
                view.whenLoginChanged(SessionManager.isUserLogined());
            }
        }
    };

    CollectPresenter(@NonNull SelectionListener view) {
        this.view = view;
    }

    void onCreate() {
        SessionManager.getInstance().addUserInfoListener(loginListener);
        loadTabs();
    }

    void onDestroy() {
        SessionManager.getInstance().removeUserInfoListener(loginListener);
        view = null;
    }

    /** Signed out, the tip invites the user to sign in to keep the favourites. */
    void checkTipState(@NonNull SelectionListener listener) {
        listener.updateTipVisibility(SessionManager.isUserLogined());
    }

    void reloadData(@NonNull SelectionListener listener) {
        loadTabs();
    }

    private void loadTabs() {
        taskStarter.startTask(URL_TABS, new ImgoHttpParams(), new ImgoHttpCallBack<List<CollectTabEntity.Tab>>() {
            @Override
            public void success(@Nullable List<CollectTabEntity.Tab> tabs) {
                if (view != null) {
                    view.resetTabs(tabs == null ? new ArrayList<CollectTabEntity.Tab>() : tabs);
                }
            }

            @Override
            public void failed(@Nullable List<CollectTabEntity.Tab> tabs, int httpStatus, int errorCode,
                               @Nullable String errorMsg, @Nullable Throwable throwable) {
                if (view != null) {
                    view.resetTabs(new ArrayList<CollectTabEntity.Tab>());
                }
            }
        });
    }

    /**
     * @return false when there is nothing to remove; otherwise the page hears
     * onRemoveCollectDone once every removal has answered.
     */
    boolean requestRemove(boolean loggedIn, String collectType, @Nullable List<UserCollectItem> items, final boolean selectAll) {
        if (items == null || items.isEmpty() || view == null) {
            return false;
        }
        if (!loggedIn) {
            Context context = BaseApplication.getContext();
            if (selectAll) {
                UserVideoCollectUtil.removeLocalAllCollects(context);
            } else {
                UserVideoCollectUtil.removeLocalCollects(context, items);
            }
            view.onRemoveCollectDone(true, selectAll, true);
            return true;
        }
        final int[] pending = {items.size()};
        final boolean[] allRemoved = {true};
        for (UserCollectItem item : items) {
            UserVideoCollectUtil.removeCollect(taskStarter, new UserVideoCollectUtil.RemoveVideoCollectListener() {
                @Override
                public void onRemoveResult(boolean removed) {
                    allRemoved[0] &= removed;
                    if (--pending[0] == 0 && view != null) {
                        view.onRemoveCollectDone(false, selectAll, allRemoved[0]);
                    }
                }
            }, item.pid, "", item.vid);
        }
        return true;
    }

    /** Removed from the server: the copies kept on the device go too. */
    void onRemoteRemoveSuccess(@NonNull SelectionListener listener, boolean delAll, @Nullable List<UserCollectItem> items, boolean forLocal) {
        Context context = BaseApplication.getContext();
        if (delAll) {
            UserVideoCollectUtil.removeLocalAllCollects(context);
        } else if (items != null) {
            UserVideoCollectUtil.removeLocalCollects(context, items);
        }
    }
}
