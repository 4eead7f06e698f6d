package com.cyvenor.live.tools.data.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import java.util.List;
import java.util.Map;

/**
 * The live module's global settings: certification switch, upload buckets, API URL rules and the _support flag sent with reports.
 */
public class ConfigModel implements IProguard {

    @JSONField(name = "isCert")
    private int mIsCert;
    @JSONField(name = "_support")
    private String m_support;
    @JSONField(name = "buckets")
    private Map<String, String> mBuckets;
    @JSONField(name = "urlRules")
    private List<String> mUrlRules;
    @JSONField(name = "liveflag")
    private String mLiveflag;
    @JSONField(name = "voidflag")
    private String mVoidflag;
    @JSONField(name = "onlineRule")
    private String mOnlineRule;

    public int getIsCert() {
        return mIsCert;
    }

    public void setIsCert(int isCert) {
        mIsCert = isCert;
    }

    public String get_support() {
        return m_support;
    }

    public void set_support(String _support) {
        m_support = _support;
    }

    public Map<String, String> getBuckets() {
        return mBuckets;
    }

    public void setBuckets(Map<String, String> buckets) {
        mBuckets = buckets;
    }

    public List<String> getUrlRules() {
        return mUrlRules;
    }

    public void setUrlRules(List<String> urlRules) {
        mUrlRules = urlRules;
    }

    /**
     * The upload bucket for a kind of file, or null.
     */
    public String getBuckets(String key) {
        return mBuckets == null ? null : mBuckets.get(key);
    }

    public String getLiveflag() {
        return mLiveflag;
    }

    public void setLiveflag(String liveflag) {
        mLiveflag = liveflag;
    }

    public String getVoidflag() {
        return mVoidflag;
    }

    public void setVoidflag(String voidflag) {
        mVoidflag = voidflag;
    }

    public String getOnlineRule() {
        return mOnlineRule;
    }

    public void setOnlineRule(String onlineRule) {
        mOnlineRule = onlineRule;
    }
}
