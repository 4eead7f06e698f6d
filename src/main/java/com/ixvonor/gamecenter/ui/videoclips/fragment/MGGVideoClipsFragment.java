/*
 * Shows a vertical, one-clip-at-a-time feed of videos in a RecyclerView and plays the selected
 * clip through a single shared player store. onInitializeData requests the first page. The
 * adapter's first-bind callback attaches the player to the first clip. After that, the layout
 * manager's pager listener detaches the player from the released page and attaches it to the newly
 * selected one. Selecting the last loaded clip requests the next page, with paging tracked by
 * mPage, mIsLoading and mHasMore. When the player asks for a clip's info layer, game details and a
 * star list are fetched and drawn into that clip's holder; download events are forwarded to a
 * helper together with the layout manager.
 */
package com.ixvonor.gamecenter.ui.videoclips.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.videoclips.adapter.MGGVideoClipsAdapter;
import com.ixvonor.gamecenter.ui.videoclips.playerstore.VideoClipsPlayerStore;
import com.ixvonor.gamecenter.ui.videoclips.viewholder.MGGVideoClipsViewHolder;
import com.ixvonor.gamecenter.ui.videoclips.widget.MGGVideoClipsLayoutManager;
import com.ixvonor.gamecenter.ui.videoclips.widget.VideoClipsPagerListener;
import com.ixvonor.gamecenter.upload.MGBDWidgetExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import java.util.List;

public class MGGVideoClipsFragment extends MangoGamesBaseFragment {

    private static final String TAG = "MGGVideoClipsFragment";
    private RecyclerView mVideoRecyclerView;
    private MGGVideoClipsLayoutManager mVideoLayoutManager;
    private MGGVideoClipsAdapter mVideoClipsAdapter;
    /**
     * Page that currently holds the player. It starts at 0, so onPageSelected ignores position 0
     * until some other page has been selected; the first clip is attached through the first-bind
     * callback instead.
     */
    private int mCurrentPosition = 0;
    /**
     * mVid seeds the first page request. mAppid is sent with every page request when it is not
     * empty.
     */
    private String mVid, mAppid;
    /**
     * One player shared by all pages: it is moved between view holders rather than created per
     * item, and it is released and nulled in onDestroy.
     */
    private VideoClipsPlayerStore mPlayerStore;
    /**
     * Handles of the latest game-detail and star-list requests, kept so that a newer request of
     * the same kind, or onDestroy, can stop them.
     */
    private HttpRequest mFetchStarListInfoTag, mFetchAppInfoTag;

    /**
     * 1-based number of the latest page requested. It is incremented before a next-page request
     * and decremented on failure, so a failed page 2 drops back to 1 and the next load asks for
     * page 2 again.
     */
    private int mPage;
    /**
     * True while a list request is in flight, which blocks onLoadMore from issuing another.
     */
    private boolean mIsLoading;
    /**
     * Set false once a page comes back null or empty; only onInitializeData sets it back to true.
     */
    private boolean mHasMore;

    @Override
    protected void getArgsFromBundle(@NonNull Bundle args) {
        // Either value is null when its key is missing from the bundle.
        super.getArgsFromBundle(args);
        mVid = args.getString("vid");
        mAppid = args.getString("appid");
    }

