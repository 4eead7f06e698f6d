/*
 * Process-wide singleton that starts, binds and stops FloatWindowService and hands it the
 * parameters to play. create must succeed before showAndPlay does anything. showAndPlay stores the
 * params and either passes them straight to a connected service or binds once, after which
 * onServiceConnected plays the last stored params. destroy unbinds, drops the service reference
 * and stops the service, resetting state so create can run again.
 */
package com.rallerel.common.widget.extra.floatwindow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class FloatWindowServiceManager {

    /**
     * Latest params given to showAndPlay; read when the binding connects, so only the last call
     * made before connection is played.
     */
    private PlayParams mCurrentParams;

    /**
     * True once startService returned a component; guards showAndPlay and decides whether destroy
     * stops the service.
     */
    private boolean mCreated;

    private FloatWindowService mService;

    /**
     * Context used for bindService, kept so destroy unbinds through the same context; non-null
     * means a bind was requested and not yet undone.
     */
    private Context mBoundContext;

    private static FloatWindowServiceManager mInstance;

    private FloatWindowServiceManager() {
    }

    public static synchronized FloatWindowServiceManager getInstance() {
        if (null == mInstance) {
            mInstance = new FloatWindowServiceManager();
        }
        return mInstance;
    }

    /**
     * Returns true without restarting when already created; returns false on a null context, a
     * null component from startService, or any exception, which is swallowed.
     */
    public boolean create(Context context) {
        if (null == context) {
            return false;
        }
        if (mCreated) {
            return true;
        } else {
            try {
                Intent intent = new Intent(context, FloatWindowService.class);
                ComponentName name = context.startService(intent);
                if (null != name) {
                    mCreated = true;
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    public boolean showAndPlay(Context context, final PlayParams params) {
        if (null == context || !mCreated) {
            return false;
        }
        mCurrentParams = params;
        // A connected service plays at once; otherwise the call still returns true and playback
        // starts when the binding completes.
        if (null != mService) {
            mService.startPlay(params);
            return true;
        }
        // Binds once through the connection; destroy() unbinds it.
        if (null == mBoundContext) {
            Intent intent = new Intent(context, FloatWindowService.class);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            mBoundContext = context;
        }
        return true;
    }

    public boolean destroy(Context context) {
        if (null == context) {
            return false;
        }
        try {
            if (null != mBoundContext) {
                // Fields are cleared before unbindService; if unbinding throws, the service is not
                // stopped and the catch makes the call return false.
                Context boundContext = mBoundContext;
                mBoundContext = null;
                mService = null;
                boundContext.unbindService(connection);
            }
            if (mCreated) {
                Intent intent = new Intent(context, FloatWindowService.class);
                context.stopService(intent);
                mCreated = false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the reference only; mBoundContext stays set, so later showAndPlay calls store
            // params without binding again.
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts to the service's own binder type, which only holds when the service runs in
            // this process.
            FloatWindowService.InnerBinder binder = (FloatWindowService.InnerBinder) service;
            FloatWindowService floatWindowservice = binder.getService();
            mService = floatWindowservice;
            floatWindowservice.startPlay(mCurrentParams);
        }
    };
}
