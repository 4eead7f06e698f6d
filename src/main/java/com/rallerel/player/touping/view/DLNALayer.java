/*
 * Connects the player screen to DLNA casting: it opens device-list panels, relays device selection
 * and remote renderer events, and turns a chosen definition into a cast request. play() resolves a
 * route URL through DLNAConfig and fetches it with TaskStarter. PlayCallback then either hands the
 * playable URL to DLNAManager or stops casting and shows an error on the TouPingView. Remote
 * state, completion and volume events flow back through mRemoteDeviceCallback to the view and the
 * PlayerLayer. Manager registration happens lazily on the first panel show and is undone by
 * destroy(), with isInited guarding both.
 */
package com.rallerel.player.touping.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.player.view.TouPingView;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.touping.cling.manager.ClingDeviceManager;
import com.rallerel.player.touping.entity.ClingDevice;
import com.rallerel.player.touping.entity.DLNARendererSource;
import com.rallerel.player.touping.entity.DLNAState;
import com.rallerel.player.touping.listener.DLNAUiCallback;
import com.rallerel.player.touping.util.DLNAConfig;
import com.rallerel.player.touping.util.DLNAParamsMonitor;
import com.rallerel.player.touping.util.DLNAReporter;
import com.rallerel.player.touping.util.Utils;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import org.fourthline.cling.model.meta.DeviceDetails;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/*
  * DLNA投屏面板的显示隐藏与.点击结果处理
  *
 */
public class DLNALayer {
    public static final String TAG = "DLNALayer";

    private Context mContext;
    /**
     * Last orientation reported by onOrientationChange; every show and error call on the view
     * receives it.
     */
    private boolean isFullScreen;
    /**
     * True between init() and destroy(); exit() checks it before asking DLNAManager whether a cast
     * is connected.
     */
    private boolean isInited;

    private DeviceListVerticalPanel mVerticalPanel;
    private DeviceListHorizontalPanel mHorizontalPanel;
    private TouPingView mView;
    private PlayerLayer mPlayerLayer;
    private TaskStarter mStarter;
    private DLNAUiCallback mDLNAUiCallback;

    public DLNALayer(@NonNull Context context, PlayerLayer playerLayer) {
        this.mPlayerLayer = playerLayer;
        this.mContext = context;
        mStarter = new TaskStarter(mContext);
    }

    private void init() {
        MLog.d("0", TAG, "init() isInited = " + isInited);
        // The guard runs manager init and listener registration only once per lifetime, until
        // destroy() clears the flag and the next panel show sets everything up again.
        if (!isInited) {
            DLNAManager.getInstance().init(mContext);
            DLNAManager.getInstance().setRemoteDeviceCallback(mRemoteDeviceCallback);
            ClingDeviceManager.getInstance().setDeviceSelectedListener(mOnDeviceSelectedListener);
            isInited = true;
        }
    }

    public void attachDLNAPanel(TouPingView view) {
        this.mView = view;
    }

    private ClingDeviceManager.OnDeviceSelectedListener mOnDeviceSelectedListener = new ClingDeviceManager.OnDeviceSelectedListener() {
        @Override
        @WithTryCatchRuntime
        public void onDeviceSelected(ClingDevice device) {
            // A device pick in the panel first notifies the manager and the player, then reports
            // the selection.
            clickDLNADevice();
            // 上报用户选取了某个设备
            DLNAReporter.getInstance().reportDeviceSelected();
        }
    };

