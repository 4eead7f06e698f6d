/*
 * Holds a share configuration: a redPoint value and a list of share entries. Each entry carries a
 * channel code, a title, a right-hand title, a default flag and a needImage flag. Both levels
 * implement Parcelable, and each reading constructor must consume fields in exactly the order its
 * writeToParcel writes them.
 */
package com.rallerel.imgo.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The only constructor shown reads from a Parcel and is reached through CREATOR.
 */
public class ShareConfig implements Parcelable, JsonInterface {
    private static final long serialVersionUID = 8579565624928384640L;

    public int redPoint;
    public List<ShareListBean> shareList;

    protected ShareConfig(Parcel in) {
        redPoint = in.readInt();
        // Reads the list written by writeTypedList, rebuilding each entry through
        // ShareListBean.CREATOR.
        shareList = in.createTypedArrayList(ShareListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(redPoint);
        dest.writeTypedList(shareList);
    }

    /**
     * 判断数据是否合法
     */
    public boolean isLeagel() {
        // Valid only when the list exists and holds at least one entry; redPoint plays no part.
        return shareList != null && !shareList.isEmpty();
    }

    public static final Creator<ShareConfig> CREATOR = new Creator<ShareConfig>() {
        @Override
        public ShareConfig createFromParcel(Parcel in) {
            return new ShareConfig(in);
        }

        @Override
        public ShareConfig[] newArray(int size) {
            return new ShareConfig[size];
        }
    };

    public static class ShareListBean implements Parcelable, JsonInterface{
        private static final long serialVersionUID = -1462630306344880801L;
        public static final String SHARE_PYQ = "pyq";                    // 朋友圈
        public static final String SHARE_WX = "wx";                      // 微信
        public static final String SHARE_TWITTER = "twitter";            // twitter
        public static final String SHARE_FACEBOOK = "facebook";          // facebook
        public static final String SHARE_QQ = "qq";                      // qq
        public static final String SHARE_QQKJ = "qqkj";
        public static final String SHARE_WB = "wb";
        public static final String SHARE_FZLJ = "fzlj";

        public String code;
        /**
         * The JSON key is "default", a Java keyword, so the field takes a leading underscore and
         * the annotation maps it back for Gson.
         */
        @SerializedName("default")
        public int _default;
        public String rightTitle;
        public String title;
        public int needImage;

        /**
         * The no-argument constructor allows entries to be built outside the Parcel path.
         */
        public ShareListBean() {

        }

        protected ShareListBean(Parcel in) {
            code = in.readString();
            _default = in.readInt();
            rightTitle = in.readString();
            title = in.readString();
            needImage = in.readInt();
        }

        public static final Creator<ShareListBean> CREATOR = new Creator<ShareListBean>() {
            @Override
            public ShareListBean createFromParcel(Parcel in) {
                return new ShareListBean(in);
            }

            @Override
            public ShareListBean[] newArray(int size) {
                return new ShareListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor: code, _default, rightTitle, title, needImage.
            // Changing one side without the other misaligns every later field.
            dest.writeString(code);
            dest.writeInt(_default);
            dest.writeString(rightTitle);
            dest.writeString(title);
            dest.writeInt(needImage);
        }
    }



    /**
     * Plain int targets for QQ and QQ zone, separate from the string codes in ShareListBean.
     */
    public static final int SHARE_TO_QQ = 0;        //QQ分享
    public static final int SHARE_TO_ZONE = 1;      // QQ空间
}
