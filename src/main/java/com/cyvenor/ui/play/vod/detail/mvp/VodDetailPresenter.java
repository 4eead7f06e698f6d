package com.cyvenor.ui.play.vod.detail.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerCommentCountEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;
import com.rallerel.router.MGRouter;
import com.cyvenor.net.NetConstants;
import com.cyvenor.ui.play.vod.VodPlayerDetailFragment;
import com.cyvenor.ui.play.vod.detail.VodCommentListFragment;
import com.cyvenor.ui.player.detail.VarietyHelper.IVarietySelector;
import com.cyvenor.ui.player.detail.VodCommentDetailListFragment;
import com.cyvenor.ui.player.detail.VodShowMoreFragment;
import com.cyvenor.ui.player.detail.modules.HeadCommentModule;
import com.cyvenor.ui.player.detail.modules.HeadModule;
import com.cyvenor.ui.player.detail.mvp.VodDetailView;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.util.List;

/**
 * The presenter of the VOD detail page: it asks for the video's info (through the mobile hosts in
 * turn until one answers), has the model build the rows, tells the host page (its
 * PlayerDetailCallback) what to play, and opens the panels over the page (the comments, a row's
 * "more"), telling the page's IVodFragmentStatus when one goes away.
 */
public class VodDetailPresenter {
    public final VodDetailModel detailModel;
    public final HeadReporter headReporter = new HeadReporter();

    private final VodPlayerDetailFragment fragment;
    private final VodDetailView view;
    private PlayerDetailCallback detailCallback;
    private VodReportProxy reportProxy;
    private AdReportProxy adPreReportProxy;
    private int mobileHostIndex;
    private int msgCommentId;
    private String msgCommentBy;

