/*
 * A read-only source of bean fields: display, navigation, splash and hover values, plus child
 * beans and paging counts. ADAbsBean.parseDefault reads the scalar getters, and ADAbsBean
 * implements this interface itself, so one bean can fill another.
 */
package com.elbera.support.ui.abs.delegate;

import com.elbera.support.ui.abs.bean.ADAbsBean;

import java.util.List;

public interface IADAbsParserHelper {

   <T extends IADAbsParserHelper> T getParserHelper(Object data);

    int getBaseResType();

    int getItemViewType();

    String getId();

    String getTitle();

    String getImageUrl();

    String getSDesc();

    String getLDesc();

    String getBannerUrl();

    String getPosition();

    long getTimestamp();

    int getTargetPageId();

    int getTargetPageTab();

    int splashTime();

    String splashGif();

    String splashImg();

    double gifX();

    double gifY();

    double gifWidth();

    double gifHeight();

    String splashVideo();

    int splashIsSound();

    int isShowHoverButton();

    int getHoverOperationType();

    /**
     * ADAbsBean ignores these arguments.
     */
    List<ADAbsBean> getInfos(Object... objects);

    ADAbsBean getInfo(Object... objects);

    List<ADAbsBean> getSpareList(Object... objects);

    int getAllCount();

    int getPageSize();

    int getPageIndex();

}