    @Override
    protected void onInitializeUI() {
        // The player store is created first because attachVideo returns early while it is null.
        mPlayerStore = new VideoClipsPlayerStore(getActivity(), getTaskStarter());
        mVideoLayoutManager = new MGGVideoClipsLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mVideoRecyclerView = (RecyclerView) findViewById(R.id.rv_video_clips_content);
        mVideoRecyclerView.setLayoutManager(mVideoLayoutManager);
        mVideoClipsAdapter = new MGGVideoClipsAdapter(getActivity());
        mVideoClipsAdapter.setOnFirstItemBindListener(mOnFirstItemBindListener);
        mVideoRecyclerView.setAdapter(mVideoClipsAdapter);
        mVideoLayoutManager.setOnViewPagerListener(mVideoClipsPagerListener);
        // Lets RecyclerView prefetch bind the upcoming page ahead of the scroll.
        mVideoLayoutManager.setItemPrefetchEnabled(true);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData() {
        // Resets paging state so the request below starts from page 1 for the vid from the bundle.
        mPage = 1;
        mHasMore = true;
        mIsLoading = false;
        fetchVideoList(mVid, mAppid, mPage, AppBaseInfoUtil.getDeviceId());
    }

    private void fetchVideoList(String vid, String appId, int page, String machId) {
        // Set before the request goes out so onLoadMore cannot start a second one until success or
        // failure clears it.
        mIsLoading = true;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("currPage", page);
        // Each page holds ten clips; vid and page number come from the caller, and onLoadMore
        // passes the last loaded clip's vid.
        params.put("pageSize", 10);
        params.put("vid", vid);
        if (!TextUtils.isEmpty(appId)) {
            params.put("appid", appId);
        }
        params.put("machid", machId);
        getTaskStarter().startTask("https://api.game.example/game/hall/video/list", params, new HttpCallBack<List<ImgoVideoEntity>>() {
            @Override
            public void previewCache(List<ImgoVideoEntity> previewData) {

            }

            @Override
            public void success(List<ImgoVideoEntity> dataList) {
                // A null or empty page ends paging for good; the adapter is still updated below.
                if (dataList == null || dataList.isEmpty()) {
                    mHasMore = false;
                }
                if (mVideoClipsAdapter != null) {
                    // Page 1 replaces the adapter's data; later pages are appended to it.
                    if (mPage == 1) {
                        mVideoClipsAdapter.notifyDataSetChanged(dataList);
                    } else {
                        mVideoClipsAdapter.notifyItemInserted(dataList);
                    }
                }
                mIsLoading = false;
            }

            @Override
            public void failed(@Nullable List<ImgoVideoEntity> o, int errorNo, int type, @Nullable String desc, @Nullable Throwable reason) {
                super.failed(o, errorNo, type, desc, reason);
                mIsLoading = false;
                // Rolls the page number back so the next onLoadMore retries the same page; page 1
                // is never decremented.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    /**
     * Attaches the player to the first bound item, since onPageSelected does not react to position
     * 0 while mCurrentPosition still holds its initial 0.
     */
    private MGGVideoClipsAdapter.OnFirstItemBindListener mOnFirstItemBindListener = new MGGVideoClipsAdapter.OnFirstItemBindListener() {
        @Override
        public void onFirstItemBind(int position, MGGVideoClipsViewHolder holder) {
            attachVideo(holder, position);
        }
    };

    private VideoClipsPagerListener mVideoClipsPagerListener = new VideoClipsPagerListener() {
        @Override
        public void onPageRelease(boolean isNext, int position) {
            // Detaches the player from the page leaving the screen before the next page attaches
            // it.
            removeFrontPlayerView(position);
        }

        @Override
        public void onPageSelected(int position, boolean isButtom) {
            // Acts only when the selected page differs from the current one, so repeated callbacks
            // for the same page do not restart playback.
            if (getDatas() != null && mCurrentPosition != position) {
                mCurrentPosition = position;
                addCurrentPlayerView(mCurrentPosition);
                // With 10 items loaded, selecting position 9 meets size - 1 and triggers the next
                // page request.
                if (position >= getDatas().size() - 1) {
                    // 滑动到底部
                    onLoadMore();
                }
            }
        }

        @Override
        public void onLayoutComplete() {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // mPlayerStore is null before onInitializeUI creates it and after onDestroy releases it,
        // so lifecycle forwarding is guarded.
        if (mPlayerStore != null) {
            mPlayerStore.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerStore != null) {
            mPlayerStore.onPause();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_video_clips;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and stops any pending detail or star-list request. The fields are
        // nulled so later null checks see them as gone.
        if (mPlayerStore != null) {
            mPlayerStore.release();
            mPlayerStore = null;
        }
        if (mFetchStarListInfoTag != null) {
            getTaskStarter().stopTask(mFetchStarListInfoTag);
            mFetchStarListInfoTag = null;
        }
        if (mFetchAppInfoTag != null) {
            getTaskStarter().stopTask(mFetchAppInfoTag);
            mFetchAppInfoTag = null;
        }
    }

    public void onLoadMore(){
        // Requires that no request is in flight, that more pages are expected, and that some data
        // is already loaded.
        if (!mIsLoading && mHasMore && getDatas() != null && !getDatas().isEmpty()) {
            // 加载更多
            mPage++;
            List<ImgoVideoEntity> datas = getDatas();
            // The next page is keyed by the last loaded clip's vid rather than mVid. For example,
            // after page 1 the call sends currPage 2 with the vid of page 1's last clip.
            ImgoVideoEntity videoEntity = datas.get(datas.size() - 1);
            if (videoEntity != null) {
                fetchVideoList(videoEntity.getVid(), mAppid, mPage, AppBaseInfoUtil.getDeviceId());
            }
        }
    }

    @Override
    protected boolean withDownloadListen() {
        return true;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Only the change to visible is forwarded; becoming hidden does nothing here.
        if (visible) {
            MGGDownloadHelper.onVisible(mVideoLayoutManager);
        }
    }

    @Override
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        super.onDownloadStart(task);
        MGGDownloadHelper.onDownloadStart(task, mVideoLayoutManager);
    }

    @Override
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        super.onDownloadFailure(task);
        MGGDownloadHelper.onDownloadFailure(task, mVideoLayoutManager);
    }

    @Override
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        super.onDownloadLoading(task);
        MGGDownloadHelper.onDownloadLoading(task, mVideoLayoutManager);
    }

    @Override
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        super.onDownloadSuccess(task);
        MGGDownloadHelper.onDownloadSuccess(task, mVideoLayoutManager);
    }

    @Override
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        super.onDownloadCancelled(task);
        MGGDownloadHelper.onDownloadCancelled(task, mVideoLayoutManager);
    }

    @WithTryCatchRuntime
    private @Nullable List<ImgoVideoEntity> getDatas() {
        // Null until the adapter exists, so callers check for null before indexing.
        return mVideoClipsAdapter == null ? null : mVideoClipsAdapter.getDatas();
    }

    @WithTryCatchRuntime
    private void attachVideo(MGGVideoClipsViewHolder holder, int position) {
        if (holder == null || mPlayerStore == null
                || getDatas() == null) {
            return;
        }
        ImgoVideoEntity entity = getDatas().get(position);
        if (entity != null) {
            mPlayerStore.attachToViewHolder(holder.getVideoDecorView());
            mPlayerStore.showVideoCover(entity.getCoverImg());
            holder.attached();
            holder.setVid(entity.getVid());
            reportPvEvent(entity.getVid());
            mPlayerStore.updateReportParams(entity.getVid(), null);
            // The info-layer callback fires later from the player store. The holder and entity it
            // captures are checked through holder.isAttach() in the fetch callbacks, so a holder
            // that was scrolled away is not updated.
            mPlayerStore.start(entity.getVid(), new VideoClipsPlayerStore.OnShowAppInfoLayerListener() {
                @Override
                public void onShowAppInfoLayer() {
                    fetchAppInfoLayer(entity.getAppid(), entity.getVid(), entity.getName(), holder);
                    fetchStarList(entity.getAppid(), holder);
                }
            }, new VideoClipsPlayerStore.OnVideoStartListener() {
                @Override
                public void onVideoStart() {
                    if (holder != null) {
                        // The temporary cover stays until the video actually starts.
                        holder.removeVideoCoverTemp();
                    }
                }
            });
        }
    }

    private void reportPvEvent(String vid) {
        // One page view is reported per attach, with the same cpn value as the exposure event
        // below and the clip's vid as cpid.
        MangoGamesBigDataPvEvent event = new MangoGamesBigDataPvEvent.Creator()
                .setPaid(generatePaid())
                .setCpn("6105")
                .setCpid(vid)
                .create();
        MangoGamesBigDataPvEvent.report(event);
    }

    final void fetchAppInfoLayer(String appid, String vid, String videoTitle, MGGVideoClipsViewHolder holder) {
        // Skipped entirely when the clip has no appid.
        if (!TextUtils.isEmpty(appid)) {
            TaskStarter taskStarter = getTaskStarter();
            // Stops the previous detail request so that only the newest clip's request can
            // deliver.
            if (mFetchAppInfoTag != null) {
                taskStarter.stopTask(mFetchAppInfoTag);
                mFetchAppInfoTag = null;
            }
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("appid", appid);
            params.put("vid", vid);
            mFetchAppInfoTag = taskStarter.startTask("https://api.game.example/game/hall/game/detail", params, new HttpCallBack<ImgoGameEntity>() {
                @Override
                public void previewCache(ImgoGameEntity previewData) {

                }

                @Override
                public void success(ImgoGameEntity data) {
                    // Draws the info layer and reports its exposure only while the fragment is
                    // added, the holder is still attached and data arrived.
                    if (isAdded() && holder != null && holder.isAttach() && data != null) {
                        holder.showAppInfoLayer(videoTitle, getChildFragmentManager(), data);
                        MGBDWidgetExposedEvent.report(new MGBDWidgetExposedEvent.Creator()
                                .setCpn("6105")
                                .setMod("c_playgamedettips")
                                .putLob("appid", data.getAppid())
                                .putLob("vid", vid)
                                .create());
                    }
                }

                @Override
                public void failed(@Nullable ImgoGameEntity o, int errorNo, int type, @Nullable String desc, @Nullable Throwable reason) {
                    super.failed(o, errorNo, type, desc, reason);
                }
            });
        }
    }

    final void fetchStarList(String appid, MGGVideoClipsViewHolder holder) {
        // Unlike the detail request, this one is sent even when appid is empty; starting it stops
        // any earlier star-list request.
        TaskStarter taskStarter = getTaskStarter();
        if (mFetchStarListInfoTag != null) {
            taskStarter.stopTask(mFetchStarListInfoTag);
            mFetchStarListInfoTag = null;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("appid", appid);
        mFetchStarListInfoTag = taskStarter.startTask("https://api.game.example/game/hall/game/star/list", params, new HttpCallBack<List<ImgoStarEntity>>() {

            @Override
            public void previewCache(List<ImgoStarEntity> previewData) {

            }

            @Override
            public void success(List<ImgoStarEntity> data) {
                if (isAdded() && holder != null && holder.isAttach()) {
                    // The list is handed to the holder without a null check on data.
                    holder.setupStarList(data);
                }
            }

            @Override
            public void failed(@Nullable List<ImgoStarEntity> o, int errorNo, int type, @Nullable String desc, @Nullable Throwable reason) {
                super.failed(o, errorNo, type, desc, reason);
            }
        });
    }

    @WithTryCatchRuntime
    private MGGVideoClipsViewHolder findHolder(int position) {
        if (mVideoLayoutManager == null) {
            return null;
        }
        View view = mVideoLayoutManager.findViewByPosition(position);
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        if (!(tag instanceof MGGVideoClipsViewHolder)) {
            return null;
        }
        return (MGGVideoClipsViewHolder) tag;
    }

    @WithTryCatchRuntime
    private void removeFrontPlayerView(int position) {
        MGGVideoClipsViewHolder holder = findHolder(position);
        // Acts only on a holder that still has the player. Marking it detached afterwards makes
        // pending fetch callbacks for that holder skip their updates.
        if (holder != null && holder.isAttach() && mPlayerStore != null) {
            mPlayerStore.detachFromViewHolder(holder.getVideoDecorView());
            mPlayerStore.reset();
            holder.detached();
        }
    }

    @WithTryCatchRuntime
    private void addCurrentPlayerView(int position) {
        // The holder is null if the page is not laid out yet, and attachVideo then does nothing.
        MGGVideoClipsViewHolder holder = findHolder(position);
        attachVideo(holder, position);
    }
}