    private DLNAManager.RemoteDeviceCallback mRemoteDeviceCallback = new DLNAManager.RemoteDeviceCallback() {
        @Override
        public void onRemoteStateChanged(int state) {
            // The panel text is updated before forwarding, so the view follows the new state even
            // when no PlayerLayer is attached.
            onCurrentStateChanged(state);
            if (mPlayerLayer != null) {
                mPlayerLayer.onRemoteStateChanged(state);
            }
        }

        @Override
        public void onRemotePositionUpdate(int position) {
        }

        @Override
        public void onRemoteComplete() {
            if (mPlayerLayer != null) {
                mPlayerLayer.onRemoteComplete();
            }
        }

        @Override
        public void onRemoteVolumeUpdate(int volume) {
            // Volume reported by the renderer is passed on only when the player has a publisher.
            if(mPlayerLayer.getPublisher() != null){
                mPlayerLayer.getPublisher().volumeDLNA(volume);
            }

        }
    };

    @WithTryCatchRuntime
    public void play(@Nullable Integer definition) {
        // The panel is shown before the route lookup, so it stays visible even when neither a
        // route nor a shadow entry exists.
        if (mView != null) {
            mView.show(isFullScreen);
        }
        PlayerSourceRouterEntity routerInfo = DLNAConfig.getInstance().getRouterInfo(definition);
        PlayerSourceEntity.Shadow shadow = DLNAConfig.getInstance().getShadow();
        // With a route, any previous session is reset and the route URL is fetched; PlayCallback
        // keeps that URL for its reports. Without a route but with a shadow entry, only the error
        // panel appears; with neither, nothing more happens.
        if (!Utils.isNull(routerInfo)) {
            reset();
            String requestURI = routerInfo.url;
            mStarter.setFlag(true).startTask(requestURI, new HttpParams(), new PlayCallback(requestURI));
        } else if (shadow != null) {
            showErrorDlnaPanel();
        }
    }

    @WithTryCatchRuntime
    public void resume() {
        DLNAManager.getInstance().resume();
    }

    @WithTryCatchRuntime
    public void pause() {
        DLNAManager.getInstance().pause();
    }

    @WithTryCatchRuntime
    public void seek(int time) {
        DLNAManager.getInstance().seek(time);
    }

    @WithTryCatchRuntime
    public void setVolume(int volume) {
        DLNAManager.getInstance().setVolume(volume);
    }

    @WithTryCatchRuntime
    public void reset() {
        DLNAManager.getInstance().reset();
    }

    /**
     * 选中投屏设备后通知投屏管理器与播放器
     */
    @WithTryCatchRuntime
    final void clickDLNADevice() {
        MLog.d("0", TAG, "clickDLNADevice()");
        DLNAManager.getInstance().clickDLNADevice();
        if (mPlayerLayer != null) {
            mPlayerLayer.clickDLNADevice();
        }
    }

    /**
     * 主动停止投屏
     */
    @WithTryCatchRuntime
    public void stopDLNA() {
        MLog.d("0", TAG, "stopDLNA()");
        DLNAManager.getInstance().stopDLNA();
        // Stopping also closes whichever device list is currently open.
        hideListPanel();
    }

    /**
     * @param force 是否强制退出
     * @return true 直接退出播放器 false 继续操作dlna
     */
    @WithTryCatchRuntime
    public boolean exit(boolean force) {
        // The default true tells the caller to leave the player. It becomes false only when a
        // callback exists, force is false, and a cast is connected; the callback then handles the
        // back press instead. Without a callback, force has no effect and true is returned.
        boolean result = true;
        if (mDLNAUiCallback != null) {
            if (force) {
                DLNAManager.getInstance().stopDLNA();
                mDLNAUiCallback.onDLNABackPressed(true);
            } else if (isInited && DLNAManager.getInstance().isDLNAConnected()) {
                mDLNAUiCallback.onDLNABackPressed(false);
                result = false;
            }
        }
        return result;
    }

    @WithTryCatchRuntime
    public boolean backPressed() {
        // Returns true when this layer consumed the press. An open panel is hidden, giving true.
        // Otherwise, when not in full screen, exit(false) is inverted: with a connected cast exit
        // gives false, so true; with no cast, false. In full screen with no panel open, false.
        boolean result = true;
        if (!hideListPanel()) {
            if (!isFullScreen) {
                result = exit(false);
                result = !result;
            } else {
                result = false;
            }
        }
        return result;
    }

