/*
 * A process-wide singleton that starts FloatWindowService, binds to it on the first showAndPlay,
 * and hands it the latest PlayParams. create must succeed before showAndPlay does anything. While
 * a bind is pending, later calls only replace mCurrentParams, which onServiceConnected plays once
 * the binder arrives. destroy unbinds with the context that bound, stops the service and clears
 * the created flag.
 */
package com.rallerel.common.widget.extra;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class FloatWindowServiceManager {
	private static FloatWindowServiceManager mInstance;
	private boolean mCreated;
	private PlayParams mCurrentParams;
	private FloatWindowService mBoundService;
	private Context mBindContext;
	
	private ServiceConnection connection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBoundService = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast needs the binder to be FloatWindowService.InnerBinder, which holds when the
			// service runs in this process.
			FloatWindowService floatWindowservice = ((FloatWindowService.InnerBinder)service).getService();
			mBoundService = floatWindowservice;
			floatWindowservice.startPlay(mCurrentParams);
		}
	};
	
	private FloatWindowServiceManager(){
	}
	
	public static synchronized FloatWindowServiceManager getInstance() {
		if(mInstance == null) {
			mInstance = new FloatWindowServiceManager();
		}
		return mInstance;
	}
	
	public boolean create(Context context) {
		boolean result = true;
		if( context != null ) {
			// A repeated create returns true without starting the service again.
			if(mCreated) {
				return true;
			}
			try {
				// startService returns null when no such service is found, which is reported as
				// failure.
				if(context.startService(new Intent(context, FloatWindowService.class)) != null) {
					mCreated = true; 
				}else{
					result = false;
				}
			} catch ( Exception e) {
				result = false;
			} 
		}else {
			result = false;
		}
		return result;
	}
	
	public boolean showAndPlay(Context context, PlayParams params) {
		boolean result = true;
		if( mCreated && context != null ) {
			mCurrentParams = params;
			if (mBoundService != null) {
				mBoundService.startPlay(params);
			} else if (mBindContext == null) {
				mBindContext = context;
				context.bindService(new Intent(context, FloatWindowService.class), connection, Context.BIND_AUTO_CREATE);
			}
		}else {
			result = false;
		}
		return result;
	}
	
	public boolean destroy(Context context) {
		boolean result = true;
		if( context != null ) {
			try {
				if(mCreated) {
					// The connection bound in showAndPlay is unbound here.
					if (mBindContext != null) {
						Context bindContext = mBindContext;
						// The fields are cleared before unbinding so the next showAndPlay binds
						// afresh.
						mBindContext = null;
						mBoundService = null;
						bindContext.unbindService(connection);
					}
					context.stopService(new Intent(context, FloatWindowService.class));
					// If unbinding or stopping throws, mCreated stays true and false is returned.
					mCreated = false;
				}
			} catch ( Exception e) {
				result = false;
			}
		}else {
			result = false;
		}
		return result;
	}
	
	
}
