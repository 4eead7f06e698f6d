/*
 * Builds the parameter set for one game-hall click-stream report. A caller creates an instance,
 * either bare or with act, pos and value, fills the remaining fields through setters, and then
 * calls createBaseRequestParams. That method starts from the parent's base params and adds every
 * field under its report key. The constructors read rdc and rch from preferences before any event
 * field is set. The ACT_ constants and the nested classes hold fixed string codes for the act, pos
 * and cpn fields, and toJsonString turns a JSON-capable object into a URL-encoded JSON string.
 */
package com.talvibex.reconfiguration.statistic.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.PreferencesUtil;
import com.talvibex.reconfiguration.statistic.CommonData;
import com.talvibex.reconfiguration.statistic.RequestParams;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * 游戏大厅点击流上报数据
 */
public class GHClickEventData extends CommonData {

    /**
     * 点击事件元素
     */
    public static final String ACT_CL = "cl";

    /**
     * 页面停留时长
     */
    public static final String ACT_ST = "st";

    /**
     * 加速返回
     */
    public static final String ACT_BLCLICK = "blclick";

    /**
     * 游戏分享结果
     */
    public static final String ACT_SHARE = "shareresult";

    /**
     * APK开始下载
     */
    public static final String ACT_DL = "apkdl";

    /**
     * APK取消下载
     */
    public static final String ACT_DLC = "apkdlc";

    /**
     * APK取消安装
     */
    public static final String ACT_INSLC = "apkinsc";

    /**
     * 开始安装
     */
    public static final String ACT_INSL = "apkins";

    /**
     * 主导航栏点击事件
     */
    public static final String ACT_BTCLICK = "btclick";

    /**
     * 瀑布流点击事件
     */
    public static final String ACT_MDCLICK = "mdclick";

    /**
     * 来源cpid
     */
    private String cpid;
    /**
     * 来源cpn
     */
    private String cpn;

    /**
     * 跳转地址或应用包名
     */
    private String url;

    /**
     * 渠道方cpid 对应的中文意思
     */
    private String cpname;

    /**
     * cpid场景定义
     */
    private String ctno;

    /**
     * 停留时间,单位ms
     */
    private int rtime;

    /**
     * 资源数据ID
     */
    private String itemId;
    /**
     * 资源名称
     */
    private String itemname;

    /**
     * 资源位置编号
     */
    private String itemno;

    /**
     * 资源类型
     */
    private String itemtype;

    /**
     * 操作类型,即客户端用户操作的具体行为，如启动，开始下载，开始安装、用户登录等,必须上报
     */
    private String act;

    /**
     * 位置标记，可选,不传默认是0
     */
    private String pos;

    /**
     * 业务数据,根据具体业务意义,例如：cp、游戏、资讯等id
     */
    private String value;

    /**
     * 点的具体定位，或具体页面标志，可选
     */
    private String dc;

    /**
     * 将对象序列化为JSON并进行URL编码，失败或参数为空时返回空串
     */
    @NonNull
    public static String toJsonString(@Nullable JsonInterface ji, @Nullable Type type) {
        // s starts as null so that a failure inside the try leaves it null, and the check below
        // then turns it into "" to keep the @NonNull promise.
        String s = null;
        if (ji != null && type != null) {
            try {
                // Serialises with the given Type, then percent-encodes as UTF-8; for example
                // {"a":1} comes back as %7B%22a%22%3A1%7D.
                s = URLEncoder.encode(JsonUtil.toJson(ji, type), "UTF-8");
            } catch (Exception e) {
                // Any exception from serialising or encoding is only printed, so the method still
                // returns a string rather than throwing.
                e.printStackTrace();
            }

            // s can only be null here when the try failed, since a successful encode yields a
            // string.
            if (s == null) {
                s = "";
            }

            return s;
        } else {
            // If either argument is null, the method returns "" without serialising anything.
            return "";
        }
    }

    /**
     * 创建并初始化对象属性的构造函数
     */
    public GHClickEventData() {
        super();
        // rdc and rch are inherited from CommonData and come from stored preferences; an absent
        // key gives "" rather than null.
        rdc = PreferencesUtil.getString("pref_key_rdc", "");
        rch = PreferencesUtil.getString("pref_key_rch", "");
    }

    /**
     * 创建并初始化对象属性，设置act和value属性的构造函数
     *
     * @param act
     * @param value
     */
    public GHClickEventData(String act, String value) {
        // Delegates with pos "0", the default position that the pos field documents.
        this(act, "0", value);
    }

    /**
     * 创建并初始化对象属性，设置act、pos和value属性的构造函数
     *
     * @param act
     * @param pos
     * @param value
     */
    public GHClickEventData(String act, String pos, String value) {
        // Runs the no-arg constructor first so rdc and rch are loaded before the event fields are
        // set.
        this();
        this.act = act;
        this.pos = pos;
        this.value = value;
    }

