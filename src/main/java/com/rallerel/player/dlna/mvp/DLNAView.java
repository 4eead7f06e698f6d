/*
 * Hosts the DLNA casting UI inside a player layer. It binds ClingUpnpService, hooks the Cling
 * registry through a DeviceListRegistry, and forwards playback commands to a DLNAPresenter that is
 * created lazily in initialize(). Registry device events are reposted to the UI thread and handed
 * to a single outside DeviceListListener, while transport broadcasts (state, position, volume)
 * flow into the presenter. The presenter's state changes come back through onCurrentStateChanged
 * to update the DLNAPanel text. Playback methods skip their work while the presenter is null, the
 * show-panel methods call initialize() first, and destroy() undoes initialize() so the view can be
 * set up again.
 */
package com.rallerel.player.dlna.mvp;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.NetworkReceiver;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.dlna.entity.DeviceEvent;
import com.rallerel.player.dlna.entity.DeviceManager;
import com.rallerel.player.dlna.listener.DeviceListListener;
import com.rallerel.player.dlna.listener.DeviceListRegistry;
import com.rallerel.player.dlna.manager.DLNAManager;
import com.rallerel.player.dlna.manager.UpnpSetup;
import com.rallerel.player.dlna.mvp.contract.DeviceListView;
import com.rallerel.player.dlna.mvp.contract.UiCallback;
import com.rallerel.player.dlna.service.ClingUpnpService;
import com.rallerel.player.dlna.widget.DLNAPanel;
import com.rallerel.player.dlna.widget.DeviceListHorizontalPanel;
import com.rallerel.player.dlna.widget.DeviceListVerticalPanel;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.List;

import static com.rallerel.player.dlna.util.Utils.isNull;
import static com.rallerel.player.dlna.util.Utils.isNotNull;

