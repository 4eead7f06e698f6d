/*
 * Shows the combined search results tab: a two-column staggered video list whose header holds
 * short user, topic and music sections, all read from the SearchCountProvider supplied by the
 * hosting SearchActivity. Searches are started through that provider and their results arrive as
 * bus message 3043, which parseEvent uses to fill or hide each header section and to refresh or
 * extend the video list. Swipe refresh, load more and setKeyword all start a search; the More
 * links post bus messages for other handlers, and bus message 3053 opens the player on a tapped
 * video.
 */
package com.cyvenor.noah.module_main.Page.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.resource.R;
import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.datalib.media.Music;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.module_main.SearchActivity;
import com.cyvenor.noah.module_main.adapter.SearchAllAdapter;
import com.cyvenor.noah.module_main.adapter.SearchAllUserAdapter;
import com.cyvenor.noah.module_main.adapter.SearchMusicAdapter;
import com.cyvenor.noah.module_main.adapter.SearchTopicAdapter;
import com.cyvenor.noah.module_main.constant.Constants;
import com.cyvenor.noah.module_main.controlAnimation.scrollListener.VerticalControlAnimatedScrollListener;
import com.cyvenor.noah.module_main.util.SearchCountProvider;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.pro_framework.service.bus.EventCenter;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.List;

/**
 * 此类描述的是：搜索综合
 */
public class SearchAllFragment extends LoadingFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreRecycleView.OnLoadMoreListener {

    private SearchActivity searchActivity;
    private SearchCountProvider searchPresenter;

    /**
     * Stored normalized by setKeyword; null until that is called.
     */
    private String keyword;

    private LoadMoreRecycleView loadMoreRecyclerView;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private SwipeRefreshLayout mRefreshLayout;
    private View headerView;
    private SearchAllAdapter allAdapter;

