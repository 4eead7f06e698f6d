/*
 * Controls DLNA/UPnP media renderers through the Cling control point from one process-wide
 * instance. init stores a Context and binds ClingUpnpService; once the binder connects, the
 * service is kept, the MediaRenderer devices already in its registry are added to
 * ClingDeviceManager, and a network search starts. Each transport or volume command finds a
 * service on the device ClingDeviceManager has selected, runs the matching Cling action on the
 * control point, and posts the callback's success or fail onto mHandler. playNew sets the media
 * URI with at most one delayed retry and starts playback once a renderer accepts the URI. Every
 * public method except getInstance and getStatus routes its body through ajc$weave and the
 * try-catch aspect.
 */
package com.rallerel.player.touping.cling.manager;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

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
 * Holds the bound UPnP service, the retry state for playNew and the two event subscriptions. The
 * private constructor plus SingleHolder mean getInstance is the only way to reach it, and all
 * callers share the same fields.
 */
public class ClingManager {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("ClingManager.java", ClingManager.class);
    /**
     * Caches one JoinPoint.StaticPart per method name, so each name is built only once. Both stop
     * overloads pass the key "stop" and so share one entry.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Returns the cached StaticPart for a method name, building it on first use. It is
     * synchronized because the map is a plain HashMap, and the first calls for a name may come
     * from different threads.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            // Every signature is described as public ("1") with a void return and empty parameter
            // lists, whatever the real method looks like. Only the name varies.
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.touping.cling.manager.ClingManager", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Shared entry point for every woven method. It hands the closure, linked to its join point,
     * to LibTryCatchRuntimeAspect and returns whatever the aspect returns. Callers cast that
     * Object back to their own return type, as getControlPoint and getRegistry do.
     */
    static Object ajc$weave(AroundClosure closure) {
        try {
            // The int passed to linkClosureAndJoinPoint is fixed and used the same way by every
            // woven method.
            return LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            // Unchecked exceptions and errors pass through unchanged, so callers see the same type
            // the body threw.
            throw e;
        } catch (Throwable throwable) {
            // Checked throwables cannot leave this method undeclared, so they are wrapped in a
            // RuntimeException that carries the original as its cause.
            throw new RuntimeException(throwable);
        }
    }
    public static final String TAG = "ClingManager";

    /**
     * The UPnP device type used to choose which registry devices are copied into
     * ClingDeviceManager when the service connects.
     */
    public static final DeviceType DEVICE_TYPE_DMR = new UDADeviceType("MediaRenderer");
    /**
     * Looked up on the selected device for setting the URI, play, pause, stop, seek, position and
     * transport-state queries, and for the AVTransport subscription.
     */
    public static final ServiceType AV_TRANSPORT_SERVICE = new UDAServiceType("AVTransport");
    /**
     * Looked up on the selected device for volume and mute commands, and for the RenderingControl
     * subscription.
     */
    public static final ServiceType RENDERING_CONTROL_SERVICE = new UDAServiceType("RenderingControl");

    /**
     * Set only through setUpnpService and cleared by onServiceDisconnected or destroy. While it is
     * null, getControlPoint and getRegistry return null, and every command returns early after
     * logging.
     */
    private ClingUpnpService mUpnpService;
    private Context mContext;
    /**
     * Becomes true only in onServiceConnected, not when bindService is called. unbindService
     * resets it even if the unbind throws.
     */
    boolean isBindService;
    /**
     * Retry counter for setAVTransportURI. playNew starts it at 1, and the MSG_RETRY handler
     * raises it before retrying. A new retry is scheduled only while it is below 2.
     */
    volatile int mRetry = 0;
    /**
     * URI and callback replayed by the MSG_RETRY handler. The handler does nothing while the URI
     * is empty or the callback is null, and init resets both to exactly that state.
     */
    private String mRetryUrl = "";
    private ControlCallback mRetryCallback = null;
    /**
     * At most one live subscription of each kind. Both register methods end the previous
     * subscription before storing a new one, and destroy ends both.
     */
    private AVTransportSubscriptionCallback mAVTransportSubscriptionCallback;
    private RenderingControlSubscriptionCallback mRenderingControlSubscriptionCallback;
    /**
     * setAVTransportURI compares mRetry with the literal 2, which must stay equal to RETRY_COUNT.
     */
    private static final int MSG_RETRY = 100;
    private static final int RETRY_COUNT = 2;


