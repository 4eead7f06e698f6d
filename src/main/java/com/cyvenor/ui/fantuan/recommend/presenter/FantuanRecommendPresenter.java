/*
 * Pages a fan-feed tab from one of two endpoints chosen by feedType (0 for the square feed, 1 for
 * the newest feed), buffering parsed items in a FeedList before handing them to the view. Callers
 * use loadData, loadSquare or loadFeedNew: each delivers whatever is buffered, then starts a
 * request for the next page if none is in flight. A successful response appends to the buffer,
 * pushes it straight to the view if an earlier delivery found nothing (REQESTED), and requests
 * again while the buffer is below FeedList's threshold. page, requesting and generation are shared
 * with the callbacks and updated under lock; reset bumps generation so responses to requests made
 * before it are dropped.
 */
package com.cyvenor.ui.fantuan.recommend.presenter;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.ui.fantuan.PraiseStore;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.FeedItem;
import com.cyvenor.ui.fantuan.recommend.FeedList;
import com.cyvenor.ui.fantuan.recommend.view.FantuanRecommendView;

import java.util.ArrayList;
import java.util.List;

public class FantuanRecommendPresenter extends BasePresenter2<FantuanRecommendView> {
    private static final boolean DEBUG = false;
    private String TAG = "FantuanRecommendPresenter";

    private int page = 1;
    /**
     * Guards the check-and-set of requesting and the handling of each successful response.
     */
    private Object lock = new Object();
    private PraiseStore praiseStore;
    private int feedType;
    private boolean requesting;
    private boolean hasMore;
    private boolean firstPageFlag;
    private String pendingTips;
    private FeedList<FeedItem> feedList;
    private RequestState requestState;
    /**
     * Each request captures this value; reset increments it, and a callback whose captured value
     * differs ignores its result.
     */
    private int generation;

    public FantuanRecommendPresenter(FantuanRecommendView view, int feedType, PraiseStore praiseStore) {
        super(view);
        this.praiseStore = praiseStore;
        this.feedType = feedType;
        this.feedList = new FeedList<>();
        this.hasMore = true;
        this.firstPageFlag = true;
        this.requestState = RequestState.NO_REQUEST;
    }

    /** Frees the buffered feeds; the page calls it before onDestroy. */
    public void release() {
        // After release both fields are null: deliverCachedList returns false, responses skip
        // addAll, and every feed is marked as not praised.
        if (feedList != null) {
            feedList.release();
        }
        praiseStore = null;
        feedList = null;
    }

    /**
     * Requests a page without delivering the buffer first; feedType values other than 0 and 1 do
     * nothing.
     */
    public void load() {
        if (feedType == 1) { //最新
            requestFeedNew(false);
        } else if (feedType == 0) { //广场
            requestSquare(false);
        }
    }

    /**
     * The next page of this tab's feed: buffered feeds first, then a request. With refresh the
     * paging starts again from the first page.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            reset();
        }
        if (feedType == 1) {
            loadFeedNew();
        } else if (feedType == 0) {
            loadSquare();
        }
    }

    public void reset() {
        this.page = 1;
        // Example: a page 3 request is in flight under generation 2; reset sets page 1 and
        // generation 3, so when page 3 arrives 2 != 3 and it neither adds items nor advances page.
        this.generation++;
        if (feedList != null) {
            feedList.clear();
        }
        this.hasMore = true;
        // Cleared here so a new first-page request can start at once, even while an older one is
        // still outstanding.
        this.requesting = false;
        this.firstPageFlag = true;
        this.requestState = RequestState.NO_REQUEST;
    }

    private void setPendingTips(String pendingTips) {
        this.pendingTips = pendingTips;
    }

    public boolean hasMoreData() {
        // True while the server has not run out or items are still buffered; for example, hasMore
        // false with 5 buffered items still returns true.
        return hasMore || feedList != null && feedList.size() > 0;
    }

    //广场

    public void loadSquare() {
        deliverCachedList();
        if (!isRequesting()) {
            requestSquare(false);
        }
    }

    /**
     * Takes everything buffered and hands it to the view; a null result means nothing to show, so
     * the state is set to REQESTED and the next successful response delivers its items straight
     * away.
     */
    private boolean deliverCachedList() {
        boolean ret = false;
        if (this.feedList == null) {
            return false;
        }
        List<FeedItem> cachedList = this.feedList.takeAll();
        if (cachedList != null) {
            if (getView() != null) {
                // Tips are shown only on the square tab, only before the first delivery, and only
                // once, since pendingTips is cleared.
                if (feedType == 0 && firstPageFlag && pendingTips != null) {
                    getView().showTips(pendingTips);
                    pendingTips = null;
                }
                //广场
                if (feedType == 0) {
                    getView().showSquareList(cachedList);
                    // 最新
                } else if (feedType == 1) {
                    getView().showNewList(cachedList);
                }
                // With no view attached the taken items are not shown, yet the state still becomes
                // RESPONSED.
                firstPageFlag = false;
            }
            this.requestState = RequestState.RESPONSED;
            ret = true;
        } else {
            this.requestState = RequestState.REQESTED;
        }
        return ret;
    }

