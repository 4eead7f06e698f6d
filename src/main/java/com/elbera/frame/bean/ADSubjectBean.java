/*
 * Describes a topic section: a large banner image URL, display flags for the title, the download
 * button and the GIF position, a show count, an auto-play flag and a list of article beans. parse
 * also stores a list parsed from the "appList" entry in the inherited mList. The bean round-trips
 * through a Parcel, base fields first, then its own.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

import java.util.ArrayList;
import java.util.List;

public class ADSubjectBean extends ADBaseBeanImp implements Cloneable {
    // 专题上边大图的图片url
    private String largeBannerUrl;
    // 是否显示专题的标题 0，不显示；1，显示
    private int showTitle;
    private int showGifPositon;
    private int showCount;
    private int isShowDownload;
    /**
     * Starts empty, but parse replaces it with whatever list the helper returns, and the Parcel
     * constructor with the list it reads back.
     */
    private List<ADAbsBean> articleList = new ArrayList<ADAbsBean>();
    /**
     * Starts at -1, which differs from the 0 an unset int field would hold, until parse or the
     * Parcel constructor overwrites it.
     */
    private int isAutoPlayVideo = -1;

    public ADSubjectBean() {
        super();
    }

    /**
     * Reads in the same order writeToParcel writes. showGifPositon comes last in both, not next to
     * the other display flags.
     */
    public ADSubjectBean(Parcel in) {
        super(in);
        largeBannerUrl = in.readString();
        showTitle = in.readInt();
        showCount = in.readInt();
        isShowDownload = in.readInt();
        // Each element is rebuilt with ADAbsBean's class loader, so every entry must be a
        // Parcelable type that this loader can find.
        articleList = in.readArrayList(ADAbsBean.class.getClassLoader());
        isAutoPlayVideo = in.readInt();
        showGifPositon = in.readInt();
    }

    @Override
    public String getLargeBannerUrl() {
        return largeBannerUrl;
    }

    @Override
    public int getShowTitle() {
        return showTitle;
    }

    @Override
    public int getShowGifPosition() {
        return showGifPositon;
    }

    @Override
    public int getShowCount() {
        return showCount;
    }

    @Override
    public int getShowDownload() {
        return isShowDownload;
    }

    @Override
    public List<ADAbsBean> getArticleList() {
        return articleList;
    }

    @Override
    public int getIsAutoPlayVideo() {
        return isAutoPlayVideo;
    }

    @Override
    public ADAbsBean parse(Object data) {
        IADAppParserHelper adAppParserHelper = (IADAppParserHelper) getParserHelper(data);
        parseDefault(adAppParserHelper);
        largeBannerUrl = adAppParserHelper.getLargeBannerUrl();
        showTitle = adAppParserHelper.getShowTitle();
        showCount = adAppParserHelper.getShowCount();
        isShowDownload = adAppParserHelper.getShowDownload();
        articleList = adAppParserHelper.getArticleList();
        // The "appList" entries are parsed as ADBaseBeanImp into the inherited mList, a list kept
        // apart from articleList.
        mList = adAppParserHelper.getInfos(ADBaseBeanImp.class, "appList");
        isAutoPlayVideo = adAppParserHelper.getIsAutoPlayVideo();
        showGifPositon = adAppParserHelper.getShowGifPosition();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(largeBannerUrl);
        dest.writeInt(showTitle);
        dest.writeInt(showCount);
        dest.writeInt(isShowDownload);
        dest.writeList(articleList);
        dest.writeInt(isAutoPlayVideo);
        dest.writeInt(showGifPositon);
    }

    public static final Parcelable.Creator<ADSubjectBean> CREATOR = new Parcelable.Creator<ADSubjectBean>() {
        public ADSubjectBean createFromParcel(Parcel in) {
            return new ADSubjectBean(in);
        }

        public ADSubjectBean[] newArray(int size) {
            return new ADSubjectBean[size];
        }
    };

}
