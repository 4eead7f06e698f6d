/*
 * Serves both as the base for concrete ad beans and as a parser helper whose getters return fixed
 * defaults. parse picks a concrete bean from the helper's base resource type and hands it the same
 * helper, falling back to parseDefault. getParserHelper turns the parse argument into a helper.
 * When that argument is neither a helper nor a String, the bean answers its own getters, so a
 * subclass that does not override a getter feeds these defaults into its own fields.
 */
package com.elbera.frame.bean;

import android.os.Parcel;

import com.elbera.frame.helper.ADJsonInfoImp;
import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADBaseBeanImp extends ADAbsBean implements IADAppParserHelper {

    public ADBaseBeanImp() {
    }

    protected ADBaseBeanImp(Parcel in) {
        super(in);
    }

    @Override
    public ADAbsBean parse(Object obj) {
        IADAbsParserHelper helper = getParserHelper(obj);
        ADAbsBean bean = null;
        // base resource type 2 is a subject, 1 is an app
        if (helper.getBaseResType() == 2) {
            bean = new ADSubjectBean();
        } else if (helper.getBaseResType() == 1) {
            bean = new ADAppBean();
        }

        // The new bean parses the same helper object, so its getParserHelper returns it unchanged.
        // Any other type value, such as 0, falls back to parseDefault, whose result is returned
        // instead of a new subclass bean.
        if (bean != null) {
            bean.parse(helper);
        } else {
            bean = parseDefault(helper);
        }
        return bean;
    }

    /**
     * Returns obj cast to T when it already is a helper, and parses a String into a helper through
     * ADJsonInfoImp.newInstance. In every other case, including null since instanceof is false for
     * null, it returns this bean. The cast to T is unchecked.
     */
    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object obj) {
        if (obj instanceof IADAbsParserHelper) {
            return (T) obj;
        } else if (obj instanceof String) {
            return (T) ADJsonInfoImp.newInstance(String.valueOf(obj));
        }
        return (T) this;
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getMd5() {
        return "";
    }

    @Override
    public String getBimg() {
        return "";
    }

    @Override
    public String getSimg() {
        return "";
    }

    @Override
    public String getSlogan() {
        return "";
    }

    @Override
    public String getApk() {
        return "";
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public String getIcon() {
        return "";
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public int getLikeCount() {
        return 0;
    }

    @Override
    public int getShowCount() {
        return 0;
    }

    @Override
    public int getDownloadCount() {
        return 0;
    }

    @Override
    public int getPlayIsLike() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return "";
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public int getScore() {
        return 0;
    }

    @Override
    public int getVidevideoDuration() {
        return 0;
    }

    @Override
    public int getVideoOrientation() {
        return 0;
    }

    @Override
    public int getVideoPlayCount() {
        return 0;
    }

    @Override
    public int getIsAutoPlayVideo() {
        return 0;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getIsAd() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getInstallType() {
        return 0;
    }

    @Override
    public int getIsDownload() {
        return 0;
    }

    @Override
    public String getLanguage() {
        return "";
    }

    @Override
    public String getLargeBannerUrl() {
        return "";
    }

    @Override
    public String getDetailId() {
        return "";
    }

    @Override
    public String getCrc32() {
        return "";
    }

    /**
     * Unlike the other numeric defaults, which are 0, this returns 2, the same value as
     * ADAppBean.RES_TYPE_GAME.
     */
    @Override
    public int getResType() {
        return 2;
    }

    @Override
    public int getScreenOriention() {
        return 0;
    }

    @Override
    public int getSourceType() {
        return 0;
    }

    @Override
    public int getIsAlwaysShow() {
        return 0;
    }

    /**
     * Returns null, whereas getScreens and getVideos return a new empty list on every call.
     */
    @Override
    public List<String> getBarrages() {
        return null;
    }

    @Override
    public String getFloatLogo() {
        return null;
    }

    @Override
    public String getPlayLogo() {
        return null;
    }

    @Override
    public int getGuideType() {
        return 0;
    }

    @Override
    public ADAbsBean getOperationBean() {
        return null;
    }

    @Override
    public ADAbsBean getVideoOperationBean() {
        return null;
    }

    @Override
    public ADAbsBean getPlayInfo() {
        return null;
    }

    /**
     * Each call builds a fresh list, so additions to the returned list are not kept by the bean.
     */
    @Override
    public List<ADAbsBean> getScreens() {
        return new ArrayList<>();
    }

    @Override
    public List<ADAbsBean> getVideos() {
        return new ArrayList<>();
    }

    @Override
    public String getTags() {
        return null;
    }

    @Override
    public String getSubClassifyName() {
        return null;
    }

    @Override
    public String getClassifyName() {
        return "";
    }

    @Override
    public String getSubjectId() {
        return "";
    }

    /**
     * Reports "0%" while the download setters below ignore their arguments, so a base bean's
     * progress and state never change.
     */
    @Override
    public String getDownProgress() {
        return "0%";
    }

    @Override
    public void setDownProgress(String progress) {

    }

    @Override
    public void setDownState(int state) {

    }

    @Override
    public int getAutoDownloadTime() {
        return 0;
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public void setDownType(int downType) {

    }

    @Override
    public String getBrowser() {
        return "";
    }

    @Override
    public String getWebUrl() {
        return "";
    }

    @Override
    public int getDefaultTab() {
        return 0;
    }

    @Override
    public int getShowDownload() {
        return 0;
    }

    @Override
    public String getTarget() {
        return "";
    }

    @Override
    public int getShowTitle() {
        return 0;
    }

    /**
     * The intent getters, getSign and getUrl return null rather than empty strings, unlike most
     * string defaults here.
     */
    @Override
    public String getValue() {
        return null;
    }

    @Override
    public String getIntentAction() {
        return null;
    }

    @Override
    public String getIntentPackageName() {
        return null;
    }

    @Override
    public String getIntentClaasName() {
        return null;
    }

    @Override
    public String getIntentData() {
        return null;
    }

    @Override
    public HashMap<String, String> getIntentExtra() {
        return null;
    }

    @Override
    public String getSign() {
        return null;
    }

    @Override
    public int getLogTime() {
        return 0;
    }

    @Override
    public List<ADAbsBean> getArticleList() {
        return null;
    }

    @Override
    public String getCreateTime() {
        return "";
    }

    @Override
    public String getUrl() {
        return null;
    }

    /**
     * Returns 1, while the other int defaults in this class are 0 apart from getResType.
     */
    @Override
    public int getLogType() {
        return 1;
    }

    @Override
    public int getShowGifPosition() {
        return 0;
    }

    @Override
    public int getSmallGameOnLineCount() {
        return 0;
    }

    @Override
    public int getIsShowDownLoadDialog() {
        return 0;
    }

    @Override
    public int getIsShowOpenAppDialog() {
        return 0;
    }

    @Override
    public double getGestureGuidanceX() {
        return 0;
    }

    @Override
    public double getGestureGuidanceY() {
        return 0;
    }

    @Override
    public String getPlayInfoJson() {
        return null;
    }
}
