/*
 * Shows a vertical, pull-to-refresh feed of recommended clips and keeps it in step with the
 * presenter that loads it. The presenter reports back through the view callbacks: a refresh
 * replaces the list, a page of more clips is appended to it, and a status call ends the spinner
 * and falls back to a cached response. The fragment and the adapter work on the same list, and
 * each change to it is followed by an adapter notify. Scrolling near the end asks for more clips,
 * row events go to the presenter or open a detail page, and the row opened last is kept so that
 * bus events can update or remove it. Visibility and lifecycle callbacks start and stop the shared
 * playback and tracking singletons; initData relies on the views bound in initViews.
 */
package com.cyvenor.ui.videoclips.videoclips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.MGEventBus;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.apm.FrameDetectAnnotation;
import com.cyvenor.event.VideoClipEvent;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsRecommendEntity;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.videoclips.adapter.VideoClipsAdapter;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.contract.VideoClipsCallbacks;
import com.cyvenor.ui.videoclips.listener.VideoClipsItemListener;
import com.cyvenor.ui.videoclips.presenter.VideoClipsPresenter;
import com.cyvenor.ui.videoclips.presenter.VideoClipsPresenter2;
import com.cyvenor.ui.videoclips.report.ClipsTracker;
import com.cyvenor.ui.videoclips.report.PlaybackStats;
import com.cyvenor.ui.videoclips.player.VideoClipsMediaPlayer;
import com.cyvenor.ui.videoclips.transition.ClipsItemAnimator;
import com.cyvenor.ui.videoclips.transition.TransitionHelper;
import com.cyvenor.ui.videoclips.transition.MGTransitionOptions;
import com.cyvenor.ui.videoclips.view.ScrollSpeedLinearLayoutManger;
import com.cyvenor.ui.videoclips.viewholder.VideoClipsPlayViewHolder;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The same page id is set as the current page when a detail page opens and is sent with page-view
 * data.
 */
@FrameDetectAnnotation(reportId = "100001")
public class VideoClipsRecommendFragment extends BaseFragment implements MGEventObserver, VideoClipsCallbacks.VideoClipsView{
    public static final int DEFAULT_DELAY = 200;
    private static final String TAG = VideoClipsRecommendFragment.class.getName();
    private CusPtrFrameLayout ptrFrameLayout;
    private MGRecyclerView recyclerView;
    private VideoClipsAdapter adapter;
    private LinearLayout emptyView;

    private VideoClipsPresenter presenter;
    private TextView noticeView;

    private ScrollSpeedLinearLayoutManger layoutManager;
    /**
     * This list instance is handed to the adapter constructor, so adds and removes here must be
     * followed by a matching notify call.
     */
    private List<VideoClipsEntity> videoList = new ArrayList<>();

    /**
     * Index of the row removed last by a dislike; the remove animation callback rebinds rows from
     * here to the end.
     */
    private int removedPosition;
    /**
     * Stays -1 until a detail page is opened, so bus events do nothing before then.
     */
    private int playingPosition = -1;
    PlaybackStats playbackManager = PlaybackStats.getInstance();
    /**
     * True from opening a detail page until the next onResume; onPause reads it to leave the sound
     * setting alone.
     */
    private boolean isOpeningDetail = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_clips_recommend;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        ptrFrameLayout = view.findViewById(R.id.ptrFrameLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        noticeView = view.findViewById(R.id.tvNotice);
        emptyView = view.findViewById(R.id.llEmpty);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        adapter = new VideoClipsAdapter(mActivity,videoList);
        layoutManager = new ScrollSpeedLinearLayoutManger(mContext, LinearLayoutManager.VERTICAL, false);
        // Snap offset and item cache are both zero, so off-screen rows are rebound rather than
        // reused from cache.
        layoutManager.setSnapOffset(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setAdapter(adapter);
        ClipsItemAnimator animator = new ClipsItemAnimator();
        animator.setRemoveDuration(200);
        // After a removal the rows below shift up, so they are rebound. Example: 10 rows, index 3
        // removed, 9 rows left, so the range is start 3, count 6, covering rows 3 to 8.
        animator.setCallback(new ClipsItemAnimator.ItemAnimatorCallback() {
            @Override
            public void onAnimationsFinished() {
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(removedPosition
                            , videoList.size() - removedPosition);
                }
            }
        });
        recyclerView.setItemAnimator(animator);
        presenter = new VideoClipsPresenter(this);
        // Every full reload sets needRefresh before loadVideos(true); the pull-to-refresh and
        // empty-view paths repeat the same pair.
        presenter.needRefresh = true;
        presenter.loadVideos(true);

        // Registration is what routes clip events into onEvent.
        MGEventBus.getIns().registerObserver(this);

        // Runs last because the listeners use the adapter and presenter created above.
        initListeners();
    }

