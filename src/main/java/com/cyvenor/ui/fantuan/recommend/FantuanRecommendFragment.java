package com.cyvenor.ui.fantuan.recommend;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.entity.FantuanSearchKeywordEntity;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.fantuan.recommend.presenter.FantuanRecommendPresenter;
import com.cyvenor.ui.fantuan.recommend.view.FantuanRecommendView;
import com.cyvenor.ui.fantuan.recommend.widget.FantuanPtrFrameLayout;
import com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fan-group home's "Recommended" tab: the square feed (page type 0) or the latest feed
 * (page type 1) in pages, with pull-to-refresh, the search box with the server's keyword and the
 * message entry. Taps on a feed go to FantuanDynamicPresenter like the other feed pages; search
 * and messages open in the folding container (FoldFantuanMainFragment).
 */
public class FantuanRecommendFragment extends BaseFragment implements FantuanRecommendView {

    public static final String EXTRA_PAGE_TYPE = "extra_page_type";

    static final String URL_SEARCH_KEYWORD = "https://fantuan.service.example/fantuan/soKeyword";
    static final String URL_IGNORE_FEED = "https://fantuan.service.example/feedback/ignoreFeed";

    static final int MSG_KEYWORD_LOADED = 1;
    static final int MSG_REMOVE_ITEM = 9;

    LinearLayout mllTop;
    RelativeLayout mSearchLayout;
    TextView mTvSearchHint;
    ImageView mIvSearchIcon;
    TextView mIvMessageDot;
    ImageView mIvMessage;
    View lMsgLayout;
    FantuanPtrFrameLayout mPtrFrameLayout;
    MGRecyclerView mRecyclerView;
    RelativeLayout contentFrame;
    View mNoNetwork;
    View mNoData;

    /** 0 the square feed, 1 the latest feed (the presenter's feed types). */
    int pageType;
    final List<FantuanRecommendItem> mDataList = new ArrayList<>();
    /** Rows above the feeds (banners and the like); cleared with the feeds on a refresh. */
    final List<FantuanRecommendItem> headerItems = new ArrayList<>();
    /** How many rows of mDataList are header rows, left out of the load-more threshold. */
    int loadState;
    int mLastVisibleItemPosition;
    boolean isLoadingMore;
    LinearLayoutManager mLayoutManager;
    FantuanRecommendAdapter adapter;
    FantuanRecommendPresenter dataLoader;
    FantuanDynamicPresenter feedPresenter;
    CommentCacheUtil praiseStore;
    String searchKeyword;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_recommend;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        Bundle args = getArguments();
        pageType = args == null ? 0 : args.getInt(EXTRA_PAGE_TYPE, 0);
        praiseStore = new CommentCacheUtil(getTaskStarter());
        dataLoader = new FantuanRecommendPresenter(this, pageType, praiseStore);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new FantuanRecommendAdapter(getActivity(), mDataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new FantuanRecommendFragment$1(this));
        mPtrFrameLayout.setPtrHandler(new FantuanRecommendFragment$24(this));
        mNoNetwork.setOnClickListener(new FantuanRecommendFragment$23(this));
        try {
            feedPresenter = new FantuanDynamicPresenter((RootActivity) getActivity(), adapter, mRecyclerView, praiseStore, pageType);
        } catch (Throwable throwable) {
            throw new IllegalStateException(throwable);
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        getSearchKeyword();
        reloadFeed();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_KEYWORD_LOADED:
                if (mTvSearchHint != null && !TextUtils.isEmpty(searchKeyword)) {
                    mTvSearchHint.setText(searchKeyword);
                }
                break;
            case MSG_REMOVE_ITEM:
                int position = msg.obj instanceof Integer ? (Integer) msg.obj : -1;
                if (position >= 0 && position < mDataList.size()) {
                    mDataList.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                break;
            default:
                break;
        }
    }

