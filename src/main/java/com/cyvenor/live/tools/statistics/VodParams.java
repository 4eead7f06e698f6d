/*
 * Describes one video-on-demand report as named string parameters on top of AbstractParams. The
 * Builder keeps its own copy of each VOD field, plus setters for fields declared in
 * AbstractBuilder, and hands a fresh VodParams to the base constructor. innerBuild() copies the
 * VOD values into that instance and applies the defaults for watch type and bid. innerMakeParams()
 * then writes nine fixed entries into the map it is given, with istry carrying the watch type.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class VodParams extends AbstractParams {

    private static final long serialVersionUID = -7367425345674910806L;

    /**
     * Empty-string defaults, but innerBuild() copies builder values as they are, so a setter given
     * null leaves null here.
     */
    private String mVid = "";
    private String mCdnIP = "";
    private String mPlid = "";
    private String mCid = "";
    private String mBdid = "";
    private String mBsid = "";
    private String mCpn = "";
    private String mUvip = "";
    private String mWatchType = "0";

    /**
     * Private, so instances are created only through Builder.
     */
    private VodParams() {
        super();
    }

    @Override
    void innerMakeParams(HashMap<String, Object> params) {
        // Writes exactly these nine keys every time, whatever their values, including empty
        // strings.
        params.put("uvip", mUvip);
        params.put("cid", mCid);
        params.put("vid", mVid);
        params.put("cdnip", mCdnIP);
        params.put("plid", mPlid);
        params.put("istry", mWatchType);
        params.put("bdid", mBdid);
        params.put("bsid", mBsid);
        params.put("cpn", mCpn);
    }

    public static class Builder extends AbstractParams.AbstractBuilder<VodParams> {

        private String mWatchType = "0";
        private String mVid = "";
        private String mCdnIP = "";
        private String mPlid = "";
        private String mCid = "";
        private String mBdid = "";
        private String mBsid = "";
        private String mCpn = "";
        private String mUvip = "";

        /**
         * isAbroad goes to the base builder; the one-argument constructor passes false.
         */
        public Builder(Context context, boolean isAbroad) {
            super(context, new VodParams(), isAbroad);
        }

        public Builder(Context context) {
            this(context, false);
        }

        public Builder setVid(String vid) {
            mVid = vid;
            return this;
        }

        public Builder setCdnIP(String cdnIP) {
            mCdnIP = cdnIP;
            return this;
        }

        public Builder setPlid(String plid) {
            mPlid = plid;
            return this;
        }

        public Builder setCid(String cid) {
            mCid = cid;
            return this;
        }

        /**
         * A null or empty type is kept here but becomes "0" in innerBuild().
         */
        public Builder setWatchType(String type) {
            mWatchType = type;
            return this;
        }

        public Builder setBdid(String bdid) {
            mBdid = bdid;
            return this;
        }

        public Builder setBsid(String bsid) {
            mBsid = bsid;
            return this;
        }

        public Builder setCpn(String cpn) {
            mCpn = cpn;
            return this;
        }

        public Builder setUvip(String uvip) {
            mUvip = uvip;
            return this;
        }

        /**
         * This setter and the ones below write fields declared in the base builder, returning this
         * Builder so chained calls keep the VOD type.
         */
        public Builder setUUID(String uuid) {
            mUUID = uuid;
            return this;
        }

        public Builder setPay(String pay) {
            mPay = pay;
            return this;
        }

        public Builder setDefinition(String definition) {
            mDefinition = definition;
            return this;
        }

        public Builder setFpid(String fpid) {
            mFpid = fpid;
            return this;
        }

        public Builder setAp(String ap) {
            mAp = ap;
            return this;
        }

        public Builder setFpn(String fpn) {
            mFpn = fpn;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setChannel(String channel) {
            mChannel = channel;
            return this;
        }

        public Builder setPt(String pt) {
            mPtType = pt;
            return this;
        }

        public Builder setGuid(String guid) {
            mGuid = guid;
            return this;
        }

        public Builder setSid(String sid) {
            mSid = sid;
            return this;
        }

        public Builder setMf(String mf) {
            mMf = mf;
            return this;
        }

        public Builder setMod(String mMod) {
            this.mMod = mMod;
            return this;
        }

        public Builder setAver(String aver) {
            mAver = aver;
            return this;
        }

        public Builder setDid(String did) {
            mDid = did;
            return this;
        }

        public Builder setSver(String sver) {
            mSver = sver;
            return this;
        }

        public Builder setTime(String time) {
            mTime = time;
            return this;
        }

        public Builder setNetworkType(String networkType) {
            mNetworkType = networkType;
            return this;
        }

        public Builder setAct(String act) {
            mAct = act;
            return this;
        }

        public Builder setBid(String bid) {
            mBid = bid;
            return this;
        }

        /**
         * Replaces any previously set map rather than merging into it.
         */
        public Builder setExtraMap(HashMap<String, String> extraMap) {
            mExtraMap = extraMap;
            return this;
        }

        public Builder excludeParam(String key) {
            // Appends to mExcludeParams from the base builder; repeated calls add more keys.
            mExcludeParams.add(key);
            return this;
        }

        public Builder updateParams(HashMap<String, String> updateParams) {
            // Replaces the whole map rather than merging into it.
            mUpdateParams = updateParams;
            return this;
        }

        public Builder setAbroad(boolean isAbroad) {
            mAbroad = isAbroad;
            return this;
        }

        @Override
        void innerBuild(VodParams params) {
            params.mBdid = mBdid;
            params.mBid = mBdid;
            params.mBsid = mBsid;
            params.mCdnIP = mCdnIP;
            params.mCid = mCid;
            params.mCpn = mCpn;
            params.mPlid = mPlid;
            params.mUvip = mUvip;
            params.mVid = mVid;
            // Null or empty falls back to "0", the same value as the default.
            params.mWatchType = TextUtils.isEmpty(mWatchType) ? "0" : mWatchType;
            // Decides the final mBid after the earlier assignment from mBdid: the builder's own
            // mBid when non-empty, otherwise "2.1.1", so setBid("") also yields "2.1.1".
            params.mBid = TextUtils.isEmpty(mBid) ? "2.1.1" : mBid;
        }
    }

}