    private View view;
    private LinearLayout userLayout;
    private LinearLayout topicLayout;
    private LinearLayout musicLayout;
    private TextView userMoreView;
    private TextView topicMoreView;
    private TextView musicMoreView;
    private SearchAllUserAdapter userAdapter;
    private SearchTopicAdapter topicAdapter;
    private SearchMusicAdapter musicAdapter;
    private TextView moreTextView;
    private RecyclerView userRecyclerView;
    private RecyclerView topicRecyclerView;
    private RecyclerView musicRecyclerView;
    private VerticalControlAnimatedScrollListener scrollListener = new VerticalControlAnimatedScrollListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast without a check, so attaching to any host other than a SearchActivity throws
        // ClassCastException.
        searchActivity = (SearchActivity) context;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noah_search_result, container, false);

        loadMoreRecyclerView = (LoadMoreRecycleView) view.findViewById(R.id.search_user_recycler);
        // Videos are laid out in two vertical columns of staggered heights.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        loadMoreRecyclerView.setLayoutManager(staggeredLayoutManager);

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.search_refresh_layout);


        // Inflated against the list with attachToRoot false; allAdapter takes it as its header
        // row, so the header scrolls with the videos.
        headerView = inflater.inflate(R.layout.layout_noah_search_all_header, loadMoreRecyclerView, false);

        userLayout = (LinearLayout) headerView.findViewById(R.id.userlayout);
        topicLayout = (LinearLayout) headerView.findViewById(R.id.topicLayout);
        musicLayout = (LinearLayout) headerView.findViewById(R.id.musicLayout);

        userMoreView = (TextView) headerView.findViewById(R.id.userMore);
        userMoreView.setOnClickListener(this);

        topicMoreView = (TextView) headerView.findViewById(R.id.topicMore);
        topicMoreView.setOnClickListener(this);

        musicMoreView = (TextView) headerView.findViewById(R.id.musicMore);
        musicMoreView.setOnClickListener(this);

        headerView.findViewById(R.id.videoMore).setOnClickListener(this);
        userRecyclerView = (RecyclerView) headerView.findViewById(R.id.userRecycler);
        topicRecyclerView = (RecyclerView) headerView.findViewById(R.id.topicRecycler);
        musicRecyclerView = (RecyclerView) headerView.findViewById(R.id.musicRecycler);
        userAdapter = new SearchAllUserAdapter();
        // Four columns, matching the cap of four users applied in parseEvent.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        userRecyclerView.setLayoutManager(gridLayoutManager);
        userRecyclerView.setAdapter(userAdapter);
        LinearLayoutManager topicLayoutManager = new LinearLayoutManager(getContext());
        topicLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(topicLayoutManager);
        topicAdapter = new SearchTopicAdapter();
        topicAdapter.setFrom(1);
        topicRecyclerView.setAdapter(topicAdapter);
        LinearLayoutManager musicLayoutManager = new LinearLayoutManager(getContext());
        musicLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        musicRecyclerView.setLayoutManager(musicLayoutManager);
        musicAdapter = new SearchMusicAdapter();
        musicAdapter.setFrom(1);
        musicRecyclerView.setAdapter(musicAdapter);
        allAdapter = new SearchAllAdapter();
        allAdapter.setHeaderView(headerView);
        // Because allAdapter owns the header, its item count includes one header row besides the
        // videos.
        loadMoreRecyclerView.setAdapter(allAdapter);
        loadMoreRecyclerView.setOnLoadMoreListener(this);
        // The scroll listener tracks visible items; parseEvent also asks it to recount after new
        // data.
        loadMoreRecyclerView.addOnScrollListener(scrollListener);
        scrollListener.setHost(this);
        loadMoreRecyclerView.setLoadMoreRestSize(6);
        mRefreshLayout.setOnRefreshListener(this);

        // Read here, after onAttach has set searchActivity; initData and parseEvent need it.
        searchPresenter = searchActivity.getSearchSession();
        initData();
        return view;
    }

    /**
     * No arguments are passed; the keyword arrives later through setKeyword.
     */
    public static Fragment newInstance() {
        return new SearchAllFragment();
    }


    /**
     * Hides the list and shows the loading view until the next bus event, since parseEvent ends
     * with hideLoading; keyword is still null if setKeyword has not run yet.
     */
    private void initData() {
        loadMoreRecyclerView.setVisibility(View.GONE);
        showLoading();

        searchPresenter.search(keyword, 0, true);
    }

    /**
     * Runs for each bus event passed to it; whatever the type, loading is hidden at the end.
     */
    @Override
    protected void parseEvent(Object event) {
        super.parseEvent(event);
        if (event instanceof BusMessage) {
            final BusMessage message = (BusMessage) event;
            int messageType = message.getMessageType();
            // On 3043 the load-more and pull-to-refresh indicators are stopped first, whatever
            // came back.
            if (messageType == 3043) {
                //刷新search_user_recycler
                loadMoreRecyclerView.setLoading(false);
                mRefreshLayout.setRefreshing(false);
                if (userAdapter != null) {
                    // The user section shows only when the provider has users, trimmed to the
                    // first four; for example 7 users become a 4-item subList view.
                    if (searchPresenter.getAllUsers() != null && !searchPresenter.getAllUsers().isEmpty()) {
                        hideEmptyTip();
                        loadMoreRecyclerView.setVisibility(View.VISIBLE);
                        userLayout.setVisibility(View.VISIBLE);
                        List<UpperInfo> upperInfos = searchPresenter.getAllUsers();
                        if (upperInfos.size() > 4) {
                            upperInfos = upperInfos.subList(0, 4);
                        }
                        userAdapter.updateData(upperInfos);
                        userAdapter.notifyDataSetChanged();
                    } else {
                        userLayout.setVisibility(View.GONE);
                        // The empty tip depends on the user section alone; topic, music and video
                        // results do not affect it.
                        if (userAdapter.getItemCount() == 0) {
                            showEmptyTip(getString(R.string.noah_view_empty));
                        }
                    }
                    if (searchPresenter.getAllTopics() != null && !searchPresenter.getAllTopics().isEmpty()) {
                        topicLayout.setVisibility(View.VISIBLE);
                        List<ActivityModule> topicInfos = searchPresenter.getAllTopics();
                        // Lists longer than three are cut to four items, so 4 stays 4 and 9
                        // becomes 4, while lists of 1 to 3 are shown whole.
                        if (topicInfos.size() > 3) {
                            topicInfos = topicInfos.subList(0, 4);
                        }
                        topicAdapter.updateData(topicInfos);
                        topicAdapter.notifyDataSetChanged();
                    } else {
                        topicLayout.setVisibility(View.GONE);
                        if (topicAdapter.getItemCount() == 0) {

                        }
                    }
                    if (searchPresenter.getAllMusics() != null && !searchPresenter.getAllMusics().isEmpty()) {
                        musicLayout.setVisibility(View.VISIBLE);
                        List<Music> musicInfos = searchPresenter.getAllMusics();
                        // Same cut as topics: more than three items become four.
                        if (musicInfos.size() > 3) {
                            musicInfos = musicInfos.subList(0, 4);
                        }
                        musicAdapter.updateData(musicInfos);
                    } else {
                        musicLayout.setVisibility(View.GONE);
                        if (musicAdapter.getItemCount() == 0) {

                        }
                    }
                    // The (int) casts below unbox the payload, so a 3043 message must carry an
                    // Integer; videos change only for LOAD_MORE or REFRESH.
                    List<VideoInfo> videoInfos = searchPresenter.getAllVideos();
                    if (videoInfos != null) {
                        if ((int) message.getData() == Constants.LOAD_MORE) {
                            // The rows past the old count (the header included) are inserted. For
                            // example, the header and 12 old items with 20 new ones insert 8 rows
                            // from 13; a page that adds nothing inserts none.
                            int position = allAdapter.getItemCount();
                            allAdapter.setData(videoInfos);
                            allAdapter.notifyItemRangeInserted(position, allAdapter.getItemCount() - position);
                        } else if ((int) message.getData() == Constants.REFRESH) {
                            allAdapter.setData(videoInfos);
                            allAdapter.notifyDataSetChanged();
                        }
                        // Posted with a 500 ms delay; the scroll listener then recomputes visible
                        // items for the updated list.
                        ThreadManager.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollListener.updateVisibleItems(loadMoreRecyclerView);
                            }
                        }, 500);

                    }
                }
            }else if (messageType == 3053) {

                // Ignores the tap when no videos are loaded.
                if (searchPresenter == null || searchPresenter.getAllVideos().size() <= 0) return;
                Object video = message.getData();
                if (video instanceof VideoInfo) {
                    // indexOf relies on VideoInfo equality; a video not in the current result list
                    // gives -1 and nothing opens.
                    int index = searchPresenter.getAllVideos().indexOf(video);
                    if (index < 0) return;

                    // The player receives the whole result list as JSON, the total count, the
                    // keyword and the tapped index; 8 and "13" are passed as given.
                    MediumApi.openPlayer(new Gson().toJson(searchPresenter.getAllVideos()), 8, searchPresenter.getAllCount(), keyword, index, "13", "");
                }
            }
        }
        hideLoading();
    }


    /**
     * Refresh and load more both call search with 0 as second argument; they differ only in the
     * last flag, true here and false for load more.
     */
    @Override
    public void onRefresh() {
        searchPresenter.search(keyword, 0, true);
    }

    @Override
    public void onLoadMore() {
        searchPresenter.search(keyword, 0, false);
    }

    /**
     * Each More link only posts a bus message, 3048 to 3051 for users, topics, music and videos;
     * other listeners on the bus decide what happens.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.userMore) {
            EventCenter.getInstance().post(MessageBuilder.build(3048, null));
        } else if (id == R.id.topicMore) {
            EventCenter.getInstance().post(MessageBuilder.build(3049, null));
        } else if (id == R.id.musicMore) {
            EventCenter.getInstance().post(MessageBuilder.build(3050, null));
        } else if (id == R.id.videoMore) {
            EventCenter.getInstance().post(MessageBuilder.build(3051, null));
        }
    }

    /**
     * The keyword is normalized before storing; the list jumps to the top if the view exists, and
     * a search starts only while attached, otherwise onCreateContentView starts it later with the
     * stored keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = CommonUtils.normalize(keyword);
        if (loadMoreRecyclerView != null) {
            loadMoreRecyclerView.scrollToPosition(0);
        }
        if (isAttach()) {
            initData();
        }
    }

}
