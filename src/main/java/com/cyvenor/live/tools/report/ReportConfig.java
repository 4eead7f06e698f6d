/*
 * Carries one set of report parameters in public, mutable fields, and is created through the
 * nested Builder because its constructor is private. The Builder starts each value at its own
 * default, its setters store a value and return the same builder for chaining, and build copies
 * all of its values into a fresh config. modify later merges another config into an existing one
 * field by field, and then forces the page id and page name to the values passed in. Being
 * Serializable, an instance can be written out and read back with its field values.
 */
package com.cyvenor.live.tools.report;

import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

public class ReportConfig implements IProguard, Serializable {

    /**
     * A fixed version id ties the serialized form to this declaration rather than to a computed
     * hash, so stored instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = -3170230473196620240L;

    /**
     * The initial values written on these fields are replaced in build, so a built config holds
     * the Builder's defaults unless a setter is called; for example mDefinition ends up "1" and
     * mAp "1", not "4" and "" as written here.
     */
    public String mFpn = "";// 必填 入口一级   非必填 如果是短视频传 shortvideo_pg
    public String mFpid = "";// 必填 入口二级
    public String mPver;// 必填 库版本
    public String mWatchType = "0";// 参数名 wt
    public String mVid = "";// 参数名 dc
    public String mCdnIP = "";// 播放cdnip上报
    public String mPlid = "";// 播放rid
    public String mCid = "";// 播放cid
    public String mBdid = "";// 广告事件id
    public String mBsid = "";// 全局事件序号，用于串联一次播放过程的所有事件
    public String mCpn = "";// 视频是需要传入的值
    public String mUvip = "";// 必填 视频是需要传入的值
    /**
     * Set only from the Builder; modify never copies it, so a merged config keeps its own debug
     * flag.
     */
    public boolean mDebug = false;// 是否是调试模式
    public String mPay = "0";//1 vip, 0非vip | 必填 视频是需要传入的值
    // 视频清晰度 1：流畅 2：标清 3：高清 4：超清 5：音频（只有上报层面适用，落地码率别这个值还要高，所以现在业务使用0~x的值）
    public String mDefinition = "4";//必填 视频是需要传入的值
    public String mAp = "";//1：普通视频 2：直播
    public String mUrl = ""; //视频URL
    public String mChannel = "";//品牌标志
    public String mPtType = "";// 平台类型
    public String mGuid = "";
    public String mSid = "";
    public String mMf = "";
    public String mMod = "";
    public String mOAID = "";
    public String mAver = "";
    public String mDid = "";
    /**
     * modify never copies mSver, unlike the nearby device fields, so it keeps the value from
     * build.
     */
    public String mSver = "";
    public String mTime = "";
    public String mNetworkType = "";
    /**
     * Starts as null both here and in the Builder, unlike most fields, which start as ""; modify
     * treats null and "" alike as absent, and a null current value is always replaced by any
     * non-empty incoming one.
     */
    public String mLiveID;//直播间id
    public String mAct = "aplay";
    public String mActiveID;
    public String mIdx;
    public String mBid = "";
    public String mCt;
    public String mLid;
    public String mFtl = "";
    public String mFpa = "";
    public String mFpt = "";
    public String mRunSid = "";// 播放过程中临时存储session id，每次播放下一个视频或者从首页再进入视频播放，该字段更新或者清空
    public String mGPS = ""; //北纬;东经，例如:39.123;116.456
    public String mStid = ""; // 设置用户积分key 上个播放视频PV的stid

    /**
     * isOverSea and mSrc are also left out of modify, so only build sets them.
     */
    public boolean isOverSea = false;
    public String mSrc = "";

    /**
     * Private, so code outside this class obtains instances through Builder.build.
     */
    private ReportConfig() {}

