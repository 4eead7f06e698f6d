/*
 * Reads typed fields out of the JSON record held in the inherited mJson through ADJsonParseUtil,
 * one key per getter. Scalar getters return strings, ints, longs or doubles straight from their
 * key. Nested lists and objects (videos, screens, resList, operation, videoOperation, playInfo)
 * become bean objects by passing a bean class and key to the inherited getInfos and getInfo.
 * Nothing is cached: every call reads mJson again. Several key constants share one key string, so
 * some getters read the same field.
 */
package com.elbera.frame.helper;

import android.text.TextUtils;

import com.elbera.frame.bean.ADArticleBean;
import com.elbera.frame.bean.ADOperationBean;
import com.elbera.frame.bean.ADPlayGameBean;
import com.elbera.frame.bean.ADScreenShotBean;
import com.elbera.frame.bean.ADVideoBean;
import com.elbera.frame.bean.ADVideoOperationBean;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;
import com.elbera.support.ui.helper.ADJsonInfo;
import com.elbera.support.util.ADJsonParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves both helper interfaces; getParserHelper hands back this same instance for
 * either role.
 */
public class ADJsonInfoImp extends ADJsonInfo implements IADAppParserHelper, IADPlayGameHelper {

    /**
     * Read by both getScore and getPlayScore, so the two always return the same value.
     */
    private static final String SCORE = "score";

    public static final String CONF = "conf";

    public static final String INTENT = "intent";

    /**
     * The intent keys are read from mJson directly, and INTENTDATA is the plain "data" key.
     */
    private static final String INTENTACTION = "action";

    private static final String INTENTCLASSNAME = "className";

    private static final String INTENTDATA = "data";

    private static final String INTENTEXTRA = "extra";

    /**
     * Same key string as PACKAGENAME, so getIntentPackageName, getPackageName and
     * getPlayPackageName all read one field.
     */
    private static final String INTENTPACKAGENAME = "packageName";

    private static final String BARRAGES = "barrages";

    private static final String RESLIST = "resList";

    private static final String WEBURL = "webUrl";

    private static final String CRC = "crc32";

    private static final String BIMG = "bimg";

    private static final String SIMG = "simg";

    private static final String CREATETIME = "createTime";

    private static final String TYPE = "type";

    private static final String URL = "url";

    private static final String DOWNLOADCOUNT = "downloadCount";

    private static final String VALUE = "value";

    /**
     * The constant name differs from its key: getApk reads "downloadUrl".
     */
    private static final String APK = "downloadUrl";

    private static final String PACKAGENAME = "packageName";

    private static final String APPID = "appId";

    private static final String ICON = "icon";

    /**
     * getSize reads "apkSize", as a long.
     */
    private static final String SIZE = "apkSize";

    private static final String TARGET = "target";

    private static final String SDESC = "shortDesc";

    private static final String LDESC = "longDesc";

    private static final String STATUS = "status";

    private static final String TIMESTAMP = "timestamp";

    private static final String LANGUAGE = "language";

    private static final String VIDEOOPERATION = "videoOperation";

    private static final String OPERATION = "operation";

    private static final String MD5 = "md5";

    private static final String SIGN = "sign";

    private static final String AUTHOR = "author";

    private static final String CLASSIFY = "classify";

    private static final String SUBCLASSIFYNAME = "subClassify";

    private static final String DETAILID = "detailId";

    private static final String RESTYPE = "resType";

    private static final String SUBJECTID = "subjectId";

    private static final String DEFAULTTAB = "defaultTab";

    private static final String TAGS = "tags";

    private static final String SLOGAN = "slogan";

    private static final String ISAD = "isAd";

    private static final String FLOATLOGO = "floatlogo";

    /**
     * LOGTYPE and TYPE both map to "type", so getLogType and getType return the same value;
     * LOGTIME reads the key "time".
     */
    private static final String LOGTIME = "time";

    private static final String LOGTYPE = "type";

    /**
     * The names cross over: SCREENORIENTATION reads "screenType", while VIDEOORIENTATION reads
     * "screenOrientation".
     */
    private static final String SCREENORIENTATION = "screenType";

