/*
 * Hosts the VOD detail page. onInitializeUI builds the model, view and presenter, reads the
 * arguments, requests video info and registers a session listener. onDestroy unregisters that
 * listener and destroys the presenter. As a VodPlayCallback it forwards playNext and
 * loadMoreSelection to the presenter, and public setters pass report proxies through. A login
 * triggers a fresh video info request. Closing a panel opened over the page either resets or
 * resends PV reporting.
 */
package com.cyvenor.ui.play.vod;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.LogUtil;
import com.teltenix.model.VASTChannelAd;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.common.utils.MGLiveReportUtil;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.play.base.IVodFragmentStatus;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.cyvenor.ui.play.vod.detail.VodCommentListFragment;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.cyvenor.ui.player.detail.VodShowMoreFragment;
import com.rallerel.player.barrage.entity.BarrageStarListEntity;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.callback.VodPlayCallback;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.cyvenor.ui.play.vod.detail.mvp.VodDetailModel;
import com.cyvenor.ui.play.vod.detail.mvp.VodDetailPresenter;
import com.cyvenor.ui.player.detail.mvp.VodDetailView;

public class VodPlayerDetailFragment extends BaseFragment implements VodPlayCallback {
    private VodDetailModel mVodDetailModel;
    private VodDetailPresenter mVodDetailPresenter;
    private VodDetailView mVodDetailView;

    /**
     * Passed as the dataFrom argument for the first fetch and for each fetch after login.
     */
    public static final int FIRST_OUTSIDE_PLAY = -1;

    private SessionManager mSessionManager;

    private PlayerDetailCallback mVodDetailCallback;

    /** Told when a panel that this page opened over itself (more, comments) goes away. */
    public IVodFragmentStatus mIVodFragmentStatus;

    @Override
    protected int obtainLayoutResourceId() {
        LogUtil.d(TAG, "obtainLayoutResourceId()");
        return R.layout.fragment_vod_detail;
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle bundle) {
        LogUtil.d(TAG, "onInitializeUI()");
        // The model is built before the presenter that takes it. processBundle runs before
        // getVideoInfo, which reads mVideoId, mClipId and mPlId from the model.
        mVodDetailModel = new VodDetailModel(this);
        mVodDetailView = (VodDetailView) contentView.findViewById(R.id.detailView);

        mVodDetailPresenter = new VodDetailPresenter(this, mVodDetailModel, mVodDetailView);
        mVodDetailPresenter.processBundle(getArguments());
        mVodDetailModel.initAdapter();
        // The hosting activity must implement PlayerDetailCallback, or this cast throws
        // ClassCastException.
        mVodDetailCallback = (PlayerDetailCallback) getActivity();
        // The callback is handed over before any fetch starts.
        mVodDetailPresenter.setVodDetailCallback(mVodDetailCallback);
        // The host index is reset before each getVideoInfo call here, both on init and after
        // login.
        mVodDetailPresenter.resetMobileHostIndex();
        mVodDetailPresenter.getVideoInfo(mVodDetailModel.mVideoId, mVodDetailModel.mClipId, mVodDetailModel.mPlId, FIRST_OUTSIDE_PLAY);

        mVodDetailPresenter.popCommentDetailListFromMsg();

        // mIVodFragmentStatus stays null until this runs, so a panel closing earlier has no hook.
        initFragmentExitStatus();
        registSessionChangedListener();
    }

    @Override
    public void playNext(CategoryListBean heightLightInfo, VodVideoRecommendDataBean vodVideoRecommendDataBean, boolean isupdateMC) {
        LogUtil.d(TAG, "playNext()");
        // Each public forwarder checks the presenter, so calls made before onInitializeUI are
        // ignored.
        if (null != mVodDetailPresenter) {
            mVodDetailPresenter.playNext(heightLightInfo, vodVideoRecommendDataBean);
        }
    }

    /** The star barrage list is the player's; the detail page shows none. */
    @Override
    public boolean notifyStarBarrageList(BarrageStarListEntity.Data data) {
        return false;
    }

