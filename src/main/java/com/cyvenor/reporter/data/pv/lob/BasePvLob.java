package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.reporter.data.ILob;

public class BasePvLob implements ILob {

    /**
     * cpa
     */
    public String cpa;

    public String cpid = "";

    public String fpid;

    public String idfa;

    public String auto;

    public String fsf;

    public String fpos;

    public String a_id = AppBaseInfoUtil.getAndroidId();

    public String fpa;

    /**
     * Used for an outgoing pv; it takes the pending fpa and clears it, so each pending value is
     * carried by only one pv.
     */
    public BasePvLob() {
        // the pending fpa is consumed once by the next pv
        fpa = ReportParamsManager.getInstance().newPvFpa;
        ReportParamsManager.getInstance().newPvFpa = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; subclasses read their own
     * fields after this. cpa is not parceled at this level.
     */
    protected BasePvLob(Parcel in) {
        cpid = in.readString();
        fpid = in.readString();
        idfa = in.readString();
        auto = in.readString();
        fsf = in.readString();
        fpos = in.readString();
        a_id=in.readString();
        fpa=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpid);
        dest.writeString(fpid);
        dest.writeString(idfa);
        dest.writeString(auto);
        dest.writeString(fsf);
        dest.writeString(fpos);
        dest.writeString(a_id);
        dest.writeString(fpa);
    }

    public static final Creator<BasePvLob> CREATOR = new Creator<BasePvLob>() {
        @Override
        public BasePvLob createFromParcel(Parcel in) {
            return new BasePvLob(in);
        }

        @Override
        public BasePvLob[] newArray(int size) {
            return new BasePvLob[size];
        }
    };
}