    public boolean hideListPanel() {
        // At most one panel is closed per call, the vertical one checked first; the result says
        // whether anything was hidden.
        boolean hide = mVerticalPanel != null && mVerticalPanel.isShown();
        if (hide) {
            mVerticalPanel.hide();
        } else {
            hide = mHorizontalPanel != null && mHorizontalPanel.isShown();
            if (hide) {
                mHorizontalPanel.hide();
            }
        }
        return hide;
    }

    @WithTryCatchRuntime
    public void destroy() {
        MLog.d("0", TAG, "destroy() isInited = " + isInited);
        if (isInited) {
            DLNAManager.getInstance().destroy();
            mDLNAUiCallback = null;
            isInited = false;
        }
        // Pending starter tasks are cancelled whether or not init() ever ran.
        mStarter.cancel(null);
    }

    public void showErrorDlnaPanel() {
        if (null != mView) {
            mView.showError(isFullScreen);
        }
    }

    @WithTryCatchRuntime
    public void showVerticalPanel() {
        // Opening a panel is what triggers the lazy DLNA setup.
        init();
        // A fresh panel is built on each call and passed to the UI callback for display; storing
        // it lets hideListPanel() and backPressed() close it later.
        DeviceListVerticalPanel panel = new DeviceListVerticalPanel();
        if (panel != mVerticalPanel) {
            if (mDLNAUiCallback != null) {
                mDLNAUiCallback.onShowDLNAVerticalPanel(panel);
            }
            mVerticalPanel = panel;
        }
    }

    @WithTryCatchRuntime
    public void showHorizontalPanel() {
        init();
        DeviceListHorizontalPanel panel = new DeviceListHorizontalPanel();
        if (panel != mHorizontalPanel) {
            if (mDLNAUiCallback != null) {
                mDLNAUiCallback.onShowDLNAHorizontalPanel(panel);
            }
            mHorizontalPanel = panel;
        }
    }

    public void onDLNADevicePanelDismiss() {
        DLNAReporter.getInstance().onDLNADevicePanelDismiss();
        // Dismissal is reported, then the player's control layer is shown again.
        mPlayerLayer.mMsgDispatcher.msgShowControlLayer();
    }

    @WithTryCatchRuntime
    public void onOrientationChange(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        // Leaving full screen hides the horizontal list; the vertical one is left untouched.
        if (!isFullScreen) {
            if (mHorizontalPanel != null && mHorizontalPanel.isShown()) {
                mHorizontalPanel.hide();
            }
        }
    }

    /**
     * 投屏回调
     */
    private class PlayCallback extends HttpCallBack<DLNARendererSource> {

        private String requestURI;

        PlayCallback(String requestURI) {
            this.requestURI = requestURI;
        }

