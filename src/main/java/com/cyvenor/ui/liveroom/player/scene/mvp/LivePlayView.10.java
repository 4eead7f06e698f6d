package com.cyvenor.ui.liveroom.player.scene.mvp;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.IPlayerShare;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.liveroom.player.ad.LiveAdLayer;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * Live-room player view that hosts the player, overlay layouts, ad layer, sharing and online
 * count, and receives their callbacks.
 */
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, PlayerListener.OnTickListener, LiveSceneCallback, LiveDefinitionLayout.DefinitionListener, LiveErrorLayout.ErrorListener, LiveFreeLayout.FreeListener, LiveTryLookLayout.TryLookListener, LiveOperationView.OperationListener, LivePlayCallback, PlayerLayoutListener {

    private TextView onlineNumView;
    private ImageView coverImage;
    @Nullable LivePlayer player;

    private LiveAdLayer adLayer;
    private LayoutListener layerController;
    private LiveErrorLayout errorLayout;
    LiveOperationView operationView;
    ShareParams mShareParams;

    private final ReportParams mReportParams = new ReportParams();

    @WithTryCatchRuntime
    private void addBufferingView(@Nullable ImgoPlayer player) {
        // The old controller is detached even when the new player is null, so a null call only
        // tears down.
        if (layerController != null) {
            layerController.removeTarget();
        }
        if (CommonUtil.isNull(player)) {
            return;
        }
        View bufferingView = null;
        if (AppBaseInfoUtil.isOverSea()) {
            bufferingView = SceneLiveUtils.buildBuffering(player);
        } else {
            LoadLoopImageView loadLoopImageView = new LoadLoopImageView(getContext());
            loadLoopImageView.setLoadingStyle(LoadLoopImageView.STYLE_CUSTOM_LOADING);
            loadLoopImageView.setLoadingView(R.layout.include_imgo_loading);
            bufferingView = loadLoopImageView;
        }

        // A fresh controller is built per player, and every overlay layout reports back to this
        // view.
        layerController = new LayoutListener(player);
        layerController.addFreeLayout(this);
        layerController.addErrorLayout(this);
        layerController.addDefinitionLayout(this);
        layerController.addTryLookLayout(this);
        addView(bufferingView, getIndexNobody());
    }

    @Override
    public void onControllerVisibilityChanged(boolean visibility) {

    }

    @WithTryCatchRuntime
    @Override
    public void onShareContainerVisibleChanged(boolean visible) {
        // The operation view is hidden for as long as share mode is on.
        if (visible) {
            layerController.enterShareMode();
            operationView.scheduleVisibility(false);
        } else {
            layerController.exitShareMode();
            operationView.scheduleVisibility(true);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void pressShare(int destPlatform) {
        // Without share params nothing happens and share mode stays open.
        if (null == mShareParams) {
            return;
        }
        pressCommonShareItem(destPlatform, mShareParams);
        layerController.exitShareMode();
    }

    @WithTryCatchRuntime
    protected void pressCommonShareItem(int destPlatform, @NonNull ShareParams params) {
        IPlayerShare iPlayerShare = PlayerGetInstance.getIPlayerShare();
        // If no share implementation is registered this is a no-op.
        if (!CommonUtil.isNull(iPlayerShare)) {
            iPlayerShare.doCommonShare(SceneLiveUtils.getActivityFromView(this), destPlatform, params);
        }
    }

    @WithTryCatchRuntime
    private void mapPlayReportParams(@Nullable String def, @Nullable String vid, @Nullable String cdn) {
        // The video session comes from the global suuid, so it follows whatever session is
        // current.
        mReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);

        if (def != null) {
            // A failing def setter is only logged, so vid and cdnip are still set.
            try {
                mReportParams.setDef(def);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //vid
        mReportParams.setVid(vid);
        //cdnip
        mReportParams.setCdnip(StringUtils.getHost(cdn));
    }

    @WithTryCatchRuntime
    private void generateShareParams(@Nullable LiveConfigEntity configEntity) {
        // 在配置信息里拿分享配置，生成shareParams
        if (configEntity == null || configEntity.share == null) {
            // Without share config any earlier mShareParams stays as it was.
            return;
        }
        // The same instance is reused, so an earlier object keeps receiving updates.
        if (mShareParams == null) {
            mShareParams = new ShareParams();
        }
        mShareParams.setDesc(configEntity.share.desc);
        mShareParams.setImageUrl(configEntity.share.url);
        mShareParams.setName(configEntity.share.title);
        mShareParams.setUrl(configEntity.share.url);
        mShareParams.setShareType(2);
        // The bitmap arrives later, so a share before the callback has no image yet. A failed load
        // falls back to the bundled share logo.
        ImageLoader.loadImage(BaseApplication.getContext(), configEntity.share.img, new ImageLoadCallback() {
            @Override
            public void onLoadFailed() {
                mShareParams.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.share_logo));
            }

            @Override
            public void onResourceReady(@Nullable Bitmap bitmap) {
                // The bitmap may be null here.
                mShareParams.setImageBitmap(bitmap);
            }
        });
    }

    @WithTryCatchRuntime
    public void setOnlineNum(long onlineNum) {
        // Scales to units of 10,000 rounded half-up to two places; below 1 the raw count is shown.
        // For example, 5000 gives 0.5 and shows "5000", 12345 shows "1.23", and 9999 rounds to
        // 1.00 and shows "1.0".
        float onlineNumFloat = (BigDecimal.valueOf(onlineNum * 1.0f / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        if (onlineNumFloat < 1) {
            onlineNumView.setText(BaseApplication.getContext().getResources().getString(R.string.live_online_user, String.valueOf(onlineNum)));
        } else {
            onlineNumView.setText(BaseApplication.getContext().getResources().getString(R.string.live_online_user_float, String.valueOf(onlineNumFloat)));
        }
    }

    @WithTryCatchRuntime
    private void setFreeIcon(int resId, @NonNull String url) {
        if (coverImage == null) {
            return;
        }
        coverImage.setVisibility(View.VISIBLE);
        coverImage.setImageResource(resId);
        // The tag keeps the URL for the shown icon.
        coverImage.setTag(url);
    }

    @WithTryCatchRuntime
    private void hideFreeIcon() {
        coverImage.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    private boolean isFinishing() {
        Activity activity = SceneLiveUtils.getActivityFromView(this);
        // A view with no activity counts as finishing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 无网络时停止播放并显示错误页.
     */
    private void handleNoNetwork() {
        // Acts only when no network is reported; otherwise the check does nothing.
        if (!NetworkUtil.isNetworkAvailable()) {
            stopPlay();
            errorLayout.clearText();
            layerController.showErrorView();
        }
    }

    static class PlayViewHandler extends Handler {
        private static final int AD_CHECK_WHAT = 1;
        private static final int SOURCE_UPDATE_WHAT = 2;
        /**
         * Held weakly so pending messages do not keep the view alive; messages arriving after
         * collection are dropped.
         */
        private final WeakReference<LivePlayView> mReference;

        PlayViewHandler(LivePlayView livePlayView) {
            mReference = new WeakReference<>(livePlayView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            LivePlayView livePlayView = mReference.get();
            if (livePlayView == null) {
                return;
            }

            if (msg.what == AD_CHECK_WHAT) {
                livePlayView.handleNoNetwork();
            } else if (msg.what == SOURCE_UPDATE_WHAT) {
                // msg.obj must be a LiveSourceEntity or the cast throws. A null streamBeginTime
                // yields 0. The entity is changed in place, with servertime set to the result
                // divided by 1000 (integer division), before it is passed on.
                long futureSeconds = ((LiveSourceEntity) msg.obj).streamBeginTime == null ? 0 : DateUtil.formatTimeSFM(((LiveSourceEntity) msg.obj).streamBeginTime);
                ((LiveSourceEntity) msg.obj).servertime = String.valueOf(futureSeconds / 1000);
                livePlayView.callbackLiveSource(((LiveSourceEntity) msg.obj));
            }
        }

        void scheduleSourceUpdate(long delayMillis, Object entity) {
            // Drops any pending update, so only the most recent entity is delivered.
            removeMessages(SOURCE_UPDATE_WHAT);
            sendMessageDelayed(Message.obtain(this, SOURCE_UPDATE_WHAT, entity), delayMillis);
        }

        final void scheduleAdCheck() {
            // Restarts the 5000 ms delay each call, so at most one check is pending and a burst of
            // calls runs it once.
            removeMessages(AD_CHECK_WHAT);
            sendEmptyMessageDelayed(AD_CHECK_WHAT, 5000);
        }
    }

    @WithTryCatchRuntime
    public void updateRemote(String remote) {
        if (adLayer == null) {
            return;
        }
        adLayer.updateRemote(remote);
    }

    @WithTryCatchRuntime
    private void initLiveAdLayer() {
        adLayer = new LiveAdLayer(getContext(), this, this);
        // Inserts the ad view below the top two children; with 5 children it goes at index 3.
        addFullView(adLayer.getView(), getChildCount() - 2);
    }

    static class LiveScreenOrientationChangeLister implements OnScreenOrientationChangeListener {
        /**
         * Weak so the listener does not keep the view alive; ignored until the ad layer exists.
         */
        private WeakReference<LivePlayView> viewRef;

        LiveScreenOrientationChangeLister(@NonNull LivePlayView livePlayView) {
            viewRef = new WeakReference<>(livePlayView);
        }

        @WithTryCatchRuntime
        @Override
        public void onScreenOrientationChange(int screenOrientation) {
            LivePlayView livePlayView = viewRef.get();
            if (livePlayView == null || livePlayView.adLayer == null) {
                return;
            }
            livePlayView.adLayer.onOrientationChange(screenOrientation);
        }
    }

    @WithTryCatchRuntime
    public int getVideoWidth() {
        // Returns 0 while no player is attached.
        return player == null ? 0 : player.getRenderViewWidth();
    }

    @WithTryCatchRuntime
    public int getVideoHeight() {
        return player == null ? 0 : player.getRenderViewHeight();
    }
}
