package com.rallerel.imgo.nightmode;

import android.text.TextUtils;

/**
 * One skin of the app: its id, name, where its package is fetched from, the corner mark and the
 * time it was last changed on the server.
 */
public class SkinModel {

    public String skinId;
    public String skinName;
    public String url;
    public String cornerId;
    public String updateTime;
    /** A skin fetched from the server, as opposed to the built-in day and night ones. */
    public boolean isDynamic;

    public SkinModel(String skinId, String skinName, String url, String cornerId, String updateTime) {
        this.skinId = skinId;
        this.skinName = skinName;
        this.url = url;
        this.cornerId = cornerId;
        this.updateTime = updateTime;
        this.isDynamic = !TextUtils.isEmpty(url);
    }

    /** "id_updateTime", how reports name the skin. */
    public String getReportString() {
        return skinId + "_" + updateTime;
    }

    /** As {@link #getReportString()}, with how the change came about (1 user, 6 system dark mode...). */
    public String getReportString(int from) {
        return getReportString() + "_" + from;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkinModel)) {
            return false;
        }
        SkinModel other = (SkinModel) o;
        return TextUtils.equals(skinId, other.skinId) && TextUtils.equals(updateTime, other.updateTime);
    }

    @Override
    public int hashCode() {
        return (skinId == null ? 0 : skinId.hashCode()) * 31 + (updateTime == null ? 0 : updateTime.hashCode());
    }
}
