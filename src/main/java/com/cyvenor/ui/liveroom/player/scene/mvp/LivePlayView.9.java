package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.liveroom.player.ad.LiveAdLayer;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.liveroom.report.LiveDialog;
import com.cyvenor.ui.liveroom.report.LivePlaybackReporter;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

public class LivePlayView extends ScreenOrientationContainer implements LiveSceneCallback, LiveDefinitionLayout.DefinitionListener,
        LiveErrorLayout.RetryListener, LiveFreeLayout.FreeListener, LiveTryLookLayout.TryLookListener,
        LiveOperationView.OperationListener, LivePlayCallback, PlayerLayoutListener,
        IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
        PlayerListener.OnInfoListener, PlayerListener.OnPauseListener,
        PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, PlayerListener.OnTickListener, View.OnClickListener {
    private static final String TAG = "LivePlayView";

    public static long sCreateTime;

    //直播允许上报标记
    public static boolean sIsAllowStartReport = false;

    private long freeViewDuration;//试看播放时长
    private long lastBufferTime;
    private long playTime;

    @Nullable
    LivePlayer player;

    LiveOperationView operationView;
    LiveFreeLayout freeLayout;
    private LayoutListener layerController;
    private LiveAdLayer adLayer;
    private LiveErrorLayout errorLayout;
    LiveDefinitionLayout definitionLayout;

    LiveSourceEntity liveSource;

    @Nullable
    private LiveDialog liveDialog;
    @Nullable
    PlayCenter sourceAdapter;

    Context mContext;
    String mFreeUrl;
    @Nullable
    CommonExceptionDialog mDownloadDialog;

    @WithTryCatchRuntime
    @Override
    public void onStartBuffer(int bufferType) {
        if (liveDialog != null) {
            liveDialog.onPlayStartBuffer(bufferType);
        }

        // Every buffer start is reported, together with its buffer type, whether or not a dialog
        // is attached.
        UeecReporterUtil.report("直播播放卡顿buffer type:" + bufferType, "310801", UeecReporterUtil.getLiveLob(String.valueOf(bufferType)));
    }

    @WithTryCatchRuntime
    @Override
    public void onEndBuffer(int bufferType) {
        if (liveDialog != null) {
            liveDialog.onPlayEndBuffer(bufferType);
        }
    }

    @Override
    public void onBufferUpdate(@NonNull String args) {

    }

    @WithTryCatchRuntime
    @Override
    public void onCompletion(int type, int resetPosition) {
        // For these completion types an H265 stream is retried as H264 and the method returns
        // early, so neither the error view nor the completion view is shown and the dialog is not
        // told that playback completed.
        if (type == 30030 || type == 30011
                || type == 30031 || type == 30032) {
            // 是否回切为H264的码流
            LiveItemSourceEntity currentItem = this.getCurrentLiveItemSourcePlay();
            if (currentItem != null && "H265".equalsIgnoreCase(currentItem.videoFormat)) {
                switchToH264();
                return;
            }
        }

        // If the scheduled end time is still in the future, the stream stopped before the live
        // show ended, so this is treated as an error and not as completion. An empty endTime
        // always counts as a normal completion.
        if (liveSource != null
                && !TextUtils.isEmpty(liveSource.endTime)
                && DateUtil.formatTimeSFM(liveSource.endTime) > System.currentTimeMillis()) {
            errorLayout.clearText();
            layerController.showErrorView();
        } else {
            if (liveDialog != null) {
                liveDialog.onPlayCompletion();
            }
            layerController.showCompletionView();
        }
    }

    @WithTryCatchRuntime
    @Override
    public boolean onInfo(int type, int extra) {
        // Type 900 is the event logged below as a successful play. It notifies the dialog, reports
        // timings and tells the ad layer about the first frame.
        if (type == 900) {
            if (liveDialog != null) {
                liveDialog.onPlayStart();
            }

            MLog.d("170", TAG, " play :onInfo  " + "play  url success ");

            //上报live秒开时间
            if (playTime > 0) {
                long duration = System.currentTimeMillis() - playTime;

                if (duration > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-Render-Consume", (int) duration);
                }

                playTime = 0;
            }

            //上报从点击跳转到首帧渲染总时间
            if (sIsAllowStartReport) {
                long total = 0;
                long duration = System.currentTimeMillis() - sCreateTime;
                // Time from sCreateTime to the first frame, minus the time the free view was shown
                // and lastBufferTime. For example, 15000 - 2000 - 1000 gives 12000 ms.
                total = duration - freeViewDuration - lastBufferTime;

                MLog.d("170", TAG, " freeViewShowDuration=" + freeViewDuration + ",adPlayDuration=" + lastBufferTime);

                // Values above 12000 ms are capped at 12000. Zero or negative totals are never
                // reported.
                if (total > 12000) {
                    total = 12000;
                }

                if (total > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-Consume", (int) total);
                }

                // The flag and both subtracted durations are reset, so the total is reported at
                // most once each time the static flag is set. The flag is static, so it is shared
                // by every instance.
                sIsAllowStartReport = false;
                lastBufferTime = 0;
                freeViewDuration = 0;
            }

            if (adLayer != null) {
                adLayer.notifyAdControlFirstFrame();
            }
        }

        return false;
    }

    @WithTryCatchRuntime
    @Override
    public boolean onError(int what, int extra) {
        // The error is reported only while a player is attached. The error view is shown in either
        // case.
        if (player != null) {
            LivePlaybackReporter.reportPlayError(definitionLayout.getCurrentDefinition(), !TextUtils.isEmpty(mFreeUrl), what, extra, player);
        }

        MLog.d("170", TAG, " play :onError  " + "play  url fail   what " + what + " << extra " + extra);

        errorLayout.clearText();
        layerController.showErrorView();

        if (liveDialog != null) {
            liveDialog.onPlayError(what, extra, "");
        }
        return false;
    }

    @WithTryCatchRuntime
    public void setYellingChecked(boolean checked) {
        operationView.setYellingChecked(checked);
    }

    @WithTryCatchRuntime
    public void setInputText(@Nullable String args) {
        operationView.setInputText(args);
    }

    @WithTryCatchRuntime
    public void setCpn(@NonNull String args) {
        if (liveDialog != null) {
            liveDialog.setCpn(args);
        }
    }

    @Nullable
    @WithTryCatchRuntime
    public LiveItemSourceEntity getCurrentLiveItemSourcePlay() {
        // Returns null until a source adapter is set. Otherwise the adapter picks the item for the
        // current definition.
        return sourceAdapter == null ? null : sourceAdapter.getAdapterLiveSource(liveSource, definitionLayout.getCurrentDefinition());
    }

    @WithTryCatchRuntime
    public void setCdnT(int args) {
        if (liveDialog != null) {
            liveDialog.setCdnT(args);
        }
    }

    @WithTryCatchRuntime
    public void setPt(int args) {
        if (liveDialog != null) {
            liveDialog.setPt(args);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In full screen, back only leaves full screen. Otherwise it finishes the hosting
        // activity, if one is found.
        if (id == R.id.playBack) {
            if (isFullScreen()) {
                switchFullScreen();
            } else {
                Activity activity = SceneLiveUtils.findActivity(this);
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (id == R.id.freeicon) {
            // Nothing happens without a tag. The tag is forwarded as the event payload, and an
            // empty camera id is reported when there is no live source.
            if (v.getTag() != null) {
                LiveRoomEvent event = new LiveRoomEvent(24);
                event.obj = v.getTag();
                EventBusManager.notifyCommonEvent(event);
                freeLayout.getFreeReporter().touchPV(liveSource != null ? liveSource.cameraId : "", 4, FreeGuideData.getMName(), "app_touchpv_watch_explain_tv");
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void reload() {
        // Asks for a reload at the currently selected definition and shows loading until the new
        // stream reports back.
        LiveRoomEvent event = new LiveRoomEvent(19);
        event.obj = definitionLayout.getCurrentDefinition();
        EventBusManager.notifyCommonEvent(event);
        layerController.showLoadingView();
    }

    public void switchToH264() {
        // The payload is the lowercase "h264". Loading is shown while the switch happens.
        LiveRoomEvent event = new LiveRoomEvent(33);
        event.obj = "H264".toLowerCase();
        EventBusManager.notifyCommonEvent(event);
        layerController.showLoadingView();
    }

    /**
     * A null or empty URL does nothing. Routing order: app schema goes to the open activity. A
     * resolvable custom schema opens the third-party app. An APK link asks before downloading.
     * Anything else opens the web activity marked as an ad.
     */
    @WithTryCatchRuntime
    private void jumpByUrl(@Nullable String schemaUrl, @Nullable String adUUID, int awayAppType) {
        if (!StringUtils.isEmpty(schemaUrl)) {

            if (StringUtils.isMGSchemaType(schemaUrl)) {
                MGRouter.Builder builder =
                        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                                .withString("schema_url", schemaUrl);

                builder.build().open(getContext());

            } else {
                Activity activity = provideContext();

                if (StringUtils.isCustomSchema(schemaUrl)) {
                    // Custom schemas that no installed app can resolve are silently ignored.
                    if (CommonUtil.getSchemaResolveInfo(schemaUrl) != null) {
                        // An awayAppType of 1 leaves the app without asking. Any other value first
                        // shows a confirm-leave dialog.
                        if (awayAppType == 1) {
                            CommonUtil.jumThirdApp(activity, schemaUrl);
                        } else {
                            try {
                                CommonExceptionDialog dialog = new CommonExceptionDialog(mContext);
                                dialog.setExceptionTitle(mContext.getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                                        .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                                        .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                        .setDialogCanceledOnTouchOutside(true)
                                        .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                                            @Override
                                            public void onLeftButtonClicked() {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onRightButtonClicked() {
                                                dialog.dismiss();
                                                CommonUtil.jumThirdApp(activity, schemaUrl);
                                            }
                                        });
                                dialog.build();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else if (StringUtils.isApkSuffixUrl(schemaUrl)) {
                    showDownloadDialog(schemaUrl, adUUID);
                } else {
                    MGRouter.Builder builder =
                            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", schemaUrl)
                                    .withString("adUUID", adUUID).withInt("away_app_type", awayAppType)
                                    .withBoolean("isad", true);
                    builder.build().open(mContext);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void showDownloadDialog(@Nullable final String schemaUrl, @Nullable final String adUUID) {
        try {
            // A dialog that is still showing is dismissed first, so at most one download prompt is
            // visible at a time.
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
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
                        public void onRightButtonClicked() {
                            mDownloadDialog.dismiss();
                            CommonUtil.jumThirdApp(mContext, schemaUrl, adUUID);
                        }
                    });
            mDownloadDialog.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
