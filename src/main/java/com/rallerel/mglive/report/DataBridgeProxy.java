/*
 * A singleton that forwards every IDataBridge call to the bridge passed to init. Until init
 * supplies a non-null bridge, getters return COMMON_VALUE, false or Locale.SIMPLIFIED_CHINESE, and
 * update calls do nothing.
 */
package com.rallerel.mglive.report;

import android.content.Context;

import java.util.Locale;

public class DataBridgeProxy implements IDataBridge{
	private static final String COMMON_VALUE = "";
	private IDataBridge mShareData;
	
	/**
	 * Can be called again to swap the bridge; passing null returns the proxy to its fallback
	 * values.
	 */
	public void init(IDataBridge shareData){
		mShareData = shareData;
	}
	
	/**
	 * volatile, together with the second null check inside the lock, makes double-checked locking
	 * create exactly one instance even when threads race on the first call.
	 */
	private static volatile DataBridgeProxy sInstance;
	public static DataBridgeProxy getInstance(){
		if(sInstance == null){
			synchronized (DataBridgeProxy.class) {
				if(sInstance == null){
					sInstance = new DataBridgeProxy();
				}
			}
		}
		return sInstance;
	}

	@Override
	public String getGiuid() {
		return mShareData == null ? COMMON_VALUE : mShareData.getGiuid();
	}
	
	@Override
	public String getAbroad() {
		return mShareData == null ? COMMON_VALUE : mShareData.getAbroad();
	}

	@Override
	public void updatePvData(Context context, String fpid, String fpa, String fpn, String fpt) {
		// Updates made before init are not queued, so their values are lost.
		if (mShareData != null){
			mShareData.updatePvData(context, fpid, fpa, fpn, fpt);
		}
	}

	@Override
	public void updateFpid(String fpid) {
		if (mShareData != null){
			mShareData.updateFpid(fpid);
		}
	}

	@Override
	public void updateFpn(String fpn) {
		if (mShareData != null) {
			mShareData.updateFpn(fpn);
		}
	}

	@Override
	public String getPvFpid() {
		return mShareData == null ? COMMON_VALUE : mShareData.getPvFpid();
	}

	@Override
	public String getPvFpa() {
		return mShareData == null ? COMMON_VALUE : mShareData.getPvFpa();
	}

	@Override
	public String getPvFpn() {
		return mShareData == null ? COMMON_VALUE : mShareData.getPvFpn();
	}

	@Override
	public String getPvFpt() {
		return mShareData == null ? COMMON_VALUE : mShareData.getPvFpt();
	}

	@Override
	public boolean isCert() {
		return mShareData == null ? false : mShareData.isCert();
	}

	@Override
	public Locale getCurrentLocale() {
		return mShareData == null ? Locale.SIMPLIFIED_CHINESE : mShareData.getCurrentLocale();
	}

	@Override
	public void updateRunsid(String runsid) {
		if (mShareData != null) {
			mShareData.updateRunsid(runsid);
		}
	}

	@Override
	public String getSpid() {
		return mShareData != null ? mShareData.getSpid() : COMMON_VALUE;
	}
}