    /**
     * 修改builder的部分字符，且保留之前的fpid和fpn
     * @param config 修改的部分字段
     */
    public void modify(ReportConfig config, String fpid, String fpn) {
        // A null config returns with nothing changed, so fpid and fpn are not applied either; the
        // two arguments take effect only when a config is supplied.
        if (config != null) {
            // Every block follows the same rule: a null or empty incoming value keeps the current
            // one, and any other value replaces it. For example, with mPay "0" here, an incoming
            // "1" makes it "1", while an incoming "" leaves "0". The equals test only skips
            // assigning an identical value, so the result is the same as copying each non-empty
            // field.
            if (!TextUtils.isEmpty(config.mDid) && !config.mDid.equals(mDid)) {
                mDid = config.mDid;
            }
            if (!TextUtils.isEmpty(config.mTime) && !config.mTime.equals(mTime)) {
                mTime = config.mTime;
            }
            if (!TextUtils.isEmpty(config.mNetworkType) && !config.mNetworkType.equals(mNetworkType)) {
                mNetworkType = config.mNetworkType;
            }
            // mAct defaults to "aplay" in both classes, so a config built without setAct still
            // carries "aplay" and, being non-empty, overwrites any other action already held here.
            if (!TextUtils.isEmpty(config.mAct) && !config.mAct.equals(mAct)) {
                mAct = config.mAct;
            }
            if (!TextUtils.isEmpty(config.mBid) && !config.mBid.equals(mBid)) {
                mBid = config.mBid;
            }
            if (!TextUtils.isEmpty(config.mLiveID) && !config.mLiveID.equals(mLiveID)) {
                mLiveID = config.mLiveID;
            }
            if (!TextUtils.isEmpty(config.mActiveID) && !config.mActiveID.equals(mActiveID)) {
                mActiveID = config.mActiveID;
            }
            // The Builder defaults mIdx to "0", so merging a config that never called setIdx
            // resets the index here to "0".
            if (!TextUtils.isEmpty(config.mIdx) && !config.mIdx.equals(mIdx)) {
                mIdx = config.mIdx;
            }
            if (!TextUtils.isEmpty(config.mLid) && !config.mLid.equals(mLid)) {
                mLid = config.mLid;
            }
            if (!TextUtils.isEmpty(config.mCt) && !config.mCt.equals(mCt)) {
                mCt = config.mCt;
            }
            if (!TextUtils.isEmpty(config.mPver) && !config.mPver.equals(mPver)) {
                mPver = config.mPver;
            }
            if (!TextUtils.isEmpty(config.mChannel) && !config.mChannel.equals(mChannel)) {
                mChannel = config.mChannel;
            }
            if (!TextUtils.isEmpty(config.mPtType) && !config.mPtType.equals(mPtType)) {
                mPtType = config.mPtType;
            }
            if (!TextUtils.isEmpty(config.mGuid) && !config.mGuid.equals(mGuid)) {
                mGuid = config.mGuid;
            }
            if (!TextUtils.isEmpty(config.mMf) && !config.mMf.equals(mMf)) {
                mMf = config.mMf;
            }
            if (!TextUtils.isEmpty(config.mMod) && !config.mMod.equals(mMod)) {
                mMod = config.mMod;
            }
            if (!TextUtils.isEmpty(config.mOAID) && !config.mOAID.equals(mOAID)) {
                mOAID = config.mOAID;
            }
            if (!TextUtils.isEmpty(config.mAver) && !config.mAver.equals(mAver)) {
                mAver = config.mAver;
            }
            if (!TextUtils.isEmpty(config.mCpn) && !config.mCpn.equals(mCpn)) {
                mCpn = config.mCpn;
            }
            if (!TextUtils.isEmpty(config.mUvip) && !config.mUvip.equals(mUvip)) {
                mUvip = config.mUvip;
            }
            // mPay, mDefinition and mAp have non-empty Builder defaults ("0", "1" and "1"), so a
            // merged config built without those setters still overwrites them; only fields
            // defaulting to "" or null are truly optional in a merge.
            if (!TextUtils.isEmpty(config.mPay) && !config.mPay.equals(mPay)) {
                mPay = config.mPay;
            }
            if (!TextUtils.isEmpty(config.mDefinition) && !config.mDefinition.equals(mDefinition)) {
                mDefinition = config.mDefinition;
            }
            if (!TextUtils.isEmpty(config.mAp) && !config.mAp.equals(mAp)) {
                mAp = config.mAp;
            }
            if (!TextUtils.isEmpty(config.mUrl) && !config.mUrl.equals(mUrl)) {
                mUrl = config.mUrl;
            }
            // These two are merged like the rest, but the assignments at the end of this block
            // replace both, so the incoming config's fpn and fpid do not survive.
            if (!TextUtils.isEmpty(config.mFpn) && !config.mFpn.equals(mFpn)) {
                mFpn = config.mFpn;
            }
            if (!TextUtils.isEmpty(config.mFpid) && !config.mFpid.equals(mFpid)) {
                mFpid = config.mFpid;
            }
            // The Builder default "0" for watch type is non-empty as well, so it overwrites the
            // value here when the merged config never set it.
            if(!TextUtils.isEmpty(config.mWatchType) && !config.mWatchType.equals(mWatchType)){
                mWatchType = config.mWatchType;
            }
            if(!TextUtils.isEmpty(config.mVid) && !config.mVid.equals(mVid)){
                mVid = config.mVid;
            }

            if(!TextUtils.isEmpty(config.mCdnIP) && !config.mCdnIP.equals(mCdnIP)){
                mCdnIP = config.mCdnIP;
            }
            if(!TextUtils.isEmpty(config.mPlid) && !config.mPlid.equals(mPlid)){
                mPlid = config.mPlid;
            }
            if(!TextUtils.isEmpty(config.mCid) && !config.mCid.equals(mCid)){
                mCid = config.mCid;
            }
            if(!TextUtils.isEmpty(config.mBdid) && !config.mBdid.equals(mBdid)){
                mBdid = config.mBdid;
            }
            if(!TextUtils.isEmpty(config.mBsid) && !config.mBsid.equals(mBsid)){
                mBsid = config.mBsid;
            }
            if(!TextUtils.isEmpty(config.mSid) && !config.mSid.equals(mSid)){
                mSid = config.mSid;
            }
            if(!TextUtils.isEmpty(config.mFtl) && !config.mFtl.equals(mFtl)){
                mFtl = config.mFtl;
            }
            if(!TextUtils.isEmpty(config.mFpa) && !config.mFpa.equals(mFpa)){
                mFpa = config.mFpa;
            }
            if(!TextUtils.isEmpty(config.mFpt) && !config.mFpt.equals(mFpt)){
                mFpt = config.mFpt;
            }
            if (!TextUtils.isEmpty(config.mRunSid) && !config.mRunSid.equals(mRunSid)) {
                mRunSid = config.mRunSid;
            }
            if (!TextUtils.isEmpty(config.mGPS) && !config.mGPS.equals(mGPS)) {
                mGPS = config.mGPS;
            }
            if (!TextUtils.isEmpty(config.mStid) && !config.mStid.equals(mStid)) {
                mStid = config.mStid;
            }
            // The arguments are stored as given, even when null or empty, so keeping the old page
            // ids means passing them back in; for example, mFpid "x" with fpid "" becomes "".
            mFpn = fpn;
            mFpid = fpid;
        }
    }