    private void initListeners(){
        adapter.setItemListener(itemListener);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is at its top and can be pulled down.
                return  PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The empty view is hidden before reloading; onLoadStatusChanged shows it again if
                // the load fails and there is no cached response.
                emptyView.setVisibility(View.GONE);
                presenter.needRefresh = true;
                presenter.loadVideos( true);
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    emptyView.setVisibility(View.GONE);
                    presenter.needRefresh = true;
                    presenter.loadVideos( true);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This check runs on every scroll callback, so loadMore can be called many times
                // while the list stays near its end.
                checkLoadMore();
            }
        });
    }

    @Override
    public void onVideoDisliked(int position) {
        // The index is stored before removal so the animator callback knows where the shifted rows
        // begin; position must be a valid index or remove throws.
        removedPosition = position;
        videoList.remove(removedPosition);
        adapter.notifyItemRemoved(removedPosition);
        ToastUtil.show(getResources().getString(R.string.diss_like));

    }

    private void checkLoadMore() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePos = manager.findLastVisibleItemPosition();
        // videoList is set at construction, so the -1 branch is taken only if it is later set to
        // null.
        int size = videoList == null ? -1 : videoList.size();
        //预加载位置
        int loadMorePosition = size - 3;
        if (lastVisiblePos >= loadMorePosition) {
            presenter.loadMore();
        }

    }

    @Override
    public void onTabReselected() {
        super.onTabReselected();
        if (recyclerView != null) {
            // The refresh is posted so it runs after the jump to the top, where the pull check
            // allows a refresh.
            recyclerView.scrollToPosition(0);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (ptrFrameLayout != null) {
                        ptrFrameLayout.autoRefresh();
                    }
                }
            });
        }
    }

    private VideoClipsItemListener itemListener = new VideoClipsItemListener() {
        @Override
        public void onItemBound(VideoClipsEntity entity, int position, RecyclerView.ViewHolder holder) {
        }

        @Override
        public void onItemAction(int action, VideoClipsEntity entity, int position) {
            if (presenter != null) {
                    // Nothing is handled once the fragment has no context.
                    Context context = getContext();
                    if (context != null) {
                        // These six codes report action "1" to the tracker first; every code,
                        // including these, then goes to the presenter.
                        if (action == 9
                                || action == 8
                                || action == 6
                                || action == 7
                                || action == 10
                                || action == 5){
                            ClipsTracker.getInstance().reportAction("1");
                        }
                        presenter.handleAction(context, action, entity, position);
                    }
            }
        }

        @Override
        public void onItemOpenDetail(int position, VideoClipsPlayViewHolder holder, VideoClipsEntity entity,boolean showComment) {
            AppConfig.getInstance().currentPage = "100001";
            PlaybackStats.getInstance().setOpeningDetail(true);
            ClipsTracker.getInstance().trackClick(entity.id, entity.sid, "1", entity.rdata);
            // Remembered so that like and removal events coming back from the detail page act on
            // this row.
            playingPosition = position;
            Intent intent = new Intent(mActivity, VideoClipsRelativeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("video",entity);
            bundle.putSerializable("comment",showComment);
            bundle.putBoolean("animation",true);
            // Playback stops before the detail activity starts with a shared-element transition
            // from the video view.
            PlaybackStats.getInstance().stopPlayback();
            intent.putExtras(bundle);
            TransitionHelper.startActivity(intent, MGTransitionOptions.create(mActivity,holder.rlVideoView));
            // onPause runs as the detail activity covers this one, and this flag keeps it from
            // turning the sound on.
            isOpeningDetail = true;
        }

        @Override
        public void onItemVisible(final VideoClipsEntity entity, final Object holder) {
            // Visibility is reported 200 ms later, and only when the holder is a play view holder
            // that has a root layout; any exception is printed and swallowed.
            new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (holder != null) {
                        try {
                            if (holder instanceof VideoClipsPlayViewHolder){
                                VideoClipsPlayViewHolder pHolder = (VideoClipsPlayViewHolder)holder;
                                if (pHolder != null && pHolder.rootLayout != null){
                                    ClipsTracker.getInstance().trackVisible(entity);
                            }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            },200);

        }

    };

    @Override
    public void onMoreVideosLoaded(List<VideoClipsEntity> list) {
        // The old size is taken before appending so that the inserted range begins at the old end.
        // Example: 12 rows plus 8 new gives an insert at 12 with count 8.
        int count = videoList.size();
        ClipsTracker.getInstance().setLoadingMore(false);
        videoList.addAll(list);
        adapter.notifyItemRangeInserted(count, list.size());
    }

    @Override
    public void onNoticeUpdated(boolean isFreshLoad, String text) {
        // The raw text is written first so the check below sees it; an empty text on a fresh load
        // leaves the notice unanimated.
        if (isFreshLoad) {
            noticeView.setText(text);

        }

        //如果刚进入界面即没有数据更新，重试也不会显示数据更新的动画
        if (!TextUtils.isEmpty(noticeView.getText())) {
            if (isFreshLoad) {
                noticeView.setText(String.format(getString(R.string.recomment_data), text));
                showNoticeWithAnimation();
            } else {
                // A non-fresh load hides the notice only if it has held text before.
                hideNoticeWithAnimation();
            }
        }

    }

    public void showNoticeWithAnimation() {
        noticeView.setVisibility(View.VISIBLE);
        // Slides down from 60 dp above its place over 300 ms; fillAfter keeps it at the end
        // position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -DisplayUtils.dpToPx(mContext, 60), 0);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                noticeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        noticeView.startAnimation(translateAnimation);
    }

    public void hideNoticeWithAnimation() {
        // Slides 60 dp upward, and the view is set GONE when the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -DisplayUtils.dpToPx(mContext, 60));
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                noticeView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        noticeView.startAnimation(translateAnimation);
    }

    @Override
    public void cachePlayBean(VideoClipsPlayerBean bean) {

    }

    @Override
    public void onPlayBeanChanged(VideoClipsPlayerBean bean) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, playback restarts with the player set to null and is
        // marked active. When it is hidden, the leave is reported, playback stops, and the tracker
        // listener is cleared.
        if(isVisibleToUser){
            playbackManager.setVideoPlayer((ImgoPlayer) null);
            playbackManager.startPlayback("1");
            PlaybackStats.getInstance().setActive(true);
        }else {
            ClipsTracker.getInstance().reportPageLeave("1");
            playbackManager.stopPlayback();
            PlaybackStats.getInstance().setActive(false);
            //页面不可见后，清除上报监听
            ClipsTracker.getInstance().setListener(null);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            // A page view is sent on each show, and the current and source pages are then copied
            // into the playback stats.
            sendPVData("100001", "0", "");
            PlaybackStats.getInstance().setPageType(AppConfig.getInstance().currentPage);
            PlaybackStats.getInstance().setRefSource(AppConfig.getInstance().sourcePage);
            if (loader != null) {
                loader.load();
            }
        }
    }

    @Override
    public void onResume() {
        // Cleared before the super call, so a later pause turns the sound on again.
        isOpeningDetail = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ClipsTracker.getInstance().reportPageLeave("1");
        PlaybackStats.getInstance().setActive(false);
        //停止追踪
        ClipsTracker.getInstance().reportPageLeave("1");

        VideoClipsMediaPlayer player = VideoClipsMediaPlayer.getInstance();
        if (player != null) {
            // The sound is turned on here unless the pause comes from opening a detail page.
            if (!isOpeningDetail) {
                player.setSoundOn(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback stops, the presenter is detached and the adapter is deactivated before the
        // tracker is cleared and reset.
        if (playbackManager != null) {
            playbackManager.stopPlayback();
        }

        if (presenter != null) {
            presenter.detach();
        }
        if (adapter != null) {
            adapter.setActive(false);
        }

        ClipsTracker.getInstance().setListener(null);
        ClipsTracker.getInstance().reset();

    }


    @Override
    @Subscribe
    public void onEvent(@NonNull MGBaseEvent event) {
        int type = event.getModule();
        int action = event.getEvent();
        // Only events from this module are cast to VideoClipEvent; events from other modules are
        // ignored.
        if (1245184 == type) {
            VideoClipEvent event1 = (VideoClipEvent) event;
            VideoClipsEntity entity = event1.getEntity();
            switch (action) {
                case 2:
                    if (playingPosition >= 0) {
                        // Action 2 copies the like state from the event entity into the row that
                        // was opened.
                        adapter.updateLikeState(playingPosition, entity.isParise, entity.likeCount);
                    }
                    break;
                case 3:
                    if (playingPosition >= 0) {
                        // Action 3 removes the opened row. Example: with 10 rows and
                        // playingPosition 4, 9 rows remain and rows 4 to 8 (count 5) are rebound.
                        videoList.remove(playingPosition);
                        adapter.notifyItemRemoved(playingPosition);
                        // The range count here covers every row from the removed index to the end.
                        adapter.notifyItemRangeChanged(playingPosition, videoList.size() - playingPosition);
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemAction(int action, int arg1) {
        switch (action) {
            case 1:
                if (adapter != null){
                    // The animation flag is cleared and only the row at arg1 is rebound, with the
                    // "praise" payload.
                    adapter.praiseAnimating = false;
                    adapter.notifyItemChanged(arg1,"praise");
                }
                break;
        }
    }

    @Override
    public void onLoadStatusChanged(int status) {
        switch (status) {
            case 0:
                // Status 0 ends any running refresh. If no clips are shown, it falls back to the
                // cached response for the list request, and shows the empty view when there is
                // none.
                if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
                    ptrFrameLayout.refreshComplete();
                }



                if (videoList.size() == 0) {
                    Object object = ApiCache.getInstance().getAsObject("https://clips.api.example/v4/video/list");
                    if (object == null) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        VideoClipsRecommendEntity entity = (VideoClipsRecommendEntity) object;
                        videoList.clear();
                        ClipsTracker.getInstance().setLoadingMore(true);
                        // The cached videos replace the list through the same conversion the
                        // second presenter provides, followed by a full rebind.
                        videoList.addAll(VideoClipsPresenter2.toEntities(entity.data.videos));
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case 1:
                // Status 1 only shows a toast saying there are no more recommendations.
                ToastUtil.show(getString(R.string.no_more_recommend));
                break;
        }
    }

    @Override
    public void onRelatedVideosLoaded(List<VideoClipsEntity> list) {
        // A fresh result replaces the whole list, and the refresh spinner is closed after the
        // rebind.
        videoList.clear();
        ClipsTracker.getInstance().setLoadingMore(false);
        videoList.addAll(list);
        adapter.notifyDataSetChanged();
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }

}
