/*
 * Carries analytics fields for page-view and click reporting, and builds the event objects passed
 * to the statistics proxy. Device details are read from DeviceInfo and AppUtil each time an
 * instance is created. These include screen size, OS version, maker, model, identifiers and
 * network type. The partner name, partner version, partner VIP flag, cpn, last page number and the
 * pos/auto/isfull flags are static, shared by every instance and by both factory methods. The two
 * static factories read only that static state, their arguments and the plugin's current source,
 * so they need no instance; setters for the static fields change what every later event carries.
 */
package com.sollalix.zhuishushenqi.model;

import com.common.lib.util.AppUtil;
import com.rallerel.statisticproxy.ClickEventData;
import com.rallerel.statisticproxy.PVEventData;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.DeviceInfo;

public class MGAnaData {
    private String sid;
    private String t;
    private String runnsid;
    private String did; //设备id
    private String guid;
    private String uuid;
    private int uvip; //是否VIP
    private String ch;
    private String av;//app版本
    private int isdebug = 0;   //isDebug

    private int abroad = 0 ;
    /**
     * Built as "first*second" from the two entries of AppUtil.getScreenSize, so entries 1080 and
     * 1920 give "1080*1920"; it is read again for each new instance.
     */
    private String gps = AppUtil.getScreenSize(ZSPlugin.getApp())[0]+"*"+AppUtil.getScreenSize(ZSPlugin.getApp())[1];   //屏幕尺寸
    /**
     * Prefixed with "aphone-", so an OS version of 10 becomes "aphone-10".
     */
    private String sv =  "aphone-"+ DeviceInfo.getOsVersion();      //系统号
    private String mf= DeviceInfo.getManufacturer();       //制造商
    private String md = DeviceInfo.getModel();                 //机型
    private String mac= DeviceInfo.getMac();
    private String t_imei= DeviceInfo.getImei();
    private String a_id= DeviceInfo.getAndroidId();
    private int fsf = 0;
    /**
     * Both nt and net take the network type, each from its own call when the instance is built.
     */
    private int nt = DeviceInfo.getNetworkType();
    private int net = DeviceInfo.getNetworkType();
    private int p2p = 0;

    /**
     * The static partner fields hold one value shared by every instance and by both factories; the
     * instance setters below overwrite them for all of them.
     */
    private static String third="zhuishu";
    /**
     * Combines the plugin version read at class load, so a version change after the class is
     * loaded does not show here.
     */
    private static String thirdver="android-zhuishu-"+ ZSPlugin.getPluginVersion();
    /**
     * Starts at 0 and is set from the current account in the static block; it changes again only
     * through setThirdvip.
     */
    private static int thirdvip=0;//是否VIP
    private String dv;
    private String act;
    private String cpid;
    /**
     * Public and mutable; setCpn writes here as well, and both click and page-view events read
     * this value.
     */
    public static String cpn="6003";
    private String url;
    private String itemid;
    private String itemname;
    private String itemno;
    private String itemtype;
    private String ref;
    private String fpid;
    /**
     * Read by createMGPVEventData as the last page number, not taken from that method's fpn
     * parameter; setFpn changes it for all later page-view events.
     */
    private static String fpn="6003";

    private String skw;


    private String value;
    /**
     * pos, auto and isfull are copied into events; nothing in this class changes them, so pos and
     * auto stay 0 and isfull stays 1.
     */
    private static int pos=0;
    private static int auto=0 ;
    private static int isfull=1 ;

    private String rdc;

    private String arg;

