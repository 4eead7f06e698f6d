/*
 * Holds a named link entry made of a name, an icon URL and a jump URL, with getters and setters.
 * Two factories build preset entries from a localized string resource and a fixed in-app deep
 * link.
 */
package com.cyvenor.ui.videoclips.bean;

import android.content.Context;

import com.rallerel.imgo.activity.R;
import com.cyvenor.json.JsonInterface;

public class Config implements JsonInterface {
    private static final long serialVersionUID = -5332207241137299815L;
    /**
     * Fixed app deep links whose url query parameter is percent-encoded; the factories below store
     * them as jumpUrl.
     */
    private static final String CREATER_URL = "imgotv://webview?url=https%3A%2F%2Fcreator.example%3FisHideNavBar%3D1%26isFullScreen%3D1";
    private static final String RANK_URL = "imgotv://webview?url=https%3A%2F%2Frank.example%2Fuptop%2F%23%2Ftzuopin%3FisHideNavBar%3D1%26isFullScreen%3D1";

    private String name;
    private String jumpUrl;
    private String iconUrl;

    /**
     * The empty string goes to iconUrl and the constant to jumpUrl, because the constructor takes
     * name, iconUrl and jumpUrl in that order.
     */
    public static Config getDefaultCreaterConfig(Context context) {
        return new Config(context.getString(R.string.damang_config_creater), "", CREATER_URL);
    }

    public static Config getDefaultRankConfig(Context context) {
        return new Config(context.getString(R.string.damang_config_creater), "", RANK_URL);
    }

    private Config() {
    }

    /**
     * Parameter order is name, iconUrl, jumpUrl, which differs from the field order. Swapping the
     * last two arguments would store the link as the icon.
     */
    private Config(String name, String iconUrl, String jumpUrl) {
        this.name = name;
        this.jumpUrl = jumpUrl;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
