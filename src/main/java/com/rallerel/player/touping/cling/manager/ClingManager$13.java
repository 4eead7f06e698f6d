/*
 * Links ClingManager to the bound ClingUpnpService. Each callback builds an AspectJ join point and
 * hands an AjcClosure to LibTryCatchRuntimeAspect, which runs the matching _aroundBody method
 * holding the real work. On connect it marks the service bound, stores the Cling service in the
 * manager singleton, registers the browse listener, feeds already known renderer devices to
 * ClingDeviceManager and starts a search. On disconnect it clears the bound flag and the stored
 * service.
 */
package com.rallerel.player.touping.cling.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.cling.ClingUpnpService;
import com.rallerel.player.touping.entity.ClingDevice;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fourthline.cling.model.meta.Device;

class ClingManager$13 implements ServiceConnection {
    /**
     * Static join-point descriptors for the two callbacks, filled once by ajc$preClinit when the
     * class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    final ClingManager this$0;

    ClingManager$13(ClingManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Records each callback's modifiers, declaring type, parameter types and names, and return
     * type for the join points built on each call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ClingManager.java", ClingManager$13.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onServiceConnected", "com.rallerel.player.touping.cling.manager.ClingManager$13", "android.content.ComponentName:android.os.IBinder", "className:service", "", "void"), 921);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onServiceDisconnected", "com.rallerel.player.touping.cling.manager.ClingManager$13", "android.content.ComponentName", "className", "", "void"), 940);
    }

    static {
        ajc$preClinit();
    }

    @Override
    @WithTryCatchRuntime
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The body runs through the crash-handler aspect
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, className, service);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            // Anything the aspect lets escape is caught below and rethrown unchanged through
            // rethrow$.
            aspectOf.excuteWithTryCatch(new ClingManager$13$AjcClosure1(new Object[]{this, className, service, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void onServiceConnected_aroundBody0(ClingManager$13 this_, ComponentName className, IBinder service, JoinPoint joinPoint) throws Throwable {
        MLog.d("0", "ClingManager", "onServiceConnected()");
        this_.this$0.isBindService = true;
        // The cast requires a ClingUpnpService.LocalBinder; any other binder type throws
        // ClassCastException.
        ClingUpnpService.LocalBinder binder = (ClingUpnpService.LocalBinder) service;
        // setUpnpService must come first, because the getRegistry calls below read through the
        // service it stores.
        ClingManager.getInstance().setUpnpService(binder.getService());
        // The listener is added before the registry snapshot, so devices appearing afterwards
        // reach mBrowseRegistryListener while those already known are handled by the loop.
        ClingManager.getInstance().getRegistry().addListener(this_.this$0.mBrowseRegistryListener);
        Collection<Device> devices = ClingManager.getInstance().getRegistry().getDevices(ClingManager.DEVICE_TYPE_DMR);
        // A null or empty collection skips the loop, leaving discovery to the listener and the
        // search.
        if (devices != null && devices.size() > 0) {
            for (Device device : devices) {
                MLog.d("0", "ClingManager", "onServiceConnected() device = " + device.getDetails().getFriendlyName());
                ClingDeviceManager.getInstance().addDevice(new ClingDevice(device));
            }
        }
        // The search runs after the snapshot so renderers not yet in the registry can still be
        // found.
        ClingManager.getInstance().search();
    }

    @Override
    @WithTryCatchRuntime
    public void onServiceDisconnected(ComponentName className) {
        // The body runs through the crash-handler aspect
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, className);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new ClingManager$13$AjcClosure3(new Object[]{this, className, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void onServiceDisconnected_aroundBody2(ClingManager$13 this_, ComponentName className, JoinPoint joinPoint) throws Throwable {
        MLog.d("0", "ClingManager", "onServiceDisconnected()");
        // Only the flag and the service reference are cleared here; the registry listener and the
        // devices held by ClingDeviceManager are left untouched.
        this_.this$0.isBindService = false;
        ClingManager.getInstance().setUpnpService(null);
    }

    /**
     * Rethrows any Throwable without wrapping it: the cast to T is erased, so checked exceptions
     * pass through undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
