/*
 * Carries three string values whose field names match the JSON keys, plus a type constant. Nothing
 * is converted, so isothercdn stays a string and is not read as a boolean.
 */
package com.cyvenor.live.tools.data.live;

import com.cyvenor.live.tools.toolkit.common.IProguard;

public class MgtvUrlModel implements IProguard {

    /**
     * Each of these is null when its key is absent.
     */
    private String npuk;
    private String url;
    private String isothercdn;

    public String getNpuk() {
        return npuk;
    }

    public void setNpuk(String npuk) {
        this.npuk = npuk;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsothercdn() {
        return isothercdn;
    }

    public void setIsothercdn(String isothercdn) {
        this.isothercdn = isothercdn;
    }

    public static final String TYPE_MGTV = "MGTV";
}
