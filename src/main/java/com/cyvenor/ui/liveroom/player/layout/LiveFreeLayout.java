/*
 * Shows the live player's mobile-data prompt: a promotion link, a stop button and a button to keep
 * playing on mobile data. Requests go through the presenter built in the constructor, and its
 * results return in callbackJianQuan and callbackFreeUrl. Those drive the host FreeCallback: play
 * the free URL, show its icon, and hide or show this view. setCameraId should be called before any
 * report, since both reports send mCameraId.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.cyvenor.ui.liveroom.player.layout.mvp.LiveFreeLayoutPresenter;
import com.cyvenor.ui.liveroom.player.layout.mvp.LiveFreeLayoutView;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * 直播播放页--免流提示
 */

public class LiveFreeLayout extends BaseLayout implements LiveFreeLayoutView, View.OnClickListener {

    @BindView(R.id.fsDes)
    TextView mFsDes;
    @BindView(R.id.tv_stop_paly)
    TextView mTvStopPaly;
    @BindView(R.id.play_by_mobile_network)
    TextView mPlayByMobileNetwork;

    /**
     * Host that receives playback, icon and visibility decisions from this view.
     */
    private final FreeCallback listener;

    /**
     * Becomes true only when the user taps the mobile-network button; nothing in this class sets
     * it back to false.
     */
    private boolean mobileNetworkAllowed = false;
    private final FreeReporter mFreeReporter = new FreeReporter();
    private final LiveFreeLayoutPresenter presenter;

    /**
     * Null until setCameraId is called; both report calls send whatever it holds at that moment.
     */
    private String mCameraId;

    public LiveFreeLayout(@NonNull Context context, @Nullable FreeCallback freeCallback) {
        super(context);
        presenter = new LiveFreeLayoutPresenter(this);
        listener = freeCallback;
        // Fetches the promotion text asynchronously and hands the entity to setFreeText, which
        // ignores a null entity or a null promotion.
        DownloadHelper.requestFreeInfo("3", new DownloadHelper.FreeInfoCallBack() {//直播免流相关文案获取
            @Override
            public void finish(FreeInfoEntity freeInfo) {
                setFreeText(freeInfo);
            }
        });
        // The bound views are used right after super(context), so they must already be bound by
        // the time it returns.
        mTvStopPaly.setOnClickListener(this);
        mPlayByMobileNetwork.setOnClickListener(this);
    }

    public void setCameraId(@NonNull String cameraId) {
        mCameraId = cameraId;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.live_fs_layout;
    }

    @Override
    @WithTryCatchRuntime
    public void callbackJianQuan(boolean success, @Nullable OrderQueryV1Rep orderQueryV1Rep) {
        // Only a failed check shows this view; success changes nothing here.
        if (!success) {
            listener.freeViewState(true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callbackFreeUrl(@Nullable String originVideoUrl, boolean success, @Nullable PlayLTVideoRep playLTVideoRep) {
        // A success flag without a response body counts as failure. On success the steps run in
        // order: switch playback to the URL the presenter derives from originVideoUrl, show the
        // icon and description link, then hide this prompt.
        if (success && playLTVideoRep != null) {
            listener.callFreeVideo(presenter.getFreeVideoUrl(originVideoUrl));
            listener.showFreeIcon(playLTVideoRep.getIcon(), playLTVideoRep.getDescurl());
            listener.freeViewState(false);
        } else {
            listener.freeViewState(true);
        }
    }

    /**
     * 显示免流文案
     */
    @WithTryCatchRuntime
    private void setFreeText(@Nullable FreeInfoEntity entity) {
        if (entity != null && entity.promotion != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(entity.promotion);
            // Both spans cover the whole string. For example, a 12-character promotion gets the
            // link and the color over [0, 12); EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge outside both spans.
            builder.setSpan(new CustomUrlSpan(entity.promotion_url), 0, entity.promotion.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.color_F06000)), 0, entity.promotion.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            mFsDes.setMovementMethod(LinkMovementMethod.getInstance());
            mFsDes.setText(builder);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_stop_paly) {
            // The stop button closes the whole hosting activity; if no activity can be found from
            // the view, the tap does nothing.
            Activity activity = SceneLiveUtils.getActivityFromView(v);
            if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.play_by_mobile_network) {
            // The flag is set before resuming so that isMobileNetworkAllowed already returns true
            // while continueVideo runs.
            mobileNetworkAllowed = true;
            listener.continueVideo();
        }
    }

    @WithTryCatchRuntime
    public void reportShowPv() throws Throwable {
        mFreeReporter.dialogPV(mCameraId, 4, FreeGuideData.getMName(), "app_dialogpv_watch_buyshow_tv");
    }

    public boolean isMobileNetworkAllowed() {
        return mobileNetworkAllowed;
    }

    @NonNull
    public FreeReporter getFreeReporter() {
        return mFreeReporter;
    }

    @WithTryCatchRuntime
    public void requestFreeUrl(@NonNull String vedioUrl, boolean isAheadRequest) {
        presenter.requestFreeUrl(vedioUrl, isAheadRequest);
    }

    public interface FreeCallback {
        /**
         * 恢复播放
         */
        void continueVideo();

        /**
         * 播放免流地址
         */
        void callFreeVideo(@NonNull String realUrl);

        /**
         * 显示免流icon
         */
        void showFreeIcon(@NonNull String iconUrl, @NonNull String descUrl);

        /**
         * 免流视图状态
         */
        void freeViewState(boolean visible);

        /**
         * 停止播放
         */
        void stopPlay();
    }

    /**
     * An inner class, so its click handler can use the outer mContext, mCameraId and
     * mFreeReporter.
     */
    class CustomUrlSpan extends ClickableSpan {

        private String mUrl;

        CustomUrlSpan(@NonNull String url) {
            this.mUrl = url;
        }

        @Override
        @WithTryCatchRuntime
        public void onClick(@NonNull View widget) {
            // A null or empty URL makes the tap do nothing, and no touch report is sent.
            if (!TextUtils.isEmpty(mUrl)) {
                // Opens the web page route with the URL as its "url" extra, then logs the touch
                // against the current camera id.
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", mUrl).build().open(mContext);
                mFreeReporter.touchPV(mCameraId, 4, FreeGuideData.getMName(), "app_touchpv_watch_daoliumovie_tv");
            }
        }
    }
}