    private static final String VIDEOORIENTATION = "screenOrientation";

    private static final String GUIDETYPE = "guidetype";

    private static final String GESTUREGUIDANCEX = "gestureGuidanceX";

    private static final String GESTUREGUIDANCEY = "gestureGuidanceY";

    private static final String SHOWCOUNT = "showCount";

    private static final String AUTONDOWNLOADTIME = "autoDownloadTime";

    private static final String SHOWNDOWNLOADTIME = "showDownloadDelay";

    private static final String ISSHOWDOWNLOADDIALOG = "isShowDownLoadDialog";

    private static final String ISSHOWOPENAPPDIALOG = "isShowOpenAppDialog";

    private static final String ISALWAYSHOW = "isAlwaysShow";

    private static final String SCREEN = "screens";

    private static final String SOURCETYPE = "sourceType";

    /**
     * getVersionName reads "version", and getVersionCode reads "versionCode" as an int.
     */
    private static final String VNAME = "version";

    private static final String VCODE = "versionCode";

    private static final String INSTALLTYPE = "installType";

    private static final String LARGEBANNERURL = "largeBannerUrl";

    /**
     * Differs from PLAYCOUNT only by letter case; JSON keys are case-sensitive, so
     * getVideoPlayCount and getPlayCount read two separate fields.
     */
    private static final String VIDEOPLAYCOUNT = "playcount";

    private static final String PLAYINFO = "playInfo";

    private static final String PLAYCOUNT = "playCount";

    private static final String LIKECOUNT = "likeCount";

    private static final String VIDEODURATION = "videoDuration";

    private static final String IS_DOWNLOAD = "isDownload";

    private static final String BROWSER = "browser";

    private static final String SHOWDOWNLOAD = "showDownload";

    private static final String SHOWTITLE = "showTitle";

    private static final String PLAYLOGO = "playlogo";

    private static final String SELECTUSER = "selectUser";

    private static final String PLAYTIME = "playTime";

    private static final String PLAY_INFO_JSON = "playInfoJson";

    private static final String SMALLGAMEONLINECOUNT = "smallGameOnLineCount";

    /**
     * getPlayVideoQuality reads the short key "vq".
     */
    private static final String VIDEOQUALITY = "vq";

    private static final String ISLIKE = "isLike";

    private static final String LABELTYPE = "lableType";

    /**
     * The JSON text goes to ADJsonInfo, which supplies the mJson that every getter reads.
     */
    public ADJsonInfoImp(String json) {
        super(json);
    }

    /**
     * Static factory with the same effect as calling the constructor.
     */
    public static ADJsonInfoImp newInstance(String json) {
        return new ADJsonInfoImp(json);
    }

    @Override
    public String getId() {
        // "id" and "title" are literal keys rather than constants.
        return ADJsonParseUtil.getString(mJson, "id");
    }

    @Override
    public String getTitle() {
        return ADJsonParseUtil.getString(mJson, "title");
    }

    @Override
    public String getIntentAction() {
        return ADJsonParseUtil.getString(mJson, INTENTACTION);
    }

    @Override
    public String getIntentData() {
        return ADJsonParseUtil.getString(mJson, INTENTDATA);
    }

