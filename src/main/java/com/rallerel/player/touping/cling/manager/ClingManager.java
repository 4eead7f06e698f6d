package com.rallerel.player.touping.cling.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.touping.cling.BrowseRegistryListener;
import com.rallerel.player.touping.cling.ClingUpnpService;
import com.rallerel.player.touping.cling.callback.AVTransportSubscriptionCallback;
import com.rallerel.player.touping.cling.callback.RenderingControlSubscriptionCallback;
import com.rallerel.player.touping.entity.ClingDevice;
import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.listener.ControlCallback;
import com.rallerel.player.touping.util.ProtocolUtil;
import com.rallerel.player.touping.util.Utils;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;
import org.fourthline.cling.support.renderingcontrol.callback.SetMute;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;
import org.seamless.util.MimeType;

/**
 * Singleton facade over the Cling UPnP control point. It binds ClingUpnpService, sends AVTransport
 * and RenderingControl actions to the selected renderer, and re-posts each Cling result onto
 * mHandler. Every command returns without invoking its callback when the service or control point
 * is missing.
 */
public class ClingManager {
    public static final String TAG = "ClingManager";

    /**
     * UDADeviceType and UDAServiceType default to version 1, so these match "...:MediaRenderer:1",
     * "...:AVTransport:1" and "...:RenderingControl:1".
     */
    public static final DeviceType DEVICE_TYPE_DMR = new UDADeviceType("MediaRenderer");
    public static final ServiceType AV_TRANSPORT_SERVICE = new UDAServiceType("AVTransport");
    public static final ServiceType RENDERING_CONTROL_SERVICE = new UDAServiceType("RenderingControl");

    private ClingUpnpService mUpnpService;
    private Context mContext;
    /**
     * Becomes true only once onServiceConnected has run, not when bindService is called.
     */
    boolean isBindService;
    /**
     * Retry budget for setAVTransportURI. playNew starts it at 1, the MSG_RETRY handler raises it
     * to 2, and a resend is scheduled only while it is below 2. So one playNew yields at most one
     * extra attempt.
     */
    volatile int mRetry = 0;
    private String mRetryUrl = "";
    private ControlCallback mRetryCallback = null;
    private AVTransportSubscriptionCallback mAVTransportSubscriptionCallback;
    private RenderingControlSubscriptionCallback mRenderingControlSubscriptionCallback;
    /**
     * setAVTransportURI schedules with the literals 100 and 2, which must stay equal to MSG_RETRY
     * and RETRY_COUNT.
     */
    private static final int MSG_RETRY = 100;
    private static final int RETRY_COUNT = 2;


    BrowseRegistryListener mBrowseRegistryListener = new BrowseRegistryListener();


