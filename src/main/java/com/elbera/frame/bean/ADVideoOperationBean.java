/*
 * Describes the action behind a full-screen video: a type, a value and a position, plus an intent
 * bean from the "intent" entry. Its fields and Parcel order match the general operation bean, but
 * it has its own type codes.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

/**
 * 全屏视频对应内部动作
 */
public class ADVideoOperationBean extends ADBaseBeanImp {

    public static final int TYPE_NONE = 0; //无动作
    /**
     * Besides TYPE_NONE this is the only code defined here, and it does not overlap the general
     * operation codes 0, 2, 3, 4 and 22.
     */
    public static final int TYPE_VIDEO_DETAIL = 100; //全屏视频动作
    private int type = TYPE_NONE;
    private String value;
    private String position;

    public ADVideoOperationBean() {
        super();
    }

    /**
     * Reads type, value and position after the base fields, matching the order in writeToParcel.
     */
    public ADVideoOperationBean(Parcel in) {
        super(in);
        type = in.readInt();
        value = in.readString();
        position = in.readString();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getPosition() {
        return position;
    }

    @Override
    public ADAbsBean parse(Object data) {
        IADAppParserHelper defaultParserHelper = (IADAppParserHelper) getParserHelper(data);
        parseDefault(defaultParserHelper);
        type = defaultParserHelper.getType();
        position = defaultParserHelper.getPosition();
        this.value = defaultParserHelper.getValue();
        // The nested intent goes into the inherited mInfo; writeToParcel in this class does not
        // write it.
        mInfo = defaultParserHelper.getInfo(ADIntentBean.class, "intent");
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeString(value);
        dest.writeString(position);
    }

    public static final Parcelable.Creator<ADVideoOperationBean> CREATOR = new Parcelable.Creator<ADVideoOperationBean>() {
        public ADVideoOperationBean createFromParcel(Parcel in) {
            return new ADVideoOperationBean(in);
        }

        public ADVideoOperationBean[] newArray(int size) {
            return new ADVideoOperationBean[size];
        }
    };

}
