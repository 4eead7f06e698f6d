/*
 * Holds an Android intent's target (package, class, action, data string and string extras). parse
 * fills it from a parser helper, or it is read from a Parcel, and writeToParcel writes it back in
 * the same order.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

import java.util.HashMap;

public class ADIntentBean extends ADBaseBeanImp {

    private String packageName;
    private String className;
    private String action;
    private String data;
    private HashMap<String, String> extra;

    public static final Parcelable.Creator<ADIntentBean> CREATOR = new Parcelable.Creator<ADIntentBean>() {
        public ADIntentBean createFromParcel(Parcel in) {
            return new ADIntentBean(in);
        }

        public ADIntentBean[] newArray(int size) {
            return new ADIntentBean[size];
        }
    };

    public ADIntentBean() {
        super();
    }

    /**
     * Reads only these five fields, in the order writeToParcel writes them, with no base-class
     * read, so the two methods must change together.
     */
    protected ADIntentBean(Parcel in) {
        packageName = in.readString();
        className = in.readString();
        action = in.readString();
        data = in.readString();
        extra = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ADAbsBean parse(Object data) {
        // A helper that does not implement IADAppParserHelper throws ClassCastException here;
        // parseDefault fills the shared fields first, and this is returned so calls can be
        // chained.
        IADAppParserHelper appServiceHelper = (IADAppParserHelper) getParserHelper(data);
        parseDefault(appServiceHelper);
        packageName = appServiceHelper.getIntentPackageName();
        className = appServiceHelper.getIntentClaasName();
        action = appServiceHelper.getIntentAction();
        this.data = appServiceHelper.getIntentData();
        extra = appServiceHelper.getIntentExtra();
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeString(action);
        dest.writeString(this.data);
        // writeMap stores extra as a generic map, which the Parcel constructor reads back with
        // readHashMap.
        dest.writeMap(extra);
    }
}
