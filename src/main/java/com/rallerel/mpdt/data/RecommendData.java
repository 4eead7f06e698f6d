/*
 * Holds one recommend or detail request statistics record. The constructor tags it with bid
 * "2.2.0" and act "recommend", sets hitid and guid to empty strings, and reads the device id,
 * network type and app version. Device make, model, OS string and the time come from field
 * initializers. Request values such as ver, region, reqid, pos, limit, page and the linked
 * sohitid, sorcdata and rcdata stay unset until the caller fills them.
 */
package com.rallerel.mpdt.data;

import android.content.Context;

import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.TimeUtil;

/**
 * 推荐接口、详情接口统计
 */
public class RecommendData{
	/**
	 * 2.2.0
	 */
	public static String getRecommendBid() {
		return BID_RECOMMEND;
	}
	
	public final static String BID_RECOMMEND = "2.2.0";
	
	// 必填项
	private String act; //Act String 是 recommend
	private String bid; //绑端，2手机，3pad，4 String 是 "2.2.0"
	private String ver; //请求参数版本号 String 是 推荐协议对应的版本
	private int region; //频道或推荐场景id int 是  频道或推荐场景接口所用的id
	/**
	 * reqid, ver and pos have no default and stay null until they are set.
	 */
	private String reqid; //请求id String 否
	
	private String hitid; //页面引荐id String 否 点赞播放页面进入的，必须有
	private String guid; //TV本次使用的guid String 是 首次为""，后面继续推荐需填入，
	// 可选项
	private String pos; // 落点，第几个数据 String 否 风格区，推荐，第几个数据;
	/**
	 * limit and page are ints, so they read 0 until they are set.
	 */
	private int limit;
	
	//公共字段
	private String aver;
	private String did;
	private int isdebug = 0;
	private String mf = DeviceInfo.getManufacturer();
	private String mod = DeviceInfo.getModel();
	private int net; //  int 是 1wifi 3g 4 2g
	private String sver = "aos-" + DeviceInfo.getOsVersion();
	/**
	 * Captured when the object is created, so a record built well before it is sent still carries
	 * its creation time unless setTime replaces it.
	 */
	private String time = TimeUtil.formatTime(System.currentTimeMillis());
	private String gps = "";
	private String uid;
	private int page;
	private String sohitid; // 联动hitid
	private String sorcdata; // 联动rcdata
    
    /**
     * Field initializers run before this body, so mf, mod, sver and time already hold values here.
     */
    public RecommendData(Context context) {
		setBid(BID_RECOMMEND);
		setAct("recommend");
		setHitid(""); // 暂时为空
		setGuid(""); //从返回信息里面获取
		
		setDid(DeviceInfo.makeDeviceId(context)); 
		setNet(NetworkUtil.getNetworkType(context));
		setAver(DeviceInfo.getVersion(context));
	}

	public String getAct() {
		return act;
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

	public String getHitid() {
		return hitid;
	}

	public int getIsdebug() {
		return isdebug;
	}

	public int getLimit() {
		return limit;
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

	public int getPage() {
		return page;
	}

	public String getPos() {
		return pos;
	}

	public String getRcdata() {
		return rcdata;
	}

	public int getRegion() {
		return region;
	}

	public String getReqid() {
		return reqid;
	}

	public String getSohitid() {
		return sohitid;
	}

	public String getSorcdata() {
		return sorcdata;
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

	public String getVer() {
		return ver;
	}

	public void setAct(String act) {
		this.act = act;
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

	public void setHitid(String hitid) {
		this.hitid = hitid;
	}

	public void setIsdebug(int isdebug) {
		this.isdebug = isdebug;
	}

	public void setLimit(int limit) {
		this.limit = limit;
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

	public void setPage(int page) {
		this.page = page;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setRcdata(String rcdata) {
		this.rcdata = rcdata;
	}

	public void setRegion(int region) {
		this.region = region;
	}

	public void setReqid(String reqid) {
		this.reqid = reqid;
	}

	public void setSohitid(String sohitid) {
		this.sohitid = sohitid;
	}

	public void setSorcdata(String sorcdata) {
		this.sorcdata = sorcdata;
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

	public void setVer(String ver) {
		this.ver = ver;
	}

	/**
	 * Declared after the accessors that use it; for instance fields used inside methods, the
	 * position in the class body makes no difference. Starts as null, unlike hitid and guid.
	 */
	private String rcdata;

}
