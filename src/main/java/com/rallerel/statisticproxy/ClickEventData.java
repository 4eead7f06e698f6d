/*
 * Holds the values of one click event for IEventReporter.sendClickEvent. Most values live in
 * private fields with plain setters and getters, and nothing is checked or converted on the way
 * in. Anything without a field of its own goes into a string-to-string map, either through
 * setExtends or through the helpers at the end, which write fixed keys into that same map.
 * toString joins the fields and the map into one line.
 */
package com.rallerel.statisticproxy;

import java.util.HashMap;

/**
 * 点击事件统计数据
 */
public class ClickEventData {
    private String act;
    /**
     * The only numeric field, so when it is never set it reads as 0 rather than null.
     */
    private int pos;
    private String cpid;
    private String cpn;
    private String itemId;
    private String itemNo;
    private String itemName;
    private String itemType;
    private String rtime;
    private String third;
    private String url;
    private String thirdVer;
    private String thirdVip;
    private String value;

    private String arg;
    /**
     * Created with the object and never replaced, so every caller of getExtends shares this one
     * map.
     */
    private HashMap<String, String> mExtends = new HashMap<>();

    private String dv;

    public void setAct(String act) {
        this.act = act;
    }

    public String getAct() {
        return act;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setThirdVer(String thirdVer) {
        this.thirdVer = thirdVer;
    }

    public void setThirdVip(String thirdVip) {
        this.thirdVip = thirdVip;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCpid() {
        return cpid;
    }

    public String getCpn() {
        return cpn;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getItemType() {
        return itemType;
    }

    public String getRtime() {
        return rtime;
    }

    public String getThird() {
        return third;
    }

    public String getUrl() {
        return url;
    }

    public String getThirdVer() {
        return thirdVer;
    }

    public String getThirdVip() {
        return thirdVip;
    }

    public String getValue() {
        return value;
    }

    public String getDv() {
        return dv;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }


    /**
     * Returns the live map itself, not a copy: anything put into it here appears in later reads
     * and in toString.
     */
    public HashMap<String, String> getExtends() {
        return mExtends;
    }

    /**
     * A null key is dropped silently, while a null value is stored as a null entry. A repeated key
     * overwrites the earlier value: setBookId("42") followed by setExtends("bookid", "7") leaves
     * "7".
     */
    public void setExtends(String key, String val) {
        if (key != null) {
            mExtends.put(key, val);
        }
    }

    @Override
    public String toString() {
        return "ClickEventData{" +
                "act='" + act + '\'' +
                ", pos=" + pos +
                ", value='" + value + cpn + '\'' +
                ", cpid='" + cpid + '\'' +
                ", rtime='" + rtime + '\'' +
                ", url='" + url + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemNo='" + itemNo + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemType='" + itemType + '\'' +
                ", third='" + third + '\'' +
                ", thirdVer='" + thirdVer + '\'' +
                ", thirdVip='" + thirdVip + '\'' +
                ", arg='" + arg + dv + '\'' +
                ", mExtends=" + mExtends +
                '}';
    }

    /** The reader plug-in's click fields, sent with the extra key/values. */
    public void setClickType(String clickType) {
        // There is no field behind this value. It exists only as the "clicktype" entry, so
        // setClickType("2") makes getClickType() return "2" and adds clicktype=2 to getExtends().
        setExtends("clicktype", clickType);
    }

    /**
     * Returns null when the key was never set or was set to null.
     */
    public String getClickType() {
        return mExtends.get("clicktype");
    }

    /**
     * Each of these helpers works like setClickType on its own fixed key, and none of them has a
     * getter. Callers read the values back through getExtends().
     */
    public void setSource(String source) {
        setExtends("source", source);
    }

    public void setBookId(String bookId) {
        setExtends("bookid", bookId);
    }

    public void setBookType(String bookType) {
        setExtends("booktype", bookType);
    }

    public void setBookName(String bookName) {
        setExtends("bookname", bookName);
    }
}
