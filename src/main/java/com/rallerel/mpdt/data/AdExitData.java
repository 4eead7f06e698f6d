/*
 * Holds one ad-quit statistics record on top of the shared ad fields. The constructor fixes act to
 * "ad_quit" and stores the user id. The ad counts and timings stay 0, and adstime stays null,
 * until the caller sets them.
 */
package com.rallerel.mpdt.data;

import android.content.Context;

/**
 * 广告退出统计数据类
 *
 */
public class AdExitData extends AdStatisticPublicData{
    private String act;
    private int adnum; // 广告总数量
    private int adno; // 中断时正在播放的广告序号
    private int apit; // 广告内播放时间 int 否 毫秒
    private String adstime; // 广告请求接口时间
    private int adtt; // 广告请求到需要播放的时间，int
    										// 毫秒，以接口返回的donetime和nowtime为准，donetime-nowtime
    
    public AdExitData(Context context, String uid) {
		// super(context) fills the device id, the app version and an empty guid before act and uid
		// are set here.
		super(context);

		setAct("ad_quit");
		setUid(uid);
	}       
    
	public String getAct() {
		return act;
	}

	public int getAdno() {
		return adno;
	}

	public int getAdnum() {
		return adnum;
	}

	public String getAdstime() {
		return adstime;
	}

	public int getAdtt() {
		return adtt;
	}

	public int getApit() {
		return apit;
	}

	public void setAct(String act) {
		this.act = act;
	}
	
	public void setAdno(int adno) {
		this.adno = adno;
	}

	public void setAdnum(int adnum) {
		this.adnum = adnum;
	}

	public void setAdstime(String adstime) {
		this.adstime = adstime;
	}

	public void setAdtt(int adtt) {
		this.adtt = adtt;
	}

	public void setApit(int apit) {
		this.apit = apit;
	}
}
