/*
 * Connects a video player to DLNA rendering devices. It binds a UPnP service, relays
 * device-registry events to a UI listener and turns transport broadcasts into calls on DLNAData.
 * It also lets the player start, stop and control playback on a chosen renderer. init() must run
 * before most calls do anything, because it creates DLNAData, wires the listeners, binds the
 * service and registers two receivers. destroy() undoes all of that and clears initialized, so a
 * later init() builds everything again. The list of device panels receives start and stop
 * notifications, and the current full-screen flag decides how the cast view and its error are
 * shown.
 */
package com.rallerel.player.touping.dataview;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.NetworkReceiver;
import com.rallerel.player.R;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.player.view.TouPingView;
import com.rallerel.player.touping.listener.ClingController;
import com.rallerel.player.touping.listener.DLNADeviceListener;
import com.rallerel.player.touping.listener.DLNAPanelListener;
import com.rallerel.player.touping.listener.DevicePanel;
import com.rallerel.player.touping.listener.DeviceRegistryListener;
import com.rallerel.player.touping.util.NullChecks;
import com.rallerel.player.touping.entity.DLNAConfig;
import com.rallerel.player.touping.manager.BaseClingManager;
import com.rallerel.player.touping.manager.DLNAServiceCallback;
import com.rallerel.player.touping.service.ClingUpnpService;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.List;

public class DLNALayer {

    /**
     * Log tag used by every MLog call in this class.
     */
    public static final String LOG_TAG = "MG-DLAN";

    /**
     * View that the play, error and state-description calls draw into; initListeners also posts
     * device events through it, so it must be set before registry events arrive.
     */
    TouPingView touPingView;
    /**
     * Created only in init(), so every public control method checks it for null and does nothing
     * before init.
     */
    DLNAData dlnaData;
    /**
     * Created once in the constructor and reused across rebinds; it is added to the Cling registry
     * on each service connection and removed in destroy.
     */
    DeviceRegistryListener registryListener;

    private Context context;
    private PlayerLayer playerLayer;
    /**
     * Updated by onOrientationChange and passed to touPingView.show and showError; it also changes
     * how backPressed behaves.
     */
    private boolean fullScreen;

    private DLNAPanelListener panelListener;
    /**
     * Read inside posted runnables at run time rather than captured, so a listener cleared by
     * destroy is not called by events already queued.
     */
    DLNADeviceListener deviceListener;

    /**
     * Guards init() so the service is bound and receivers registered at most once until destroy()
     * resets it.
     */
    private boolean initialized;
    /**
     * Tracks whether bindService was called, so unbindService only unbinds once for each bind.
     */
    private boolean serviceBound;
    /**
     * Panels notified by startDLNA and stopDLNA; showVerticalPanel and showHorizontalPanel replace
     * their own entry here.
     */
    private List<DevicePanel> panels;

    private DeviceListVerticalPanel verticalPanel;
    private DeviceListHorizontalPanel horizontalPanel;

    private BroadcastReceiver transportReceiver;
    private NetworkReceiver networkReceiver;
    // the first network callback is skipped
    boolean skipNextNetworkChange = true;

    public DLNALayer(@NonNull Context context, PlayerLayer playerLayer) {
        this.registryListener  = new DeviceRegistryListener();
        this.panels = new ArrayList<>();
        this.playerLayer = playerLayer;
        this.context = context;
    }

    /**
     * Steps run in this order because the service callback calls dlnaData.onServiceConnected and
     * the receivers call into dlnaData, so DLNAData must exist before bindService and
     * registerReceivers.
     */
    public void init() {
        MLog.d("0", LOG_TAG, "init() isInited = " + initialized);
        if (!initialized) {
            dlnaData = new DLNAData(this, context);
            initListeners();
            bindService();
            registerReceivers();
            initialized = true;
        }
    }
    
    public void setTouPingView(TouPingView touPingView) {
        this.touPingView = touPingView;
    }

    // DLNA 播控接口

    @WithTryCatchRuntime
    public void play(@Nullable Integer definition) {
        if (touPingView != null) {
            touPingView.show(fullScreen);
        }
        if (dlnaData != null) {
            dlnaData.play(definition);
        }
    }

    @WithTryCatchRuntime
    public void resume() {
        if (dlnaData != null) {
            dlnaData.resume();
        }
    }

