/*
 * Holds the fields shared by ad statistics records. Device make, model and OS string come from
 * DeviceInfo in field initializers, and the Context constructor fills the device id, the app
 * version and an empty guid. Subclasses call that constructor and add their own act. time is set
 * only through setTime(long), which formats a millisecond timestamp.
 */
package com.rallerel.mpdt.data;

import android.content.Context;

import com.rallerel.mpdt.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdStatisticPublicData {
	// 必填项
	private String bid = "2.4.1"; //1绑端，2手机，3平板，4机顶盒 String 否 "2.4.1"
	// 可选项
	private String time; //广告请求接口时间，格式 yyyyMMddHHmmss
	private String guid; //视频guid guideid md5 否 该字段选填，
	
	//公共字段
	private String aver;
	private String did;
	private int isdebug = 0;
	private String mf = DeviceInfo.getManufacturer();
	private String mod = DeviceInfo.getModel();
	private int net; //  int 是 1wifi 3g 4 2g
	private String sver = "aos-" + DeviceInfo.getOsVersion();
	private String gps = "";
	private String uid; //手机或者账号id，或者有加密
    
    public AdStatisticPublicData() {
		
	}
    /**
     * The field initializers for mf, mod and sver have already run by this point. net is not
     * touched, so it stays 0 until setNet is called, and time stays null until setTime is called.
     */
    public AdStatisticPublicData(Context context) {
		setGuid(""); //从返回信息里面获取
		setDid(DeviceInfo.makeDeviceId(context)); 
		setAver(DeviceInfo.getVersion(context));
	}
	
	/**
	 * Produces 14 digits, year to second, in the default time zone. Each call builds its own
	 * SimpleDateFormat, so no formatter instance is shared. Example: 5 seconds past 9:03 gives
	 * "090305" as the last six digits.
	 */
	private static String formatTime(long timestamp) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		return sf.format(new Date(timestamp));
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

	public void setTime(long timestamp) {
		this.time = formatTime(timestamp);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