public class DLNAView extends FrameLayout {
    /**
     * Null until initialize() runs; the playback, report and exit methods check for null and do
     * nothing before that.
     */
    DLNAPresenter presenter;
    private UiCallback uiCallback;
    private PlayerLayer playerLayer;
    private DLNAPanel panel;
    private DeviceListVerticalPanel verticalPanel;         // 垂直设备列表
    private DeviceListHorizontalPanel horizontalPanel;     // 水平设备列表
    private BroadcastReceiver transportStateReceiver;
    private NetworkReceiver networkReceiver;
    /**
     * The one outside listener for device list changes; destroy() sets it to null, which silently
     * drops device events still queued on the UI thread.
     */
    DeviceListListener deviceListListener;                  // 设备改变监听
    DeviceListRegistry deviceListRegistry = new DeviceListRegistry();
    /**
     * Tracks whether unbindService() may call Context.unbindService, so repeated unbinds (network
     * change, then destroy) make only one real call.
     */
    private boolean serviceBound;
    private boolean initialized;
    private boolean isLandscape;
    /**
     * True means the next network callback is ignored; registerReceivers() sets it back to true
     * each time it runs.
     */
    boolean skipNetworkEvent = true;
    /**
     * DeviceListView instances told about DLNA start and stop; panels add themselves here when
     * shown.
     */
    private List<DeviceListView> stateListeners = new ArrayList<>();
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @WithTryCatchRuntime
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Publishes the bound service and a fresh UpnpSetup to the DLNAManager singleton,
            // which the rest of the DLNA code reads the registry from.
            ClingUpnpService upnpService = ((ClingUpnpService.LocalBinder) service).getService();
            DLNAManager manager = DLNAManager.getInstance();
            manager.setUpnpService(upnpService);
            manager.setUpnpSetup(new UpnpSetup());
            Registry registry = manager.getRegistry();
            if (isNotNull(registry)) {
                // Attaches the device registry listener only after the service supplies a
                // registry; destroy() removes it again from the same manager.
                registry.addListener(deviceListRegistry);
            }
            // Dereferences presenter without a check, so the presenter must already exist when the
            // connection arrives; initialize() creates it before binding.
            presenter.release();
        }

        @WithTryCatchRuntime
        @Override
        public void onServiceDisconnected(ComponentName className) {
            DLNAManager.getInstance().setUpnpService(null);
        }
    };

    public DLNAView(@NonNull Context context, PlayerLayer playerLayer) {
        super(context);
        this.playerLayer = playerLayer;
    }

    /**
     * 初始化，为UI提供生命周期所对应的关键性初始化操作，区别于构造函数
     */
    public void initialize() {
        // The guard makes initialize() idempotent; it is called from both show-panel methods and
        // runs again only after destroy() clears the flag.
        if (!initialized) {
            // The presenter is created first so that the service connection callback and the
            // broadcast receiver can use it.
            presenter = new DLNAPresenter(this, getContext());
            initListeners();
            bindService();
            registerReceivers();
            initialized = true;
        }

    }

    public void setPanel(DLNAPanel panel) {
        this.panel = panel;
    }

    //------------------------------------播放器API------------------------------------------------

    /**
     * 开始播放
     */
    @WithTryCatchRuntime
    public void play(@Nullable Integer definition) {
        if (panel != null) {
            // The searching state is shown on the panel before the play request is handed to the
            // presenter.
            panel.showSearching(isLandscape);
        }
        if (isNotNull(presenter)) {
            presenter.play(definition);
        }
    }

    /**
     * 继续播放
     */
    @WithTryCatchRuntime
    public void resume() {
        if (isNotNull(presenter)) {
            presenter.resume();
        }
    }

    /**
     * 暂停播放
     */
    @WithTryCatchRuntime
    public void pause() {
        if (isNotNull(presenter)) {
            presenter.pause();
        }
    }

    /**
     * 跳转到指定位置
     */
    @WithTryCatchRuntime
    public void seek(int position) {
        if (isNotNull(presenter)) {
            presenter.seek(position);
        }
    }

    /**
     * 设置音量
     */
    @WithTryCatchRuntime
    public void setVolume(int volume) {
        if (isNotNull(presenter)) {
            presenter.setVolume(volume);
        }
    }

    /**
     * 清理当前播放
     */
    @WithTryCatchRuntime
    public void reset() {
        if (isNotNull(presenter)) {
            presenter.reset();
        }
    }

    /**
     * 开始监听DLNA
     */
    @WithTryCatchRuntime
    public void startDLNA() {
        if (presenter != null) {
            presenter.startDLNA();
        }
        // All state listeners are notified even when no presenter exists yet.
        for (DeviceListView listener : stateListeners) {
            listener.onDLNAStarted();
        }
    }

    /**
     * 停止监听DLNA
     */
    @WithTryCatchRuntime
    public void stopDLNA() {
        if (presenter != null) {
            presenter.stopDLNA();
        }
        // dlna播放状态
        if (playerLayer.dlnaContract.getDLNAController().isDLNAPlaying()) {
            for (DeviceListView listener : stateListeners) {
                listener.onDLNAStopped();
            }
        }
    }

    /**
     * 退出DLNA界面
     * @param isForce true，则必须退出；否则由当前状态决定，不允许退出时该方法返回false
     * @return 是否允许退出
     */
    @WithTryCatchRuntime
    public boolean exit(boolean isForce) {
        boolean result = true;
        // Without a presenter or a UiCallback, exit is always allowed and no callback fires.
        if (presenter != null && uiCallback != null) {
            if (isForce) {
                presenter.stopDLNA();
                uiCallback.onDLNABackPressed(true);
            } else if (initialized) {
                // 判断当前状态是否允许退出
                int state = presenter.getCurrentState();
                // States 1, 2 and 4 block a non-forced exit: the UI is told about the back press
                // with false and the caller gets false.
                if (state == 1 || state == 2 || state == 4) {
                    uiCallback.onDLNABackPressed(false);
                    result = false;
                }
            }
        }
        return result;
    }

    @WithTryCatchRuntime
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!initialized) {
            return super.dispatchKeyEvent(event);

        } else {
            // Once initialized, every BACK key event, whatever its action, goes to onBackPressed
            // and is consumed; other keys pass through.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;

            } else {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    @WithTryCatchRuntime
    public boolean onBackPressed() {
        // The horizontal panel is hidden without returning, so the vertical check below still
        // decides the result.
        if (horizontalPanel != null && horizontalPanel.isShowing()) {
            horizontalPanel.hide();
        }
        if (verticalPanel != null && verticalPanel.isShowing()) {
            // Hiding the vertical panel consumes the back press and returns false without trying
            // to exit.
            verticalPanel.hide();

        } else {
            // 竖屏时才尝试退出
            return isLandscape || exit(false);
        }
        return false;
    }

    @WithTryCatchRuntime
    private void initListeners() {
        deviceListRegistry.setDeviceListListener(new DeviceListListener() {
            @Override
            public void onDeviceAdded(final com.rallerel.player.dlna.entity.DeviceEvent event) {
                // Registry callbacks may arrive off the UI thread, so each event is posted to this
                // view's handler. The listener is read when the runnable runs, not when it is
                // posted.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (isNotNull(deviceListListener)) {
                            deviceListListener.onDeviceAdded(event);
                        }
                    }
                });
            }

            @Override
            public void onDeviceRemoved(final com.rallerel.player.dlna.entity.DeviceEvent event) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (isNotNull(deviceListListener)) {
                            deviceListListener.onDeviceRemoved(event);
                        }
                    }
                });
            }

            @Override
            public void onDeviceListCleared() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (isNotNull(deviceListListener)) {
                            deviceListListener.onDeviceListCleared();
                        }

                    }
                });
            }
        });
    }

    @WithTryCatchRuntime
    private void registerReceivers() {
        transportStateReceiver = new TransportStateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallerel.imgo.dlanaction.playing");
        filter.addAction("com.rallerel.imgo.dlanaction.paused_playback");
        filter.addAction("com.rallerel.imgo.dlanaction.stopped");
        filter.addAction("com.rallerel.imgo.dlanaction.position_callback");
        filter.addAction("com.rallerel.imgo.dlanaction.volume_callback");
        getContext().registerReceiver(transportStateReceiver, filter);
        // Resets the skip flag, so the first network callback after registration is ignored.
        skipNetworkEvent = true;
        networkReceiver = new NetworkReceiver(getContext(), new NetworkReceiver.NetworkListener() {
            @Override
            public void onNetworkChanged(int networkState) {
                if (skipNetworkEvent) {
                    skipNetworkEvent = false; // 跳过第一次广播
                    return;
                }
                // On a real network change the stale device list is cleared and the service is
                // rebound; unbindService() is a no-op if nothing is bound.
                deviceListRegistry.clear();
                unbindService();
                bindService();
            }
        });
        networkReceiver.register();
    }

    @WithTryCatchRuntime
    final void bindService() {
        Intent intent = new Intent(getContext(), ClingUpnpService.class);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The flag is set without checking the return value of Context.bindService.
        serviceBound = true;
    }

    @WithTryCatchRuntime
    public void destroy() {
        if (initialized) {
            // Teardown mirrors initialize(): detach from the registry, unbind, unregister both
            // receivers, then destroy the presenter and drop the listeners and callback.
            Registry registry = DLNAManager.getInstance().getRegistry();
            if (isNotNull(registry)) {
                registry.removeListener(deviceListRegistry);
            }
            unbindService();
            getContext().unregisterReceiver(transportStateReceiver);
            networkReceiver.unregister();
            presenter.destroy();
            deviceListListener = null;
            stateListeners.clear();
            uiCallback = null;
            // Clearing the flag lets a later initialize() build a new presenter and register
            // everything again. The verticalPanel and horizontalPanel references are kept.
            initialized = false;
        }
    }

    @WithTryCatchRuntime
    final void unbindService() {
        if (serviceBound) {
            getContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    public void updatePanelLayout() {
        if (panel != null) {
            panel.showDefaultDevice(isLandscape);
        }
    }

    @WithTryCatchRuntime
    public void showVerticalPanel() {
        initialize();
        DeviceListVerticalPanel panel = new DeviceListVerticalPanel();
        // The panel is newly constructed just above, so this identity check compares a fresh
        // object with the stored one.
        if (panel == verticalPanel) {
            return;
        }
        if (uiCallback != null) {
            // The UI is asked to display the new panel before it is registered as a state
            // listener.
            uiCallback.onShowDLNAVerticalPanel(panel);
        }
        // Each new panel replaces the previous vertical panel in stateListeners.
        stateListeners.remove(verticalPanel);
        setDLNAStateChangedListeners(panel);
        verticalPanel = panel;
    }

    @WithTryCatchRuntime
    public void showHorizontalPanel() {
        initialize();
        DeviceListHorizontalPanel panel = new DeviceListHorizontalPanel();
        if (panel == horizontalPanel) {
            return;
        }
        if (uiCallback != null) {
            uiCallback.onShowDLNAHorizontalPanel(panel);
        }
        // Drops the previous horizontal panel from state notifications so only the current one
        // receives them.
        stateListeners.remove(horizontalPanel);
        setDLNAStateChangedListeners(panel);
        horizontalPanel = panel;
    }

    public void reportPlay() {
        if (presenter != null) {
            // Report codes 1, 2 and 4 are sent with an empty string, an empty string and null
            // respectively.
            presenter.report(1, "");
        }
    }

    public void reportPause() {
        if (presenter != null) {
            presenter.report(2, "");
        }
    }

    public void reportStop() {
        if (presenter != null) {
            presenter.report(4, null);
        }
    }

    public void reportDeviceInfo() {
        if (presenter != null) {
            presenter.report(5, DeviceManager.getInstance().getDeviceInfo());
        }
        // The control view is notified even when no presenter exists to send the report.
        playerLayer.controlView.onDeviceInfoReported();
    }

    //-------------------------------------状态API--------------------------------------------------
    @WithTryCatchRuntime
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Equal width and height count as landscape, since the test is >=.
        if (newConfig.screenWidthDp >= newConfig.screenHeightDp) {
            // 横屏下
            isLandscape = true;

        } else {
            // 竖屏模式下隐藏 水平面板
            if (horizontalPanel != null && horizontalPanel.isShowing()) {
                horizontalPanel.hide();
            }
            isLandscape = false;

        }
    }

    @WithTryCatchRuntime
    public void onCurrentStateChanged(int state) {
        Context context = getContext();
        if (isNull(context)) {
            return;
        }
        switch (state) {
            case 1:
                setDLNAPanelDescription(context.getString(PlayerResources.string.dlna_renderer));
                break;
            case 3:
                // Case 3 clears the device name and text, while cases 1, 4 and 5 show a string
                // resource next to the current device name; other states leave the panel
                // unchanged.
                panel.showDevice("", "");
                break;

            case 4:
                setDLNAPanelDescription(context.getString(PlayerResources.string.dlna_connecting));
                break;

            case 5:
                setDLNAPanelDescription(context.getString(PlayerResources.string.dlna_connect_fail));
                break;

            default:
                break;
        }
    }

    /**
     * 更新DLNA面板上当前设备的状态文案
     *
     * @param description 状态文案
     */
    @WithTryCatchRuntime
    private void setDLNAPanelDescription(final String description) {
        if (isNull(panel)) {
            return;
        }
        // Each missing link (panel, event, device, details) ends the update silently, so nothing
        // is shown until the manager holds a device event.
        com.rallerel.player.dlna.entity.DeviceEvent deviceEvent = DLNAManager.getInstance().getDeviceEvent();
        if (isNull(deviceEvent)) {
            return;
        }
        Device device = (Device) deviceEvent.getDevice();
        if (isNull(device)) {
            return;
        }
        DeviceDetails deviceDetails = device.getDetails();
        if (isNull(deviceDetails)) {
            return;
        }
        // A missing friendly name becomes an empty string, so the panel shows only the
        // description.
        String deviceName = isNull(deviceDetails.getFriendlyName()) ? "" : deviceDetails.getFriendlyName();
        panel.showDevice(deviceName, description);
    }

    public void setDLNAUiCallback(UiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    public void setOnDeviceListChangedListener(DeviceListListener listener) {
        deviceListListener = listener;
    }

    public void setDLNAStateChangedListeners(DeviceListView listener) {
        // Adds without checking for duplicates; the show-panel methods remove the old panel first.
        stateListeners.add(listener);
    }

    public DLNAPresenter getDLNAPresenter() {
        return presenter;
    }

    /**
     * Registered in registerReceivers() for the five dlanaction intents and unregistered in
     * destroy().
     */
    class TransportStateBroadcastReceiver extends BroadcastReceiver {

        private TransportStateBroadcastReceiver() {
        }

        @WithTryCatchRuntime
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.rallerel.imgo.dlanaction.position_callback".equals(action)) {
                // A missing extra gives 0, so the presenter receives 0 for the position or volume.
                int position = intent.getIntExtra("com.rallerel.imgo.dlanaction.extra_position", 0);
                presenter.receiveDLNAGetInfo(action, position);
            } else if ("com.rallerel.imgo.dlanaction.volume_callback".equals(action)) {
                int volume = intent.getIntExtra("com.rallerel.imgo.dlanaction.extra_volume", 0);
                presenter.receiveDLNAGetInfo(action, volume);
            } else {
                // Every other registered action (playing, paused playback, stopped) is passed to
                // the presenter as a raw action string.
                presenter.receiveDLNAStateChanged(action);
            }
        }
    }
}
