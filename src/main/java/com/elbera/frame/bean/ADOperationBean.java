/*
 * Describes what to do when an item is acted on: a numeric action type, a string value and a
 * position, plus an intent bean parsed from the "intent" entry. It round-trips through a Parcel
 * after the base fields.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

public class ADOperationBean extends ADBaseBeanImp {

    /**
     * The codes are not contiguous (0, 2, 3, 4, 22), so a new code cannot be found by counting up
     * from the last one.
     */
    public static final int TYPE_NONE = 0; //无动作
    public static final int TYPE_DETAIL = 2; //进入详情页面
    public static final int TYPE_PLAY = 3; //进入游戏
    public static final int TYPE_DOWNLOAD = 22; //进入下载
    public static final int TYPE_WEB = 4; //web
    /**
     * Stays TYPE_NONE when neither parse nor the Parcel constructor sets it.
     */
    private int type = TYPE_NONE;
    private String value;
    private String position;

    public ADOperationBean() {
        super();
    }

    public ADOperationBean(Parcel in) {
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
        // Asks the helper for the "intent" entry parsed as an ADIntentBean and stores it in the
        // inherited mInfo; this class's writeToParcel does not write it itself.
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

    public static final Parcelable.Creator<ADOperationBean> CREATOR = new Parcelable.Creator<ADOperationBean>() {
        public ADOperationBean createFromParcel(Parcel in) {
            return new ADOperationBean(in);
        }

        public ADOperationBean[] newArray(int size) {
            return new ADOperationBean[size];
        }
    };

}