    @Override
    public HashMap<String, String> getIntentExtra() {

        // Any JSONException while copying drops the entries gathered so far, and the method falls
        // through to the final null.
        try {
            JSONObject extra = ADJsonParseUtil.getJsonObject(mJson, INTENTEXTRA);
            // When getJsonObject finds no "extra" object the result is null rather than an empty
            // map.
            if (extra == null) {
                return null;
            }
            Iterator<String> iterator = extra.keys();
            HashMap<String, String> mExtras = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each value is stored as the string that getString gives, so numbers or nested
                // objects in "extra" arrive as text.
                String value = extra.getString(key);
                mExtras.put(key, value);
            }
            return mExtras;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getIntentPackageName() {
        return ADJsonParseUtil.getString(mJson, INTENTPACKAGENAME);
    }

    @Override
    public List<ADAbsBean> getArticleList() {
        // Parses each element under "resList" into an ADArticleBean through the inherited
        // getInfos.
        return getInfos(ADArticleBean.class, RESLIST);
    }

    @Override
    public String getWebUrl() {
        return ADJsonParseUtil.getString(mJson, WEBURL);
    }

    @Override
    public String getTarget() {
        return ADJsonParseUtil.getString(mJson, TARGET);
    }

    @Override
    public String getIntentClaasName() {
        return ADJsonParseUtil.getString(mJson, INTENTCLASSNAME);
    }

    @Override
    public String getCrc32() {
        return ADJsonParseUtil.getString(mJson, CRC);
    }

    @Override
    public String getBimg() {
        return ADJsonParseUtil.getString(mJson, BIMG);
    }

    @Override
    public long getTimestamp() {
        // Read as a long, unlike the int getters such as getLogTime.
        return ADJsonParseUtil.getLong(mJson, TIMESTAMP);
    }

    @Override
    public String getSimg() {
        return ADJsonParseUtil.getString(mJson, SIMG);
    }

    @Override
    public int getType() {
        return ADJsonParseUtil.getInt(mJson, TYPE);
    }

    @Override
    public int getStatus() {
        // Returns the raw "status" number; unlike ADJsonEntityImp.getStatus, it does not map 200
        // to 0 or 500, 502 and 404 to 1.
        return ADJsonParseUtil.getInt(mJson, STATUS);
    }

    @Override
    public String getUrl() {
        return ADJsonParseUtil.getString(mJson, URL);
    }

    @Override
    public int getScore() {
        return ADJsonParseUtil.getInt(mJson, SCORE);
    }

    @Override
    public int getDownloadCount() {
        return ADJsonParseUtil.getInt(mJson, DOWNLOADCOUNT);
    }

    @Override
    public String getApk() {
        return ADJsonParseUtil.getString(mJson, APK);
    }

    @Override
    public String getCreateTime() {
        return ADJsonParseUtil.getString(mJson, CREATETIME);
    }

    @Override
    public String getPackageName() {
        return ADJsonParseUtil.getString(mJson, PACKAGENAME);
    }

    @Override
    public String getAppId() {
        return ADJsonParseUtil.getString(mJson, APPID);
    }

    @Override
    public String getIcon() {
        return ADJsonParseUtil.getString(mJson, ICON);
    }

    @Override
    public long getSize() {
        return ADJsonParseUtil.getLong(mJson, SIZE);
    }

    @Override
    public String getVersionName() {
        return ADJsonParseUtil.getString(mJson, VNAME);
    }

    @Override
    public int getSourceType() {
        return ADJsonParseUtil.getInt(mJson, SOURCETYPE);
    }

    @Override
    public int getVersionCode() {
        return ADJsonParseUtil.getInt(mJson, VCODE);
    }

    @Override
    public int getInstallType() {
        return ADJsonParseUtil.getInt(mJson, INSTALLTYPE);
    }

    @Override
    public String getSDesc() {
        return ADJsonParseUtil.getString(mJson, SDESC);
    }

    @Override
    public String getLDesc() {
        return ADJsonParseUtil.getString(mJson, LDESC);
    }

    @Override
    public int getShowCount() {
        return ADJsonParseUtil.getInt(mJson, SHOWCOUNT);
    }

    @Override
    public int getAutoDownloadTime() {
        return ADJsonParseUtil.getInt(mJson, AUTONDOWNLOADTIME);
    }

    @Override
    public long getPlayShowDownloadTime() {
        // Reads "showDownloadDelay" as a long, while getAutoDownloadTime reads "autoDownloadTime"
        // as an int.
        return ADJsonParseUtil.getLong(mJson, SHOWNDOWNLOADTIME);
    }

    @Override
    public int getGuideType() {
        return ADJsonParseUtil.getInt(mJson, GUIDETYPE);
    }

    @Override
    public double getGestureGuidanceX() {
        // Both gesture coordinates are read as doubles.
        return ADJsonParseUtil.getDouble(mJson, GESTUREGUIDANCEX);
    }

    @Override
    public double getGestureGuidanceY() {
        return ADJsonParseUtil.getDouble(mJson, GESTUREGUIDANCEY);
    }

    @Override
    public List<ADAbsBean> getVideos() {
        // Entries under "videos" become ADVideoBean objects; the key is a literal, not a constant.
        return getInfos(ADVideoBean.class, "videos");
    }

    @Override
    public List<String> getBarrages() {
        // Starts empty, so callers get an empty list rather than null when "barrages" is absent.
        List<String> barrageStrList = new ArrayList<>();
        JSONArray barrages = ADJsonParseUtil.getJsonArray(mJson, BARRAGES);
        if (barrages == null) {
            return barrageStrList;
        }
        for (int i = 0; i < barrages.length(); i++) {
            try {
                // An element that getString cannot read is printed and skipped, so the list can be
                // shorter than the array: three entries with one failing give two strings.
                String barrageStr = barrages.getString(i);
                barrageStrList.add(barrageStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return barrageStrList;
    }

    @Override
    public List<ADAbsBean> getScreens() {
        // Each entry under "screens" becomes an ADScreenShotBean.
        return getInfos(ADScreenShotBean.class, SCREEN);
    }

    @Override
    public String getValue() {
        return ADJsonParseUtil.getString(mJson, VALUE);
    }

    @Override
    public String getDetailId() {
        return ADJsonParseUtil.getString(mJson, DETAILID);
    }

    @Override
    public int getResType() {
        String resType = ADJsonParseUtil.getString(mJson, RESTYPE);
        // When the "resType" string is null or empty the result is 2; otherwise the string is
        // parsed, so "5" gives 5.
        return !TextUtils.isEmpty(resType) ? Integer.parseInt(resType) : 2;
    }

    @Override
    public String getTags() {
        return ADJsonParseUtil.getString(mJson, TAGS);
    }

    @Override
    public int getDefaultTab() {
        return ADJsonParseUtil.getInt(mJson, DEFAULTTAB);
    }

    @Override
    public String getSlogan() {
        return ADJsonParseUtil.getString(mJson, SLOGAN);
    }

    @Override
    public String getSubjectId() {
        return ADJsonParseUtil.getString(mJson, SUBJECTID);
    }

    @Override
    public ADAbsBean getOperationBean() {
        // The "operation" object is parsed into a single ADOperationBean by the inherited getInfo.
        return getInfo(ADOperationBean.class, OPERATION);
    }

    @Override
    public ADAbsBean getVideoOperationBean() {
        // Same path as getOperationBean, turning "videoOperation" into an ADVideoOperationBean.
        return getInfo(ADVideoOperationBean.class, VIDEOOPERATION);
    }

    @Override
    public String getMd5() {
        return ADJsonParseUtil.getString(mJson, MD5);
    }

    @Override
    public String getSign() {
        return ADJsonParseUtil.getString(mJson, SIGN);
    }

    @Override
    public String getAuthor() {
        return ADJsonParseUtil.getString(mJson, AUTHOR);
    }

    @Override
    public String getLanguage() {
        return ADJsonParseUtil.getString(mJson, LANGUAGE);
    }

    @Override
    public String getClassifyName() {
        return ADJsonParseUtil.getString(mJson, CLASSIFY);
    }

    @Override
    public String getSubClassifyName() {
        return ADJsonParseUtil.getString(mJson, SUBCLASSIFYNAME);
    }

    @Override
    public int getIsAd() {
        return ADJsonParseUtil.getInt(mJson, ISAD);
    }

    @Override
    public int getIsAlwaysShow() {
        return ADJsonParseUtil.getInt(mJson, ISALWAYSHOW);
    }

    @Override
    public String getFloatLogo() {
        return ADJsonParseUtil.getString(mJson, FLOATLOGO);
    }

    @Override
    public int getLogType() {
        return ADJsonParseUtil.getInt(mJson, LOGTYPE);
    }

    @Override
    public int getLogTime() {
        return ADJsonParseUtil.getInt(mJson, LOGTIME);
    }

    @Override
    public int getIsShowDownLoadDialog() {
        return ADJsonParseUtil.getInt(mJson, ISSHOWDOWNLOADDIALOG);
    }

    @Override
    public int getIsShowOpenAppDialog() {
        return ADJsonParseUtil.getInt(mJson, ISSHOWOPENAPPDIALOG);
    }

    @Override
    public void setDownProgress(String progress) {
    }

    @Override
    public String getDownProgress() {
        // Returns the fixed text "0%" and reads nothing from mJson.
        return "0%";
    }

    @Override
    public void setDownState(int state) {
    }

    @Override
    public void setDownType(int type) {
    }

    @Override
    public String getLargeBannerUrl() {
        return ADJsonParseUtil.getString(mJson, LARGEBANNERURL);
    }

    @Override
    public int getIsDownload() {
        // The only getter here that passes a third argument, 1, to getInt.
        return ADJsonParseUtil.getInt(mJson, IS_DOWNLOAD, 1);
    }

    @Override
    public String getBrowser() {
        return ADJsonParseUtil.getString(mJson, BROWSER);
    }

    @Override
    public int getShowDownload() {
        return ADJsonParseUtil.getInt(mJson, SHOWDOWNLOAD);
    }

    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object obj) {
        // Returns this instance cast to the requested helper type; because T is erased, a type
        // that does not match fails with a ClassCastException where the caller assigns the result.
        return (T) this;
    }

    @Override
    public int getVideoPlayCount() {
        return ADJsonParseUtil.getInt(mJson, VIDEOPLAYCOUNT);
    }

    @Override
    public int getIsAutoPlayVideo() {
        return ADJsonParseUtil.getInt(mJson, "isAutoPlayVideo");
    }

    @Override
    public ADAbsBean getPlayInfo() {
        // The "playInfo" object is parsed into an ADPlayGameBean.
        return getInfo(ADPlayGameBean.class, PLAYINFO);
    }

    @Override
    public int getPlayCount() {
        return ADJsonParseUtil.getInt(mJson, PLAYCOUNT);
    }

    @Override
    public int getLikeCount() {
        return ADJsonParseUtil.getInt(mJson, LIKECOUNT);
    }

    @Override
    public int getScreenOriention() {
        return ADJsonParseUtil.getInt(mJson, SCREENORIENTATION);
    }

    @Override
    public int getVideoOrientation() {
        return ADJsonParseUtil.getInt(mJson, VIDEOORIENTATION);
    }

    @Override
    public int getVidevideoDuration() {
        return ADJsonParseUtil.getInt(mJson, VIDEODURATION);
    }

    @Override
    public String getPlayPackageName() {
        // Reads the same "packageName" key as getPackageName.
        return ADJsonParseUtil.getString(mJson, PACKAGENAME);
    }

    @Override
    public String getPlayLogo() {
        return ADJsonParseUtil.getString(mJson, PLAYLOGO);
    }

    @Override
    public int getShowTitle() {
        return ADJsonParseUtil.getInt(mJson, SHOWTITLE);
    }

    @Override
    public int getShowGifPosition() {
        return ADJsonParseUtil.getInt(mJson, "showGifPosition");
    }

    @Override
    public int getPlaySelectUser() {
        return ADJsonParseUtil.getInt(mJson, SELECTUSER);
    }

    @Override
    public int getPlayScore() {
        return ADJsonParseUtil.getInt(mJson, SCORE);
    }

    @Override
    public long getPlayTime() {
        // "playTime" is read as a long.
        return ADJsonParseUtil.getLong(mJson, PLAYTIME);
    }

    @Override
    public String getPlayInfoJson() {
        // Returns the "playInfoJson" field as a plain string; it is not parsed into a bean here.
        return ADJsonParseUtil.getString(mJson, PLAY_INFO_JSON);
    }

    @Override
    public int getSmallGameOnLineCount() {
        return ADJsonParseUtil.getInt(mJson, SMALLGAMEONLINECOUNT);
    }

    @Override
    public int getPlayVideoQuality() {
        return ADJsonParseUtil.getInt(mJson, VIDEOQUALITY);
    }

    @Override
    public int getPlayIsLike() {
        return ADJsonParseUtil.getInt(mJson, ISLIKE);
    }
}
