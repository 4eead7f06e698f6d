/*
 * Shows a paged feed for one search id. The arguments supply the id and title, and onInitializeUI
 * wires up the title bar, adapter, click handling and listeners. Loading goes through messages
 * handled in onHandleMessage: onInitializeData requests the first page, and later pages are
 * requested when the list calls onLoadMoreAntepenultimate. Every successful response appends to
 * the shared mDatas list, which both the adapter and the autoplay listener read, so items
 * accumulate across pages.
 */
package com.cyvenor.ui.fantuan.hot;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.DefaultAdapterItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedHelper;
import com.cyvenor.ui.fantuan.recommend.FantuanAdapterItemClickAction;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FantuanHotContentFragment extends BaseFragment {
    public static final String SEARCH_ID = "searchId";
    public static final String TITLE = "title";
    /**
     * Message codes posted with sendMessage and dispatched in onHandleMessage.
     */
    private static final int MSG_LOAD_FIRST_PAGE = 4097;
    private static final int MSG_LOAD_MORE = 4098;
    @BindView(R.id.fantuan_hot_content_titleBar)
    CustomizeTitleBar mTitleBar;
    @BindView(R.id.fantuan_hot_content_recyclerView)
    MGRecyclerView mList;
    private int mSearchId;
    /**
     * Page number of the latest request, starting at 1. It is raised before a load-more request
     * and lowered again if that request fails.
     */
    private int mPage = 1;
    private List<FantuanRecommendItem> mDatas = new ArrayList<>();
    private String mTitle;
    private FantuanRecommendAdapter mAdapter;
    /**
     * The view and the current items are handed to FeedHelper.autoPlay only when scrolling settles
     * to idle.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                FeedHelper.autoPlay(mList, mDatas);
            }
        }
    };

    @Override
    public void setArguments(@Nullable Bundle args) {
        // The id and title are read as soon as the arguments arrive, so they are already set when
        // onInitializeUI and loadData use them.
        super.setArguments(args);
        if (args != null) {
            mSearchId = args.getInt(FantuanHotContentFragment.SEARCH_ID);
            mTitle = args.getString(FantuanHotContentFragment.TITLE);
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_hot_content;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        mTitleBar.setTitleText(mTitle);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte mark) {
                // Only mark 1 is handled: it closes the hosting activity if the fragment is still
                // attached.
                switch (mark) {
                    case 1:
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter wraps mDatas itself, so later appends to that list only need
        // notifyDataSetChanged.
        mAdapter = new FantuanRecommendAdapter(getActivity(), mDatas);
        DefaultAdapterItemClickListener listener = new DefaultAdapterItemClickListener();
        listener.setClickAction(new FantuanAdapterItemClickAction((RootActivity) getActivity(), mAdapter, mList));
        mAdapter.setOnItemClickListener(listener);
        mList.addOnScrollListener(mOnScrollListener);
        mList.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        mList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
            }

            @Override
            public void onLoadMoreAntepenultimate() {
                sendMessage(MSG_LOAD_MORE);
            }
        });
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        sendMessage(MSG_LOAD_FIRST_PAGE);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_FIRST_PAGE:
                loadData();
                break;
            case MSG_LOAD_MORE:
                // The page is advanced before loading, so after page 1 the next call asks for page
                // 2.
                mPage++;
                loadData();
                break;
            default:
                    break;
        }
    }

    /**
     * Requests the page in mPage with the search id and a fixed sv of 3. Preview caching is
     * enabled, but previewCache does nothing with its result, so only the network response reaches
     * the list.
     */
    private void loadData() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("searchId", mSearchId);
        params.put("sv", 3);
        params.put("page", mPage);
        getTaskStarter().setPreviewCache(true).startTask("https://api.example/channel/recommend/mid", params, new ImgoHttpCallBack<FantuanFeedEntity>() {

            @Override
            public void success(FantuanFeedEntity entity) {
                // A response without data changes nothing. Otherwise each feed bean is wrapped and
                // appended after the existing items rather than replacing them.
                if (entity.data != null) {
                    for (FeedListBean ele : entity.data.list) {
                        mDatas.add(new FantuanRecommendItem(ele));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(@Nullable FantuanFeedEntity entity, int httpStatus, int errorCode, @Nullable String errMsg, @Nullable Throwable throwable) {
                super.failed(entity, httpStatus, errorCode, errMsg, throwable);
                // Undoes the increment so the same page is requested next time. A failed page 3
                // request leaves mPage at 2, and a failed first page goes from 1 to 0 and is
                // clamped back to 1.
                mPage--;
                if (mPage < 1)
                    mPage = 1;
            }

            @Override
            public void previewCache(FantuanFeedEntity entity) {

            }
        });
    }
}
