/*
 * Report parameters for live playback events. They add live-specific keys such as lid, liveid,
 * activeid and the heartbeat code ht to the shared set. Instances come only from the nested
 * Builder: its build() fills the shared fields in AbstractBuilder, then these fields through
 * innerBuild. ArtHeartBeatReport later edits idx and ht on the built object between sends.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class ArtParams extends AbstractParams {
    private static final long serialVersionUID = -6474310967821941874L;

    /**
     * Shadows the base mCt, mIdx and mSUUID. makeParams writes the shared keys from the base
     * fields, then innerMakeParams replaces "ct", "idx" and "suuid" with these.
     */
    private String mCt = "";
    private String mPver = "";
    private String mLid = "";
    private String mIdx = "";
    private String mSUUID = "";
    private String mLiveID = "";
    private String mActiveID = "";
    private String mHt = "";


    /**
     * Private so that instances come only from Builder.
     */
    private ArtParams() {
    }

    @Override
    void innerMakeParams(HashMap<String, Object> map) {
        map.put("ct", mCt);
        map.put("lid", mLid);
        map.put("pver", mPver);
        map.put("idx", mIdx);
        map.put("suuid", mSUUID);
        map.put("liveid", mLiveID);
        map.put("activeid", mActiveID);
        map.put("ht", mHt);
    }


     /**
      * Package-private so ArtHeartBeatReport can write the running counter.
      */
     void setIdx(String idx) {
        mIdx = idx;
    }

     String getIdx() {
        return mIdx;
    }

    public String getHt() {
        return mHt;
    }

    public void setHt(String ht) {
        this.mHt = ht;
    }

    /**
     * Setters for shared fields write AbstractBuilder's fields, which build() copies with
     * defaults. The live-only fields declared here go through innerBuild.
     */
    public static final class Builder extends AbstractParams.AbstractBuilder<ArtParams> {


        private String mCt = "";
        private String mPver = "";
        private String mLid = "";
        private String mIdx = "";
        private String mLiveID = "";
        private String mActiveID = "";
        private String mHt = "";

        public Builder(Context context) {
            super(context, new ArtParams());
        }

        public Builder(Context context,boolean debug) {
            super(context, new ArtParams(),debug);
        }

        void innerBuild(ArtParams params) {
            params.mCt = mCt;
            params.mPver = mPver;
            params.mLid = mLid;
            // An unset idx becomes "0", so the heartbeat counter starts at 0.
            params.mIdx = (TextUtils.isEmpty(mIdx) ? "0" : mIdx);
            // Always set to this constant; the builder has no setter for it.
            params.mSUUID = Contants.COMMON_VALUE;
            params.mLiveID = mLiveID;
            params.mActiveID = mActiveID;
            // mBid is inherited from AbstractBuilder; if it is unset, Contants.LIVE_BID is used.
            params.mBid = (TextUtils.isEmpty(mBid) ? Contants.LIVE_BID : mBid);
            params.mHt = mHt;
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

        public Builder setLiveID(String liveID) {
            mLiveID = liveID;
            return this;
        }

        public Builder setActiveID(String activeID) {
            mActiveID = activeID;
            return this;
        }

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
        public Builder setMod(String mod) {
            mMod = mod;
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

        public Builder setExtraMap(HashMap<String, String> map) {
            mExtraMap = map;
            return this;
        }

        /**
         * Adds one key to the set removed from every map these params produce; repeated calls
         * accumulate.
         */
        public Builder excludeParam(String param) {
            mExcludeParams.add(param);
            return this;
        }

        public Builder updateParams(HashMap<String, String> map) {
            mUpdateParams = map;
            return this;
        }

        /**
         * Stored on the params and passed to getAction through isAbroad().
         */
        public Builder setAbroad(boolean abroad) {
            this.mAbroad = abroad;
            return this;
        }

        /**
         * Initial heartbeat code; ArtHeartBeatReport overwrites it on end, over and resume.
         */
        public Builder setHt(String ht) {
            this.mHt = ht;
            return this;
        }
    }
}