    private String src="mgtv";
    static{
        // Runs once at class load. With no account the VIP flag keeps its default 0; otherwise it
        // becomes 1 for a VIP user and 0 for others.
        if(AccountUtil.getAccount()!=null) {
            thirdvip =AccountUtil.getAccount().getUser().isVip() ? 1 : 0;
        }
    }
    /**
     * Builds a button-click event. act is fixed to "btclick", clicktype is passed through as
     * given, and every other field comes from the static state and the plugin's current source;
     * each call returns a new object.
     */
    public static ClickEventData createMGClickEventData(String clicktype){
        String act="btclick";
        ClickEventData clickData = new ClickEventData();
        clickData.setAct(act);
        clickData.setPos(pos);
        clickData.setThird(third);
        clickData.setThirdVer(thirdver);
        clickData.setThirdVip(String.valueOf(thirdvip));
        clickData.setClickType(clicktype);
        clickData.setCpn(cpn);
        clickData.setSource(ZSPlugin.get().getSource());
        clickData.setExtends("form", " wenxue-androidSDK");

        return clickData;

    }
    /**
     * Builds a page-view event for the page given by fpid and fpn. The fpn parameter shadows the
     * static fpn, which is used only for the last-page field.
     */
    public static PVEventData createMGPVEventData(String fpid,String fpn){
        PVEventData pvData = new PVEventData();
        pvData.setFpid(fpid);
        pvData.setFpn(fpn);
        pvData.setAct("pvs");
        pvData.setThird(third);
        pvData.setThirdver(thirdver);
        pvData.setThirdVip(String.valueOf(thirdvip));
        pvData.setCpn(cpn);
        // The qualified name picks the static field, not the parameter. For example,
        // createMGPVEventData("x", "7") with default state sets fpn "7" and last fpn "6003".
        pvData.setLastFpn(MGAnaData.fpn);

        // Page views report position 0 here, whatever the static pos holds.
        pvData.setPos(0);
        pvData.setIsfull(isfull);
        pvData.setAuto(auto);
        pvData.setExtends("form", " wenxue-androidSDK");
        pvData.setSource(ZSPlugin.get().getSource());

        return pvData;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRunnsid() {
        return runnsid;
    }

    public void setRunnsid(String runnsid) {
        this.runnsid = runnsid;
    }

    public String getRdc() {
        return rdc;
    }

    public void setRdc(String rdc) {
        this.rdc = rdc;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getUvip() {
        return uvip;
    }

    public void setUvip(int uvip) {
        this.uvip = uvip;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getThird() {
        return third;
    }

    /**
     * Though an instance method, it writes the static field, so the new value reaches every
     * instance and both factories.
     */
    public void setThird(String third) {
        MGAnaData.third = third;
    }

    public String getThirdver() {
        return thirdver;
    }

    public void setThirdver(String thirdver) {
        MGAnaData.thirdver = thirdver;
    }

    public int getThirdvip() {
        return thirdvip;
    }

    public void setThirdvip(int thirdvip) {
        MGAnaData.thirdvip = thirdvip;
    }

    public String getDv() {
        return dv;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getCpn() {
        return cpn;
    }

    /**
     * Changes cpn for every later click and page-view event, since both factories read the static
     * field.
     */
    public void setCpn(String cpn) {
        MGAnaData.cpn = cpn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemno() {
        return itemno;
    }

    public void setItemno(String itemno) {
        this.itemno = itemno;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getFpn() {
        return fpn;
    }

    /**
     * Changes the last page number reported by every later createMGPVEventData call.
     */
    public void setFpn(String fpn) {
        MGAnaData.fpn = fpn;
    }

    public String getSkw() {
        return skw;
    }

    public void setSkw(String skw) {
        this.skw = skw;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }





    /**
     * Page number codes. The values are not contiguous: 16 to 19, 23 and 26 are unused, and 25 is
     * declared before 24. Look up each constant by name rather than working one out from another.
     */
    public static class PageNo{
        public final static int HANDPICK = 1;
        public final static int SHELF = 2;
        public final static int MINE = 3;
        public final static int CATEGORY = 4;
        public final static int RANKING = 5;
        public final static int SEARCH = 6;
        public final static int BOOKINFO = 7;
        public final static int READCHAPTER = 8;
        public final static int BUYCHAPTER = 9;
        public final static int CHARGE = 10;
        public final static int VIPBUY = 11;
        public final static int SIGN = 12;
        public final static int VIP=13;
        public static final int FEMALE = 14;
        public static final int MALE = 15;
        public static final int READHISTORY=20;
        public static final int SCANLOCALBOOK=21;
        public static final int AUTHORBOOKS=22;
        public static final int MINEVOCHER=25;
        public static final int MINEACCOUNT=24;
        public static final int CHARGERECORD=27;
        public static final int CONSUMERECORD=28;
        public static final int BOOKCITY = 29;
        public static final int VIPBOOKCITY = 30;




    }
}
