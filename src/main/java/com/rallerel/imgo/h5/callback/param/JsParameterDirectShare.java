package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 第三方原生直接分享
 *
 */
public final class JsParameterDirectShare implements JsonInterface {

    /**
     * Style values are strings, not ints, so compare them with equals: "0" for a web link, "1" for
     * a native bitmap.
     */
    public static final String STYLE_LINK = "0";
    public static final String STYLE_BITMAP = "1";

    /**
     * 对应于常量 SharePlatform.
     */
    public String type;

    /**
     * native share bitmap or web share link.
     * {@link #STYLE_BITMAP} / {@link #STYLE_LINK}
     */
    public String style;

    public String title;
    public String shareDesc;
    public String shareUrl;
    public String shareIcon;
}
