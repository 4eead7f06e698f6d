/*
 * Exposes the fields of one app or ad item as getters: gesture guide coordinates, version and
 * package data, intent target parts, media lists, display flags and log settings. Almost every
 * member is a getter. Download state, download type and download progress are the only values that
 * can be written back through it.
 */
package com.elbera.frame.helper;

import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

import java.util.HashMap;
import java.util.List;

public interface IADAppParserHelper extends IADAbsParserHelper {

    /**
     * Guide coordinates are doubles, unlike the int numeric fields around them.
     */
    double getGestureGuidanceX();

    double getGestureGuidanceY();

    int getGuideType();

    int getVersionCode();

    String getVersionName();

    String getClassifyName();

    String getSubClassifyName();

    String getLanguage();

    String getTags();

    String getAppId();

    int getAutoDownloadTime();

    String getMd5();

    String getPackageName();

    String getAuthor();

    long getSize();

    int getScore();

    int getScreenOriention();

    String getUrl();

    String getIcon();

    String getSimg();

    String getBimg();

    String getBrowser();

    /**
     * 下载量
     *
     * @return
     */
    int getDownloadCount();

    int getStatus();

    String getSlogan();

    List<ADAbsBean> getScreens();

    /**
     * 这个应用是否需要下载
     *
     * @return
     */
    int getIsDownload();

    String getDetailId();

    int getSmallGameOnLineCount();

    int getDefaultTab();//先展示广告0,还是用户评论1

    String getLargeBannerUrl();//大banner图

    String getWebUrl();//打开网络区域连接，精品推荐使用

    /**
     * The intent parts are read separately, so a caller assembles the class name, package, data,
     * extras and action itself.
     */
    String getIntentClaasName();//跳转的ClassName

    String getIntentPackageName();//跳转的PackageName

    String getIntentData();//跳转的intent.data值

    HashMap<String, String> getIntentExtra();//跳转的extra值

    String getSubjectId();

    String getCreateTime();

    /**
     * 对应内部app打开 intent的ACTION属性
     *
     * @return
     */
    String getIntentAction();

    int getShowCount();

    /**
     * Flags such as these come as int codes, not booleans.
     */
    int getIsShowDownLoadDialog();

    int getIsShowOpenAppDialog();

    int getShowDownload();

    int getIsAd();

    String getFloatLogo();

    int getVidevideoDuration();

    /**
     * 1代表横管2代表竖屏
     *
     * @return
     */
    int getVideoOrientation();

    /**
     * Nested items are typed only as the base ADAbsBean, so this interface does not fix their
     * concrete class.
     */
    ADAbsBean getOperationBean();

    List<ADAbsBean> getArticleList();

    List<ADAbsBean> getVideos();

    /**
     * Play info is offered both as a JSON string here and as a bean through getPlayInfo, and this
     * interface does not tie the two together.
     */
    String getPlayInfoJson();//对应实体PlayInfoBean

    ADAbsBean getVideoOperationBean();

    ADAbsBean getPlayInfo();

    int getIsAlwaysShow();

    String getPlayLogo();

    int getIsAutoPlayVideo();

    String getValue();

    String getTarget();

    String getCrc32();

    int getSourceType();

    int getType();

    List<String> getBarrages();

    int getPlayIsLike();

    int getLikeCount();

    String getApk();

    int getInstallType();

    String getSign();


    int getShowGifPosition();

    int getResType();

    int getVideoPlayCount();

    int getLogType();

    int getLogTime();

    int getShowTitle();

    //下载状态
    void setDownState(int downState);

    //下载类型
    void setDownType(int downType);

    //下载进度
    String getDownProgress();

    /**
     * Only progress has both a getter and a setter, and it is a String rather than a number.
     * Download state and type can be set but not read through this interface.
     */
    void setDownProgress(String downProgress);

}
