/*
 * Carries a log event: a type saying whether the current page is shown or gone, and an integer
 * time, read from a parser helper or a Parcel.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

public class ADLogBean extends ADBaseBeanImp {

    public static final int LOGTYPE_NOW = 1; //当前页面，可以继续增加logtype
    public static final int LOGTYPE_OFF = 2; //当前页面消失

    /**
     * Defaults to LOGTYPE_NOW until parse or the Parcel constructor overwrites it.
     */
    private int logtype = LOGTYPE_NOW;
    private int time;

    public ADLogBean() {
        super();
    }

    /**
     * super(in) reads the base-class fields first, then logtype and time, mirroring the order in
     * writeToParcel; any reordering would shift every later value.
     */
    public ADLogBean(Parcel in) {
        super(in);
        logtype = in.readInt();
        time = in.readInt();
    }

    @Override
    public int getLogTime() {
        return time;
    }

    @Override
    public int getLogType() {
        return logtype;
    }

    @Override
    public ADAbsBean parse(Object data) {
        // parseDefault fills the shared fields before the log fields are copied from the same
        // helper.
        IADAppParserHelper defaultParserHelper = (IADAppParserHelper) getParserHelper(data);
        parseDefault(defaultParserHelper);
        logtype = defaultParserHelper.getLogType();
        time = defaultParserHelper.getLogTime();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(logtype);
        dest.writeInt(time);
    }

    public static final Parcelable.Creator<ADLogBean> CREATOR = new Parcelable.Creator<ADLogBean>() {
        public ADLogBean createFromParcel(Parcel in) {
            return new ADLogBean(in);
        }

        public ADLogBean[] newArray(int size) {
            return new ADLogBean[size];
        }
    };

}
