/*
 * Decides what an ad click should do. It splits the click-through value into candidate URLs, sorts
 * them into mini-program, download, scheme and web kinds, and picks one outcome with its button
 * text and icon type. The analysis runs lazily: getDeepLink, getClickText, isDonwloadType,
 * isFileDownload and getIconBackground start it while deepLinkReport is "0", and setClickThrough
 * sets it back to "0" so the next query runs it again. The class also keeps click-tracking URLs
 * grouped by break point. Only the notice flag and that tracking map pass through a Parcel.
 */
package com.teltenix.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvivel.download.AdClickHandler;
import com.renvivel.mgutil.IntentUtils;
import com.renvivel.mgutil.UrlUtils;
import com.teltenix.ResourceIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Clicks implements Parcelable {
    // VAST IN-LINE
    public String  webViewClickUrl; // 详情页链接
    private String clickThrough; // 落地页链接
    public String  deepLinkReport = "0"; // 0未初始化，1 scheme 唤起app，2 下载地址或h5，3 无可用链接，4 小程序
    private String external;
    private boolean mHasDonwload;
    private int     schemeNoticeConfirm;
    /**
     * Icon kinds stored in iconType. UN_KNOW (-1) is also what getIconBackground returns when no
     * drawable applies.
     */
    private int     UN_KNOW = -1, SEEDETAIL = 0, ENTERAPP = 1, DOWNLOAD = 2, SHOPCAR = 3;

    private boolean isSpecialStyle;
    private CharSequence mClickText;
    private int iconType;
    public String mDownloadUrl;
    public String mSchemeUrl;
    public String mH5Url;
    public String minigromUrl;
    public String MinigromAppid;
    public String MinigromPath;
    /**
     * Set by setClickTextForThirdSdk. While true, getClickText skips the analysis and always
     * returns the learn-more text.
     */
    private boolean isThirdSdkClicks;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    private String action;

    /**
     * Key used when a break point is null or empty, so tracking URLs with no break point share one
     * list.
     */
    private static final String DEFAULT_KEY = "[DEFAULT]";
    /**
     * Maps each break point to its tracking URLs. getListFromMap creates a list the first time a
     * key is looked up.
     */
    private Map<String, List<String>> mClickTrackingMap = new HashMap<String, List<String>>();
    private String hid;
    private String vid;
    private String clickStyle;
    private String clickDesc;

    public static final Parcelable.Creator<Clicks> CREATOR = new Parcelable.Creator<Clicks>() {
        @Override
        public Clicks createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Clicks[] newArray(int size) {
            return createArray(size);
        }

        // Reads in the order writeToParcel writes: the int first, then the map. Every other field
        // of the rebuilt object keeps its initializer value, so deepLinkReport is "0" and
        // clickThrough is null.
        public Clicks readFromParcel(Parcel source) {
            Clicks qrcodes = new Clicks();
            qrcodes.schemeNoticeConfirm = source.readInt();
            qrcodes.mClickTrackingMap = source.readHashMap(Map.class.getClassLoader());

            return qrcodes;
        }

        public Clicks[] createArray(int size) {
            return new Clicks[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel.
        dest.writeInt(schemeNoticeConfirm);
        dest.writeMap(mClickTrackingMap);
    }

    public void setSpecialStyle(boolean isSpecialStyle) {
        this.isSpecialStyle = isSpecialStyle;
    }
    /** 获取deepLink，如果未初始化，就初始化 */
    public String getDeepLink(Context context) {
        String url = clickThrough;
        if (!TextUtils.isEmpty(url)) {
            if (deepLinkReport.equals("0")) {
                analyzingDeepLink(context, url);
            }
        } else {
            this.iconType = UN_KNOW;
            mClickText = null;
        }
        return deepLinkReport;
    }

    public void setClickTextForThirdSdk(){
        isThirdSdkClicks = true;
    }
    private void analyzingDeepLink(Context context, String url) {
        String[] urls = UrlUtils.splitUrls(url);
        if (urls != null && urls.length > 0) {
            // Each split URL is sorted by kind, and when several share a kind the last one wins.
            // Fields are not cleared first, so on a re-run from updateDeepLink a URL found earlier
            // survives if the new list has none of that kind.
            for (int i = 0; i < urls.length; i++) {
                String url1 = urls[i];
                if(UrlUtils.isMiniProgramUrl(url1)){
                    minigromUrl = url1;
                }else if (UrlUtils.isDownloadUrl(url1)) {
                    mDownloadUrl = url1;
                    continue;
                } else if (UrlUtils.isSchemeUrl(url1)) {
                    mSchemeUrl = url1;
                    continue;
                } else {
                    mH5Url = url1;
                    continue;
                }
            }
            // Both are checked against installed apps, and each is dropped when no app resolves it.
            if (minigromUrl != null) {
                // The text between the prefix and "?username" is treated as the host app's scheme
                // and checked with "://" appended.
                String subPacks = UrlUtils.getSubString(minigromUrl, "MiniProgram://", "?username");
                if (subPacks == null){
                    minigromUrl = null;
                }else if (IntentUtils.resolveActivity(context, subPacks + "://") == null){
                    minigromUrl = null;
                }else{
                    //需要找到appid
                    if (minigromUrl.contains("path=")){
                        MinigromAppid = UrlUtils.getSubString(minigromUrl,"username=","&");
                    }else{
                        MinigromAppid = UrlUtils.getSubStringAfter(minigromUrl,"username=");
                    }
                    //需要找到app想打开的path
                    if (minigromUrl.contains("path=")){
                        MinigromPath = UrlUtils.getSubStringAfter(minigromUrl,"path=");
                    }
                }
            }
            if (mSchemeUrl != null) {
                if (IntentUtils.resolveActivity(context, mSchemeUrl) == null) {
                    mSchemeUrl = null;
                }
            }
        }

        // Outcomes are tried in this order: mini-program, then scheme, then download, then web
        // page, else "3". Only the mini-program and scheme URLs are checked against installed
        // apps, so a scheme no app resolves falls through. Example: a split giving an unresolvable
        // scheme plus a download URL ends with report "2" in the download branch.
        if (!TextUtils.isEmpty(minigromUrl)) {
            deepLinkReport = "4";
            // isSpecialStyle replaces the per-kind label with the template detail text in every
            // branch except the not-yet-downloaded one, which uses the template download text.
            if (isSpecialStyle) {
                mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_detail);
            } else {
                mClickText = context.getResources().getText(ResourceIds.string.mgmi_enter_mimiprogram);
            }
            iconType = ENTERAPP;
        } else if (!TextUtils.isEmpty(mSchemeUrl)) {
            deepLinkReport = "1";
            if (isSpecialStyle) {
                mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_detail);
            } else {
                mClickText = context.getResources().getText(ResourceIds.string.mgmi_enter_app);
            }
            iconType = ENTERAPP;
        } else if (!TextUtils.isEmpty(mDownloadUrl)) {
            deepLinkReport = "2";
            // A URL already downloaded by AdClickHandler is offered as an install rather than a
            // download. mHasDonwload records this for isFileDownload.
            if (AdClickHandler.getInstance(context).isDownloaded(mDownloadUrl)) {
                mHasDonwload = true;
                if (isSpecialStyle) {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_detail);
                } else {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_feed_install_app);
                }
                iconType = ENTERAPP;
            } else {
                mHasDonwload = false;
                if (isSpecialStyle) {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_download);
                } else {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_down_load_app);
                }
                iconType = DOWNLOAD;
            }
        } else if (!TextUtils.isEmpty(mH5Url)) {
            // Web pages also report "2". The action value picks the label and icon: "5" gives shop
            // car, "1" gives download, and "0", "6" or any other value gives see detail.
            deepLinkReport = "2";
            if ("5".equals(action)) {
                if (isSpecialStyle) {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_detail);
                } else {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_buy_app);
                }
                iconType = SHOPCAR;
            } else if ("0".equals(action)) {
                if (isSpecialStyle) {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_detail);
                } else {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_player_learn_More);
                }
                iconType = SEEDETAIL;
            } else if ("1".equals(action)) {
                if (isSpecialStyle) {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_detail);
                } else {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_down_load_app);
                }
                iconType = DOWNLOAD;
            } else if ("6".equals(action)) {
                if (isSpecialStyle) {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_detail);
                } else {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_player_learn_More);
                }
                iconType = SEEDETAIL;
            } else {
                iconType = SEEDETAIL;
                if (isSpecialStyle) {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_template_detail);
                } else {
                    mClickText = context.getResources().getText(ResourceIds.string.mgmi_player_learn_More);
                }
            }
        } else {
            // No usable URL: text and icon are cleared, so getClickText returns null and
            // getIconBackground returns UN_KNOW.
            deepLinkReport = "3";
            mClickText = null;
            iconType = UN_KNOW;
        }
    }

    public String getWebViewClickUrl() {
        return webViewClickUrl;
    }

    public void setWebViewClickUrl(String webViewClickUrl) {
        this.webViewClickUrl = webViewClickUrl;
    }

    /**
     * Runs the analysis again even when a report is already cached. It does nothing when the
     * click-through is empty.
     */
    public void updateDeepLink(Context context) {
        String url = clickThrough;
        if (!TextUtils.isEmpty(url)) {
            analyzingDeepLink(context, url);
        }
    }

    public void setDeepLinkReport(String report) {
        this.deepLinkReport = report;
    }

    public String getDeepLinkReport() {
        return deepLinkReport;
    }

    public CharSequence getClickText(Context context) {
        // Third-party clicks return before any analysis.
        if (isThirdSdkClicks) {
            return context.getResources().getText(ResourceIds.string.mgmi_player_learn_More);
        } else {
            if (deepLinkReport.equals("0")) {
                getDeepLink(context);
            }
            return mClickText;
        }
    }

    public boolean isDonwloadType(Context context) {
        if (deepLinkReport.equals("0")) {
            getDeepLink(context);
        }
        // True only when no resolvable scheme is left and a download URL exists. A mini-program
        // URL does not change the answer.
        return TextUtils.isEmpty(mSchemeUrl) && !TextUtils.isEmpty(mDownloadUrl);
    }

    public boolean isFileDownload(Context context) {
        if (deepLinkReport.equals("0")) {
            getDeepLink(context);
        }
        return mHasDonwload;
    }

    /**
     * Starts no analysis and reads whatever URL fields are set when called. webViewClickUrl wins
     * first, then the same order the analysis uses.
     */
    public String getClickUrl() {
        if (!TextUtils.isEmpty(webViewClickUrl)) {
            return webViewClickUrl;
        } else {
            if (!TextUtils.isEmpty(minigromUrl)) {
                return minigromUrl;
            }
            if (!TextUtils.isEmpty(mSchemeUrl)) {
                return mSchemeUrl;
            }
            if (!TextUtils.isEmpty(mDownloadUrl)) {
                return mDownloadUrl;
            }
            if (!TextUtils.isEmpty(mH5Url)) {
                return mH5Url;
            }
        }
        return null;
    }

    /**
     * Uses the _v drawable only when a click description exists and the layout is horizontal,
     * otherwise _h. Example: iconType DOWNLOAD, clickDesc "Get it" and horizontal true give
     * mgmi_download_v.
     */
    public int getIconBackground(boolean isHorizontalShow, Context context) {
        if ("0".equals(deepLinkReport)) {
            getDeepLink(context);
        }
        if (iconType == SEEDETAIL) {
            if (!TextUtils.isEmpty(clickDesc) && isHorizontalShow) {
                return ResourceIds.drawable.mgmi_seedetails_v;
            } else {
                return ResourceIds.drawable.mgmi_seedetails_h;
            }
        } else if (iconType == ENTERAPP) {
            if (!TextUtils.isEmpty(clickDesc) && isHorizontalShow) {
                return ResourceIds.drawable.mgmi_enter_v;
            } else {
                return ResourceIds.drawable.mgmi_enter_h;
            }
        } else if (iconType == DOWNLOAD) {
            if (!TextUtils.isEmpty(clickDesc) && isHorizontalShow) {
                return ResourceIds.drawable.mgmi_download_v;
            } else {
                return ResourceIds.drawable.mgmi_download_h;
            }
        } else if (iconType == SHOPCAR) {
            if (!TextUtils.isEmpty(clickDesc) && isHorizontalShow) {
                return ResourceIds.drawable.mgmi_shopcar_v;
            } else {
                return ResourceIds.drawable.mgmi_shopcar_h;
            }
        }
        return UN_KNOW;
    }

    public String getClickScheme() {
        return mSchemeUrl;
    }

    public String getClickMiniprogram(){
        return minigromUrl;
    }

    /**
     * True when neither a resolvable scheme nor a mini-program URL was kept.
     */
    public boolean isSchemeNull(){
        return mSchemeUrl==null&&minigromUrl==null;
    }

    public String getClickDownload() {
        return mDownloadUrl;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
        // Resetting to "0" makes the next lazy query analyze the new value.
        this.deepLinkReport = "0";
    }

    public int getSchemeNoticeConfirm() {
        return schemeNoticeConfirm;
    }

    public void setSchemeNoticeConfirm(int schemeNoticeConfirm) {
        this.schemeNoticeConfirm = schemeNoticeConfirm;
    }

    public List<String> getClickTracking() {
        return getClickTracking(null);
    }

    /**
     * A null or empty break point reads the default list. The lookup stores an empty list when
     * none exists, so even a read adds a map entry.
     */
    public List<String> getClickTracking(String breakPoint) {
        return this.getListFromMap(mClickTrackingMap, breakPoint);
    }

    /**
     * Empty URLs are ignored, and a URL already in that break point's list is not added twice.
     */
    public void addClickTracking(String breakPoint, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        List<String> clickTrackingList = this.getListFromMap(mClickTrackingMap, breakPoint);
        if (clickTrackingList == null) {
            return;
        }

        if (!clickTrackingList.contains(url)) {
            clickTrackingList.add(url);
        }
    }

    /****************************************************
     *
     * 小程序参数获取
     *
     ******************************************************/
    public String getMinigromAppid() {
        return MinigromAppid;
    }

    public void setMinigromAppid(String minigromAppid) {
        MinigromAppid = minigromAppid;
    }

    public String getMinigromPath() {
        return MinigromPath;
    }

    public void setMinigromPath(String minigromPath) {
        MinigromPath = minigromPath;
    }

    /**
     * Checks list contents rather than map size, because lookups leave empty lists in the map.
     */
    public boolean existClickTracking() {
        if (!mClickTrackingMap.isEmpty()) {
            Collection<List<String>> values = mClickTrackingMap.values();
            for (List<String> strings : values) {
                if (strings != null && !strings.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "VideoClicks [clickThrough=" + clickThrough + "]";
    }

    /**
     * Returns the list stored in the map, so adding to it changes the tracking data directly. It
     * returns null only when the map itself is null.
     */
    private List<String> getListFromMap(Map<String, List<String>> urlsMap, String breakPoint) {
        if (urlsMap == null) {
            return null;
        }

        if (TextUtils.isEmpty(breakPoint)) {
            breakPoint = DEFAULT_KEY;
        }

        List<String> urls = urlsMap.get(breakPoint);
        if (urls == null) {
            urls = new ArrayList<String>();
            urlsMap.put(breakPoint, urls);
        }

        return urls;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getClickStyle() {
        return clickStyle;
    }

    public void setClickStyle(String clickStyle) {
        this.clickStyle = clickStyle;
    }

    public String getClickDesc() {
        return clickDesc;
    }

    public void setClickDesc(String clickDesc) {
        this.clickDesc = clickDesc;
    }
}
