package com.cyvenor.noah.datalib.setting;

import java.io.Serializable;

/**
 * An entrance of the settings: its id, icon, title and the link that a tap opens.
 */
public class IconModule implements Serializable {
    private int id;
    private String icon;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
