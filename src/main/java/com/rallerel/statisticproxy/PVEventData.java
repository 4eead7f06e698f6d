/*
 * Holds the values of one page-view event for IEventReporter.sendPvEvent and sendOnResumePvEvent.
 * It is a mutable bag of fields with setters and getters, plus a string map filled by setExtends
 * and by the helpers at the end, each of which writes a fixed key. Some fields have two
 * differently cased setters or getters that reach the same storage. toString joins the fields and
 * the map into one line.
 */
package com.rallerel.statisticproxy;

import java.util.HashMap;

/**
 * pv日志上报
 */
public class PVEventData {
    private String act;
    private String third;
    private String thirdVer;
    private String thirdVip;
    private String cpid;
    private String cpn;
    private String fpid;
    private String fpn;
    private String arg;
    /**
     * auto, isfull and fsf are plain ints, so when they are never set they read as 0, not null.
     */
    private int auto;
    private int isfull;
    /**
     * Created with the object and never replaced. getExtends returns this same instance, so
     * changes made through it persist.
     */
    private HashMap<String, String> mExtends = new HashMap<>();
    private String url;
    private String itemName;
    private String itemId;
    private String ref;
    private String skw;
    private String runSid;

    private String ntime;
    private String dv;
    public static final String PV_PVT_VALUE = "div";
    private String paid;
    public static final String PV_PVT_KEY = "";

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public void setFsf(int fsf) {
        this.fsf = fsf;
    }

    /**
     * Declared after its setter, which Java allows because field order has no effect on access.
     */
    private int fsf;

    public void setIsfull(int isfull) {
        this.isfull = isfull;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Note the lower-case n: this writes the same itemName field that getItemName reads.
     */
    public void setItemname(String itemName) {
        this.itemName = itemName;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setSkw(String skw) {
        this.skw = skw;
    }

    /**
     * Writes the same field as setThirdVer, so whichever of the two is called last wins.
     */
    public void setThirdver(String thirdVer) {
        this.thirdVer = thirdVer;
    }

    public String getUrl() {
        return url;
    }

    public String getThird() {
        return third;
    }

    public String getCpn() {
        return cpn;
    }

    public String getCpid() {
        return cpid;
    }

    public String getArg() {
        return arg;
    }

    public int getAuto() {
        return auto;
    }

    public String getFpid() {
        return fpid;
    }

    public String getFpn() {
        return fpn;
    }

    public int getFsf() {
        return fsf;
    }

    public int getIsfull() {
        return isfull;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRef() {
        return ref;
    }

    public String getSkw() {
        return skw;
    }

    /**
     * Returns the same field as getThirdVer. setThirdver("2") makes both getters return "2".
     */
    public String getThirdver() {
        return thirdVer;
    }

    public HashMap<String, String> getExtends() {
        return mExtends;
    }

    /**
     * A null key is ignored and a null value is stored. A repeated key replaces the earlier value,
     * including values that the helpers below wrote.
     */
    public void setExtends(String key, String val) {
        if (key != null) {
            mExtends.put(key, val);
        }
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setThirdVer(String thirdVer) {
        this.thirdVer = thirdVer;
    }

    public String getThirdVer() {
        return thirdVer;
    }

    public void setThirdVip(String thirdVip) {
        this.thirdVip = thirdVip;
    }

    public String getThirdVip() {
        return thirdVip;
    }

    public String getRunSid() {
        return runSid;
    }

    public void setRunSid(String runSid) {
        this.runSid = runSid;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }

    public String getDv() {
        return dv;
    }

    /**
     * Generates nothing: it returns the value last given to setPaid, or null if setPaid was never
     * called.
     */
    public String generatePaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getNtime() {
        return ntime;
    }

    public void setNtime(String ntime) {
        this.ntime = ntime;
    }

    @Override
    public String toString() {
        return "PVEventData{" +
                "act='" + act + '\'' +
                ", third='" + third + '\'' +
                ", thirdVer='" + thirdVer + '\'' +
                ", thirdVip='" + thirdVip + '\'' +
                ", cpid='" + cpid + cpn + '\'' +
                ", fpid='" + fpid + fpn + '\'' +
                ", url='" + url + '\'' +
                ", ref='" + ref + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemName='" + itemName + skw + '\'' +
                ", arg='" + arg + fsf + ", auto=" + auto + ", isfull=" + isfull + runSid + dv + '\'' +
                ", mExtends=" + mExtends +
                '}';
    }

    /** The reader plug-in's page-view fields, sent with the extra key/values. */
    public void setLastFpn(String lastFpn) {
        // Each helper stores its value in the map under a fixed key and has no getter, so callers
        // read the values back through getExtends().
        setExtends("lastfpn", lastFpn);
    }

    public void setPos(int pos) {
        // Unlike ClickEventData, pos has no int field here. It is converted to text, so setPos(3)
        // stores "3" under "pos".
        setExtends("pos", String.valueOf(pos));
    }

    public void setSource(String source) {
        setExtends("source", source);
    }

    public void setBookId(String bookId) {
        setExtends("bookid", bookId);
    }

    public void setBookName(String bookName) {
        setExtends("bookname", bookName);
    }
}