    /**
     * Collects values in private fields with their own defaults and validates nothing; the builder
     * can be reused, and each build returns a new config from its current values.
     */
    public static class Builder implements IProguard{
        private String mFpn = "";// 必填 入口一级
        private String mFpid = "";// 必填 入口二级
        private String mPver;// 必填 库版本
        private String mWatchType = "0";// 参数名 wt
        private String mVid = "";// 参数名 dc
        private String mCdnIP = "";// 播放cdnip上报
        private String mPlid = "";// 播放rid
        private String mCid = "";// 播放cid
        private String mBdid = "";// 广告事件id
        private String mBsid = "";// 全局事件序号，用于串联一次播放过程的所有事件
        private String mCpn = "";// 视频是需要传入的值
        private String mUvip = "";// 非必填
        private boolean mDebug = false;// 是否是调试模式
        private String mPay = "0";//1 vip, 0非vip | 视频是需要传入的值
        /**
         * Defaults to "1" while the config field is declared with "4"; build always copies this
         * value, so "1" is what a config reports when the definition was never set.
         */
        private String mDefinition = "1";// 视频清晰度 1：流畅; 2：标清; 3：高清; 4：超清
        private String mAp = "1"; //type   1：普通视频 2：直播
        private String mUrl = ""; // 视频URL
        private String mChannel = ""; // 品牌标志
        private String mPtType = ""; // 平台类型 单独定义的类型
        private String mGuid = "";
        private String mSid = "";
        private String mMf = "";
        private String mMod = "";
        private String mOAID = "";
        private String mAver = "";
        private String mDid = "";
        private String mSver = "";
        private String mTime = "";
        private String mNetworkType = "";
        private String mAct = "aplay";
        private String mBid = ""; // 广告类型：贴片，中插，暖片，赠看 ,1：赠看广告
        /**
         * Defaults to "0", whereas the config field itself starts as null.
         */
        private String mIdx = "0"; // 位置
        private String mLiveID;//直播间id
        private String mActiveID; // 活动id
        private String mCt;
        private String mLid;

