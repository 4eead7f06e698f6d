/*
 * Turns a card-list payload into this bean and carries it across Parcels. parse first resolves a
 * helper through getParserHelper: an existing parser helper is used as is, a String is wrapped by
 * ADJsonEntityImp, and anything else falls back to this object. It then copies the "page",
 * "cardList", "log" and "spareList" keys into the inherited fields and mLog.
 */
package com.elbera.frame.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.bean.ADBaseBeanImp;
import com.elbera.frame.bean.ADLogBean;
import com.elbera.frame.helper.ADJsonEntityImp;
import com.elbera.frame.helper.IADEntityParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;
import com.elbera.support.ui.bean.ADPageBean;

/**
 * 类说明： CardListData
 * <p>
 */
public class ADDataParser extends ADBaseBeanImp {
    /**
     * Log entry read from the "log" key. It is the only field this class adds to the parcel,
     * written after the superclass fields.
     */
    private ADAbsBean mLog;

    public ADDataParser() {
        super();
    }

    /**
     * The read order must mirror writeToParcel: superclass fields first, then mLog.
     */
    protected ADDataParser(Parcel in) {
        super(in);
        mLog = in.readParcelable(ADAbsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ADDataParser> CREATOR = new Parcelable.Creator<ADDataParser>() {
        @Override
        public ADDataParser createFromParcel(Parcel in) {
            return new ADDataParser(in);
        }

        @Override
        public ADDataParser[] newArray(int size) {
            return new ADDataParser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // mLog may be null; writeParcelable records that, and readParcelable in the constructor
        // restores it as null.
        dest.writeParcelable(mLog, 0);
    }

    public ADAbsBean getLog() {
        return mLog;
    }

    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object object) {
        if (object instanceof IADAbsParserHelper) {
            return (T) object;
        }
        if (object instanceof String) {
            return (T) ADJsonEntityImp.newInstance(String.valueOf(object));
        }
        // Any other input, including null, makes this instance serve as its own helper.
        return (T) this;
    }

    @Override
    public ADAbsBean parse(Object object) {
        IADEntityParserHelper helper = getParserHelper(object);
        // Base parsing runs on the same helper before the keyed fields are read.
        parseDefault(helper);
        mInfo = helper.getInfo(ADPageBean.class, "page");
        mList = helper.getInfos(ADBaseBeanImp.class, "cardList");
        mLog = helper.getInfo(ADLogBean.class, "log");
        spareList = helper.getSpareList(ADBaseBeanImp.class, "spareList");
        // Returns this, so the parsed bean and the parser are the same object.
        return this;
    }
}
