/*
 * Builds the parameter set for one game-hall page-view report. A caller fills the page, source
 * page, search and resource fields through setters, then calls createBaseRequestParams. That
 * method starts from the parent's base params and adds each field under its report key, with act
 * always "pvs". Unlike the click event data, this class has no constructor that reads rdc or rch
 * from preferences. toJsonString matches the click version: it URL-encodes an object's JSON and
 * returns "" on null input or failure.
 */
package com.talvibex.reconfiguration.statistic.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.statistic.CommonData;
import com.talvibex.reconfiguration.statistic.RequestParams;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * 游戏中心pv上报
 *
 */
public class GHPVEventData extends CommonData {

    /** 运营定义的CP中文名 */
    private String cpname;

    /** 即CPID场景定义 */
    private String ctno;

    /** 上一个页面的CPID */
    private String fpid;

    /**
     * (用户来源CPN)
     *
     * 上一页面跳转过来的页面CPN。
     */
    private String fpn;

    /** (当前CPID)  当前页面的CPID */
    private String cpid;

    /** (当前CPN)  当前页面CPN */
    private String cpn;

    /**
     * 1：点击
     * 2：搜索
     * 3：程序打开
     * 4：快进/快退
     * 5：翻页
     * 6：程序关闭
     * 7：来电/消息
     */
    private String ref;

    /** 页面跳转的真实URL或首次请求的URL */
    private String url;

    /**
     * 搜索关键词，进入搜索页时自动填充上报的关键词，
     * 如果发生联想搜索，关键词点击事件发生的时候重传关键词；
     * 只有点击搜索按钮的时候，才会搜索。
     */
    private String skw;

    /**
     * 资源数据相关信息
     */
    private String itemId;
    /**
     * These three fields, like itemId above, describe the resource the page shows and are sent
     * under their own names.
     */
    private String itemname;
    private String itemno;
    private String itemtype;
    /**
     * uvip and fsf are ints with setters only, so a value that is never set reports 0.
     */
    private int uvip;
    private int fsf;


    @Override
    public RequestParams createBaseRequestParams() {
        RequestParams params = super.createBaseRequestParams();

        // Sends the same inherited fields as the click report, but under the short keys av, sv, t
        // and nt.
        params.put("av", aver);
        params.put("sv", sver);
        params.put("t", time);
        params.put("nt", net);
        // act is fixed to "pvs", so every instance reports as a page view; this class has no act
        // field to change it.
        params.put("act", "pvs");
        params.put("uvip", uvip);
        params.put("fsf", fsf);

        // Fields that were never set go out as null values under their keys.
        params.put("url", url);
        params.put("ref", ref);
        //用户来源CPN 上一个页面跳转过来的页面cpn
        params.put("cpn", cpn);

        params.put("cpid", cpid);

        // 运营定义的CP中文名
        params.put("cpname", cpname);
        // 即CPID场景定义
        params.put("ctno", ctno);

        // 上一个页面的CPID
        params.put("fpid", fpid);

        // 上一个页面的 CPN，代表父节点
        params.put("fpn", fpn);

        //搜索关键词 进入搜索页时自动填充上报的关键词
        params.put("skw", skw);


        //        资源相关数据 代表内容相关的信息 例如资讯列表项 具体到某个
        //        资源的影视或资讯等信息
        params.put("itemId", itemId);
        params.put("itemname", itemname);
        params.put("itemno", itemno);
        params.put("itemtype", itemtype);

        return params;
    }

    @NonNull
    public static String toJsonString(@Nullable JsonInterface ji, @Nullable Type type) {
        String s = null;
        // Null ji or type returns "" at once; any exception while serialising or encoding is
        // printed and also ends in "".
        if (ji != null && type != null) {
            try {
                s = URLEncoder.encode(JsonUtil.toJson(ji, type), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (s == null) {
                s = "";
            }

            return s;
        } else {
            return "";
        }
    }

    public void setUvip(int uvip) {
        this.uvip = uvip;
    }

    public void setFsf(int fsf) {
        this.fsf = fsf;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getCpn() {
        return cpn;
    }



    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpn() {
        return fpn;
    }



    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getFpid() {
        return fpid;
    }



    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }



    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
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

    public void setSkw(String skw) {
        this.skw = skw;
    }

    public String getSkw() {
        return skw;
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
}
