/*
 * Builds one heartbeat record for a play session. Device data comes from DeviceInfo and
 * NetworkUtil. The page, album, video, payment, live id, quality and GPS fields are copied once
 * from a PlayPublicData when the record is constructed. Because this is a snapshot, later changes
 * to that PlayPublicData do not reach this record. act, idx, ct, td and et are left for the caller
 * to set. bid defaults to the same string as PlayPublicData.BID_LIVE_HEARTBEAT.
 */
package com.rallerel.mpdt.data;

import android.content.Context;

import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.TimeUtil;

import java.util.UUID;

public class HeartbeatData {
	private String bid = "2.0.1.1"; //绑端，2手机，3pad，4机顶盒
	private String uuid; //appid uuid String 是 手机app标识id，id标识一次app的生命周期，在客户端app启动时候生成一次
	/**
	 * Evaluated when the object is created, so time holds the construction moment unless setTime
	 * replaces it.
	 */
	private String time = TimeUtil.formatTime(System.currentTimeMillis()); //一次动作的发生时间
	private int isdebug = 0; //是否是测试数据：1 数据不入库 0 正常数据入库
	private String mf = DeviceInfo.getManufacturer(); //设备厂商      Samsung String  是  获取系统参数
	private String mod = DeviceInfo.getModel(); //设备型号  GT-I9308        String  是  获取系统参数字段
	private String sver = "aos-" + DeviceInfo.getOsVersion(); //获取系统参数 aos-4.4.2      String  是  获取系统参数
	private String gps = ""; //经度纬度，获取不了填写为空
	private String ra = ""; //扩展字段
	
	// tvapp参数
	private String act; //状态：“start”开始播放，“heart”播放中，“stop”结束播放     String  是
	private String guid; //guideid md5
	private String did; //设备中唯一标识符       String  是
	private String uid; //手机或者账号id，或者有加密
	private int net; //1wifi 3g 4 2g             int     是
	private String aver; //app客户端主版本号
	private String url; //页面地址												String 是 加密，提供给统计，页面地址（上一级，首页加推荐，点赞播放页面）
	private String pver; //加密编号
	private String purl; //加密地址
	private int ct; //频道id
	private String lid; //直播加密id
	private int ap; //合集id  int  是  合集id，无合集则为0
	private String tid; //专辑 ID
	private int pt; // Videoid，没有则为0，直播传0
	private int td; //视频总长度,点播为子视频总时长，直播传0  int 是 传秒
	private int et; //活动id        int     是   
	private int pay; //是否付费      int     是   是否付费1付费0免费
	private int def; //1：流畅2：标清4：高清8：超清16：1080p32：3D
	/**
	 * Nothing in this class increments idx; the caller must set each record's sequence number with
	 * setIdx.
	 */
	private int idx; //防止丢包，该字段，防止后台收丢包数据。一次统计内递增。   int  		是    表示一次统计序号，递增累加.
	
	/**
	 * The field initializers (time, mf, mod, sver, gps, ra) run before this body. playPublicData
	 * must not be null, because its getters are called on it directly.
	 */
	public HeartbeatData(Context context, PlayPublicData playPublicData) {
		setGuid(""); //从返回信息里面获取
		setDid(DeviceInfo.makeDeviceId(context));
		// The network type is read fresh here instead of being copied from playPublicData, so it
		// reflects the connection at the time the heartbeat is built.
		setNet(NetworkUtil.getNetworkType(context));
		// The other records use DeviceInfo.getVersion, but this one uses DeviceInfo.getAppVersion.
		setAver(DeviceInfo.getAppVersion(context));
		// Each instance gets its own random UUID; the uuid held in playPublicData is not copied.
		setUuid(createUUID());
		
		// tvapp
		setUid(playPublicData.getUid());
		setUrl(playPublicData.getUrl());
		setPver(playPublicData.getPver());
		setTid(playPublicData.getTid());
		setPurl(playPublicData.getPurl());
		setAp(playPublicData.getAp());
		setPt(playPublicData.getPt());
		setPay(playPublicData.getPay());
		// lid is copied exactly as playPublicData stores it, and that class already URL-encoded it
		// in its own setLid. The setLid in this class does no encoding, so the value is not
		// encoded twice.
		setLid(playPublicData.getLid());
		
		setDef(playPublicData.getDef());
		setGps(playPublicData.getGps());
	}

	/**
	 * UUID.randomUUID gives a random version 4 UUID, written as 36 characters with hyphens.
	 */
	private String createUUID(){
		UUID uuid = UUID.randomUUID();

		return uuid.toString();
	}

	public String getAct() {
		return act;
	}

	public int getAp() {
		return ap;
	}

	public String getAver() {
		return aver;
	}

	public String getBid() {
		return bid;
	}

	public int getCt() {
		return ct;
	}

	public int getDef() {
		return def;
	}

	public String getDid() {
		return did;
	}

	public int getEt() {
		return et;
	}

	public String getGps() {
		return gps;
	}

	public String getGuid() {
		return guid;
	}

	public int getIdx() {
		return idx;
	}

	public int getIsdebug() {
		return isdebug;
	}

	public String getLid() {
		return lid;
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

	public int getPay() {
		return pay;
	}

	public int getPt() {
		return pt;
	}

	public String getPurl() {
		return purl;
	}

	public String getPver() {
		return pver;
	}

	public String getRa() {
		return ra;
	}

	public String getSver() {
		return sver;
	}

	public int getTd() {
		return td;
	}

	public String getTid() {
		return tid;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public void setAp(int ap) {
		this.ap = ap;
	}

	public void setAver(String aver) {
		this.aver = aver;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setCt(int ct) {
		this.ct = ct;
	}

	public void setDef(int def) {
		this.def = def;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setEt(int et) {
		this.et = et;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setIsdebug(int isdebug) {
		this.isdebug = isdebug;
	}

	public void setLid(String lid) {
		this.lid = lid;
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

	public void setPay(int pay) {
		this.pay = pay;
	}

	public void setPt(int pt) {
		this.pt = pt;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public void setPver(String pver) {
		this.pver = pver;
	}

	public void setRa(String ra) {
		this.ra = ra;
	}

	public void setSver(String sver) {
		this.sver = sver;
	}

	public void setTd(int td) {
		this.td = td;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