        private String mFtl = "";

        private String mFpa = "";

        private String mFpt = "";

        private String mRunSid = "";

        private String mGPS = "";
        private String mStid = "";

        private String mSrc = "";

        private boolean isOverSea = false;

        public Builder() {}

        /**
         * Copies all builder fields, including mDebug, mSrc and isOverSea, which modify never
         * touches; String values are shared by reference, as Strings are immutable.
         */
        public ReportConfig build() {
            ReportConfig config = new ReportConfig();
            config.mFpn = mFpn;
            config.mFpid = mFpid;
            config.mAct = mAct;
            config.mAp = mAp;
            config.mAver = mAver;
            config.mBdid = mBdid;
            config.mBid = mBid;
            config.mWatchType = mWatchType;
            config.mVid = mVid;
            config.mCdnIP = mCdnIP;
            config.mPlid = mPlid;
            config.mCid = mCid;
            config.mBsid = mBsid;
            config.mCpn = mCpn;
            config.mUvip = mUvip;
            config.mDebug = mDebug;
            config.mPay = mPay;
            config.mDefinition = mDefinition;
            config.mUrl = mUrl;
            config.mChannel = mChannel;
            config.mPtType = mPtType;
            config.mGuid = mGuid;
            config.mSid = mSid;
            config.mMf = mMf;
            config.mMod = mMod;
            config.mOAID = mOAID;
            config.mDid = mDid;
            config.mSver = mSver;
            config.mTime = mTime;
            config.mNetworkType = mNetworkType;
            config.mLiveID = mLiveID;
            config.mActiveID = mActiveID;
            config.mIdx = mIdx;
            config.mLid = mLid;
            config.mCt = mCt;
            config.mPver = mPver;
            config.mFtl = mFtl;
            config.mFpa = mFpa;
            config.mFpt = mFpt;
            config.mRunSid = mRunSid;
            config.mGPS = mGPS;
            config.mStid = mStid;
            config.mSrc = mSrc;
            config.isOverSea = isOverSea;
            return config;
        }

        /**
         * Like all setters here, it stores the argument without checks, so passing null replaces a
         * non-null default; for example setWatchType(null) turns the "0" default into null in the
         * built config.
         */
        public Builder setVid(String vid) {
            this.mVid = vid;
            return this;
        }

        public Builder setCdnIP(String cdnIP){
            this.mCdnIP = cdnIP;
            return this;
        }