    private void registSessionChangedListener() {
        LogUtil.d(TAG, "registSessionChangedListener()");
        // The manager is fetched lazily. Unregistering returns early if it was never fetched, so
        // onDestroy is harmless before init.
        if (null == mSessionManager) {
            mSessionManager = SessionManager.getInstance();
        }
        mSessionManager.addOnSessionChangedListener(mIUserInfoChanged);
    }

    private void unRegistSessionChangedListener() {
        LogUtil.d(TAG, "unRregistSessionChangedListener()");
        if (null == mSessionManager) {
            return;
        }
        mSessionManager.removeOnSessionChangedListener(this.mIUserInfoChanged);
    }

    /**
     * Created once with the fragment, so the same instance is both added and removed.
     */
    private SessionManager.OnSessionChangedListener mIUserInfoChanged = new SessionManager.OnSessionChangedListener() {

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // Only a logged-in state triggers a refetch; a logout leaves the page as it is.
            if (SessionManager.isUserLogined()) {

                if (null != mVodDetailPresenter) {
                    mVodDetailPresenter.resetMobileHostIndex();
                    if (null != mVodDetailModel) {
                        mVodDetailPresenter.getVideoInfo(mVodDetailModel.mVideoId, mVodDetailModel.mClipId, mVodDetailModel.mPlId, FIRST_OUTSIDE_PLAY);
                    }
                }
            }
        }
    };

    @Override
    public void sendPVData(String cpn, String cpid, String cid) {
        // The PV event is created on first use and reused for later reports.
        if (null == mPVSourceEvent) {
            mPVSourceEvent = PVSourceEvent.createEvent(ImgoApplication.getContext());
        }
        mPVSourceEvent.sendPVData(cpn, cpid,cid);
        MGLiveReportUtil.undateFromModule();
    }

    @Override
    public void loadMoreSelection(CategoryListBean mVideoHighlightInfo, VodVideoRecommendDataBean mVideoDetail, boolean isupdateMC) {
        if (null != mVodDetailPresenter) {
            mVodDetailPresenter.loadMoreSelection(mVideoHighlightInfo, mVideoDetail, isupdateMC);
        }
    }

    public void setVodReportProxy(VodReportProxy mVodReportProxy) {
        if (null != mVodDetailPresenter) {
            mVodDetailPresenter.setReportProxy(mVodReportProxy);
        }
    }

    public void setPreAdReportProxy(AdReportProxy mAdReportProxy) {
        if (null != mVodDetailPresenter) {
            mVodDetailPresenter.setmAdPreReportProxy(mAdReportProxy);
        }
    }

    public void clearRenderStatus() {

        if (null != mVodDetailPresenter) {
            mVodDetailPresenter.clearRenderStatus();
        }
    }

    public void resetMobileHostIndex() {
        if (null != mVodDetailPresenter) {
            mVodDetailPresenter.resetMobileHostIndex();
        }
    }

    public void getVideoInfo(String mVideoId, String mClipId, String mPlId, int dataFrom) {
        if (null != mVodDetailPresenter) {
            mVodDetailPresenter.getVideoInfo(mVideoId, mClipId, mPlId, dataFrom);
        }
    }

    public void initFragmentExitStatus() {
        mIVodFragmentStatus = new IVodFragmentStatus() {
            @Override
            public void onFragmentExit(Fragment fragment) {
                // Closing the show-more panel resets the PV params. Closing the comment list
                // resends PV for the current video and clip. Any other fragment is ignored.
                if (fragment instanceof VodShowMoreFragment) {
                    if (null != mVodDetailPresenter) {
                        mVodDetailPresenter.resetPVReportParams();
                    }
                } else if (fragment instanceof VodCommentListFragment) {
                    if (null != mVodDetailModel) {
                        // Report the play page PV again once the comment list closes
                        sendPVData("40", mVodDetailModel.mVideoId, mVodDetailModel.mClipId);
                    }
                }

            }
        };
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops a later login from calling getVideoInfo on a destroyed
        // presenter.
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy()");
        unRegistSessionChangedListener();
        if (null != mVodDetailPresenter) {
            mVodDetailPresenter.onDestroy();
        }
    }

    /**
     * Declared here but not implemented by this fragment.
     */
    public interface VodPlayerPageCallback {
        void onVASTChannelAd(VASTChannelAd vastChannelAd);
    }
}
