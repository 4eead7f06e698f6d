/*
 * Parses a response whose payload is an ADPlayOptBean into a status code, a message and that
 * payload, and carries status and msg across Parcel after the ADAbsBean fields. parse obtains a
 * helper, runs parseDefault, copies status and msg, then stores the helper's "data" entry, read as
 * ADPlayOptBean, in mInfo.
 */
package com.elbera.support.play.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.support.play.delegate.IADPlayParserHelper;
import com.elbera.support.play.imps.ADJsonPlayParserImp;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

public class ADPlayOptParser extends ADAbsBean implements IADPlayParserHelper {

    protected int status;
    protected String msg;

    public ADPlayOptParser() {
        super();
    }

    protected ADPlayOptParser(Parcel in) {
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
        // A helper is used as is and a String is wrapped in ADJsonPlayParserImp. Any other object,
        // null included, falls back to this, so parse copies the current status and msg onto
        // themselves.
        return mTarget instanceof IADAbsParserHelper ? (T) mTarget
                : (mTarget instanceof String ? (T) ADJsonPlayParserImp.newInstance(String.valueOf(mTarget)) : (T) this);
    }

    @Override
    public ADAbsBean parse(Object mTarget) {
        IADPlayParserHelper helper = getParserHelper(mTarget);
        parseDefault(helper);
        status = helper.getStatus();
        msg = helper.getMsg();
        mInfo = helper.getInfo(ADPlayOptBean.class, "data");
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Inherited fields first, then status and msg, in the order the Parcel constructor reads
        // them back.
        super.writeToParcel(dest, flags);
        dest.writeInt(status);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<ADPlayOptParser> CREATOR = new Parcelable.Creator<ADPlayOptParser>() {
        @Override
        public ADPlayOptParser createFromParcel(Parcel in) {
            return new ADPlayOptParser(in);
        }

        @Override
        public ADPlayOptParser[] newArray(int size) {
            return new ADPlayOptParser[size];
        }
    };
}
