/*
 * Holds one play session's identifiers, counters, flags and timings, together with a list of
 * ADPlayConfigBean entries, filled by parse and carried across Parcel. parse gets a helper from
 * getParserHelper, runs parseDefault, copies every field from the helper's getters, and stores the
 * helper's "conf" entries, read as ADPlayConfigBean, in mList. The Parcel constructor and
 * writeToParcel must keep the same field order, following the status and msg handled by
 * ADPlayParser.
 */
package com.elbera.support.play.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.support.play.delegate.IADPlayHelper;
import com.elbera.support.play.imps.ADJsonPlayImp;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

/**
 * 播放信息,mList中的bean就是一个播放配置
 */
public class ADPlayBean extends ADPlayParser implements IADPlayHelper {

    private String playId;
    private String play;
    private String padCode;
    private String userid;
    private int waitcount;
    private int nexttime;
    private boolean isVipPlay;
    //必须要实时请求云活动
    private boolean isRequestActivity;
    private int tryPlayTime;
    private boolean isShowVipEgg;
    //手机应用包名
    private String packageName;
    //提醒续费的倒计时
    private int renewTipsTime;
    //激活续费时长
    private int renewKeepTime;
    //流程上报时机
    private int[] playReportTime;

    public ADPlayBean() {
        super();
    }


    /**
     * Reads in write order, which differs from declaration order: tryPlayTime comes right after
     * nexttime, before the three flags.
     */
    protected ADPlayBean(Parcel in) {
        super(in);
        playId = in.readString();
        play = in.readString();
        padCode = in.readString();
        userid = in.readString();
        waitcount = in.readInt();
        nexttime = in.readInt();
        tryPlayTime = in.readInt();
        // Each flag is one byte. Any nonzero byte reads as true, and writeToParcel writes only 1
        // or 0.
        isVipPlay = in.readByte() != 0;
        isRequestActivity = in.readByte() != 0;
        isShowVipEgg = in.readByte() != 0;
        packageName = in.readString();
        renewTipsTime = in.readInt();
        renewKeepTime = in.readInt();
        // createIntArray returns null when writeIntArray was given null, so a missing report-time
        // array stays null after the round trip.
        playReportTime = in.createIntArray();
    }

    @Override
    public String getPlayId() {
        return playId;
    }

    @Override
    public String getPlay() {
        return play;
    }

    @Override
    public String getPadCode() {
        return padCode;
    }

    @Override
    public String getUserId() {
        return userid;
    }

    @Override
    public int getWaitCount() {
        return waitcount;
    }

    @Override
    public int getNextTime() {
        return nexttime;
    }

    @Override
    public int getTryPlayTime() {
        return tryPlayTime;
    }

    @Override
    public boolean isVipPlay() {
        return isVipPlay;
    }

    @Override
    public boolean isRequestActivity() {
        return isRequestActivity;
    }

    @Override
    public boolean isShowVipEgg() {
        return isShowVipEgg;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getRenewTipsTime() {
        return renewTipsTime;
    }

    @Override
    public int getRenewKeepTime() {
        return renewKeepTime;
    }

    @Override
    public int[] getPlayReportTime() {
        return playReportTime;
    }

    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object mTarget) {
        // A helper passes through, a String is wrapped in ADJsonPlayImp, and anything else, null
        // included, returns this. In that last case parse reads each field from this object, so
        // every field keeps its value.
        return mTarget instanceof IADAbsParserHelper ? (T) mTarget
                : (mTarget instanceof String ? (T) ADJsonPlayImp.newInstance(String.valueOf(mTarget)) : (T) this);
    }

    @Override
    public ADAbsBean parse(Object mTarget) {
        // This method does not assign the status and msg fields inherited from ADPlayParser.
        IADPlayHelper helper = getParserHelper(mTarget);
        parseDefault(helper);
        playId = helper.getPlayId();
        play = helper.getPlay();
        padCode = helper.getPadCode();
        userid = helper.getUserId();
        waitcount = helper.getWaitCount();
        nexttime = helper.getNextTime();
        tryPlayTime = helper.getTryPlayTime();
        isVipPlay = helper.isVipPlay();
        isRequestActivity = helper.isRequestActivity();
        isShowVipEgg = helper.isShowVipEgg();
        packageName = helper.getPackageName();
        renewTipsTime = helper.getRenewTipsTime();
        renewKeepTime = helper.getRenewKeepTime();
        playReportTime = helper.getPlayReportTime();
        mList = helper.getInfos(ADPlayConfigBean.class, "conf");
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ADPlayParser writes status and msg first, then these fields follow in exactly the order
        // the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(playId);
        dest.writeString(play);
        dest.writeString(padCode);
        dest.writeString(userid);
        dest.writeInt(waitcount);
        dest.writeInt(nexttime);
        dest.writeInt(tryPlayTime);
        dest.writeByte((byte) (isVipPlay ? 1 : 0));
        dest.writeByte((byte) (isRequestActivity ? 1 : 0));
        dest.writeByte((byte) (isShowVipEgg ? 1 : 0));
        dest.writeString(packageName);
        dest.writeInt(renewTipsTime);
        dest.writeInt(renewKeepTime);
        dest.writeIntArray(playReportTime);
    }

    public static final Parcelable.Creator<ADPlayBean> CREATOR = new Parcelable.Creator<ADPlayBean>() {
        @Override
        public ADPlayBean createFromParcel(Parcel in) {
            return new ADPlayBean(in);
        }

        @Override
        public ADPlayBean[] newArray(int size) {
            return new ADPlayBean[size];
        }
    };
}