    @Override
    public RequestParams createBaseRequestParams() {
        // Starts from the parent's params, so whatever CommonData puts there goes out with every
        // click report alongside the keys below.
        RequestParams params = super.createBaseRequestParams();
        // The inherited version, time and network fields go under the long key names aver, sver,
        // time and net.
        params.put("aver", aver);
        params.put("sver", sver);
        params.put("time", time);
        params.put("net", net);
        // act, pos, value and dc go out as stored, and nothing here fills a default, so pos is "0"
        // only when it was set through the two- or three-argument constructor or setPos.
        params.put("act", act);
        params.put("pos", pos);
        params.put("value", value);
        params.put("dc", dc);

        params.put("cpid", cpid);
        params.put("cpn", cpn);

        params.put("url", url);
        // 渠道方cpid 对应的中文意思
        params.put("cpname", cpname);
        // cpid场景定义
        params.put("ctno", ctno);

        // 停留时间,单位ms
        params.put("rtime", rtime);

        //        资源相关数据 代表内容相关的信息 例如资讯列表项 具体到某个
        //        资源的影视或资讯等信息
        params.put("itemId", itemId);
        params.put("itemname", itemname);
        params.put("itemno", itemno);
        params.put("itemtype", itemtype);
        return params;

    }


    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getCpn() {
        return cpn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }


    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCtno(String ctno) {
        this.ctno = ctno;
    }

    public String getCtno() {
        return ctno;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public int getRtime() {
        return rtime;
    }

    public void setRtime(int rtime) {
        this.rtime = rtime;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemno(String itemno) {
        this.itemno = itemno;
    }

    public String getItemno() {
        return itemno;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getItemtype() {
        return itemtype;
    }


    /**
     * Share target codes, one digit string per channel; for example, sharing to QQ uses "4".
     */
    public static class SHAREPOS {

        public static String POS_WECHATFRIENDS = "1";//微信好友
        public static String POS_WECHAT = "2";//（微信）朋友圈
        public static String POS_WEIBO = "3";//微博
        public static String POS_QQ = "4";//QQ
        public static String POS_QQZONE = "5";//QQ空间
        public static String POS_FACEBOOK = "6";//faceBook
        public static String POS_TWITTER = "7";//twitter
        public static String POS_COPYLINK = "8";//复制链接
        public static String POS_SHARE_BUTTON = "9";//分享游戏
    }

    /**
     * Page codes for the cpn field, each a five-digit string in the 601xx range.
     */
    public static class CPN {
        /**
         * 游戏落地页
         */
        public static final String CPN_DETAIL = "60102";

        /**
         * 游戏下载中心界面(高清); 手游下载(标清)
         */
        public static final String CPN_DETAIL_DOWNLOAD_CENTER = "60103";

        /**
         * 搜索页面
         */
        public static final String CPN_SEARCH = "60104";

        /**
         * 带有sharesourceid的zbdl://游戏详情页、 h5://游戏详情页
         */
        public static final String CPN_DETAIL_GIFT_CENTER = "60108";

        /**
         * 不带有sharesourceid的zbdl://游戏详情页
         */
        public static final String CPN_DETAIL_GIFT = "60109";

        /**
         * 游戏详情页h5
         */
        public static final String CPN_DETAIL_H5 = "60103";

        /**
         * 评论
         */
        public static final String CPN_DETIL_COMMENTING = "60115";

        /**
         * feedback
         */
        public static final String CPN_DETIL_FEEDBACK = "60117";

        /**
         * service
         */
        public static final String CPN_DETIL_SERVICE = "60116";
    }

    /**
     * Position codes shaped as a page prefix plus a three-digit slot; POS_DETAIL_MAIN is the bare
     * "6005-2" prefix that the slot codes extend, as in "6005-2-002".
     */
    public static class POSCODE {

        /**
         * 兼容高清 横板启动图  竖版封面图 统一逻辑
         */
        public static final String POS_COVER_IMAGE = "6005-2-001";

        public static final String POS_DETAIL = "6005-2-002";//游戏详情
        public static final String POS_GIFT = "6005-2-003";//游戏礼包
        public static final String POS_NEWS = "6005-2-004";//游戏资讯
        public static final String POS_COMMENT = "6005-2-005";//游戏评论

        /**
         * 猜你喜欢
         */
        public static final String POS_GUESS_LIKE = "6005-2-006";//猜你喜欢

        /**
         * 详情页总上报
         */
        public static final String POS_DETAIL_MAIN="6005-2";//详情页总上报
    }
}