        @Override
        @WithTryCatchRuntime
        public void success(final DLNARendererSource data) {
            MLog.d("0", "PlaybackHelperDlna", "onSuccess");
            // Each failure branch follows the same order: stop casting, show the error panel, then
            // record the request URI with a reason code for monitoring.
            if (data == null) {
                stopDLNA();
                if (null != mView) {
                    mView.showError(isFullScreen);
                }
                new DLNAParamsMonitor().monitorDlnaGetLink(
                        requestURI, DLNAConfig.ERROR_CODE_NULL, "requestCallBackSuccessNull", null
                );
                return;
            }
            final String playUrl = data.getPlayUrl();
            if (Utils.isNull(playUrl)) {
                stopDLNA();
                if (null != mView) {
                    mView.showError(isFullScreen);
                }
                new DLNAParamsMonitor().monitorDlnaGetLink(
                        requestURI, DLNAConfig.ERROR_CODE_PARSE, "requestCallBackSuccessUrlNull", data
                );
                return;
            }

            // Reported before the access check, so a successful fetch is logged even when playback
            // is then refused.
            DLNAReporter.getInstance().reportPlayRendererSuccess(requestURI, 0, "", "");

            Map<String, String> subTitles = null;
            if (data.getSubTitles() != null) {
                // LinkedHashMap keeps subtitles in delivery order; a repeated name keeps its first
                // position but takes the later URL.
                subTitles = new LinkedHashMap<>();
                for (DLNARendererSource.SubTitle subTitle : data.getSubTitles()) {
                    subTitles.put(subTitle.getName(), subTitle.getUrl());
                }
            }
            long duration = data.getDuration();
            long start = data.getStart();
            // A missing or non-positive duration becomes Long.MAX_VALUE, so a source reporting 0
            // or -1 reaches the manager with an effectively unbounded length.
            if (duration <= 0) {
                duration = Long.MAX_VALUE;
            }
            // Only sources whose check type passes isVideoAccess are cast. Others report their
            // upload info when present, stop casting and show the try-error panel instead.
            if (DLNAConfig.isVideoAccess(data.getCheckType())) {
                DLNAManager.getInstance().play(
                        URI.create(playUrl).toString(),
                        data.getName(),
                        "",
                        subTitles,
                        duration,
                        start
                );
            } else {
                if (data != null && data.getUpload() != null) {
                    DLNAReporter.getInstance().reportPlayRendererNoAccess(data.getUpload());
                }
                stopDLNA();
                if (null != mView) {
                    mView.showTryError(isFullScreen);
                }
            }
        }

        @Override
        @WithTryCatchRuntime
        public void failed(DLNARendererSource data, int status, int code, String msg, Throwable throwable) {
            // A failed request is reported and logged, then handled like an empty success: stop,
            // error panel, monitor record.
            DLNAReporter.getInstance().reportPlayRendererFailed(requestURI, code, msg, "");
            MLog.d("0", TAG, "dlna status = " + status + " error code: " + code + " msg: " + msg);
            stopDLNA();
            if (null != mView) {
                mView.showError(isFullScreen);
            }
            new DLNAParamsMonitor().monitorDlnaGetLink(requestURI, msg, data);
        }
    }

    @WithTryCatchRuntime
    private void onCurrentStateChanged(int state) {
        // CONNECTING, ERROR and PLAY/PAUSE set connecting, failed and rendering text with the
        // device name. STOP sets stopped text and clears the name. Other states leave the panel as
        // it is.
        switch (state) {
            case DLNAState.CONNECTING:
                setDLNAPanelDescription(mContext.getResources().getString(R.string.dlna_connecting));
                break;

            case DLNAState.ERROR:
                setDLNAPanelDescription(mContext.getResources().getString(R.string.dlna_connect_fail));
                break;

            case DLNAState.PLAY:
            case DLNAState.PAUSE:
                setDLNAPanelDescription(mContext.getResources().getString(R.string.dlna_renderer));
                break;
            case DLNAState.STOP:
                mView.setStateDescription("", mContext.getResources().getString(R.string.dlna_stoped));
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    private void setDLNAPanelDescription(String description) {
        if (!Utils.isNull(mView)) {
            // The device name stays empty when no device is selected or its device, details or
            // friendly name are missing.
            String deviceName = "";
            ClingDevice clingDevice = ClingDeviceManager.getInstance().getSelectedDevice();
            if (clingDevice != null && clingDevice.getDevice() != null && clingDevice.getDevice().getDetails() != null) {
                DeviceDetails details;
                details = clingDevice.getDevice().getDetails();
                if (!Utils.isNull(details.getFriendlyName())) {
                    deviceName = details.getFriendlyName();
                }
            }
            mView.setStateDescription(deviceName, description);
        }
    }

    public void setDLNAUiCallback(DLNAUiCallback DLNAUiCallback) {
        // Cleared by destroy(). While it is null, panel shows pass no panel to any UI, and exit()
        // returns true without touching the cast.
        this.mDLNAUiCallback = DLNAUiCallback;
    }
}