    /** Starts the feed again from its first page. */
    void reloadFeed() {
        if (dataLoader == null) {
            return;
        }
        dataLoader.loadData(true);
    }

    /** The server's suggested search word, shown in the search box. */
    void getSearchKeyword() {
        getTaskStarter().startTask(URL_SEARCH_KEYWORD, new ImgoHttpParams(), new KeywordCallback(this));
    }

    void getReportOptions() {
        if (feedPresenter != null) {
            feedPresenter.getReportOptions();
        }
    }

    void sendShowEvent(int stype) {
        if (feedPresenter != null) {
            feedPresenter.sendShowEvent(stype);
        }
    }

    /** Tells the server not to recommend this feed again. */
    void ignoreFeed(String feedId) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("feedId", feedId);
        getTaskStarter().startTask(URL_IGNORE_FEED, params, new IgnoreCallback());
    }

    @Override
    public void showSquareList(List<FeedItem> list) {
        showFeeds(list);
    }

    @Override
    public void showNewList(List<FeedItem> list) {
        showFeeds(list);
    }

    private void showFeeds(List<FeedItem> list) {
        if (isDestroyed() || list == null) {
            return;
        }
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
        isLoadingMore = false;
        if (mDataList.isEmpty() && !headerItems.isEmpty()) {
            mDataList.addAll(headerItems);
        }
        loadState = headerItems.size();
        for (FeedItem item : list) {
            if (item != null && item.feed != null) {
                mDataList.add(new FantuanRecommendItem(item.feed));
            }
        }
        adapter.notifyDataSetChanged();
        mNoNetwork.setVisibility(View.GONE);
        mNoData.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        if (getRealVisible()) {
            FeedHelper.autoPlay(mRecyclerView, mDataList);
        }
    }

    @Override
    public void showTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            FantuanToast.showToastShort(tips);
        }
    }

    @Override
    public void showError(String message) {
        if (isDestroyed()) {
            return;
        }
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
        isLoadingMore = false;
        if (mDataList.isEmpty()) {
            mNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (!visible) {
            FeedVideoManager.getInstance().pause();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        FoldFantuanMainFragment container = findContainer();
        if (container == null) {
            return;
        }
        if (id == R.id.rlSearch) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(searchKeyword)) {
                bundle.putString("jump_search_keyword", searchKeyword);
            }
            container.navigateToPage(FoldFantuanMainFragment.TYPE_OPEN_SEARCH, bundle);
        } else if (id == R.id.ivMessage) {
            container.navigateToPage(FoldFantuanMainFragment.TYPE_MESSAGE_CENTER, new Bundle());
        }
    }

    @Nullable
    private FoldFantuanMainFragment findContainer() {
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof FoldFantuanMainFragment)) {
            parent = parent.getParentFragment();
        }
        return (FoldFantuanMainFragment) parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FeedVideoManager.getInstance().releaseCurrent();
        if (feedPresenter != null) {
            feedPresenter.release();
        }
        if (dataLoader != null) {
            dataLoader.release();
            dataLoader.onDestroy();
        }
    }

    /**
     * The search word's answer (a named class, so that no anonymous class takes a name of this
     * fragment's $N files).
     */
    static final class KeywordCallback extends ImgoHttpCallBack<FantuanSearchKeywordEntity> {
        private final FantuanRecommendFragment fragment;

        KeywordCallback(FantuanRecommendFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void previewCache(FantuanSearchKeywordEntity entity) {
        }

        @Override
        public void success(FantuanSearchKeywordEntity entity) {
            if (entity != null && entity.data != null) {
                fragment.searchKeyword = entity.data.keyword;
                fragment.sendMessage(MSG_KEYWORD_LOADED);
            }
        }
    }

    static final class IgnoreCallback extends ImgoHttpCallBack<EmptyEntity> {
        @Override
        public void previewCache(EmptyEntity entity) {
        }

        @Override
        public void success(EmptyEntity entity) {
        }
    }
}
