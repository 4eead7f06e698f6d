/*
 * Holds the outer server envelope, made of a status code, a message and a raw data string. parse
 * also reads the nested "data" key into an ADDataParser stored in mInfo. The helper is resolved as
 * in ADDataParser. Because this class itself implements IADEntityParserHelper, falling back to
 * this makes parse copy its own status, msg and data back onto itself. The parcel holds the
 * superclass fields, then status, msg and data.
 */
package com.elbera.frame.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.ADJsonEntityImp;
import com.elbera.frame.helper.IADEntityParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

/**
 * 类说明： 后台数据
 * <p>
 */
public class ADEntityParser extends ADAbsBean implements IADEntityParserHelper {
    protected int status;
    protected String msg;
    protected String data;

    /**
     * The reads must follow writeToParcel's order exactly: status, msg, data after the superclass
     * fields.
     */
    protected ADEntityParser(Parcel in) {
        super(in);
        status = in.readInt();
        msg = in.readString();
        data = in.readString();
    }

    public ADEntityParser() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ADEntityParser> CREATOR = new Parcelable.Creator<ADEntityParser>() {
        @Override
        public ADEntityParser createFromParcel(Parcel in) {
            return new ADEntityParser(in);
        }

        @Override
        public ADEntityParser[] newArray(int size) {
            return new ADEntityParser[size];
        }
    };

    @Override
    public String getData() {
        return data;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * The only setter here; parse overwrites status again with the helper's value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object object) {
        if (object instanceof IADAbsParserHelper) {
            return (T) object;
        }
        if (object instanceof String) {
            return (T) ADJsonEntityImp.newInstance(String.valueOf(object));
        }
        // Null or any other non-String, non-helper input ends up here.
        return (T) this;
    }

    @Override
    public ADAbsBean parse(Object object) {
        IADEntityParserHelper helper = getParserHelper(object);
        parseDefault(helper);
        // The envelope fields are copied first, then the same helper is asked for the nested
        // object.
        status = helper.getStatus();
        msg = helper.getMsg();
        data = helper.getData();
        // The nested payload under "data" is parsed as an ADDataParser and reached through mInfo,
        // while the raw string stays in data.
        mInfo = helper.getInfo(ADDataParser.class, "data");
        return this;
    }
}
