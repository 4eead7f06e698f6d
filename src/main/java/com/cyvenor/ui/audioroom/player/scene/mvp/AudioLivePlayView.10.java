package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.IPlayerShare;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveCameraLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.audioroom.player.layout.CameraPanelCallback;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

import java.lang.ref.WeakReference;

/**
 * Player container for the audio live room. It listens to player events and to its child layouts.
 * displayLayout, operationView, playLayout and errorLayout are used without null checks, so they
 * must be set before the control, share and network methods run.
 */
public class AudioLivePlayView extends ScreenOrientationContainer implements View.OnClickListener,
        IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
        PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener, PlayerListener.OnStartListener,
        AudioSceneLiveRoomView, AudioLiveErrorLayout.OnReloadListener, AudioLiveFreeLayout.FreeStateListener,
        AudioLivePlayLayout.PlayControlListener, AudioLiveTryLookLayout.LookCompleteListener, AudioLiveOperationView.ViewStateCallback,
        AudioLivePlayCallback, LiveDefinitionLayout.DefinitionListener, PlayerLayoutListener {

    private final ReportParams mReportParams = new ReportParams();
    private CameraPanelCallback displayLayout;
    private AudioLiveOperationView operationView;
    private AudioLivePlayLayout playLayout;
    private AudioLiveErrorLayout errorLayout;
    private AudioLiveCameraLayout cameraLayout;
    private ImageView freeIconView;

    Context mContext;
    LiveSourceEntity liveSource;
    @Nullable
    LiveAudioPlayer audioPlayer;
    @Nullable
    CommonExceptionDialog mDownloadDialog;
    ShareParams mShareParams;

    /**
     * 播放器控制
     */
    @Override
    @WithTryCatchRuntime
    public void reload() {
        // Reload does not touch the player directly: it posts an event for the player to be set up
        // again and shows loading meanwhile.
        EventBusManager.notifyCommonEvent(new AudioRoomEvent(AudioRoomEvent.CAMERA_CHANGE_PLAYER_INITED));
        displayLayout.showLoadingView();
    }

    public void reloadWithFallback() {
        // Like reload, but the event also carries the codec name, lower-cased to "h264".
        AudioRoomEvent event = new AudioRoomEvent(33);
        event.obj = "H264".toLowerCase();
        EventBusManager.notifyCommonEvent(event);
        displayLayout.showLoadingView();
    }

    @WithTryCatchRuntime
    private void jumpByUrl(@Nullable String url, @Nullable String aduuid, int awayAppType) {
        // A null or empty url does nothing. Checks run in a fixed order: MG schema, then custom
        // schema, then .apk download, and anything else opens the web page.
        if (!StringUtils.isEmpty(url)) {
            if (StringUtils.isMGSchemaType(url)) {
                //芒果协议
                new MGRouter.Builder()
                        .create("/mgtv/ImgoOpenActivity")
                        .withString("schema_url", url)
                        .build()
                        .open(getContext());
            } else {
                Activity activity = provideContext();
                if (StringUtils.isCustomSchema(url)) {
                    // A custom schema with no app to resolve it is ignored. awayAppType 1 jumps
                    // straight to the other app; any other value asks for confirmation first.
                    if (CommonUtil.getSchemaResolveInfo(url) != null) {
                        if (awayAppType == 1) {
                            CommonUtil.jumThirdApp(activity, url);
                        } else {
                            try {
                                final CommonExceptionDialog dlg = new CommonExceptionDialog(mContext);
                                dlg.setExceptionTitle(mContext.getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                                        .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                                        .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                        .setDialogCanceledOnTouchOutside(true);

                                dlg.setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                                    @Override
                                    public void onLeftButtonClicked() {
                                        dlg.dismiss();
                                    }

                                    @Override
                                    public void onRightButtonClick() {
                                        // Records this app's package name for reporting before
                                        // handing control to the other app.
                                        String packageName = BaseApplication.getContext().getPackageName();
                                        ReportParamsManager.getInstance().setPackageName(packageName);
                                        CommonUtil.startApp(activity, url);
                                    }
                                }).build();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (StringUtils.isApkSuffixUrl(url)) {
                    //后缀.apk的都是下载
                    showDownloadDialog(url, aduuid);
                } else {
                    new MGRouter.Builder().create("/mgtv/WebActivity")
                            .withString("url", url)
                            .withString("adUUID", aduuid)
                            .withInt("away_app_type", awayAppType)
                            .withBoolean("isad", true)
                            .build().open(mContext);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void showDownloadDialog(@Nullable final String url, @Nullable final String adUuid) {
        try {
            // Dismisses a dialog that is still showing before the field is replaced, so this view
            // never leaves an older download dialog on screen.
            if (null != mDownloadDialog && mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
            mDownloadDialog = new CommonExceptionDialog(mContext);
            mDownloadDialog.setExceptionTitle(ImgoApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                        @Override
                        public void onLeftButtonClicked() {
                            mDownloadDialog.dismiss();
                        }

                        @Override
                        public void onRightButtonClick() {
                            // The task may be null for this url, in which case confirming does
                            // nothing.
                            DownloadTask downloadTask = DownloadTask.createDownloadTask(url);
                            if (null != downloadTask) {
                                downloadTask.showToast(false);
                                downloadTask.setAduuid(adUuid);
                                downloadTask.execute();
                            }
                        }
                    }).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private void addBufferingView(@Nullable LiveAudioPlayer player) {
        if (null != player) {
            // A new buffering view with no parent is inflated on each call, and its text view is
            // handed to the callback for updates. A null player is skipped.
            View view = View.inflate(getContext(), R.layout.layout_player_bufferring_view, null);
            TextView text = (TextView) view.findViewById(R.id.tvBufferringText);
            player.addBufferingView(view, new AudioLivePlayBufferUtil.BufferingCallback(text), this);
        }
    }


    /*************************************************** 播放界面交互 **********************************************************/

    @Override
    public void onPanelVisibilityChanged(boolean visible) {
    }

    /*************************************************** 分享操作 **********************************************************/

    @Override
    @WithTryCatchRuntime
    public void onShareContainerVisibleChanged(boolean visible) {
        // The share view and the playback controls are shown one at a time, never together.
        if (visible) {
            displayLayout.showShareView();
            operationView.setControlsVisible(false);
        } else {
            displayLayout.hideShareView();
            operationView.setControlsVisible(true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void pressShare(int pItem) {
        // Without share params the press is ignored and the share view stays open.
        if (mShareParams != null) {
            pressCommonShareItem(pItem, mShareParams);
            displayLayout.hideShareView();
        }
    }

    @WithTryCatchRuntime
    protected void pressCommonShareItem(int pItemIndex, @NonNull ShareParams pShareParams) {
        IPlayerShare iPlayerShare = PlayerGetInstance.getIPlayerShare();
        if (!CommonUtil.isNull(iPlayerShare)) {
            iPlayerShare.doCommonShare(AudioSceneLiveUtils.getActivity(this), pItemIndex, pShareParams);
        }

    }

    /*************************************************** 界面辅助 **********************************************************/

    @WithTryCatchRuntime
    private void mapPlayReportParams(@Nullable String def, @Nullable String vid, @Nullable String cdnUrl) {
        // The session id is read from the global report state at each call, so it follows the
        // current suuid.
        mReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);
        if (def != null) {
            // A def that setDef rejects is only logged, so vid and cdn ip are still set
            // afterwards.
            try {
                mReportParams.setDef(def);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mReportParams.setVid(vid);
        // Only the host of the CDN url is reported, not the full url.
        mReportParams.setCdnip(StringUtils.getHost(cdnUrl));
    }

    @WithTryCatchRuntime
    private void generateShareParams(@Nullable LiveConfigEntity configEntity) {
        if (configEntity != null && configEntity.share != null) {
            // Reuses the existing params and overwrites their fields on each call. The share url
            // also serves as the image url, while the bitmap is fetched from share.img.
            if (mShareParams == null) mShareParams = new ShareParams();
            mShareParams.setDesc(configEntity.share.desc);
            mShareParams.setImageUrl(configEntity.share.url);
            mShareParams.setName(configEntity.share.title);
            mShareParams.setUrl(configEntity.share.url);
            mShareParams.setShareType(2);
            // The bitmap arrives asynchronously. Until onSuccess runs, and after a failure, the
            // params keep whatever bitmap they had before.
            ImageLoader.loadImage(BaseApplication.getContext(), (Object) configEntity.share.img, new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap pBitmap) {
                    mShareParams.setBitmap(pBitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    @WithTryCatchRuntime
    public void setOnlineNum(final long onlineNum) {
        playLayout.setOnlineNum(onlineNum);
    }

    @WithTryCatchRuntime
    private void setFreeIcon(final int drawableRes, @NonNull final String tag) {
        // Skipped when the free icon view is absent. The tag stores the given string on the view.
        if (freeIconView != null) {
            freeIconView.setVisibility(VISIBLE);
            freeIconView.setImageResource(drawableRes);
            freeIconView.setTag(tag);
        }
    }

    @WithTryCatchRuntime
    private void hideFreeIcon() {
        freeIconView.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    private boolean isFinishing() {
        Activity activity = AudioSceneLiveUtils.getActivity(this);
        // A view that is not attached to an activity counts as finishing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    static class ViewHandler extends Handler {

        private static final int MSG_REFRESH = 1;

        /**
         * Holds the view weakly so a delayed message does not keep it alive; if the view has been
         * collected by the time the message arrives, the message is dropped.
         */
        private final WeakReference<AudioLivePlayView> mReference;

        ViewHandler(AudioLivePlayView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AudioLivePlayView view = mReference.get();
            if (view != null) {
                switch (msg.what) {
                    case MSG_REFRESH:
                        view.checkNetworkAndStop();
                        break;
                }
            }
        }

        final void scheduleRefresh() {
            removeMessages(MSG_REFRESH);
            // Removing any pending refresh first means repeated calls restart the timer, so only
            // the latest call fires, 5000 ms (5 s) after it was made.
            sendEmptyMessageDelayed(MSG_REFRESH, 5000);
        }

    }


    /**
     * Acts only when no network is available: playback stops first, then the network error is
     * filled into the error layout before the display switches to the error view.
     */
    private void checkNetworkAndStop(){
        if (!NetworkUtil.isNetworkAvailable()){
            stopPlay();
            errorLayout.showNetworkError();
            displayLayout.showErrorView();
        }
    }

    @WithTryCatchRuntime
    public void showCamera(){
        if (cameraLayout != null)
            cameraLayout.show();
    }

    /***************************************************  UI返回操作 **********************************************************/

    @Override
    @WithTryCatchRuntime
    public void onClickLivePlay() {
        // The toggle is reported even when there is no player. It is sent only when a live source
        // is set.
        if (audioPlayer != null) audioPlayer.play();
        if (liveSource != null)
            AudioLiveReporter.reportPlayToggle(liveSource.cameraId, liveSource.activityId, true);
    }

    @Override
    @WithTryCatchRuntime
    public void onClickLivePause() {
        if (audioPlayer != null) audioPlayer.pause();
        if (liveSource != null)
            AudioLiveReporter.reportPlayToggle(liveSource.cameraId, liveSource.activityId, false);
    }

}
