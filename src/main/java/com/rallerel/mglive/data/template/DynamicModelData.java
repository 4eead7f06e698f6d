/*
 * Extends DynamicData with a praise flag, an advert flag, a tips text and a link URL. isPraised
 * and setIsPraised override the parent's methods, so the praise state is read from and written to
 * this subclass's own field.
 */
package com.rallerel.mglive.data.template;

import com.cyvenor.live.tools.data.discovery.DynamicData;

public class DynamicModelData extends DynamicData{
    /**
     * Starts false. It changes only through setIsPraised.
     */
    private boolean isPraised;//是否点赞过
    private boolean isadvert;
    private String tips;
    private String linkurl;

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

    public void setIsadvert(boolean isadvert) {
        this.isadvert = isadvert;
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
