/*
 * Adds a web URL and creation time to the base bean, filled by parse after parseDefault or
 * restored from a Parcel right after the superclass part. Both fields must be read in the same
 * order writeToParcel writes them.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

public class ADArticleBean extends ADBaseBeanImp {

    private String webUrl; // 内容url
    private String createTime; // 创建时间

    public ADArticleBean() {
    }

    /**
     * Reads webUrl and then createTime, mirroring writeToParcel after the superclass fields.
     */
    public ADArticleBean(Parcel in) {
        super(in);
        webUrl = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(webUrl);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ADArticleBean> CREATOR = new Parcelable.Creator<ADArticleBean>() {
        @Override
        public ADArticleBean createFromParcel(Parcel in) {
            return new ADArticleBean(in);
        }

        @Override
        public ADArticleBean[] newArray(int size) {
            return new ADArticleBean[size];
        }
    };

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Resolves obj to a helper the same way the base class does, lets parseDefault fill the shared
     * fields, and then takes only the web URL and creation time from that helper.
     */
    @Override
    public ADAbsBean parse(Object obj) {
        IADAppParserHelper helper = getParserHelper(obj);
        parseDefault(helper);
        webUrl = helper.getWebUrl();
        createTime = helper.getCreateTime();
        return this;
    }
}
