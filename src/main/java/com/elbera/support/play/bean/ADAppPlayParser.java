/*
 * Turns a cloud-app response into a status code, a message and an ADAppBean payload, and carries
 * status and msg across Parcel after the inherited fields. parse gets a helper, runs parseDefault
 * with it, copies status and msg, and stores the helper's "data" entry, read as ADAppBean, in
 * mInfo.
 */
package com.elbera.support.play.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.bean.ADAppBean;
import com.elbera.support.play.delegate.IADPlayParserHelper;
import com.elbera.support.play.imps.ADJsonPlayParserImp;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

/**
 * 云应用
 */
public class ADAppPlayParser extends ADAppBean implements IADPlayParserHelper {

    protected int status;
    protected String msg;

    public ADAppPlayParser() {
        super();
    }

    protected ADAppPlayParser(Parcel in) {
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
        // null included, falls back to this, so parse then copies the current status and msg onto
        // themselves.
        return mTarget instanceof IADAbsParserHelper ? (T) mTarget
                : (mTarget instanceof String ? (T) ADJsonPlayParserImp.newInstance(String.valueOf(mTarget)) : (T) this);
    }

    @Override
    public ADAppBean parse(Object mTarget) {
        IADPlayParserHelper helper = getParserHelper(mTarget);
        parseDefault(helper);
        status = helper.getStatus();
        msg = helper.getMsg();
        mInfo = helper.getInfo(ADAppBean.class, "data");
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Inherited fields go first, because the Parcel constructor reads super(in) before status
        // and msg, and the two orders must match.
        super.writeToParcel(dest, flags);
        dest.writeInt(status);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<ADAppPlayParser> CREATOR = new Parcelable.Creator<ADAppPlayParser>() {
        @Override
        public ADAppPlayParser createFromParcel(Parcel in) {
            return new ADAppPlayParser(in);
        }

        @Override
        public ADAppPlayParser[] newArray(int size) {
            return new ADAppPlayParser[size];
        }
    };
}
