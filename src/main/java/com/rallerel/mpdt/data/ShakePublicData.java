/*
 * Holds the fields shared by a batch of shake events and serves as common in ShakeJsonData. Device
 * make, model, OS string and the creation time come from field initializers. The constructor adds
 * the device id, network type, app version, an empty guid and bid "2.3.0".
 */
package com.rallerel.mpdt.data;

import android.content.Context;

import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.TimeUtil;

public class ShakePublicData {
	public final static String BID_SHAKE = "2.3.0";

	// 必填项
	private String bid; //绑端，2手机，3pad，4
										// 机顶盒
	
	//公共字段
	private String aver;
	private String did;
	private int isdebug = 0;
	private String mf = DeviceInfo.getManufacturer();
	private String mod = DeviceInfo.getModel();
	private int net; //  int 是 1wifi 3g 4 2g
	private String sver = "aos-" + DeviceInfo.getOsVersion();
	/**
	 * Captured once at construction, so one instance shared by many events carries a single time;
	 * each ShakeData stamps its own time.
	 */
	private String time = TimeUtil.formatTime(System.currentTimeMillis());
	private String gps = "";
	private String uid;
	/**
	 * The constructor does not fill uid, so it stays null until setUid is called.
	 */
	private String guid;

    
    public ShakePublicData(Context context) {
		setGuid(""); //从返回信息里面获取
		setDid(DeviceInfo.makeDeviceId(context)); 
		setNet(NetworkUtil.getNetworkType(context));
		setAver(DeviceInfo.getVersion(context));
		// bid has no field default, so it would stay null without this line.
		setBid(BID_SHAKE);
	}

	public String getAver() {
		return aver;
	}

	public String getBid() {
		return bid;
	}

	public String getDid() {
		return did;
	}

	public String getGps() {
		return gps;
	}

	public String getGuid() {
		return guid;
	}

	public int getIsdebug() {
		return isdebug;
	}

	public String getMf() {
		return mf;
	}

	public String getMod() {
		return mod;
	}

	public int getNet() {
		return net;
	}

	public String getSver() {
		return sver;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public void setAver(String aver) {
		this.aver = aver;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setIsdebug(int isdebug) {
		this.isdebug = isdebug;
	}

	public void setMf(String mf) {
		this.mf = mf;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	public void setNet(int net) {
		this.net = net;
	}

	public void setSver(String sver) {
		this.sver = sver;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
