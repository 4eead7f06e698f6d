/*
 * Parses a play response into a status code, a message and an ADPlayBean payload under "data", and
 * is the base class of ADPlayBean and ADPlayConfigBean. Those subclasses override parse and
 * getParserHelper, but their Parcel constructors still call super(in), so status and msg are read
 * and written through this class first. parse runs parseDefault on the chosen helper before
 * copying status, msg and mInfo.
 */
package com.elbera.support.play.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.support.play.delegate.IADPlayParserHelper;
import com.elbera.support.play.imps.ADJsonPlayParserImp;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

/**
 * 播放相关的解析器:
 */
@SuppressWarnings("JavadocReference")
public class ADPlayParser extends ADAbsBean implements IADPlayParserHelper {

    protected int status;
    protected String msg;

    public ADPlayParser() {
        super();
    }

    protected ADPlayParser(Parcel in) {
        super(in);
        status = in.readInt();
        msg = in.readString();
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object mTarget) {
        // A helper passes through and a String is wrapped in ADJsonPlayParserImp. Anything else,
        // null included, returns this, so parse keeps the current status and msg.
        return mTarget instanceof IADAbsParserHelper ? (T) mTarget
                : (mTarget instanceof String ? (T) ADJsonPlayParserImp.newInstance(String.valueOf(mTarget)) : (T) this);
    }

    @Override
    public ADAbsBean parse(Object mTarget) {
        IADPlayParserHelper helper = getParserHelper(mTarget);
        parseDefault(helper);
        status = helper.getStatus();
        msg = helper.getMsg();
        mInfo = helper.getInfo(ADPlayBean.class, "data");
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(status);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<ADPlayParser> CREATOR = new Parcelable.Creator<ADPlayParser>() {
        @Override
        public ADPlayParser createFromParcel(Parcel in) {
            return new ADPlayParser(in);
        }

        @Override
        public ADPlayParser[] newArray(int size) {
            return new ADPlayParser[size];
        }
    };
}
