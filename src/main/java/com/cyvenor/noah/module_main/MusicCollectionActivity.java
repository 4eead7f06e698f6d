/*
 * Shows a music collection page: a header with the track's cover, author, title, use count and
 * play button, above a staggered grid of videos that use the track. The "mid" extra drives two
 * requests. The detail request fills the header and gives the player its URL. The video request
 * fills the shared videos list and attaches the header to the adapter. Load-more raises pageNum
 * before fetching, a failed fetch lowers it again, and retry resets it to 1. MusicPlayer loops the
 * track, playButton's Boolean tag mirrors whether it is playing, onStop pauses it and onDestroy
 * releases it.
 */
package com.cyvenor.noah.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.Music;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.music.MusicPlayer;
import com.cyvenor.noah.module_main.adapter.VideoStaggeredAdapter;
import com.cyvenor.noah.module_main.controlAnimation.scrollListener.StaggeredControlAnimatedScrollListener;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.common.LifeNetCallback;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.listener.RetryListener;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐合辑页
 */
@Route(path = "/youliao/music")
public class MusicCollectionActivity extends StaggeredGridLayoutActivity implements View.OnClickListener,
        MusicPlayer.PlaybackListener, MusicPlayer.skip, VideoStaggeredAdapter.StaggeredListener {

    /**
     * Track id read from the "mid" extra. It is sent with both requests, with item clicks and with
     * page-view reports; while it is null or empty, loadData sends nothing.
     */
    private String mId;
    private MusicPlayer player;
    private ImageView playButton;
    private VideoStaggeredAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView, so requestVideos changes it in
     * place and then notifies the adapter instead of passing a new list.
     */
    private List<VideoInfo> videos = new ArrayList<>();
    private NoahDrawView mHeadIcon;
    private TextView collectionNameView;
    private TextView userNameView;
    private View headerView;
    private TextView useTimeView;
    private boolean mIsRetry = false;
    /**
     * Taken from the last page's isMore flag; while it is false, load-more requests nothing.
     */
    private boolean hasMore = true;
    /**
     * 1-based page index. Example: two load-more calls after the first page give 3; if the request
     * for page 3 fails, it goes back to 2.
     */
    private int pageNum = 1;
    private StaggeredControlAnimatedScrollListener scrollListener = new StaggeredControlAnimatedScrollListener();

    @Override
    protected void initView() {

        // The player is registered for both its playback and skip callbacks; onDestroy removes
        // both before releasing it.
        player = new MusicPlayer();
        player.addListener((MusicPlayer.PlaybackListener) this);
        player.addListener((MusicPlayer.skip) this);

        adapter = new VideoStaggeredAdapter(this, videos);
        // Inflated with attachToRoot false and not added to the list here; the adapter only gets
        // it after the first successful video page.
        headerView = LayoutInflater.from(this).inflate(ResourceIds.layout.layout_noah_collection_header,
                getRecyclerView(), false);

        playButton = headerView.findViewById(ResourceIds.id.collection_music_play);
        mHeadIcon = headerView.findViewById(ResourceIds.id.collection_head_icon);
        userNameView = headerView.findViewById(ResourceIds.id.collection_user_name);
        collectionNameView = headerView.findViewById(ResourceIds.id.collection_name);
        useTimeView = headerView.findViewById(ResourceIds.id.collection_use_time);
        adapter.setListener(this);
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        getRecyclerView().setOnLoadMoreListener(loadMoreListener);
        getRecyclerView().addOnScrollListener(scrollListener);
        getRecyclerView().setAdapter(adapter);
        // Runs after the views and adapter are set up, because loadData's callbacks write into
        // them.
        handleIntent(getIntent());
        // Retry starts over from page 1, so the next successful page clears the list and rebinds
        // everything.
        setLoadingListener(new RetryListener() {
            @Override
            public void onRetry() {
                pageNum = 1;
                hideErrorTip();
                loadData();
            }
        });
    }

    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNum is raised before the request so requestVideos sends the new page number;
            // both failure paths step it back.
            if (hasMore) {
                pageNum++;
                requestVideos();
            }
        }
    };


    /**
     * With no extras nothing is loaded and the page stays empty.
     */
    private void handleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            mId = bundle.getString("mid");
            loadData();
        }
    }

    private void loadData() {
        if (!TextUtils.isEmpty(mId)) {
            requestDetail();
            requestVideos();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getRecyclerView() != null) {
            scrollListener.updateVisibleItems(getRecyclerView());
        }
    }

    /**
     * Success fills the header and shows it; failure or error hides it and shows the error tip.
     * The current page number is sent along with the id.
     */
    private void requestDetail() {


        NetworkRequest request = new NetworkRequest.Builder()
                .addParam("mid", mId)
                .addParam("pageNum", Integer.toString(pageNum))
                .build();

        LifeNetCallback<BaseNetWorkModule<Music>> callback = new LifeNetCallback<BaseNetWorkModule<Music>>(getLifecycle()) {
            @Override
            public void handleSuccess(BaseNetWorkModule<Music> response) {
                Music music = response.getData();
                if (music != null && !TextUtils.isEmpty(music.getMid())) {

                    String title = music.getTitle();
                    // Only for this exact title is the author put in front, e.g. author "X" gives
                    // "X创作的原声". The header name line below still uses the plain title.
                    if (TextUtils.equals(title, "创作的原声")) {
                        title = music.getAuthor() + title;
                    }
                    setTitle(title);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setOnClickListener(MusicCollectionActivity.this);

                    if (!TextUtils.isEmpty(music.getUrl())) {
                        player.setUrl(music.getUrl());
                    }
                    // Resets the play state to not playing, with the play icon; onClick reads this
                    // tag to choose between start and pause.
                    playButton.setTag(false);
                    playButton.setImageResource(ResourceIds.mipmap.ic_noah_music_play);
                    mHeadIcon.setNetImage(music.getCover());
                    userNameView.setText("@" + music.getAuthor());
                    collectionNameView.setText(" " + music.getTitle());
                    StringBuilder sb = new StringBuilder();
                    // The user count goes through formatNumber, then the count label string is
                    // appended.
                    sb.append(CommonUtils.formatNumber(String.valueOf(music.getUserCount())));
                    sb.append(getString(ResourceIds.string.noah_music_collection_count));
                    useTimeView.setText(sb.toString());

                } else {
                    // With no data or an empty mid, only the count line is set, to "0" plus the
                    // label, and the header is still shown below.
                    StringBuilder sb = new StringBuilder();
                    sb.append("0");
                    sb.append(getString(ResourceIds.string.noah_music_collection_count));
                    useTimeView.setText(sb.toString());
                }

                // Both success branches show the header and clear the error tip.
                setHeaderVisible(false);
            }

            @Override
            public void handleFailure(BaseNetWorkModule<Music> response) {
                setHeaderVisible(true);
            }

            @Override
            public void handleError(Throwable tr) {
                setHeaderVisible(true);
            }
        };
        NoahApiManager.getMusicApi().getMusicDetail(request, callback);
    }

    private void requestVideos() {
        NetworkRequest request = new NetworkRequest.Builder()
                .addParam("mid", mId)
                .addParam("pageNum", Integer.toString(pageNum))
                .build();

        LifeNetCallback<BaseNetWorkModule<ProductionModule>> callback = new LifeNetCallback<BaseNetWorkModule<ProductionModule>>(getLifecycle()) {
            @Override
            public void handleSuccess(BaseNetWorkModule<ProductionModule> response) {
                mIsRetry = false;
                getRecyclerView().setLoading(false);
                ProductionModule data = response.getData();
                if (data != null) {

                    // Captured before the append, so it is the old adapter item count. It is
                    // the start index passed to notifyItemRangeInserted for later pages.
                    int start = adapter.getItemCount();
                    hasMore = data.isMore();
                    // Page 1, the first load or a retry, replaces the list instead of appending to
                    // it.
                    if (pageNum == 1) {
                        videos.clear();
                    }
                    videos.addAll(data.getVideos());

                    // The header is attached only once, on the first success that carries data.
                    if (adapter.hasNoHeader()) {
                        adapter.setHeaderView(headerView);
                    }
                    if (pageNum == 1) {
                        adapter.notifyDataSetChanged();
                        // The visible-item update runs 500 ms after the full rebind, posted
                        // through ThreadManager, instead of right away.
                        int delay = 500;
                        ThreadManager.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollListener.updateVisibleItems(getRecyclerView());
                            }
                        }, delay);
                    } else {
                        adapter.notifyItemRangeInserted(start, data.getVideos().size());
                    }
                }
            }

            @Override
            public void handleFailure(BaseNetWorkModule<ProductionModule> response) {
                // Shows the server message in the centre, then steps pageNum back and ends the
                // loading state; the pageNum > 0 guard keeps it from going below 0.
                ToastUtil.showToastInCenter(response.getMsg());
                if (pageNum > 0) {
                    pageNum--;
                }
                getRecyclerView().setLoading(false);
            }

            @Override
            public void handleError(Throwable tr) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. handleFailure steps pageNum back the same way.
                if (pageNum > 0) {
                    pageNum--;
                }
                getRecyclerView().setLoading(false);
            }
        };
        NoahApiManager.getMusicApi().getMusicVideos(request, callback);
    }

    // 为 true 时隐藏头部并显示错误页，否则显示头部
    private void setHeaderVisible(boolean isHeader) {

        if (isHeader) {
            headerView.setVisibility(View.GONE);
            showErrorTip();
        } else {
            headerView.setVisibility(View.VISIBLE);
            hideErrorTip();
        }
    }


    @Override
    public void onClick(View v) {

        // Clicks that come before the detail response has set a Boolean tag do nothing.
        if (v == playButton && player != null) {
            Object tag = playButton.getTag();
            if (tag instanceof Boolean) {
                // A tag of true means playing: a click pauses and shows the play icon. Otherwise
                // the click starts playback and shows the pause icon.
                boolean isPlaying = (boolean) tag;
                if (isPlaying) {
                    playButton.setTag(false);
                    playButton.setImageResource(ResourceIds.mipmap.ic_noah_music_play);
                    player.pause();
                } else {
                    playButton.setTag(true);
                    playButton.setImageResource(ResourceIds.mipmap.ic_noah_music_pause);
                    player.start();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is set to null afterwards, and the null checks in onClick, onStop and
        // onCompletion rely on that.
        if (player != null) {
            player.removeListener((MusicPlayer.PlaybackListener) this);
            player.removeListener((MusicPlayer.skip) this);
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Besides pausing, this resets the tag and icon so the button matches the paused player
        // when the page comes back.
        if (player != null) {
            player.pause();
            playButton.setTag(false);
            playButton.setImageResource(ResourceIds.mipmap.ic_noah_music_play);
        }
        // Pairs with the updateVisibleItems call in onResume.
        if (getRecyclerView() != null) {
            scrollListener.hideVisibleItems(getRecyclerView());
        }
    }

    // 播放结束后循环播放
    @Override
    public void onCompletion() {
        // Playback does not restart while the activity is finishing, nor after onDestroy has
        // cleared the player.
        if (!isFinishing()) {
            if (player != null) {
                player.start();
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        // Hands the video list screen the whole loaded list as JSON, together with the current
        // page number, the track id and the tapped position.
        MediumApi.openVideoList(new Gson().toJson(videos),
                7,
                pageNum, mId, position,
                "4", mId);
    }

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        // Both page-view reports carry the track id.
        NoahReportManager.reportNewPv("noah_musicList", mId);
        NoahReportManager.reportOldPv("100014", mId, "");
    }
}