    /**
     * Binder callbacks arrive on the main thread. isBindService is cleared on
     * onServiceDisconnected, which Android sends when the service process dies, not after our own
     * unbindService.
     */
    private ServiceConnection mUpnpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            setUpnpService((ClingUpnpService) ((ClingUpnpService.LocalBinder) service).getService());
            MLog.d("0", TAG, "onServiceConnected() registry ? " + getRegistry());
            isBindService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MLog.d("0", TAG, "onServiceDisconnected() name = " + name);
            setUpnpService(null);
            isBindService = false;
        }
    };


    /**
     * Created with the no-arg constructor, so it uses the Looper of the thread that first calls
     * getInstance(). That thread must have a Looper, or construction throws. All ControlCallback
     * invocations run on this thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RETRY:
                    // init() clears the URL and callback, so a retry message still queued from an
                    // earlier session does nothing.
                    if (mRetryCallback != null && !TextUtils.isEmpty(mRetryUrl)) {
                        // Raise the count before resending so the resend does not schedule another
                        // one.
                        mRetry += 1;
                        setAVTransportURI(mRetryUrl, mRetryCallback);
                    }
                    break;
            }
        }
    };

    private ClingManager() {

    }

    public static ClingManager getInstance() {
        return SingleHolder.mInstance;
    }

    /**
     * Holder idiom: the JVM creates mInstance once, on the first getInstance() call, without
     * explicit locking.
     */
    private static class SingleHolder {
        private static final ClingManager mInstance = new ClingManager();
    }

    /**
     * Resets retry state and the device list, then binds. A null context leaves the previous
     * context and binding untouched.
     */
    @WithTryCatchRuntime
    public void init(Context context) {
        MLog.d("0", TAG, "init()");
        if (context == null) {
            return;
        }
        switchLogger();
        this.mContext = context;
        this.mRetry = 0;
        this.mRetryUrl = "";
        this.mRetryCallback = null;
        ClingDeviceManager.getInstance().cleanDevice();
        bindService();
    }

    /**
     * Drops known devices and unbinds right away, then rebinds 1000 ms later on mHandler.
     * Rebinding fails if destroy() has cleared mContext in the meantime.
     */
    @WithTryCatchRuntime
    public void refresh() {
        MLog.d("0", TAG, "refresh()");
        ClingDeviceManager.getInstance().cleanDevice();
        unbindService();
        this.mHandler.postDelayed(
                new Runnable() {
                    public void run() {
                        bindService();
                    }
                }
                , 1000L);
    }

    /**
     * Null until onServiceConnected has delivered the service.
     */
    @Nullable
    @WithTryCatchRuntime
    public ControlPoint getControlPoint() {
        return Utils.isNull(this.mUpnpService) ? null : this.mUpnpService.getControlPoint();
    }

    @WithTryCatchRuntime
    public org.fourthline.cling.registry.Registry getRegistry() {
        return (this.mUpnpService != null) ? this.mUpnpService.getRegistry() : null;
    }

    /**
     * Cling's no-argument search sends an SSDP search for all devices. Results arrive through the
     * registry, not through this call.
     */
    @WithTryCatchRuntime
    public void search() {
        MLog.d("0", TAG, "search()");
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (!Utils.isNull(controlPoint)) {
            controlPoint.search();
        }
    }

    /**
     * Starts a new cast. The budget is set to 1 so that exactly one delayed resend of the same URL
     * follows this first SetAVTransportURI.
     */
    @WithTryCatchRuntime
    public void playNew(String url, ControlCallback callback) {
        MLog.d("0", TAG, "playNew() url = " + url);
        this.mRetry = 1;
        this.mRetryUrl = url;
        this.mRetryCallback = callback;
        setAVTransportURI(url, callback);
    }

    @WithTryCatchRuntime
    public void play(ControlCallback callback) {
        MLog.d("0", TAG, "play()");
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "play() avtService is null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "play() controlPointImpl is null");
            return;
        }
        controlPoint.execute(new Play(service) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "play() failure, defaultMsg = " + defaultMsg);
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.fail(new ClingResponse(defaultMsg));
                        }
                    });
                }
            }

            public void success(ActionInvocation invocation) {
                MLog.d("0", TAG, "play() success");
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.success(new ClingResponse());
                        }
                    });
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void pause(ControlCallback callback) {
        MLog.d("0", TAG, "pause()");
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "pause() avtService is null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "pause() controlPointImpl is null");
            return;
        }
        controlPoint.execute(new Pause(service) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "pause() failure, defaultMsg = " + defaultMsg);
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.fail(new ClingResponse(defaultMsg));
                        }
                    });
                }
            }

            public void success(ActionInvocation invocation) {
                MLog.d("0", TAG, "pause() success");
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            // Unlike the other commands, pause reports success with
                            // ClingResponse(1) rather than an empty response.
                            callback.success(new ClingResponse(1));
                        }
                    });
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void stop(ControlCallback callback) {
        MLog.d("0", TAG, "stop()");
        ClingDevice device = ClingDeviceManager.getInstance().getSelectedDevice();
        if (device == null) {
            MLog.e("0", TAG, "stop() device == null");
            return;
        }
        stop(device, callback);
    }

    /**
     * Acts on the given device rather than the selected one, so a device that is no longer
     * selected can still be stopped.
     */
    @WithTryCatchRuntime
    public void stop(@NonNull ClingDevice clingDevice, @Nullable ControlCallback callback) {
        if (Utils.isNull(clingDevice) || Utils.isNull(clingDevice.getDevice())) {
            MLog.e("0", TAG, "stop() device = null");
            return;
        }
        MLog.d("0", TAG, "stop() device = " + clingDevice.getDevice().getDetails().getFriendlyName());
        Service service = clingDevice.getDevice().findService(AV_TRANSPORT_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "stop() avtService = null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "stop() controlPointImpl = null");
            return;
        }
        controlPoint.execute(new Stop(service) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "stop() failure, defaultMsg = " + defaultMsg);
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.fail(new ClingResponse(defaultMsg));
                        }
                    });
                }
            }

            public void success(ActionInvocation invocation) {
                MLog.d("0", TAG, "stop() success");
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.success(new ClingResponse());
                        }
                    });
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void seek(int pos, ControlCallback callback) {
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "seek() avtService == null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "seek() controlPointImpl == null");
            return;
        }
        // Cling's Seek(service, target) uses SeekMode.REL_TIME with instance ID 0, so the target
        // is a relative time string built from pos.
        String str = Utils.getStringTime(pos);
        MLog.d("0", TAG, "seek() pos = " + pos + ", time = " + str);
        controlPoint.execute(new Seek(service, str) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "seek() failure,  defaultMsg = " + defaultMsg);
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.fail(new ClingResponse(defaultMsg));
                        }
                    });
                }
            }

            public void success(ActionInvocation invocation) {
                MLog.d("0", TAG, "seek() success");
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.success(new ClingResponse());
                        }
                    });
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void setVolume(int pos, @Nullable ControlCallback callback) {
        MLog.d("0", TAG, "setVolume() pos = " + pos);
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(RENDERING_CONTROL_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "setVolume() rcService == null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "setVolume() controlPointImpl == null");
            return;
        }
        // pos is sent as the new volume for instance ID 0.
        controlPoint.execute(new SetVolume(service, pos) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "setVolume() failure,  defaultMsg = " + defaultMsg);
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.fail(new ClingResponse(defaultMsg));
                        }
                    });
                }
            }

            public void success(ActionInvocation invocation) {
                MLog.d("0", TAG, "setVolume() success");
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.success(new ClingResponse());
                        }
                    });
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void setMute(boolean desiredMute, @Nullable ControlCallback callback) {
        MLog.d("0", TAG, "setMute() desiredMute = " + desiredMute);
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(RENDERING_CONTROL_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "setMute() rcService == null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "setMute() controlPointImpl == null");
            return;
        }
        controlPoint.execute(new SetMute(service, desiredMute) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "setMute() failure, defaultMsg = " + defaultMsg);
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.fail(new ClingResponse(defaultMsg));
                        }
                    });
                }
            }

            public void success(ActionInvocation invocation) {
                MLog.d("0", TAG, "setMute() success");
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.success(new ClingResponse());
                        }
                    });
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void getPositionInfo(ControlCallback callback) {
        MLog.d("0", TAG, "getPositionInfo()");
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "getPositionInfo() avtService == null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "getPositionInfo() controlPointImpl == null");
            return;
        }
        controlPoint.execute(new GetPositionInfo(service) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "getPositionInfo() failure, defaultMsg = " + defaultMsg);
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.fail(new ClingResponse(defaultMsg));
                        }
                    });
                }
            }

            // A null PositionInfo triggers neither success nor fail.
            public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                MLog.d("0", TAG, "getPositionInfo(), received running");
                if (positionInfo != null && callback != null) {
                    PositionInfo info = positionInfo;
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.success(new ClingResponse(info));
                        }
                    });
                }
            }
        });
    }

    /**
     * With no RenderingControl service or no control point, this returns silently, without a log
     * or a callback.
     */
    @WithTryCatchRuntime
    public void getVolume(ControlCallback callback) {
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(RENDERING_CONTROL_SERVICE);
        if (!Utils.isNull(service)) {
            GetVolume getVolume = new GetVolume(service) {
                public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                    MLog.e("0", TAG, "getVolume() failure, defaultMsg = " + defaultMsg);
                    if (callback != null) {
                        ClingManager.this.mHandler.post(new Runnable() {
                            public void run() {
                                callback.fail(new ClingResponse(defaultMsg));
                            }
                        });
                    }
                }

                public void received(ActionInvocation invocation, int currentVolume) {
                    MLog.d("0", TAG, "getVolume() received currentVolume = " + currentVolume);
                    if (callback != null) {
                        ClingManager.this.mHandler.post(new Runnable() {
                            public void run() {
                                callback.success(new ClingResponse(currentVolume));
                            }
                        });
                    }
                }
            };
            ControlPoint controlPoint = getInstance().getControlPoint();
            if (!Utils.isNull(controlPoint)) {
                controlPoint.execute(getVolume);
            }
        }
    }

    /**
     * Maps the transport state to a code: PLAYING or TRANSITIONING gives 200, PAUSED_PLAYBACK or
     * PAUSED_RECORDING gives 201, STOPPED gives 202. Any other state, or a null TransportInfo,
     * produces no callback at all.
     */
    public void getStatus(ControlCallback callback) {
        MLog.d("0", TAG, "getStatus()");
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "getStatus() avtService == null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "getStatus() controlPointImpl == null");
            return;
        }
        controlPoint.execute(new GetTransportInfo(service) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "getStatus() failure,  defaultMsg = " + defaultMsg + ", code = " + response.getStatusCode());
                // Unlike the other failures, the null check on callback happens inside the posted
                // runnable.
                ClingManager.this.mHandler.post(new Runnable() {
                    public void run() {
                        if (Utils.isNotNull(callback))
                            callback.fail(new ClingResponse(defaultMsg));
                    }
                });
            }

            public void received(ActionInvocation invocation, TransportInfo transportInfo) {
                // 200 is the default for PLAYING and TRANSITIONING, which break without
                // reassigning it.
                int i = 200;
                if (transportInfo != null) {
                    MLog.d("0", TAG, "getStatus(), received transportInfo = " + transportInfo.getCurrentTransportState());
                    switch (transportInfo.getCurrentTransportState()) {
                        case PLAYING:
                        case TRANSITIONING:
                            break;
                        case STOPPED:
                            i = 202;
                            break;
                        case PAUSED_PLAYBACK:
                        case PAUSED_RECORDING:
                            i = 201;
                            break;
                        default:
                            // 400 marks states with no mapping. It is filtered out below and never
                            // delivered.
                            i = 400;
                            break;
                    }
                    if (i != 400 && callback != null) {
                        final int state = i;
                        ClingManager.this.mHandler.post(new Runnable() {
                            public void run() {
                                callback.success(new ClingResponse(state));
                            }
                        });
                    }
                } else {
                    MLog.d("0", TAG, "getStatus(), received transportInfo == null");
                }
            }
        });
    }

    /**
     * Sends the URL plus DIDL metadata to the selected renderer. When mRetry < 2, it also posts
     * MSG_RETRY with a 2000 ms delay, whatever the outcome of this request. Early returns for a
     * null URL, service or control point skip that scheduling, so no retry follows them.
     */
    @WithTryCatchRuntime
    private void setAVTransportURI(String url, ControlCallback callback) {
        MLog.d("0", TAG, "setAVTransportURI() url = " + url + ", " + Thread.currentThread().getName());
        if (Utils.isNull(url)) {
            MLog.e("0", TAG, "setAVTransportURI() url == null");
            return;
        }
        // The video name is read on every call, so a retry uses the name current at resend time.
        String metadata = pushMediaToRender(url, "id", DLNAManager.getInstance().getVideoName());
        Service service = ClingDeviceManager.getInstance().findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE);
        if (Utils.isNull(service)) {
            MLog.e("0", TAG, "setAVTransportURI() avtService == null");
            return;
        }
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (Utils.isNull(controlPoint)) {
            MLog.e("0", TAG, "setAVTransportURI() controlPointImpl == null");
            return;
        }
        controlPoint.execute(new SetAVTransportURI(service, url, metadata) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "setAVTransportURI() failure,  defaultMsg = " + defaultMsg);
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.fail(new ClingResponse(defaultMsg));
                        }
                    });
                }
            }

            public void success(ActionInvocation invocation) {
                MLog.d("0", TAG, "setAVTransportURI() success");
                if (callback != null) {
                    ClingManager.this.mHandler.post(new Runnable() {
                        public void run() {
                            callback.success(new ClingResponse());
                        }
                    });
                }
            }
        });
        // Schedule a retry of the same URI while the retry budget lasts
        if (this.mRetry < 2)
            this.mHandler.sendEmptyMessageDelayed(100, 2000L);
    }

    @WithTryCatchRuntime
    private String pushMediaToRender(String url, String id, String name) {
        Res res;
        if (PlayerUtil.isTs(url)) {
            res = new Res(new MimeType("video", "mp2t"), Long.valueOf(0L), url);
        } else {
            if (PlayerUtil.isM3u8(url)) {
                res = new Res(new MimeType("video", "mp4"), Long.valueOf(0L), url);
            } else {
                res = new Res(new MimeType("*", "*"), Long.valueOf(0L), url);
            }
        }
        // Item ID is the passed id and parent ID is "0". "unknow" is passed as given.
        org.fourthline.cling.support.model.item.VideoItem item = new org.fourthline.cling.support.model.item.VideoItem(id, "0", name, "unknow", res);
        return ProtocolUtil.createItemMetadata(item);
    }

    /**
     * Ends any earlier AVTransport subscription first, so at most one is active. If the checks
     * below fail, the old subscription stays ended and the field stays null.
     */
    @WithTryCatchRuntime
    public void registerAVTransport(Context context) {
        unregisterAVTransport();
        ClingDevice device = ClingDeviceManager.getInstance().getSelectedDevice();
        if (getControlPoint() == null || device == null || device.getDevice() == null) {
            MLog.e("0", TAG, "registerAVTransport() device == null");
            return;
        }
        this.mAVTransportSubscriptionCallback = new AVTransportSubscriptionCallback(device.getDevice().findService(AV_TRANSPORT_SERVICE), context);
        getControlPoint().execute(this.mAVTransportSubscriptionCallback);
    }

    /**
     * Same rule as registerAVTransport, for the RenderingControl subscription.
     */
    @WithTryCatchRuntime
    public void registerRenderingControl(Context context) {
        unregisterRenderingControl();
        ClingDevice device = ClingDeviceManager.getInstance().getSelectedDevice();
        if (getControlPoint() == null || device == null || device.getDevice() == null) {
            MLog.e("0", TAG, "registerRenderingControl() device == null");
            return;
        }
        this.mRenderingControlSubscriptionCallback = new RenderingControlSubscriptionCallback(device.getDevice().findService(RENDERING_CONTROL_SERVICE), context);
        getControlPoint().execute(this.mRenderingControlSubscriptionCallback);
    }

    /**
     * The field is cleared after safeEnd, so repeated calls are no-ops.
     */
    @WithTryCatchRuntime
    public void unregisterAVTransport() {
        if (Utils.isNotNull(this.mAVTransportSubscriptionCallback)) {
            this.mAVTransportSubscriptionCallback.safeEnd();
            this.mAVTransportSubscriptionCallback = null;
        }
    }

    @WithTryCatchRuntime
    public void unregisterRenderingControl() {
        if (Utils.isNotNull(this.mRenderingControlSubscriptionCallback)) {
            this.mRenderingControlSubscriptionCallback.safeEnd();
            this.mRenderingControlSubscriptionCallback = null;
        }
    }


    /**
     * Order: detach the registry listener and shut down the UPnP service while they are still
     * reachable, end both subscriptions, then unbind. mContext is cleared last, so bindService()
     * and refresh() do nothing until init() runs again.
     */
    @WithTryCatchRuntime
    public void destroy() {
        if (getRegistry() != null) {
            getRegistry().b(this.mBrowseRegistryListener);
        }
        if (this.mUpnpService != null) {
            this.mUpnpService.onDestroy();
        }
        unregisterAVTransport();
        unregisterRenderingControl();
        unbindService();
        this.mContext = null;
    }

    @WithTryCatchRuntime
    final void setUpnpService(ClingUpnpService upnpService) {
        this.mUpnpService = upnpService;
    }

    /**
     * Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not running. Skipped
     * while a connection is already recorded.
     */
    @WithTryCatchRuntime
    final void bindService() {
        MLog.d("0", TAG, "bindService() isBindService = " + this.isBindService);
        if (this.mContext == null) {
            MLog.e("0", TAG, "bindService() mContext == null");
            return;
        }
        if (this.isBindService) {
            MLog.e("0", TAG, "bindService() 已经绑定过了");
            return;
        }
        Intent intent = new Intent(this.mContext, ClingUpnpService.class);
        this.mContext.bindService(intent, this.mUpnpServiceConnection, 1);
    }

    @WithTryCatchRuntime
    private void unbindService() {
        MLog.d("0", TAG, "unbindService() isBindService = " + this.isBindService);
        if (this.mContext == null) {
            MLog.e("0", TAG, "unbindService() mContext == null");
            return;
        }
        // The flag is cleared even when unbindService throws, so a later bindService() is not
        // blocked by a stale true.
        try {
            if (this.isBindService) {
                this.mContext.unbindService(this.mUpnpServiceConnection);
                this.isBindService = false;
            }
            return;
        } catch (Exception e) {
            this.isBindService = false;
            MLog.e("0", TAG, "unbindService() Exception : " + e.toString());
            return;
        }
    }

    @WithTryCatchRuntime
    private void switchLogger() {
    }

    private void switchLogger(String tag) {
        Logger logger = Logger.getLogger(tag);
        Level level = logger.getLevel();
        if (level != null && !level.equals(Level.INFO)) {
            logger.setLevel(Level.INFO);
            MLog.d("0", TAG, "switchLogging() level = INFO, tag = " + tag);
            return;
        }
        logger.setLevel(Level.FINEST);
        MLog.d("0", TAG, "switchLogging() level = FINEST, tag = " + tag);
    }
}