    private final FragmentManager.FragmentLifecycleCallbacks panelCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            if (fragment.mIVodFragmentStatus != null) {
                fragment.mIVodFragmentStatus.onFragmentExit(f);
            }
        }
    };

    public VodDetailPresenter(VodPlayerDetailFragment fragment, VodDetailModel model, VodDetailView view) {
        this.fragment = fragment;
        this.detailModel = model;
        this.view = view;
        model.presenter = this;
        model.view = view;
        view.setPresenter(this);
        view.setBottomCommentClickListener();
        fragment.getChildFragmentManager().registerFragmentLifecycleCallbacks(panelCallbacks, false);
    }

    /** The page's arguments: the video (as the player page passes it) and a comment of a message. */
    public void processBundle(@Nullable Bundle args) {
        if (args == null) {
            return;
        }
        detailModel.mVideoId = args.getString("videoid");
        detailModel.mClipId = args.getString("clipid");
        detailModel.mPlId = args.getString("plid");
        msgCommentId = args.getInt("commentId");
        msgCommentBy = args.getString("commentBy");
    }

    public void setVodDetailCallback(PlayerDetailCallback callback) {
        this.detailCallback = callback;
    }

    public void setReportProxy(VodReportProxy reportProxy) {
        this.reportProxy = reportProxy;
    }

    public void setmAdPreReportProxy(AdReportProxy adReportProxy) {
        this.adPreReportProxy = adReportProxy;
    }

    /** The next request asks the first mobile host again. */
    public void resetMobileHostIndex() {
        mobileHostIndex = 0;
    }

    public void getVideoInfo(final String videoId, final String clipId, final String plId, final int dataFrom) {
        detailModel.mVideoId = videoId;
        detailModel.mClipId = clipId;
        detailModel.mPlId = plId;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", videoId);
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put("clipId", clipId);
        }
        if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
            params.put("plId", plId);
        }
        params.put("dataType", dataFrom);
        detailModel.taskStarter.startTask(NetConstants.MOBILE_HOSTS[mobileHostIndex] + NetConstants.URL_VOD_INFO, params, new ImgoHttpCallBack<PlayerInfoEntity.VideoInfo>() {
            @Override
            public void success(PlayerInfoEntity.VideoInfo data) {
                if (fragment.isDetached() || fragment.getActivity() == null) {
                    return;
                }
                if (data == null) {
                    view.showEmptyRetry(videoId, clipId, plId, dataFrom);
                    return;
                }
                onVideoInfo(data);
            }

            @Override
            public void failed(@Nullable PlayerInfoEntity.VideoInfo data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                if (fragment.isDetached() || fragment.getActivity() == null) {
                    return;
                }
                if (!TextUtils.equals(videoId, detailModel.mVideoId) || !TextUtils.equals(clipId, detailModel.mClipId)
                        || !TextUtils.equals(plId, detailModel.mPlId)) {
                    return;
                }
                if (mobileHostIndex + 1 < NetConstants.MOBILE_HOSTS.length) {
                    mobileHostIndex++;
                    getVideoInfo(videoId, clipId, plId, dataFrom);
                    return;
                }
                view.findViewById(R.id.llLoading).setVisibility(View.GONE);
                view.showEmptyRetry(videoId, clipId, plId, dataFrom);
                if (detailCallback != null) {
                    detailCallback.videoInfoFailed(httpStatus);
                }
            }
        });
    }

    private void onVideoInfo(PlayerInfoEntity.VideoInfo info) {
        view.findViewById(R.id.llLoading).setVisibility(View.GONE);
        view.hideEmptyView();
        view.showDetailList();
        if (!view.isHeadConfig()) {
            view.showBottomComment();
        }
        detailModel.setVideoInfo(info);
        requestCommentCount();
        showKeepPlay(info);
        if (detailCallback != null) {
            detailCallback.doSetVideoInfoEntity(info, 0);
        }
    }

    private void requestCommentCount() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("subjectType", "hunantv2014");
        params.put("subjectId", detailModel.mVideoId);
        detailModel.taskStarter.startTask(NetConstants.COMMENT_COUNT, params, new ImgoHttpCallBack<PlayerCommentCountEntity.Data>() {
            @Override
            public void success(PlayerCommentCountEntity.Data data) {
                showCommentCount(data == null ? 0 : Math.max(0, data.commentCount));
            }

            @Override
            public void failed(@Nullable PlayerCommentCountEntity.Data data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                showCommentCount(0);
            }
        });
    }

    private void showCommentCount(int count) {
        if (fragment.getActivity() == null) {
            return;
        }
        view.setCommentCount(count);
        view.setCommentCountText(fragment.getString(R.string.vod_detail_comments, count));
        view.showCommentCount();
        if (view.currentModule instanceof HeadCommentModule) {
            ((HeadCommentModule) view.currentModule).setCommentCount(count);
        }
    }

    /** The video the user watched last, when it is another one: the bar that offers to go on. */
    private void showKeepPlay(final PlayerInfoEntity.VideoInfo info) {
        if (info.keepPlayType == 0 || TextUtils.isEmpty(info.keepPlayVideoId) || info.keepPlayVideoId.equals(detailModel.mVideoId)) {
            return;
        }
        int seconds = info.keepPlayVideoWatchTime;
        view.setKeepPlayText(info.keepPlayVideoTitle, String.format("%02d:%02d", seconds / 60, seconds % 60));
        view.setKeepPlayContinueClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.hideKeepPlay();
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").withString("videoid", info.keepPlayVideoId)
                        .withString("plid", "").withString("clipid", detailModel.mClipId).withLong("comment_id", -1L)
                        .withInt("play_millis", info.keepPlayVideoWatchTime * 1000).build().open(fragment.getActivity());
            }
        });
        view.findViewById(R.id.llKeepPlay).setVisibility(View.VISIBLE);
        view.scheduleKeepPlay(true);
    }

    /** The retry of the empty page asks for the same video again. */
    public void reload(String id, String cid, String plId, int dataFrom) {
        resetMobileHostIndex();
        view.hideEmptyView();
        getVideoInfo(id, cid, plId, dataFrom);
    }

    /** A video of a row was tapped: the host plays it, and the page shows its details. */
    void playVideo(CategoryListBean category, VodVideoRecommendDataBean video) {
        if (adPreReportProxy != null) {
            adPreReportProxy.onClickItemSkipAd(String.valueOf(category.dataType));
        }
        if (detailCallback != null) {
            detailCallback.doPlayNext(detailModel.sourceCategory(category), toPlayerVideoBean(video), false);
        }
        playNext(category, video);
    }

    private static PlayerVideoBean toPlayerVideoBean(VodVideoRecommendDataBean video) {
        PlayerVideoBean bean = new PlayerVideoBean();
        bean.videoId = video.videoId;
        bean.clipId = video.clipId;
        bean.plId = video.plId != null ? video.plId : video.plid;
        bean.plid = bean.plId;
        bean.name = video.name;
        bean.title = video.title;
        bean.image = video.image;
        bean.info = video.info;
        bean.desc = video.desc;
        bean.type = video.type;
        return bean;
    }

    /** The player goes on to video: it is marked as playing and its details are asked for. */
    public void playNext(CategoryListBean category, VodVideoRecommendDataBean video) {
        if (video == null) {
            return;
        }
        detailModel.mVideoId = video.videoId;
        detailModel.updatePlayingIndex();
        detailModel.scrollToPlaying();
        resetMobileHostIndex();
        getVideoInfo(video.videoId, video.clipId, video.plId != null ? video.plId : video.plid, 0);
    }

    /** The player reached the end of what is loaded of the category: its next page. */
    public void loadMoreSelection(CategoryListBean category, VodVideoRecommendDataBean video, boolean isupdateMC) {
        List list = detailModel.rowList(category);
        if (list != null) {
            detailModel.loadNext(category.dataType, list, category, null);
        }
    }

    /** The rows are drawn again from their data (each row's module is made anew). */
    public void clearRenderStatus() {
        detailModel.boundTypes.clear();
        if (detailModel.adapter != null) {
            detailModel.adapter.notifyDataSetChanged();
        }
    }

    public void resetPVReportParams() {
        if (reportProxy != null) {
            reportProxy.resetPVReportParams();
        }
    }

    /** An action of the head (share, download, comments) or of a row. */
    public void handleAction(int action, String extra) {
        Activity activity = fragment.getActivity();
        switch (action) {
            case HeadModule.ACTION_SHARE:
                if (activity instanceof InfoRender.InfoActionListener) {
                    ((InfoRender.InfoActionListener) activity).onShareItemClicked();
                }
                break;
            case HeadModule.ACTION_DOWNLOAD:
                if (activity instanceof InfoRender.InfoActionListener && detailModel.videoInfo != null) {
                    InfoRender.DownloadInputParams params = new InfoRender.DownloadInputParams();
                    params.videoId = detailModel.mVideoId;
                    params.clipId = detailModel.mClipId;
                    params.plId = detailModel.mPlId;
                    params.fstlvlId = detailModel.videoInfo.fstlvlId;
                    params.playPriority = detailModel.videoInfo.playPriority;
                    if (view.currentModule != null) {
                        params.dataType = view.currentModule.dataType;
                        params.displayType = view.currentModule.displayType;
                    }
                    ((InfoRender.InfoActionListener) activity).onDownloadItemClicked(params);
                }
                break;
            case HeadModule.ACTION_COMMENT:
                showComment();
                break;
            default:
                LogWorkFlow.d("00", "VodDetailPresenter", StringUtil.concat(new String[]{"action ", String.valueOf(action), " ", extra}));
                break;
        }
    }

    /** The video's comments in a panel over the page. */
    public void showComment() {
        if (!fragment.isAdded()) {
            return;
        }
        final VodCommentListFragment comments = new VodCommentListFragment();
        Bundle args = new Bundle();
        args.putString("videoId", detailModel.mVideoId);
        comments.setArguments(args);
        comments.setRemoveFragmentListener(new VodCommentListFragment.RemoveFragment() {
            @Override
            public void removeFragment() {
                closePanel(comments);
            }
        });
        openPanel(comments);
    }

    /** The page was opened from a message about a comment: that comment's replies in a panel. */
    public void popCommentDetailListFromMsg() {
        if (msgCommentId <= 0 || TextUtils.isEmpty(msgCommentBy) || !fragment.isAdded()) {
            return;
        }
        final VodCommentDetailListFragment replies = new VodCommentDetailListFragment();
        Bundle args = new Bundle();
        args.putString("videoId", detailModel.mVideoId);
        args.putInt("commentId", msgCommentId);
        args.putString("commentBy", msgCommentBy);
        replies.setArguments(args);
        replies.setCloseListener(new VodCommentDetailListFragment.CloseListener() {
            @Override
            public void onClose() {
                closePanel(replies);
            }
        });
        msgCommentId = 0;
        openPanel(replies);
    }

    /** A row's "more": the category's list in the more panel, which plays and pages it. */
    void showMore(final CategoryListBean category, String cNumber, List<PlayerInfoEntity.VideoInfo.SeriesBean> series, final List list, final IVarietySelector selector) {
        if (!fragment.isAdded()) {
            return;
        }
        VodShowMoreFragment more = VodShowMoreFragment.newInstance(category.ltitle, series, list,
                cNumber == null ? detailModel.mClipId : cNumber, new PlayerInfoSeriesDialog.SeriesChoose() {
                    @Override
                    public void seriesChoose(List choice, RecyclerView recyclerView, RelativeLayout rlContainer, String clipId) {
                        if (selector != null) {
                            selector.onVarietySelect(choice, recyclerView, rlContainer, clipId);
                        }
                    }
                }, "", false);
        more.setCategoryInfo(category);
        more.setItemClickListener(new VodShowMoreFragment.ItemClickListener() {
            @Override
            public void onItemClick(List recommendList, VodVideoRecommendDataBean videoData) {
                playVideo(category, videoData);
            }
        });
        more.setLoadMoreListener(new VodShowMoreFragment.LoadMoreListener() {
            @Override
            public void onLoadTop(RecyclerView rvList) {
                detailModel.loadPrevious(category.dataType, list, category, rvList);
            }

            @Override
            public void onLoadBottom(RecyclerView rvList) {
                detailModel.loadNext(category.dataType, list, category, rvList);
            }
        });
        openPanel(more);
    }

    private void openPanel(Fragment panel) {
        fragment.getChildFragmentManager().beginTransaction().add(R.id.flDetailPanel, panel).commitAllowingStateLoss();
    }

    private void closePanel(Fragment panel) {
        if (fragment.isAdded()) {
            fragment.getChildFragmentManager().beginTransaction().remove(panel).commitAllowingStateLoss();
        }
    }

    void reportScroll(int direction) {
        LogWorkFlow.d("00", "VodDetailView", StringUtil.concat(new String[]{"scroll ", direction == 3 ? "down" : "up"}));
    }

    public void onDestroy() {
        fragment.getChildFragmentManager().unregisterFragmentLifecycleCallbacks(panelCallbacks);
        view.release();
        detailModel.onDestroy();
    }

    /** Notes the head's type (what the head row shows) in the page's work-flow log. */
    public static class HeadReporter {
        public void reportHeadType(int displayType, int dataType) {
            LogWorkFlow.d("00", "VodDetailView", StringUtil.concat(new String[]{"headType ", String.valueOf(displayType), " ", String.valueOf(dataType)}));
        }
    }
}