    @WithTryCatchRuntime
    public void pause() {
        if (dlnaData != null) {
            dlnaData.pause();
        }
    }

    @WithTryCatchRuntime
    public void seek(int position) {
        if (dlnaData != null) {
            dlnaData.seek(position);
        }
    }

    @WithTryCatchRuntime
    public void setVolume(int volume) {
        if (dlnaData != null) {
            dlnaData.setVolume(volume);
        }
    }

    @WithTryCatchRuntime
    public void reset() {
        if (dlnaData != null) {
            dlnaData.reset();
        }
    }

    @WithTryCatchRuntime
    public void startDLNA() {
        MLog.d("0", LOG_TAG, "startDLNA()");
        if (dlnaData != null) {
            dlnaData.startDLNA();
        }
        // Panels are told even when dlnaData is null, that is, before init.
        for (DevicePanel panel : panels) {
            panel.onDLNAStarted();
        }
    }

    @WithTryCatchRuntime
    public void stopDLNA(boolean startPlay) {
        MLog.d("0", LOG_TAG, "stopDLNA() startPlay = " + startPlay);
        if (dlnaData != null) {
            dlnaData.stopDLNA();
        }
        // The panel check reads the player's DLNA state after dlnaData.stopDLNA() has run, so
        // panels hear onDLNAStopped only if that state is still active at that point.
        if (playerLayer.playerData.dlnaState.isActive()) {
            for (DevicePanel panel : panels) {
                panel.onDLNAStopped(startPlay);
            }
        }
    }

    @WithTryCatchRuntime
    public boolean exit(boolean isForce) {
        boolean result = true;
        if (panelListener != null) {
            if (isForce) {
                dlnaData.stopDLNA();
                panelListener.onDLNABackPressed(true);
            } else if (initialized) {
                int state = dlnaData.getCurrentState();
                if (state == 1 ||
                        state == 2 ||
                        state == 4) {
                    panelListener.onDLNABackPressed(false);
                    result = false;
                }
            }
        }
        return result;
    }

