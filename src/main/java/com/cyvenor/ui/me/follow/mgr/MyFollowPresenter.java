package com.cyvenor.ui.me.follow.mgr;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.follow.AddFollowActivity;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The follows page's presenter: it loads the signed-in user's follows page by page (the first page
 * from creation on, and again on a refresh), follows and unfollows a row's account, and opens an
 * account or the page that adds follows.
 */
public final class MyFollowPresenter extends BasePresenter2<MyFollowContract.MyFollowView> {
    static final String URL_MY_FOLLOWS = "https://service.example/fantuan/myFollows";
    static final String URL_ADD_FOLLOW = "https://service.example/fans/addFollow";
    static final String URL_REMOVE_FOLLOW = "https://service.example/fans/removeFollow";

    private int page = 1;
    private boolean requesting;
    private boolean hasMore = true;

    public MyFollowPresenter(@NonNull MyFollowContract.MyFollowView view) {
        super(view);
        loadPage(true);
    }

    public boolean isRequesting() {
        return requesting;
    }

    /** Loads the first page again, unless a page is already being loaded. */
    public void refresh() {
        if (!requesting) {
            loadPage(true);
        }
    }

    public void loadNextPage() {
        if (!requesting && hasMore) {
            loadPage(false);
        }
    }

    private void loadPage(final boolean first) {
        TaskStarter starter = getTaskStarter();
        if (starter == null) {
            return;
        }
        if (first) {
            page = 1;
        }
        requesting = true;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("page", page);
        starter.startTask(URL_MY_FOLLOWS, params, new ImgoHttpCallBack<List<MyFollowEntity>>() {
            @Override
            public void onSuccess(@Nullable List<MyFollowEntity> data) {
                requesting = false;
                List<MyFollowItem> items = new ArrayList<>();
                if (data != null) {
                    for (MyFollowEntity entity : data) {
                        if (entity != null) {
                            items.add(new MyFollowItem(entity));
                        }
                    }
                }
                hasMore = !items.isEmpty();
                page++;
                MyFollowContract.MyFollowView view = getView();
                if (view != null) {
                    if (first) {
                        view.onFollowListLoaded(items);
                    } else {
                        view.onMoreFollowsLoaded(items);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                requesting = false;
                MyFollowContract.MyFollowView view = getView();
                if (view != null && first) {
                    view.onFollowListLoaded(null);
                }
            }
        });
    }

    /**
     * Follows the row's account again, or unfollows it; the page hears the new state once the
     * server took it.
     *
     * @return true when a request was sent
     */
    public boolean toggleFollow(@NonNull final MyFollowItem item) {
        TaskStarter starter = getTaskStarter();
        if (starter == null || item.getUid() == null) {
            return false;
        }
        final boolean follow = !item.isFollowed();
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("artistId", item.getUid());
        starter.startTask(follow ? URL_ADD_FOLLOW : URL_REMOVE_FOLLOW, params, new ImgoHttpCallBack<JsonEntity>() {
            @Override
            public void onSuccess(JsonEntity entity) {
                MyFollowContract.MyFollowView view = getView();
                if (view != null) {
                    view.updateFollowState(item.getUid(), follow);
                }
            }
        });
        return true;
    }

    public void onItemClick(@NonNull Activity activity, @NonNull MyFollowItem item) {
        int accountType = 0;
        try {
            accountType = item.getEntity().accountType == null ? 0 : Integer.parseInt(item.getEntity().accountType);
        } catch (NumberFormatException ignored) {
            // the account type stays 0
        }
        FantuanUserHomepageActivity.startHomepageDefault(activity, item.getUid(), accountType, null);
    }

    public void onAddClick(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, AddFollowActivity.class));
    }
}
