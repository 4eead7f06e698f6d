/*
 * Extends DynamicData with a praise flag, an advert flag, and the link URL and tip text used when
 * the start-broadcast task is tapped; the values are only stored and returned.
 */
package com.cyvenor.live.tools.data.template;

import com.cyvenor.live.tools.data.discovery.DynamicData;

/**
 * @Return 首页动态任务模型
 */
public class DynamicModelData extends DynamicData  {

    private static final long serialVersionUID = -2086228361809089887L;

    private boolean isPraised;

    private boolean isadvert;
    //点击开播时使用
    private String linkurl;
    //点击开播任务提示
    private String tips;

    /**
     * This overrides the parent's accessor, so reads and writes through it use this class's own
     * isPraised field.
     */
    @Override
    public boolean isPraised() {
        return isPraised;
    }

    @Override
    public void setIsPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public boolean isadvert() {
        return isadvert;
    }

    public void setIsadvert(boolean elegance) {
        this.isadvert = elegance;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