    /**
     * Created once with the instance and added to the registry on each connect. destroy removes it
     * again.
     */
    BrowseRegistryListener mBrowseRegistryListener = new BrowseRegistryListener();


    /**
     * Receives the binder from bindService. The cast assumes ClingUpnpService returns its
     * LocalBinder, which only works when the service runs in the same process.
     */
    private ServiceConnection mUpnpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service must be stored before the following calls, because getRegistry and
            // search both read mUpnpService.
            setUpnpService((ClingUpnpService) ((ClingUpnpService.LocalBinder) service).getService());
            MLog.d("0", TAG, "onServiceConnected() registry ? " + getRegistry());
            // Marked bound here, not in bindService, so a second bindService call before this
            // callback is not blocked by the flag.
            isBindService = true;
            // As ClingManager$13 does: hear renderers, list the known ones, then search for more.
            getRegistry().addListener(mBrowseRegistryListener);
            // Devices the registry already knows get no added event from the listener, so they are
            // copied into ClingDeviceManager here, wrapped as ClingDevice.
            for (org.fourthline.cling.model.meta.Device device : getRegistry().getDevices(DEVICE_TYPE_DMR)) {
                ClingDeviceManager.getInstance().addDevice(new ClingDevice(device));
            }
            // Runs search on the control point to find renderers not yet in the registry.
            search();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MLog.d("0", TAG, "onServiceDisconnected() name = " + name);
            // Clearing the service makes later commands and getRegistry return early or return
            // null until the next connect.
            setUpnpService(null);
            isBindService = false;
        }
    };


    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates the
     * instance, which is the thread that first calls getInstance. All ControlCallback results and
     * the delayed rebind and retry run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RETRY:
                    // Retries only for a URI set through playNew, where both fields are filled.
                    // Example: playNew("u", cb) sets mRetry to 1. The message arrives after 2000
                    // ms with no success yet, mRetry becomes 2, and setAVTransportURI runs again.
                    // Because 2 is not below 2, no further retry is scheduled.
                    if (mRetryCallback != null && !TextUtils.isEmpty(mRetryUrl)) {
                        // The counter must rise before the call, because setAVTransportURI reads
                        // it to decide whether to schedule another retry. Without this the retries
                        // would repeat forever.
                        mRetry += 1;
                        setAVTransportURI(mRetryUrl, mRetryCallback);
                    }
                    break;
            }
        }
    };

    private ClingManager() {

    }

    /**
     * The instance is created when SingleHolder is first touched, which is the first call here.
     * That creation also fixes which thread mHandler posts to.
     */
    public static ClingManager getInstance() {
        return SingleHolder.mInstance;
    }

    private static class SingleHolder {
        private static final ClingManager mInstance = new ClingManager();
    }

    @WithTryCatchRuntime
    public void init(Context context) {
        // Bundles this instance, the argument and a join point built from the cached StaticPart
        // into a closure, then runs it through ajc$weave. Every other woven method follows the
        // same pattern.
        ClingManager.ajc$weave(new ClingManager$AjcClosure1(new Object[]{this, context, Factory.makeJP(ClingManager.ajc$sjp("init"), this, this, new Object[]{context})}));
    }

    static final void init_aroundBody0(ClingManager ajc$this, Context context, JoinPoint joinPoint) {
        ajc$this.init$body(context);
    }

    private void init$body(Context context) {
        MLog.d("0", TAG, "init()");
        // A null Context leaves all state untouched, so a later bindService still has no Context
        // and returns early.
        if (context == null) {
            return;
        }
        // switchLogger() without an argument has an empty body, so this call only passes through
        // the aspect.
        switchLogger();
        this.mContext = context;
        // Clears any retry left from an earlier session, so a stale MSG_RETRY finds an empty URI
        // and does nothing.
        this.mRetry = 0;
        this.mRetryUrl = "";
        this.mRetryCallback = null;
        // The device list is emptied before binding, so it is rebuilt from the registry in
        // onServiceConnected.
        ClingDeviceManager.getInstance().cleanDevice();
        bindService();
    }

    @WithTryCatchRuntime
    public void refresh() {
        ClingManager.ajc$weave(new ClingManager$AjcClosure3(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("refresh"), this, this, new Object[]{})}));
    }

    static final void refresh_aroundBody2(ClingManager ajc$this, JoinPoint joinPoint) {
        ajc$this.refresh$body();
    }

    /**
     * Forces a fresh bind. The device list is cleared, the service is unbound (which resets
     * isBindService), and after one second bindService runs again. Because of that reset, the
     * rebind is not refused as already bound.
     */
    private void refresh$body() {
        MLog.d("0", TAG, "refresh()");
        ClingDeviceManager.getInstance().cleanDevice();
        unbindService();
        // The rebind is posted on mHandler, so it runs on the handler's thread one second later,
        // even if refresh was called from elsewhere.
        this.mHandler.postDelayed(
                new Runnable() {
                    public void run() {
                        bindService();
                    }
                }
                , 1000L);
    }

    @Nullable
    @WithTryCatchRuntime
    public ControlPoint getControlPoint() {
        return (ControlPoint) ClingManager.ajc$weave(new ClingManager$AjcClosure5(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("getControlPoint"), this, this, new Object[]{})}));
    }

    static final ControlPoint getControlPoint_aroundBody4(ClingManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getControlPoint$body();
    }

    /**
     * Null until the service connects. Every command checks this result and returns early on null.
     */
    private ControlPoint getControlPoint$body() {
        return Utils.isNull(this.mUpnpService) ? null : this.mUpnpService.getControlPoint();
    }

    @WithTryCatchRuntime
    public org.fourthline.cling.registry.Registry getRegistry() {
        return (org.fourthline.cling.registry.Registry) ClingManager.ajc$weave(new ClingManager$AjcClosure7(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("getRegistry"), this, this, new Object[]{})}));
    }

    static final org.fourthline.cling.registry.Registry getRegistry_aroundBody6(ClingManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getRegistry$body();
    }

    /**
     * Returns null while no service is bound. destroy therefore calls this before clearing
     * mUpnpService.
     */
    private org.fourthline.cling.registry.Registry getRegistry$body() {
        return (this.mUpnpService != null) ? this.mUpnpService.getRegistry() : null;
    }

    @WithTryCatchRuntime
    public void search() {
        ClingManager.ajc$weave(new ClingManager$AjcClosure9(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("search"), this, this, new Object[]{})}));
    }

    static final void search_aroundBody8(ClingManager ajc$this, JoinPoint joinPoint) {
        ajc$this.search$body();
    }

    private void search$body() {
        MLog.d("0", TAG, "search()");
        // Goes through the singleton rather than this. Since there is only one instance, both
        // reach the same service.
        ControlPoint controlPoint = getInstance().getControlPoint();
        if (!Utils.isNull(controlPoint)) {
            controlPoint.search();
        }
    }

    @WithTryCatchRuntime
    public void playNew(String url, ControlCallback callback) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure11(new Object[]{this, url, callback, Factory.makeJP(ClingManager.ajc$sjp("playNew"), this, this, new Object[]{url, callback})}));
    }

    static final void playNew_aroundBody10(ClingManager ajc$this, String url, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.playNew$body(url, callback);
    }

    /**
     * Starts a new cast. The retry counter is set to 1 and the URI and callback are stored for the
     * MSG_RETRY handler. setAVTransportURI then sends the URI and schedules one retry. On success
     * it cancels the retry and calls play, which reports to the same callback.
     */
    private void playNew$body(String url, ControlCallback callback) {
        MLog.d("0", TAG, "playNew() url = " + url);
        this.mRetry = 1;
        this.mRetryUrl = url;
        this.mRetryCallback = callback;
        setAVTransportURI(url, callback);
    }

    @WithTryCatchRuntime
    public void play(ControlCallback callback) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure13(new Object[]{this, callback, Factory.makeJP(ClingManager.ajc$sjp("play"), this, this, new Object[]{callback})}));
    }

    static final void play_aroundBody12(ClingManager ajc$this, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.play$body(callback);
    }

    /**
     * Sends Play to the selected device's AVTransport service. A missing service or control point
     * only logs, so the callback is never called in that case.
     */
    private void play$body(ControlCallback callback) {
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
        // The action completes asynchronously. failure or success runs on a thread chosen by
        // Cling, and each one posts its result to mHandler, so the callback runs on the handler's
        // thread.
        controlPoint.execute(new Play(service) {
            public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
                MLog.e("0", TAG, "play() failure, defaultMsg = " + defaultMsg);
                if (callback != null) {
                    // failure passes Cling's defaultMsg text to fail. A null callback makes the
                    // action fire and forget.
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
        ClingManager.ajc$weave(new ClingManager$AjcClosure15(new Object[]{this, callback, Factory.makeJP(ClingManager.ajc$sjp("pause"), this, this, new Object[]{callback})}));
    }

    static final void pause_aroundBody14(ClingManager ajc$this, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.pause$body(callback);
    }

    /**
     * Same flow as play, but sends Pause.
     */
    private void pause$body(ControlCallback callback) {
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
                            // Pause reports success with ClingResponse(1), while play, stop, seek,
                            // volume and mute report success with an empty ClingResponse.
                            callback.success(new ClingResponse(1));
                        }
                    });
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void stop(ControlCallback callback) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure17(new Object[]{this, callback, Factory.makeJP(ClingManager.ajc$sjp("stop"), this, this, new Object[]{callback})}));
    }

    static final void stop_aroundBody16(ClingManager ajc$this, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.stop$body(callback);
    }

    /**
     * Stops the device currently selected in ClingDeviceManager. With no selection it logs and
     * returns without calling the callback.
     */
    private void stop$body(ControlCallback callback) {
        MLog.d("0", TAG, "stop()");
        ClingDevice device = ClingDeviceManager.getInstance().getSelectedDevice();
        if (device == null) {
            MLog.e("0", TAG, "stop() device == null");
            return;
        }
        // Delegates to the overload, which takes the device explicitly.
        stop(device, callback);
    }

    @WithTryCatchRuntime
    public void stop(@NonNull ClingDevice clingDevice, @Nullable ControlCallback callback) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure19(new Object[]{this, clingDevice, callback, Factory.makeJP(ClingManager.ajc$sjp("stop"), this, this, new Object[]{clingDevice, callback})}));
    }

    static final void stop_aroundBody18(ClingManager ajc$this, ClingDevice clingDevice, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.stop$body(clingDevice, callback);
    }

    /**
     * Unlike the other commands, this overload finds AVTransport on the given device rather than
     * the selected one, so a device that is no longer selected can still be stopped.
     */
    private void stop$body(@NonNull ClingDevice clingDevice, @Nullable ControlCallback callback) {
        if (Utils.isNull(clingDevice) || Utils.isNull(clingDevice.getDevice())) {
            MLog.e("0", TAG, "stop() device = null");
            return;
        }
        MLog.d("0", TAG, "stop() device = " + clingDevice.getDevice().getDetails().getFriendlyName());
        // A device without an AVTransport service gives null here and is reported only in the log.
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
        ClingManager.ajc$weave(new ClingManager$AjcClosure21(new Object[]{this, Conversions.intObject(pos), callback, Factory.makeJP(ClingManager.ajc$sjp("seek"), this, this, new Object[]{Conversions.intObject(pos), callback})}));
    }

    static final void seek_aroundBody20(ClingManager ajc$this, int pos, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.seek$body(pos, callback);
    }

    /**
     * Sends Seek to the selected device. The position is in the unit Utils.getStringTime expects,
     * and its string form becomes Seek's target.
     */
    private void seek$body(int pos, ControlCallback callback) {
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
        // The converted string is both logged next to the raw pos and passed to Seek.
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
        ClingManager.ajc$weave(new ClingManager$AjcClosure23(new Object[]{this, Conversions.intObject(pos), callback, Factory.makeJP(ClingManager.ajc$sjp("setVolume"), this, this, new Object[]{Conversions.intObject(pos), callback})}));
    }

    static final void setVolume_aroundBody22(ClingManager ajc$this, int pos, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.setVolume$body(pos, callback);
    }

    /**
     * Sends the requested level unchanged to RenderingControl on the selected device. Range
     * checking is left to SetVolume and the renderer.
     */
    private void setVolume$body(int pos, @Nullable ControlCallback callback) {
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
        ClingManager.ajc$weave(new ClingManager$AjcClosure25(new Object[]{this, Conversions.booleanObject(desiredMute), callback, Factory.makeJP(ClingManager.ajc$sjp("setMute"), this, this, new Object[]{Conversions.booleanObject(desiredMute), callback})}));
    }

    static final void setMute_aroundBody24(ClingManager ajc$this, boolean desiredMute, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.setMute$body(desiredMute, callback);
    }

    /**
     * Sends the requested mute flag to RenderingControl on the selected device. Results reach the
     * callback the same way as for setVolume.
     */
    private void setMute$body(boolean desiredMute, @Nullable ControlCallback callback) {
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
        ClingManager.ajc$weave(new ClingManager$AjcClosure27(new Object[]{this, callback, Factory.makeJP(ClingManager.ajc$sjp("getPositionInfo"), this, this, new Object[]{callback})}));
    }

    static final void getPositionInfo_aroundBody26(ClingManager ajc$this, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.getPositionInfo$body(callback);
    }

    /**
     * Asks the selected device's AVTransport for its current PositionInfo.
     */
    private void getPositionInfo$body(ControlCallback callback) {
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

            public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                MLog.d("0", TAG, "getPositionInfo(), received running");
                // A null PositionInfo or a null callback means nothing is posted, so the caller
                // hears neither success nor fail.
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

    @WithTryCatchRuntime
    public void getVolume(ControlCallback callback) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure29(new Object[]{this, callback, Factory.makeJP(ClingManager.ajc$sjp("getVolume"), this, this, new Object[]{callback})}));
    }

    static final void getVolume_aroundBody28(ClingManager ajc$this, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.getVolume$body(callback);
    }

    /**
     * Reads the selected device's volume. If the service or the control point is missing it
     * returns silently, without logging or calling the callback.
     */
    private void getVolume$body(ControlCallback callback) {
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
                                // The raw int volume from received goes into ClingResponse as is.
                                callback.success(new ClingResponse(currentVolume));
                            }
                        });
                    }
                }
            };
            // The GetVolume action is built before the control point is checked. With no control
            // point it is simply discarded.
            ControlPoint controlPoint = getInstance().getControlPoint();
            if (!Utils.isNull(controlPoint)) {
                controlPoint.execute(getVolume);
            }
        }
    }

    /**
     * Reads the selected device's transport state and maps it to an int code for the callback.
     * This method is not routed through ajc$weave.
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
                // The status code is logged only when Cling supplies a response. defaultMsg is
                // logged either way.
                MLog.e("0", TAG, "getStatus() failure,  defaultMsg = " + defaultMsg + ", code = " + (response != null ? response.getStatusCode() : null));
                // Unlike the other commands, the post happens even with a null callback, and the
                // null check runs later on the handler thread.
                ClingManager.this.mHandler.post(new Runnable() {
                    public void run() {
                        if (Utils.isNotNull(callback))
                            callback.fail(new ClingResponse(defaultMsg));
                    }
                });
            }

            public void received(ActionInvocation invocation, TransportInfo transportInfo) {
                // Starts at 200, which PLAYING and TRANSITIONING keep. STOPPED becomes 202, both
                // paused states become 201, and any other state becomes 400. Example:
                // PAUSED_PLAYBACK is reported as success with 201, while a state that falls to
                // default is never reported.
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
                            i = 400;
                            break;
                    }
                    // The 400 case and a null callback both end here without any callback call.
                    if (i != 400 && callback != null) {
                        final int state = i;
                        ClingManager.this.mHandler.post(new Runnable() {
                            public void run() {
                                callback.success(new ClingResponse(state));
                            }
                        });
                    }
                } else {
                    // A null TransportInfo is only logged, and the callback gets no result.
                    MLog.d("0", TAG, "getStatus(), received transportInfo == null");
                }
            }
        });
    }

    @WithTryCatchRuntime
    private void setAVTransportURI(String url, ControlCallback callback) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure31(new Object[]{this, url, callback, Factory.makeJP(ClingManager.ajc$sjp("setAVTransportURI"), this, this, new Object[]{url, callback})}));
    }

    static final void setAVTransportURI_aroundBody30(ClingManager ajc$this, String url, ControlCallback callback, JoinPoint joinPoint) {
        ajc$this.setAVTransportURI$body(url, callback);
    }

    /**
     * Sends the URI with DIDL-style metadata to the selected device. On success it cancels any
     * pending retry and calls play. After handing the action to Cling, it schedules a retry while
     * mRetry is below 2.
     */
    private void setAVTransportURI$body(String url, ControlCallback callback) {
        MLog.d("0", TAG, "setAVTransportURI() url = " + url + ", " + Thread.currentThread().getName());
        // A null URI returns before any retry is scheduled, so a pending retry chain ends here.
        if (Utils.isNull(url)) {
            MLog.e("0", TAG, "setAVTransportURI() url == null");
            return;
        }
        // The metadata title comes from DLNAManager's current video name, and the item id is the
        // fixed string "id".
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
        // The retry below is scheduled right after this asynchronous execute returns, so it is
        // cancelled only if success arrives within the 2000 ms delay. A failure does not cancel
        // it.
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
                // As ClingManager$12 does: no retry after a success, and the TV plays the URI set
                // (play reports to the callback).
                ClingManager.this.mHandler.removeMessages(MSG_RETRY);
                play(callback);
            }
        });
        // Schedule a retry of the same URI while the retry budget lasts
        if (this.mRetry < 2)
            this.mHandler.sendEmptyMessageDelayed(MSG_RETRY, 2000L);
    }

    @WithTryCatchRuntime
    private String pushMediaToRender(String url, String id, String name) {
        return (String) ClingManager.ajc$weave(new ClingManager$AjcClosure33(new Object[]{this, url, id, name, Factory.makeJP(ClingManager.ajc$sjp("pushMediaToRender"), this, this, new Object[]{url, id, name})}));
    }

    static final String pushMediaToRender_aroundBody32(ClingManager ajc$this, String url, String id, String name, JoinPoint joinPoint) {
        return ajc$this.pushMediaToRender$body(url, id, name);
    }

    private String pushMediaToRender$body(String url, String id, String name) {
        Res res;
        // The ts check comes first, so a URI that matches both checks is sent as video/mp2t.
        if (PlayerUtil.isTs(url)) {
            res = new Res(new MimeType("video", "mp2t"), Long.valueOf(0L), url);
        } else {
            if (PlayerUtil.isM3u8(url)) {
                res = new Res(new MimeType("video", "mp4"), Long.valueOf(0L), url);
            } else {
                res = new Res(new MimeType("*", "*"), Long.valueOf(0L), url);
            }
        }
        // Wraps the resource in a VideoItem with parent id "0", the given title and the fixed
        // creator "unknow".
        org.fourthline.cling.support.model.item.VideoItem item = new org.fourthline.cling.support.model.item.VideoItem(id, "0", name, "unknow", res);
        // ProtocolUtil turns the item into the metadata string passed to SetAVTransportURI.
        return ProtocolUtil.createItemMetadata(item);
    }

    @WithTryCatchRuntime
    public void registerAVTransport(Context context) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure35(new Object[]{this, context, Factory.makeJP(ClingManager.ajc$sjp("registerAVTransport"), this, this, new Object[]{context})}));
    }

    static final void registerAVTransport_aroundBody34(ClingManager ajc$this, Context context, JoinPoint joinPoint) {
        ajc$this.registerAVTransport$body(context);
    }

    /**
     * Subscribes to AVTransport events of the selected device, passing the Context to the
     * callback.
     */
    private void registerAVTransport$body(Context context) {
        // The old subscription is ended first, even when the checks below fail, so a failed
        // register leaves none active.
        unregisterAVTransport();
        ClingDevice device = ClingDeviceManager.getInstance().getSelectedDevice();
        // getControlPoint is called again for execute below. Both calls read the same
        // mUpnpService.
        if (getControlPoint() == null || device == null || device.getDevice() == null) {
            MLog.e("0", TAG, "registerAVTransport() device == null");
            return;
        }
        // findService may return null here. The callback is created and executed anyway.
        this.mAVTransportSubscriptionCallback = new AVTransportSubscriptionCallback(device.getDevice().findService(AV_TRANSPORT_SERVICE), context);
        getControlPoint().execute(this.mAVTransportSubscriptionCallback);
    }

    @WithTryCatchRuntime
    public void registerRenderingControl(Context context) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure37(new Object[]{this, context, Factory.makeJP(ClingManager.ajc$sjp("registerRenderingControl"), this, this, new Object[]{context})}));
    }

    static final void registerRenderingControl_aroundBody36(ClingManager ajc$this, Context context, JoinPoint joinPoint) {
        ajc$this.registerRenderingControl$body(context);
    }

    /**
     * Same flow as registerAVTransport, for RenderingControl events.
     */
    private void registerRenderingControl$body(Context context) {
        unregisterRenderingControl();
        ClingDevice device = ClingDeviceManager.getInstance().getSelectedDevice();
        if (getControlPoint() == null || device == null || device.getDevice() == null) {
            MLog.e("0", TAG, "registerRenderingControl() device == null");
            return;
        }
        this.mRenderingControlSubscriptionCallback = new RenderingControlSubscriptionCallback(device.getDevice().findService(RENDERING_CONTROL_SERVICE), context);
        getControlPoint().execute(this.mRenderingControlSubscriptionCallback);
    }

    @WithTryCatchRuntime
    public void unregisterAVTransport() {
        ClingManager.ajc$weave(new ClingManager$AjcClosure39(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("unregisterAVTransport"), this, this, new Object[]{})}));
    }

    static final void unregisterAVTransport_aroundBody38(ClingManager ajc$this, JoinPoint joinPoint) {
        ajc$this.unregisterAVTransport$body();
    }

    /**
     * safeEnd is called on the stored callback and the field is cleared, so calling this twice is
     * harmless.
     */
    private void unregisterAVTransport$body() {
        if (Utils.isNotNull(this.mAVTransportSubscriptionCallback)) {
            this.mAVTransportSubscriptionCallback.safeEnd();
            this.mAVTransportSubscriptionCallback = null;
        }
    }

    @WithTryCatchRuntime
    public void unregisterRenderingControl() {
        ClingManager.ajc$weave(new ClingManager$AjcClosure41(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("unregisterRenderingControl"), this, this, new Object[]{})}));
    }

    static final void unregisterRenderingControl_aroundBody40(ClingManager ajc$this, JoinPoint joinPoint) {
        ajc$this.unregisterRenderingControl$body();
    }

    private void unregisterRenderingControl$body() {
        if (Utils.isNotNull(this.mRenderingControlSubscriptionCallback)) {
            this.mRenderingControlSubscriptionCallback.safeEnd();
            this.mRenderingControlSubscriptionCallback = null;
        }
    }


    @WithTryCatchRuntime
    public void destroy() {
        ClingManager.ajc$weave(new ClingManager$AjcClosure43(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("destroy"), this, this, new Object[]{})}));
    }

    static final void destroy_aroundBody42(ClingManager ajc$this, JoinPoint joinPoint) {
        ajc$this.destroy$body();
    }

    /**
     * Tears down in order. The registry listener is removed while mUpnpService still exists, then
     * the service is destroyed and cleared, both subscriptions end, the binding is released and
     * the Context is dropped.
     */
    private void destroy$body() {
        // This must run before mUpnpService is cleared, because getRegistry returns null once the
        // service is gone and the listener would stay attached.
        if (getRegistry() != null) {
            getRegistry().removeListener(this.mBrowseRegistryListener);
        }
        if (this.mUpnpService != null) {
            this.mUpnpService.onDestroy();
            this.mUpnpService = null;
        }
        unregisterAVTransport();
        unregisterRenderingControl();
        // unbindService still needs mContext, so the Context is cleared only afterwards.
        unbindService();
        // With no Context, bindService and unbindService return early until init supplies a new
        // one.
        this.mContext = null;
    }

    @WithTryCatchRuntime
    final void setUpnpService(ClingUpnpService upnpService) {
        ClingManager.ajc$weave(new ClingManager$AjcClosure45(new Object[]{this, upnpService, Factory.makeJP(ClingManager.ajc$sjp("setUpnpService"), this, this, new Object[]{upnpService})}));
    }

    static final void setUpnpService_aroundBody44(ClingManager ajc$this, ClingUpnpService upnpService, JoinPoint joinPoint) {
        ajc$this.setUpnpService$body(upnpService);
    }

    /**
     * Plain setter that the connection callbacks go through, so every assignment also passes the
     * try-catch aspect.
     */
    private void setUpnpService$body(ClingUpnpService upnpService) {
        this.mUpnpService = upnpService;
    }

    @WithTryCatchRuntime
    final void bindService() {
        ClingManager.ajc$weave(new ClingManager$AjcClosure47(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("bindService"), this, this, new Object[]{})}));
    }

    static final void bindService_aroundBody46(ClingManager ajc$this, JoinPoint joinPoint) {
        ajc$this.bindService$body();
    }

    /**
     * Binds ClingUpnpService with BIND_AUTO_CREATE, so the service is created if it is not
     * running. The result arrives later in mUpnpServiceConnection.
     */
    private void bindService$body() {
        MLog.d("0", TAG, "bindService() isBindService = " + this.isBindService);
        if (this.mContext == null) {
            MLog.e("0", TAG, "bindService() mContext == null");
            return;
        }
        // Refuses a second bind only after onServiceConnected has set the flag. The log text says
        // the service is already bound.
        if (this.isBindService) {
            MLog.e("0", TAG, "bindService() 已经绑定过了");
            return;
        }
        Intent intent = new Intent(this.mContext, ClingUpnpService.class);
        this.mContext.bindService(intent, this.mUpnpServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @WithTryCatchRuntime
    private void unbindService() {
        ClingManager.ajc$weave(new ClingManager$AjcClosure49(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("unbindService"), this, this, new Object[]{})}));
    }

    static final void unbindService_aroundBody48(ClingManager ajc$this, JoinPoint joinPoint) {
        ajc$this.unbindService$body();
    }

    /**
     * Releases the binding if the flag says it is held.
     */
    private void unbindService$body() {
        MLog.d("0", TAG, "unbindService() isBindService = " + this.isBindService);
        if (this.mContext == null) {
            MLog.e("0", TAG, "unbindService() mContext == null");
            return;
        }
        try {
            // Unbinding does not trigger onServiceDisconnected, so mUpnpService keeps its old
            // value until the next connect replaces it or destroy clears it.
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
        ClingManager.ajc$weave(new ClingManager$AjcClosure51(new Object[]{this, Factory.makeJP(ClingManager.ajc$sjp("switchLogger"), this, this, new Object[]{})}));
    }

    static final void switchLogger_aroundBody50(ClingManager ajc$this, JoinPoint joinPoint) {
        ajc$this.switchLogger$body();
    }

    private void switchLogger$body() {
    }

    /**
     * Toggles the java.util.logging level of the named logger. A logger with an explicit level
     * other than INFO is set to INFO, and one with no level or INFO is set to FINEST. Example: a
     * logger at FINEST goes to INFO, and calling again takes it back to FINEST.
     */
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
