package com.rallerel.imgo.global;

import java.util.UUID;

/**
 * The page-view and play parameters that reports carry from one screen to the next (the page
 * that led here, the current session ids, the referral data).
 */
public class ReportParamsManager {

    private static final ReportParamsManager INSTANCE = new ReportParamsManager();

    /** Page number and id of the page that led to the current one. */
    public String pvFpn = "";
    public String pvFpid = "";
    public String pvFpos = "";
    /** Number and id of the last page shown. */
    public String lastCpn = "";
    public String lastCpid = "";
    public String seriesFpn = "";
    public String prePage = "";
    public String mPrePageAbt = "";
    public String pvUuid = "";
    public String pvCid = "";
    public String pvSid = "";
    public String pvsource_fpt = "";
    public String pvsource_ftl = "";
    public String pvsource_last_ftl = "";
    public String vvFpid = "";
    public String newPvFpa = "";
    /** Play session id, one per play. */
    public String suuid = "";
    public String giuid = "";
    public String paid = "";
    public String pushClientId = "";
    public String mGetuiTaskid = "";
    public String mGetuiMessageid = "";
    public String videoid = "";
    public String clipid = "";
    public String plid = "";
    public String rpa = "";
    public String refmdid = "";
    public String mChannelModuleId = "";
    public String mSobody;
    public String packageName = "";
    public long cflow;
    public long pflow;
    public long pcflow;
    public int drmStatusReport;
    public int netDiagoUpload;
    public boolean isPlayerDetailFloat;
    public BaseConfigData mBaseConfigData;

    private String pvFpa = "";
    private String rdc = "";
    private String rch = "";
    private String svid = UUID.randomUUID().toString();

    public static ReportParamsManager getInstance() {
        return INSTANCE;
    }

    public String getPvFpa() {
        return pvFpa;
    }

    public void setPvFpa(String fpa) {
        pvFpa = fpa == null ? "" : fpa;
    }

    public void resetPvFpa() {
        pvFpa = "";
    }

    public String getRdc() {
        return rdc;
    }

    public void setRdc(String rdc) {
        this.rdc = rdc == null ? "" : rdc;
    }

    public String getRch() {
        return rch;
    }

    public void setRch(String rch) {
        this.rch = rch == null ? "" : rch;
    }

    public String getSvid() {
        return svid;
    }

    /** Starts a new session id, as at a new start of the app. */
    public void resetSvid() {
        svid = UUID.randomUUID().toString();
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