    private void requestSquare(final boolean loadMore) {
        // The lock makes the in-flight check and the setting of requesting one step, so at most
        // one page request is started through this path.
        synchronized (lock) {
            if (!isRequesting()) {
                requesting = true;
                HttpParams httpParams = new ImgoHttpParams();
                // The current page is sent; it advances only after a non-empty successful
                // response, so a failure retries the same page.
                httpParams.put("page", page);
                httpParams.put("sv", 1);
                final int requestGeneration = generation;
                // The square feed is requested with cache enabled, 3-second connect and read
                // timeouts and no retry; the newest feed below uses the requester's own timeouts.
                getHttpRequester().setCacheEnabled(true).setConnectTimeout(3000).setReadTimeout(3000).disableRetry().get("https://fans.example/feed/square", httpParams, new ImgoHttpCallBack<FantuanFeedEntity>() {

                    @Override
                    public void previewCache(FantuanFeedEntity entity) {
                    }

                    @Override
                    public void success(FantuanFeedEntity entity) {
                        synchronized (lock) {
                            if (requestGeneration != generation) {
                                return;
                            }
                            if (entity != null && entity.data != null) {
                                List<FeedListBean> list = entity.data.list;
                                if (list != null && !list.isEmpty()) {
                                    List<FeedItem> feedItems = new ArrayList<>();
                                    for (FeedListBean listBean : entity.data.list) {
                                        // Praise state comes from the store by feed id, and is
                                        // false once release has cleared the store.
                                        listBean.mPraise = praiseStore == null ? false : praiseStore.isPraised(String.valueOf(listBean.feedId));
                                        feedItems.add(new FeedItem(listBean));

                                    }
                                    // 第一页时记录提示
                                    if (page == 1) {
                                        // Only the first page's tips are kept, to be shown on the
                                        // first delivery.
                                        setPendingTips(entity.data.tips);
                                    }
                                    page++;
                                    if (feedList != null) {
                                        feedList.addAll(feedItems);
                                    }
                                    // Cleared before delivering and refilling, because the
                                    // recursive requestSquare below checks isRequesting and would
                                    // otherwise start nothing.
                                    requesting = false;
                                    if (requestState == RequestState.REQESTED) {
                                        deliverCachedList();
                                    }
                                    // Keeps fetching while the buffer is below the threshold; each
                                    // call is a new asynchronous request, not a loop. For example,
                                    // with a threshold of 20 and 8 items per page, further
                                    // requests follow until the buffer reaches 20.
                                    if (feedList != null && feedList.size() < feedList.getThreshold()) {
                                        requestSquare(false);
                                    }
                                } else {
                                    // On this path and the one below, requesting stays true, so no
                                    // further request starts until reset clears it.
                                    hasMore = false;
                                }
                            } else {
                                hasMore = false;
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable FantuanFeedEntity entity, int resulttype, int errorCode, @Nullable String tips, @Nullable Throwable throwable) {
                        super.failed(entity, resulttype, errorCode, tips, throwable);
                        if (getView() != null) {
                            getView().showError(tips);
                        }
                        if (requestGeneration != generation) {
                            return;
                        }
                        requesting = false;
                    }

                });
            }
        }
    }

    //最新

    public void loadFeedNew() {
        deliverCachedList();
        if (!isRequesting()) {
            requestFeedNew(false);
        }
    }

    /**
     * Same flow as requestSquare against the newest-feed endpoint, except that no tips are
     * recorded and the method also synchronizes on the presenter itself.
     */
    private synchronized void requestFeedNew(final boolean loadMore) {
        synchronized (lock) {
            if (!isRequesting()) {
                requesting = true;
                HttpParams httpParams = new ImgoHttpParams();
                httpParams.put("page", page);
                httpParams.put("sv", 1);
                final int requestGeneration = generation;
                getHttpRequester().setCacheEnabled(true).get("https://fans.example/fantuan/feedNew", httpParams, new ImgoHttpCallBack<FantuanFeedEntity>() {

                    @Override
                    public void previewCache(FantuanFeedEntity entity) {
                    }

                    @Override
                    public void success(FantuanFeedEntity entity) {
                        synchronized (lock) {
                            if (requestGeneration != generation) {
                                return;
                            }
                            if (entity != null && entity.data != null) {
                                List<FeedListBean> list = entity.data.list;
                                if (list != null && !list.isEmpty()) {
                                    List<FeedItem> feedItems = new ArrayList<>();
                                    for (FeedListBean listBean : entity.data.list) {
                                        listBean.mPraise = praiseStore == null ? false : praiseStore.isPraised(String.valueOf(listBean.feedId));
                                        feedItems.add(new FeedItem(listBean));
                                    }
                                    // The page advances only after a non-empty response; this tab
                                    // never records tips.
                                    page++;
                                    if (feedList != null) {
                                        feedList.addAll(feedItems);
                                    }
                                    requesting = false;
                                    if (requestState == RequestState.REQESTED) {
                                        deliverCachedList();
                                    }
                                    // Same refill rule as the square feed: request again while the
                                    // buffer is below the threshold.
                                    if (feedList != null && feedList.size() < feedList.getThreshold()) {
                                        requestFeedNew(false);
                                    }
                                } else {
                                    hasMore = false;
                                }
                            } else {
                                hasMore = false;
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable FantuanFeedEntity entity, int resulttype, int errorCode, @Nullable String tips, @Nullable Throwable throwable) {
                        super.failed(entity, resulttype, errorCode, tips, throwable);
                        if (getView() != null) {
                            getView().showError(tips);
                        }
                        // Failures from before a reset still show their error but leave requesting
                        // as it is.
                        if (requestGeneration != generation) {
                            return;
                        }
                        requesting = false;
                    }

                });
            }
        }

    }

    public boolean isRequesting() {
        // Read without the lock, so callers outside the request methods see the value as of their
        // last update.
        return requesting;
    }

    public int getPage() {
        return page;
    }

    /**
     * NO_REQUEST after construction or reset, REQESTED when a delivery found nothing buffered,
     * RESPONSED after items were handed out; only REQESTED is ever tested.
     */
    private enum RequestState {
        NO_REQUEST,
        REQESTED,
        RESPONSED,
    }

}
