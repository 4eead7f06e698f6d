/*
 * Carries the common fields for play and app statistics records, along with the bid constants that
 * tag each record kind. The Context constructor fills the device id, network type, app version,
 * IMEI, a random uuid, and empty ref and ch. The three-argument constructor then swaps in the
 * caller's uuid and sets sver by device kind. Subclasses set their own bid, and HeartbeatData
 * copies a subset of these fields into its own record.
 */
package com.rallerel.mpdt.data;

import android.content.Context;

import com.rallerel.mpdt.util.DeviceInfo;
import com.rallerel.mpdt.util.NetworkUtil;

import java.net.URLEncoder;
import java.util.UUID;

public class PlayPublicData {
	/**
	 * Record kind tags stored in bid. The two live constants extend the play tag "2.0.1" with a
	 * fourth part.
	 */
	public final static String BID_PLAY = "2.0.1";
	public final static String BID_USER_BEHAVIOR = "2.0.3";
	public final static String BID_SEARCH = "2.0.4";
	public final static String BID_PAGE_JUMP = "2.0.5";
	public final static String BID_APP_START_QUIT = "2.0.6";
	public final static String BID_LIVE_HEARTBEAT = "2.0.1.1";
	public final static String BID_LIVE_PLAY = "2.0.1.2";
	
	//公共字段
	private String aver;
	private String did;
	/**
	 * Has no default, so bid stays null until a subclass or caller sets one of the BID constants.
	 */
	private String bid;
	private int isdebug = 0;
	private int net; //  int 是 1wifi 3g 4 2g
	private String mf = DeviceInfo.getManufacturer();
	private String mod = DeviceInfo.getModel();
	/**
	 * The three-argument constructor replaces this value with a phone or pad prefix.
	 */
	private String sver = "aos-" + DeviceInfo.getOsVersion();
	private String guid; // guideid md5 否 该字段从接口返回
	private String gps = "";
	
	//播放用字段
    private String imei; //  String 否 IMEI号
	/**
	 * Given a fresh value per instance by the Context constructor; HeartbeatData does not copy it.
	 */
	private String uuid; //String 是 appid，一次生命周期一次
	private String uid;
	
	private int def ; //       int    否   用户播放时选择的清晰度，1流畅;2标清;4高清;8超清;16为1080p;32 3D，点播必填，直播可选。
	private int ap ; //     int     否    合集id,点播必填。
	private int pt ; //  int     否    视频id点播必填，直播可选。只播放一个是0（方便统计，不清楚可选用0）
	private String tid; //    专辑id
	private int plid; //     int     否    合集ID,点播必填
	private int cid ; //     int    否    频道ID，点播必填
	private int vid ; //     int      否    直播必填，站点视频id
	/**
	 * 1start2heart
	 */
	private int rcsrc; //     int     否    广告可选项，只能是1start 2heart
	private int pay ; //   int    否    是否付费1付费0免费
	private String lid; // String       是    直播频道号或卫视号等，接口不能为空；加密；使用URLEncoder做URL编码
	private int soplid; //  int       否    联动合集id,点播必填。
	private int sovid ; //    int       否    联动视频id
	private int istry ; //          int       否    0 非试看，1试看。点播必填，直播可选。
	private int isrc; //           int       否    0 播出，1 合作，2 走向，3 自采，4 所有。点播必填，直播可选
	private String purl ; // String     否    播放信息接口返回的page_url字段，没有可以不传。加密
	private String pver ; // String      否    协议字段。调播放信息接口得到。没有则不传
	private String ch; //  string     否    渠道
	private String ref; //  string     否    渠道,具体见接口文档
	private String url; //     String     是   页面地址（上一级，首页加推荐，点赞播放页面）
    
    /**
     * Every field without a declared initializer stays null or 0 here; only isdebug, mf, mod, sver
     * and gps hold values.
     */
    public PlayPublicData() {
		
	}
    /**
     * uuid is set to a random value here; the three-argument constructor overwrites it afterwards
     * with the caller's value.
     */
    public PlayPublicData(Context context) {
		setGuid(""); //从返回信息里面获取
		setDid(DeviceInfo.makeDeviceId(context)); 
		setNet(NetworkUtil.getNetworkType(context));
		setAver(DeviceInfo.getVersion(context));

		setUuid(createUUID());
		// imei comes from DeviceInfo.getDeviceId, while did comes from DeviceInfo.makeDeviceId, so
		// the two fields are filled by different calls.
		setImei(DeviceInfo.getDeviceId(context));
		
		// ref and ch start as empty strings rather than null.
		setRef("");
		setCh("");
	}

	/**
	 * As above, with the caller's uuid (one per play session) and the device kind in sver:
	 * "aphone-" or "apad-" and the system version.
	 */
	public PlayPublicData(Context context, String uuid, boolean isPhone) {
		this(context);
		setUuid(uuid);
		// Example: isPhone false with OS version 4.4.2 gives "apad-4.4.2", replacing the "aos-"
		// value set by the field initializer.
		setSver((isPhone ? "aphone-" : "apad-") + DeviceInfo.getOsVersion());
	}
    
    /**
     * Returns a random version 4 UUID as a 36-character string, a new one for each instance.
     */
    private String createUUID(){
		UUID uuid = UUID.randomUUID();

		return uuid.toString();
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

	public String getCh() {
		return ch;
	}

	public int getCid() {
		return cid;
	}

	public int getDef() {
		return def;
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
	
	public String getImei() {
		return imei;
	}

	public int getIsdebug() {
		return isdebug;
	}

	public int getIsrc() {
		return isrc;
	}

	public int getIstry() {
		return istry;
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

	public int getPlid() {
		return plid;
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

	public int getRcsrc() {
		return rcsrc;
	}
	
	public String getRef() {
		return ref;
	}

	public int getSoplid() {
		return soplid;
	}

	public int getSovid() {
		return sovid;
	}

	public String getSver() {
		return sver;
	}

	public String getTid() {
		return tid;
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

	public int getVid() {
		return vid;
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

	public void setCh(String ch) {
		this.ch = ch;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setDef(int def) {
		// def holds one of the power-of-two codes listed in the field comment, from 1 to 32, and
		// HeartbeatData copies it unchanged.
		this.def = def;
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

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIsdebug(int isdebug) {
		this.isdebug = isdebug;
	}

	public void setIsrc(int isrc) {
		this.isrc = isrc;
	}

	public void setIstry(int istry) {
		this.istry = istry;
	}

	public void setLid(String lid) {
		// Stores lid already URL-encoded, using the platform default charset; a space becomes "+"
		// and "/" becomes "%2F". Callers must pass the raw value, because encoding twice turns "%"
		// into "%25". lid must not be null, since encode dereferences it.
		this.lid = URLEncoder.encode(lid);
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

	public void setPlid(int plid) {
		this.plid = plid;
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

	public void setRcsrc(int rcsrc) {
		this.rcsrc = rcsrc;
	}
	
	public void setRef(String ref) {
		this.ref = ref;
	}

	public void setSoplid(int soplid) {
		this.soplid = soplid;
	}

	public void setSovid(int sovid) {
		this.sovid = sovid;
	}

	public void setSver(String sver) {
		this.sver = sver;
	}

	public void setTid(String tid) {
		this.tid = tid;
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

	public void setVid(int vid) {
		this.vid = vid;
	}
}
