/*
 * Holds one process-wide ReportConfig and serves its fields to report code, reached through the
 * lazily created singleton from getInstance. The update methods patch a few fields on the held
 * config in place, or, when none is held yet, build a new one through ReportConfig.Builder with
 * only those fields set. They then return the held instance, so callers see the merged state.
 * updateConfig swaps in a whole config. Getters read the current config and fall back to fixed
 * defaults while it is null; a field left null inside a present config is returned as null.
 */
package com.cyvenor.live.tools.report;

import com.cyvenor.live.tools.toolkit.common.IProguard;

public class ReportConfigManager implements IProguard {

    private ReportConfig mReportConfig;
    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads see a fully
     * constructed instance.
     */
    private static volatile ReportConfigManager sInstance;

    private IDataBridge mShareReportData;

    /**
     * Private so getInstance is the only way to obtain the instance.
     */
    private ReportConfigManager() {

    }

    public static ReportConfigManager getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (ReportConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportConfigManager();
                }
            }
        }

        return sInstance;
    }

    public void setShareReportData(IDataBridge iShareReportData) {
        mShareReportData = iShareReportData;
    }

    /**
     * Replaces the whole config by reference, so fields patched earlier by the update methods are
     * lost unless the new config carries them. Passing null sends the getters back to their
     * defaults and makes the next update build a fresh config.
     */
    public void updateConfig(ReportConfig reportConfig) {
        this.mReportConfig = reportConfig;
    }

    /**
     * Shared pattern of the update methods. After updateConfig, for example, only these fields
     * change and the rest are kept. With no config held, the new one has only these fields set,
     * and the others keep whatever the Builder leaves them as.
     */
    public ReportConfig updatePage(String fpn, String fpid) {
        if (mReportConfig != null) {
            mReportConfig.mFpn = fpn;
            mReportConfig.mFpid = fpid;
        } else {
            mReportConfig = new ReportConfig.Builder().setFpn(fpn).setFpid(fpid).build();
        }

        return mReportConfig;
    }

    /**
     * Sets the three module fields together; a null argument overwrites the stored value with
     * null.
     */
    public ReportConfig updataFromModule(String fpa, String fpt, String ftl) {
        if (mReportConfig != null) {
            mReportConfig.mFpa = fpa;
            mReportConfig.mFpt = fpt;
            mReportConfig.mFtl = ftl;
        } else {
            mReportConfig = new ReportConfig.Builder().setFpa(fpa).setFpt(fpt).setFtl(ftl).build();
        }

        return mReportConfig;
    }

    public ReportConfig updateRunSid(String runSid) {
        if (mReportConfig != null) {
            mReportConfig.mRunSid = runSid;
        } else {
            mReportConfig = new ReportConfig.Builder().setRunSid(runSid).build();
        }

        return mReportConfig;
    }

    public ReportConfig updateStid(String stid) {
        if (mReportConfig != null) {
            mReportConfig.mStid = stid;
        } else {
            mReportConfig = new ReportConfig.Builder().setStid(stid).build();
        }

        return mReportConfig;
    }

    public String getWatchType() {
        return mReportConfig != null ? mReportConfig.mWatchType : "";
    }

    public String getVid() {
        return mReportConfig != null ? mReportConfig.mVid : "";
    }

    public String getCdnIP() {
        return mReportConfig != null ? mReportConfig.mCdnIP : "";
    }

    public String getPlid() {
        return mReportConfig != null ? mReportConfig.mPlid : "";
    }

    public String getCid() {
        return mReportConfig != null ? mReportConfig.mCid : "";
    }

    public String getBdid() {
        return mReportConfig != null ? mReportConfig.mBdid : "";
    }

    public String getBsid() {
        return mReportConfig != null ? mReportConfig.mBsid : "";
    }

    public String getCpn() {
        return mReportConfig != null ? mReportConfig.mCpn : "";
    }

    public String getUvip() {
        return mReportConfig != null ? mReportConfig.mUvip : "";
    }

    /**
     * With no config this yields false, as getIsOverSea does.
     */
    public boolean isDebug() {
        return mReportConfig != null ? mReportConfig.mDebug : false;
    }

    public String getPay() {
        return mReportConfig != null ? mReportConfig.mPay : "";
    }

    public String getDefinition() {
        return mReportConfig != null ? mReportConfig.mDefinition : "";
    }

    public String getAp() {
        return mReportConfig != null ? mReportConfig.mAp : "";
    }

    public String getUrl() {
        return mReportConfig != null ? mReportConfig.mUrl : "";
    }

    public String getChannel() {
        return mReportConfig != null ? mReportConfig.mChannel : "";
    }

    public String getPtType() {
        return mReportConfig != null ? mReportConfig.mPtType : "";
    }

    public String getGuid() {
        return mReportConfig != null ? mReportConfig.mGuid : "";
    }

    public String getSid() {
        return mReportConfig != null ? mReportConfig.mSid : "";
    }

    public String getMf() {
        return mReportConfig != null ? mReportConfig.mMf : "";
    }

    public String getMod() {
        return mReportConfig != null ? mReportConfig.mMod : "";
    }

    public String getAver() {
        return mReportConfig != null ? mReportConfig.mAver : "";
    }

    public String getDid() {
        return mReportConfig != null ? mReportConfig.mDid : "";
    }

    public String getSver() {
        return mReportConfig != null ? mReportConfig.mSver : "";
    }

    public String getTime() {
        return mReportConfig != null ? mReportConfig.mTime : "";
    }

    public String getNetworkType() {
        return mReportConfig != null ? mReportConfig.mNetworkType : "";
    }

    public String getAct() {
        return mReportConfig != null ? mReportConfig.mAct : "";
    }

    public String getBid() {
        return mReportConfig != null ? mReportConfig.mBid : "";
    }

    /**
     * Unlike most getters here, the fallback with no config is "0" rather than an empty string;
     * getFpid does the same.
     */
    public String getFpn() {
        return mReportConfig != null ? mReportConfig.mFpn : "0";
    }

    public String getFpid() {
        return mReportConfig != null ? mReportConfig.mFpid : "0";
    }

    /**
     * Returns a constant whatever the config holds; getActiveID, getLid and getCt likewise return
     * empty strings, and getIdx returns "0".
     */
    public String getLiveID() {
        return "";
    }

    public String getActiveID() {
        return "";
    }

    public String getIdx() {
        return "0";
    }

    public String getLid() {
        return "";
    }

    public String getCt() {
        return "";
    }

    public String getPver() {
        return mReportConfig != null ? mReportConfig.mPver : "";
    }

    public String getFtl() {
        return mReportConfig != null ? mReportConfig.mFtl : "";
    }

    public String getFpa() {
        return mReportConfig != null ? mReportConfig.mFpa : "";
    }

    public String getFpt() {
        return mReportConfig != null ? mReportConfig.mFpt : "";
    }

    public String getRunSid() {
        return mReportConfig != null ? mReportConfig.mRunSid : "";
    }

    public String getGPS() {
        return mReportConfig != null ? mReportConfig.mGPS : "";
    }

    public String getSrc() {
        return mReportConfig != null ? mReportConfig.mSrc : "";
    }


    /**
     * Taken from DataBridgeProxy rather than from the held config, so the value written by
     * updateStid is not what this returns.
     */
    public String getStid() {
        return DataBridgeProxy.getInstance().getGiuid();
    }

    public boolean getIsOverSea() {
        return mReportConfig != null ? mReportConfig.isOverSea : false ;
    }
}
