package com.cyvenor.ui.me.follow.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.net.entity.FollowArtistEntity;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.net.entity.FollowFeedEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.follow.PraiseManager;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;
import com.cyvenor.ui.me.follow.FollowRefreshNotifier;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow feed's presenter: it loads the followed accounts' dynamics page by page (a refresh
 * asked through FollowRefreshNotifier starts again from the first), keeps the last first page for
 * loadFromCache, and answers the taps on a card or on an account of the first row.
 */
public final class FollowFeedPresenter extends BasePresenter2<FollowFeedContract.FollowFeedView> {
    /** The feed; the tab reads the last first page kept under the same key. */
    static final String URL_FEED = "http://feed.person.cyvenor.com/v3/dynamic/getDynamicList";
    /** The part of a tap on an account of the first row (the card's parts are 1 to 7). */
    static final int PART_ARTIST = 8;

    /** The rows the adapter shows (it is built on this list). */
    public final List<FollowArtistItem> followList = new ArrayList<>();

    private final Runnable refreshListener = () -> refreshFollowList(null);
    @Nullable
    private PraiseManager praiseManager;
    private int page = 1;
    private boolean requesting;
    private boolean hasMore = true;
    private int scrollState;

    public FollowFeedPresenter(@NonNull FollowFeedContract.FollowFeedView view) {
        super(view);
        FollowRefreshNotifier.register(refreshListener);
    }

    /** Reloads the first page; follows, when given, become the first row. */
    public void refreshFollowList(@Nullable List<FollowArtistEntity> follows) {
        FollowFeedContract.FollowFeedView view = getView();
        if (view != null && follows != null && !follows.isEmpty()) {
            view.onFollowListLoaded(new FollowArtistList(follows));
        }
        loadPage(true);
    }

    public void loadMore() {
        if (requesting || !hasMore) {
            FollowFeedContract.FollowFeedView view = getView();
            if (view != null) {
                view.hideLoading();
            }
            return;
        }
        loadPage(false);
    }

    private void loadPage(final boolean first) {
        TaskStarter starter = getTaskStarter();
        if (starter == null) {
            return;
        }
        requesting = true;
        final int requestPage = first ? 1 : page + 1;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("page", requestPage);
        starter.setHttpWholeResponse(true).startTask(URL_FEED, params, new ImgoHttpCallBack<FollowFeedEntity>() {
            @Override
            public void onSuccess(@Nullable FollowFeedEntity data) {
                requesting = false;
                page = requestPage;
                if (first && data != null) {
                    ApiCache.getInstance().put(URL_FEED, data);
                }
                onFeedLoaded(null, !first, data);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                requesting = false;
                FollowFeedContract.FollowFeedView view = getView();
                if (view != null) {
                    view.hideLoading();
                    if (first) {
                        view.loadFromCache();
                    }
                }
            }
        });
    }

    /** A page of the feed (from the server or the cache) goes to the tab. */
    public void onFeedLoaded(@Nullable FollowFeedFragment fragment, boolean more, @Nullable FollowFeedEntity entity) {
        List<FollowArtistItem> items = new ArrayList<>();
        if (entity != null && entity.data != null) {
            for (FollowDynamicEntity dynamic : entity.data) {
                if (dynamic != null) {
                    items.add(new DynamicItem(dynamic));
                }
            }
        }
        hasMore = !items.isEmpty();
        FollowFeedContract.FollowFeedView view = getView();
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (more) {
            view.onMoreFollowsLoaded(items);
        } else {
            view.onFollowListRefreshed(items);
        }
    }

    public void onScrollStateChanged(int newState) {
        scrollState = newState;
    }

    public int getScrollState() {
        return scrollState;
    }

    /** The rows shown once the list settled; this version of the feed has no exposure report. */
    public void onVisibleItems(@NonNull List<FollowArtistItem> items) {
    }

    /**
     * A tap on a part of a row: an account of the first row opens its page, the card's header,
     * text and comment count open the dynamic, its like count praises it or takes the praise back.
     */
    public void onItemClick(@NonNull Fragment fragment, @NonNull FollowArtistItem item, int part, @Nullable Object data) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (part == PART_ARTIST && data instanceof FollowArtistEntity) {
            FollowArtistEntity artist = (FollowArtistEntity) data;
            FollowRefreshHelper.openPersonalPage(activity, artist.accountType, artist.uid);
            return;
        }
        if (!(item instanceof DynamicItem)) {
            return;
        }
        final FollowDynamicEntity dynamic = ((DynamicItem) item).entity;
        switch (part) {
            case 1:
            case 4:
            case 5:
                FollowRefreshHelper.openDynamicDetail(activity, dynamic.dynamicId);
                break;
            case 6:
                praise(dynamic);
                break;
            default:
                break;
        }
    }

    private void praise(@NonNull FollowDynamicEntity dynamic) {
        if (praiseManager == null) {
            TaskStarter starter = getTaskStarter();
            if (starter == null) {
                return;
            }
            praiseManager = new PraiseManager(starter);
        }
        boolean add = !dynamic.isPraise();
        if (praiseManager.requestPraise(add, dynamic.dynamicId)) {
            dynamic.setPraise(add);
            if (add) {
                dynamic.incPraiseCount();
            } else {
                dynamic.decPraiseCount();
            }
            FollowFeedContract.FollowFeedView view = getView();
            if (view != null) {
                view.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FollowRefreshHelper.consumeRefresh()) {
            refreshFollowList(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            refreshFollowList(null);
        }
    }

    @Override
    public void onDestroy() {
        FollowRefreshNotifier.unregister(refreshListener);
        super.onDestroy();
    }

    /** A dynamic of the feed, as its card shows it. */
    public static final class DynamicItem implements FollowArtistItem {
        @NonNull
        public final FollowDynamicEntity entity;

        DynamicItem(@NonNull FollowDynamicEntity entity) {
            this.entity = entity;
        }
    }
}
