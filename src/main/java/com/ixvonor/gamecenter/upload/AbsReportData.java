/*
 * Deprecated abstract holder of seven report fields, each public and paired with a plain getter
 * and setter, so subclasses and callers may use either route. No setter checks its input.
 * setExtras stores the given map reference itself, so later changes to that map show through
 * getExtras.
 */
package com.ixvonor.gamecenter.upload;

import java.util.Map;

@Deprecated
public abstract class AbsReportData {

    /**
     * 用户Id
     */
    public String uuid;

    /**
     * 用户渠道Id（二次发行渠道）
     */
    public String gcid;

    /**
     * 媒体标识（媒资id）
     */
    public String cn;

    /**
     * 当前页面id
     */

    public String page;

    /**
     * 上个页面id
     */
    public String prePage;

    /**
     * 模块、app信息
     */
    public String osInfo;

    /**
     * 推广信息等
     */
    public Map<String, String> extras;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPrePage() {
        return prePage;
    }

    public void setPrePage(String prePage) {
        this.prePage = prePage;
    }

    public String getOsInfo() {
        return osInfo;
    }

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
