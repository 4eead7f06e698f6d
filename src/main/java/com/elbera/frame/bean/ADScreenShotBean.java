/*
 * Holds a screenshot's two image strings, sImg and bImg. They come from a parser helper, a
 * constructor argument, or a Parcel read after the base fields.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

/**
 * 截屏对象
 */
public class ADScreenShotBean extends ADBaseBeanImp {

    /**
     * These two fields are package-private rather than private, so other classes in this package
     * can reach them directly.
     */
    String sImg;
    String bImg;

    public ADScreenShotBean(){
        super();
    }

    public ADScreenShotBean(Parcel in) {
        super(in);
        sImg = in.readString();
        bImg = in.readString();
    }

    /**
     * Sets only sImg; bImg stays null until parse is called.
     */
    public ADScreenShotBean(String sImg){
        super();
        this.sImg = sImg;
    }

    @Override
    public String getSimg() {
        return sImg;
    }

    @Override
    public String getBimg() {
        return bImg;
    }

    @Override
    public ADAbsBean parse(Object data) {
        IADAppParserHelper defaultParserHelper = (IADAppParserHelper)getParserHelper(data);
        parseDefault(defaultParserHelper);
        sImg = defaultParserHelper.getSimg();
        bImg = defaultParserHelper.getBimg();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, then sImg and bImg, in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(sImg);
        dest.writeString(bImg);
    }

    public static final Parcelable.Creator<ADScreenShotBean> CREATOR = new Parcelable.Creator<ADScreenShotBean>() {
        public ADScreenShotBean createFromParcel(Parcel in) {
            return new ADScreenShotBean(in);
        }

        public ADScreenShotBean[] newArray(int size) {
            return new ADScreenShotBean[size];
        }
    };
}
