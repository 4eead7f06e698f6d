package com.cyvenor.ui.fantuan.square.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanSquareActListEntity;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.fantuan.square.adapter.ActItem;
import com.cyvenor.ui.fantuan.square.adapter.FantuanActCentertListAdapter;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fan square's activity centre: the activities first (or the empty-activity row), then a title
 * row and the square's topics, paged by load-more; a footer closes the list after the last page.
 * Tapping an activity opens its jump link, tapping a topic opens the topic's page.
 */
public class FantuanSquareActCenterFragment extends BaseFragment {

    /** The activities (same host as the square's bookStar). */
    static final String URL_ACT_LIST = "https://api.example/square/actList";
    /** The square's topics (the topic list's square mode). */
    static final String URL_TOPIC_SQUARE = "https://topic.service.example/topic/square";

    private final List<ActItem> mDataList = new ArrayList<>();
    private FantuanActCentertListAdapter mAdapter;
    private MGRecyclerView mRecyclerView;
    private View mNoData;
    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;
    /** The next topic page to ask for; 1 after a refresh. */
    private int mTopicPage = 1;
    private boolean mTopicHasMore = true;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_square_list;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        CustomizeTitleBar titleBar = (CustomizeTitleBar) contentView.findViewById(R.id.titleBar);
        titleBar.setTitleText(R.string.fantuan_square_act_center_title);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View componentView, byte componentId) {
                if (componentId == CustomizeTitleBar.ComponentId.COMPONENT_LEFT_ICON && getActivity() instanceof FantuanSquareActCenterActivity) {
                    getActivity().finish();
                }
            }
        });
        mNoData = contentView.findViewById(R.id.no_data);
        mRecyclerView = (MGRecyclerView) contentView.findViewById(R.id.rvTopics);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext));
        mAdapter = new FantuanActCentertListAdapter(mDataList);
        mAdapter.setItemClickListener(new FantuanActCentertListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ActItem clickItem, int position) {
                onActItemClick(clickItem);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestTopics(false);
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        refresh();
    }

    /** Reloads the activities, then the first topic page. */
    void refresh() {
        HttpParams params = new ImgoHttpParams();
        params.put("page", 1);
        getTaskStarter().startTask(URL_ACT_LIST, params, new ImgoHttpCallBack<FantuanSquareActListEntity>() {
            @Override
            public void previewCache(FantuanSquareActListEntity result) {
            }

            @Override
            public void onSuccess(FantuanSquareActListEntity result) {
                showActs(result == null || result.data == null ? null : result.data.list);
                requestTopics(true);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                FantuanToast.showToastShort(errorMsg);
                showActs(null);
                requestTopics(true);
            }
        });
    }

    private void showActs(List<FantuanSquareActListEntity.DataBean> acts) {
        mDataList.clear();
        if (acts == null || acts.isEmpty()) {
            mDataList.add(new ActItem<>(3));
        } else {
            for (FantuanSquareActListEntity.DataBean act : acts) {
                mDataList.add(new ActItem<>(0, act));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    void requestTopics(final boolean refresh) {
        if (refresh) {
            mTopicPage = 1;
            mTopicHasMore = true;
        }
        if (!mTopicHasMore) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("page", mTopicPage);
        params.put("pageSize", 15);
        getTaskStarter().startTask(URL_TOPIC_SQUARE, params, new ImgoHttpCallBack<FantuanTopicListEntity>() {
            @Override
            public void previewCache(FantuanTopicListEntity result) {
            }

            @Override
            public void onSuccess(FantuanTopicListEntity result) {
                mRecyclerView.loadMoreComplete();
                if (result != null && result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                    if (mTopicPage == 1) {
                        mDataList.add(new ActItem<>(2));
                    }
                    for (FantuanTopicListEntity.DataBean.TopicBean topic : result.data.list) {
                        mDataList.add(new ActItem<>(1, topic));
                    }
                    mTopicPage++;
                    mTopicHasMore = result.data.hasNext == 1;
                } else {
                    mTopicHasMore = false;
                }
                if (!mTopicHasMore) {
                    mAdapter.addFooter();
                }
                mAdapter.notifyDataSetChanged();
                mNoData.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                mRecyclerView.setLoadError();
                FantuanToast.showToastShort(errorMsg);
            }
        });
    }

    void onActItemClick(ActItem item) {
        if (item == null || getActivity() == null) {
            return;
        }
        if (item.type == 0) {
            FantuanSquareActListEntity.DataBean act = (FantuanSquareActListEntity.DataBean) item.data;
            if (act != null && !TextUtils.isEmpty(act.jump)) {
                ImgoOpenScheme.jumpInternal(getActivity(), act.jump);
            }
        } else if (item.type == 1) {
            FantuanTopicListEntity.DataBean.TopicBean topic = (FantuanTopicListEntity.DataBean.TopicBean) item.data;
            if (topic != null) {
                FantuanTopicDetailActivity.start(getActivity(), topic.topicId, topic.title);
            }
        }
    }
}