        public Builder setPlid(String plid){
            this.mPlid = plid;
            return this;
        }

        public Builder setCid(String cid){
            this.mCid = cid;
            return this;
        }

        public Builder setWatchType(String watchType) {
            this.mWatchType = watchType;
            return this;
        }

        public Builder setBdid(String bdid){
            this.mBdid = bdid;
            return this;
        }



        public Builder setBsid(String bsid){
            this.mBsid = bsid;
            return this;
        }

        public Builder setCpn(String cpn) {
            this.mCpn = cpn;
            return this;
        }

        public Builder setUvip(String uvip) {
            this.mUvip = uvip;
            return this;
        }

        public Builder setPay(String pay) {
            this.mPay = pay;
            return this;
        }

        public Builder setDefinition(String definition) {
            this.mDefinition = definition;
            return this;
        }

        public Builder setFpid(String fpid) {
            this.mFpid = fpid;
            return this;
        }

        public Builder setAp(String ap) {
            this.mAp = ap;
            return this;
        }

        public Builder setFpn(String fpn) {
            this.mFpn = fpn;
            return this;
        }

        public Builder setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder setChannel(String channel) {
            this.mChannel = channel;
            return this;
        }

        /**
         * Named setPt but fills mPtType, which build copies into config.mPtType.
         */
        public Builder setPt(String ptType) {
            this.mPtType = ptType;
            return this;
        }

        public Builder setGuid(String guid) {
            this.mGuid = guid;
            return this;
        }

        public Builder setSid(String sid) {
            this.mSid = sid;
            return this;
        }

        public Builder setMf(String mf) {
            this.mMf = mf;
            return this;
        }

        public Builder setMod(String mod) {
            this.mMod = mod;
            return this;
        }

        public Builder setOAID(String oDid) {
            this.mOAID = oDid;
            return this;
        }

        public Builder setAver(String aver) {
            this.mAver = aver;
            return this;
        }

        public Builder setDid(String did) {
            this.mDid = did;
            return this;
        }

        public Builder setSver(String sver) {
            this.mSver = sver;
            return this;
        }

        public Builder setTime(String time) {
            this.mTime = time;
            return this;
        }

        public Builder setNetworkType(String networkType) {
            mNetworkType = networkType;
            return this;
        }

        public Builder setAct(String act) {
            this.mAct = act;
            return this;
        }

        public Builder setBid(String bid) {
            mBid = bid;
            return this;
        }


        public Builder setDebug(boolean isDebug) {
            mDebug = isDebug;
            return this;
        }

        public Builder setCt(String ct) {
            mCt = ct;
            return this;
        }

        public Builder setPver(String pver) {
            mPver = pver;
            return this;
        }

        public Builder setLid(String lid) {
            mLid = lid;
            return this;
        }

        public Builder setIdx(String idx) {
            mIdx = idx;
            return this;
        }

        public Builder setLiveID(String liveID){
            mLiveID = liveID;
            return this;
        }

        public Builder setActiveID(String activeID) {
            mActiveID = activeID;
            return this;
        }

        public Builder setFtl(String ftl){
            mFtl = ftl;
            return this;
        }

        public Builder setFpa(String fpa){
            mFpa = fpa;
            return this;
        }

        public Builder setFpt(String fpt){
            mFpt = fpt;
            return this;
        }

        public Builder setRunSid(String runSid) {
            this.mRunSid = runSid;
            return this;
        }

        public Builder setGPS(String gps) {
            this.mGPS = gps;
            return this;
        }

        public Builder setStid(String stid) {
            this.mStid = stid;
            return this;
        }

        public Builder setSrc(String src) {
            this.mSrc = src;
            return this;
        }

        /**
         * isOverSea defaults to false and, like mSrc, reaches a config only through build.
         */
        public Builder setOverSea(boolean overSea) {
            isOverSea = overSea;
            return this;
        }
    }

}