    @WithTryCatchRuntime
    public boolean backPressed() {
        boolean result = true;
        if (!dismissPanels()) {
            if (!fullScreen) {
                if (!exit(false)) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * The vertical panel is checked first, so only one panel is dismissed per call even if both
     * are showing; returns false when neither is showing.
     */
    public boolean dismissPanels() {
        boolean result = true;
        if (verticalPanel != null && verticalPanel.isShowing()) {
            verticalPanel.dismiss();
        } else if (horizontalPanel != null && horizontalPanel.isShowing()) {
            horizontalPanel.dismiss();
        } else {
            result = false;
        }
        return result;
    }

    @WithTryCatchRuntime
    private void initListeners() {
        MLog.d("0", LOG_TAG, "initListeners()");
        // Registry callbacks are reposted through touPingView so the UI listener runs on that
        // view's thread rather than on the thread that delivered the registry event.
        registryListener.setDeviceListener(new DLNADeviceListener() {
            @Override
            public void onDevicesCleared() {
                touPingView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceListener != null) {
                            deviceListener.onDevicesCleared();
                        }
                    }
                });
            }

            @Override
            public void onDeviceAdded(final ClingController device) {
                touPingView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceListener != null) {
                            deviceListener.onDeviceAdded(device);
                        }
                    }
                });
            }

            @Override
            public void onDeviceRemoved(final ClingController device) {
                touPingView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceListener != null) {
                            deviceListener.onDeviceRemoved(device);
                        }
                    }
                });
            }
        });
    }

    // Service
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        @WithTryCatchRuntime
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is cast to the service's LocalBinder, which only works for a service
            // bound in the same process.
            ClingUpnpService upnpService = ((ClingUpnpService.LocalBinder) service).getService();
            BaseClingManager manager = BaseClingManager.getInstance();
            manager.setUpnpService(upnpService);
            // Each connection installs a new DLNAServiceCallback on the shared manager singleton,
            // replacing any previous one.
            manager.setServiceCallback(new DLNAServiceCallback());
            Registry registry = manager.getRegistry();
            // The registry listener is attached only when the manager already exposes a registry;
            // without one, device events are not received for this connection.
            if (NullChecks.isNotNull(registry)) {
                registry.addListener(registryListener);
            }
            // DLNAData is told last, after the manager holds the service and the registry listener
            // is attached.
            dlnaData.onServiceConnected();
        }

        @Override
        @WithTryCatchRuntime
        public void onServiceDisconnected(ComponentName className) {
            // Clears the singleton's service reference; the registry listener and this object's
            // serviceBound flag are left as they are.
            BaseClingManager.getInstance().setUpnpService(null);
        }
    };

    // DLNAReceiver

    class TransportStateBroadcastReceiver extends BroadcastReceiver {

        private TransportStateBroadcastReceiver() {}

        @WithTryCatchRuntime
        @Override
        public void onReceive(Context context, Intent intent) {
            // Position and volume callbacks carry an int extra that defaults to 0 when missing;
            // every other action in the filter (playing, paused_playback, stopped) is forwarded as
            // a state change.
            String action = intent.getAction();
            MLog.d("0", LOG_TAG, "onReceive() action = " + action);
            if ("com.rallerel.imgo.dlanaction.position_callback".equals(action)) {
                int position = intent.getIntExtra("com.rallerel.imgo.dlanaction.extra_position", 0);
                getDlnaLayer().dlnaData.receiveDLNAGetInfo(action, position);
            }
            else if ("com.rallerel.imgo.dlanaction.volume_callback".equals(action)) {
                int volume = intent.getIntExtra("com.rallerel.imgo.dlanaction.extra_volume", 0);
                getDlnaLayer().dlnaData.receiveDLNAGetInfo(action, volume);
            }
            else {
                getDlnaLayer().dlnaData.receiveDLNAStateChanged(action);
            }
        }

        private DLNALayer getDlnaLayer() {
            return DLNALayer.this;
        }
    }

    // General

    @WithTryCatchRuntime
    private void registerReceivers() {
        // The filter lists exactly the actions onReceive distinguishes, so the else branch there
        // only sees the three transport-state actions.
        transportReceiver = new TransportStateBroadcastReceiver();
        IntentFilter transportFilter = new IntentFilter();
        transportFilter.addAction("com.rallerel.imgo.dlanaction.playing");
        transportFilter.addAction("com.rallerel.imgo.dlanaction.paused_playback");
        transportFilter.addAction("com.rallerel.imgo.dlanaction.stopped");
        transportFilter.addAction("com.rallerel.imgo.dlanaction.position_callback");
        transportFilter.addAction("com.rallerel.imgo.dlanaction.volume_callback");
        context.registerReceiver(transportReceiver, transportFilter);

        networkReceiver = new NetworkReceiver(context, new NetworkReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int type) {
                // After the first skipped callback, each network change drops the known devices
                // and rebinds the service, so discovery restarts on the new network.
                if (skipNextNetworkChange) {
                    skipNextNetworkChange = false;
                } else {
                    registryListener.clear();
                    unbindService();
                    bindService();
                }
            }
        });
        networkReceiver.register();
    }

    @WithTryCatchRuntime
    final void bindService() {
        // BIND_AUTO_CREATE creates the service if it is not running; serviceBound is set whatever
        // bindService returns.
        Intent upnpIntent = new Intent(context, ClingUpnpService.class);
        context.bindService(upnpIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
        MLog.d("0", LOG_TAG, "bindService() = " + serviceBound);
    }

    @WithTryCatchRuntime
    public void destroy() {
        // Does nothing unless init ran. The registry listener is removed before unbinding so that
        // no device events arrive for a layer being torn down. Panels and listeners are cleared so
        // a later init starts empty.
        if (initialized) {
            Registry registry = BaseClingManager.getInstance().getRegistry();
            if (NullChecks.isNotNull(registry)) {
                registry.removeListener(registryListener);
            }
            unbindService();
            context.unregisterReceiver(transportReceiver);
            networkReceiver.unregister();
            dlnaData.destroy();
            deviceListener = null;
            panels.clear();
            panelListener = null;
            skipNextNetworkChange = true;
            initialized = false;
        }
    }

    @WithTryCatchRuntime
    final void unbindService() {
        // The flag makes repeated calls, such as destroy after a network rebind, unbind only once.
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    void showError() {
        if (touPingView != null) {
            touPingView.showError(fullScreen);
        }
    }

    @WithTryCatchRuntime
    public void showVerticalPanel() {
        init();
        // A new panel instance is built on each call, so the identity check passes and the
        // previous vertical panel is removed from panels before the new one is added and handed to
        // the listener.
        DeviceListVerticalPanel vp = new DeviceListVerticalPanel();
        if (vp != verticalPanel) {
            if (panelListener != null) {
                panelListener.onShowDLNAVerticalPanel(vp);
            }
            panels.remove(verticalPanel);
            addPanel(vp);
            verticalPanel = vp;
        }
    }

    @WithTryCatchRuntime
    public void showHorizontalPanel() {
        init();
        // Same replacement as the vertical panel: the old horizontal panel leaves panels, and the
        // new one is added and passed to onShowDLNAHorizontalPanel.
        DeviceListHorizontalPanel hp = new DeviceListHorizontalPanel();
        if (hp != horizontalPanel) {
            if (panelListener != null) {
                panelListener.onShowDLNAHorizontalPanel(hp);
            }
            panels.remove(horizontalPanel);
            addPanel(hp);
            horizontalPanel = hp;
        }
    }

    public void reportPlaying() {
        if (dlnaData != null) {
            // The report codes 1, 2, 4 and 5 used by these methods are the same values that exit
            // and onCurrentStateChanged test.
            dlnaData.report(1, "");
        }
    }

    public void reportPaused() {
        if (dlnaData != null) {
            dlnaData.report(2, "");
        }
    }

    public void reportStopped() {
        if (dlnaData != null) {
            // Stopped is the only report sent with null instead of an empty string as its second
            // argument.
            dlnaData.report(4, null);
        }
    }

    public void reportConnectFailed() {
        if (dlnaData != null) {
            // The error text comes from the DLNAConfig singleton. The player view is told of the
            // failure even when dlnaData is null.
            dlnaData.report(5, DLNAConfig.getInstance().getErrorInfo());
        }
        playerLayer.playerView.onTouPingFailed();
    }

    @WithTryCatchRuntime
    public void onOrientationChange(boolean isFullScreen) {
        fullScreen = isFullScreen;
        // Leaving full screen closes the horizontal panel; the vertical panel is left as it is.
        if (!fullScreen && horizontalPanel != null && horizontalPanel.isShowing()) {
            horizontalPanel.dismiss();
        }
    }

    @WithTryCatchRuntime
    void onCurrentStateChanged(int currentState) {
        // Codes 1, 4 and 5 write the selected device's name with a matching string resource; code
        // 3 clears both texts; any other code leaves the description unchanged.
        switch (currentState) {
            case 4:
                setDLNAPanelDescription(
                        context.getResources().getString(R.string.dlna_connecting));
                break;
            case 5:
                setDLNAPanelDescription(
                        context.getResources().getString(R.string.dlna_connect_fail));
                break;
            case 3:
                // Unlike the other cases, this calls touPingView directly without a null check.
                touPingView.setStateDescription("", "");
                break;

            case 1:
                setDLNAPanelDescription(
                        context.getResources().getString(R.string.dlna_renderer));
                break;
        }
    }

    @WithTryCatchRuntime
    private void setDLNAPanelDescription(String descMorePictureAndTips) {
        // Each link from view to selected device, device, details and name is checked, and any
        // null stops the update silently. Only a missing friendly name is tolerated, replaced by
        // "".
        if (NullChecks.isNull(touPingView)) {
            return;
        }
        ClingController controller = BaseClingManager.getInstance().getSelectedDevice();
        if (NullChecks.isNull(controller)) {
            return;
        }
        // The controller's device is cast to a Cling Device to reach its details.
        org.fourthline.cling.model.meta.Device device = (org.fourthline.cling.model.meta.Device) controller.getDevice();
        if (NullChecks.isNull(device)) {
            return;
        }
        org.fourthline.cling.model.meta.DeviceDetails details = device.getDetails();
        if (NullChecks.isNull(details)) {
            return;
        }
        String name = details.getFriendlyName();
        if (NullChecks.isNull(name)) {
            name = "";
        }
        touPingView.setStateDescription(name, descMorePictureAndTips);
    }

    public void setPanelListener(DLNAPanelListener listener) {
        panelListener = listener;
    }

    public void setDeviceListener(DLNADeviceListener listener) {
        deviceListener = listener;
    }

    /**
     * Adds without checking for duplicates, so adding the same panel twice makes it get each start
     * and stop notification twice.
     */
    public void addPanel(DevicePanel panel) {
        panels.add(panel);
    }

    /**
     * Returns null until init() has run.
     */
    public DLNAData getDlnaData() {
        return dlnaData;
    }

}
