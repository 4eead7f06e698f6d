/*
 * Shows an overlay with a promotion link, a stop button and a button to play on the mobile
 * network. Construction starts an asynchronous fetch whose result fills the promotion text. A
 * click either finishes the host activity or tells the listener to continue. Free-URL requests go
 * through the presenter, which is given this layout as its FreeLayoutView, and the
 * callbackJianQuan and callbackFreeUrl results become listener calls that show or hide this view.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.player.report.reporter.FreeReporter;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.ui.audioroom.player.layout.mvp.AudioLiveFreeLayoutPresenter;
import com.cyvenor.ui.audioroom.player.layout.mvp.FreeLayoutView;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

public class AudioLiveFreeLayout extends BaseLiveLayout implements View.OnClickListener, FreeLayoutView {

    @BindView(R.id.fsDes)
    TextView mFsDes;
    @BindView(R.id.tv_stop_paly)
    TextView mTvStopPaly;
    @BindView(R.id.play_by_mobile_network)
    TextView mPlayByMobileNetwork;

    /**
     * Read only by the report calls; it stays null until setCameraId runs, so earlier reports
     * carry null.
     */
    private String mCameraId;
    private final FreeReporter mFreeReporter = new FreeReporter();
    /**
     * Set when the mobile-network button is tapped; nothing here clears it, so it stays true for
     * this layout's life.
     */
    private boolean mMobileNetworkConfirmed = false;
    private final AudioLiveFreeLayoutPresenter mPresenter = new AudioLiveFreeLayoutPresenter(this);
    /**
     * May be null, and every listener call below checks it first.
     */
    private final FreeStateListener mListener;

    public AudioLiveFreeLayout(@NonNull Context context, @Nullable FreeStateListener listener) {
        super(context);
        mListener = listener;
        DownloadHelper.getFreeInfo("3", new DownloadHelper.FreeInfoCallBack() {
            @Override // com.cyvenor.downloader.DownloadHelper$FreeInfoCallBack
            public void finish(FreeInfoEntity entity) {
                AudioLiveFreeLayout.this.setFreeText(entity);
            }
        });
        // The views must already be bound when super(context) returns, or these fields are null
        // and throw here.
        mTvStopPaly.setOnClickListener(this);
        mPlayByMobileNetwork.setOnClickListener(this);
    }

    public void setCameraId(@NonNull String cameraId) {
        mCameraId = cameraId;
    }

    @Override  // com.cyvenor.ui.audioroom.player.layout.BaseLiveLayout
    protected int obtainLayoutResourceId() {
        return R.layout.live_fs_layout;
    }

    @Override
    @WithTryCatchRuntime
    public void callbackJianQuan(boolean success, @Nullable OrderQueryV1Rep orderQueryV1Rep) {
        // Only a failed check produces a call, asking the listener to show this view; success
        // changes nothing.
        if(!success && mListener != null) {
            mListener.freeViewState(true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callbackFreeUrl(@Nullable String originVideoURL, boolean success, @Nullable PlayLTVideoRep playLTVideoRep) {
        if (mListener == null) {
            return;
        }
        // A missing response counts as failure even when success is true; on success the listener
        // gets the resolved URL, then the icon, then is told to hide this view.
        if (!success || playLTVideoRep == null) {
            mListener.freeViewState(true);
        }
        else {
            mListener.callFreeVideo(mPresenter.resolveUrl(originVideoURL));
            mListener.showFreeIcon(playLTVideoRep.getIcon(), playLTVideoRep.getDescurl());
            mListener.freeViewState(false);
        }
    }

    @WithTryCatchRuntime
    private void setFreeText(@Nullable FreeInfoEntity freeInfoEntity) {
        // Without a promotion text the view keeps its current text.
        if(freeInfoEntity != null && freeInfoEntity.promotion != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(freeInfoEntity.promotion);
            // Both spans cover the whole text, e.g. a 12-character promotion gets spans from 0 to
            // 12; EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside them.
            builder.setSpan(new CustomUrlSpan(freeInfoEntity.promotion_url), 0, freeInfoEntity.promotion.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.color_F06000)), 0, freeInfoEntity.promotion.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            mFsDes.setMovementMethod(LinkMovementMethod.getInstance());
            mFsDes.setText(builder);
        }
    }

    @Override // android.view.View$OnClickListener
    @WithTryCatchRuntime
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_stop_paly) {
            Activity activity = AudioSceneLiveUtils.getActivityFromView(v);
            if(activity != null) {
                activity.finish();
            }
        }
        else if(id == R.id.play_by_mobile_network) {
            // The flag is set before the listener is told, so isMobileNetworkConfirmed already
            // returns true inside continueVideo.
            mMobileNetworkConfirmed = true;
            if(mListener != null) {
                mListener.continueVideo();
            }
        }
    }

    @WithTryCatchRuntime
    public void reportShowPv() {
        mFreeReporter.dialogPV(mCameraId, 4, FreeGuideData.getMName(), "app_dialogpv_watch_buyshow_tv");
    }

    public boolean isMobileNetworkConfirmed() {
        return mMobileNetworkConfirmed;
    }

    @NonNull
    public FreeReporter getFreeReporter() {
        return mFreeReporter;
    }

    @WithTryCatchRuntime
    public void requestFreeUrl(@NonNull String videoUrl, boolean isAheadRequest) {
        mPresenter.requestFreeUrl(videoUrl, isAheadRequest);
    }

    /**
     * Receives this layout's outcomes: the URL to play, whether to show this view, and the icon
     * and description URL to display.
     */
    public interface FreeStateListener {
        void callFreeVideo(@NonNull String url);

        void continueVideo();

        void freeViewState(boolean show);

        void showFreeIcon(@NonNull String icon, @NonNull String descUrl);

        void stopPlay();
    }

    /**
     * Non-static, so a click can reach the outer layout's context, reporter and camera id.
     */
    class CustomUrlSpan extends ClickableSpan {
        private String mUrl;

        CustomUrlSpan(@NonNull String url) {
            super();
            mUrl = url;
        }

        @Override // android.text.style.ClickableSpan
        @WithTryCatchRuntime
        public void onClick(@NonNull View widget) {
            // A null or empty URL makes the tap do nothing, with no report; otherwise the page
            // opens first and the touch is reported after.
            if(!TextUtils.isEmpty(mUrl)) {
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", mUrl).build().open(mContext);
                mFreeReporter.touchPV(mCameraId, 4, FreeGuideData.getMName(), "app_touchpv_watch_daoliumovie_tv");
            }
        }
    }

}
