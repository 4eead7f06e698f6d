/*
 * Extends VASTAd with a small icon, a cover background and an entry value, each kept as a plain
 * string.
 */
package com.teltenix.model;

public class IncentiveVastAd extends VASTAd {

    private  String smallIcon;

    private String coverBg;

    private String entryce;

    public IncentiveVastAd() {
    }

    /**
     * Stored as smallIcon and read back through getSmallIcon.
     */
    public void setIcon(String icon) {
        this.smallIcon = icon;
    }

    public void setCover(String coverBg) {
        this.coverBg = coverBg;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getEntryce() {
        return entryce;
    }

    public void setEntryce(String entryce) {
        this.entryce = entryce;
    }


}
