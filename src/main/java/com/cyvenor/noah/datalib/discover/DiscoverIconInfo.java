package com.cyvenor.noah.datalib.discover;

import java.io.Serializable;

/**
 * A ranking entry of the discover page: its icon, title, description and the page it opens.
 */
public class DiscoverIconInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;
    private String title;
    private String description;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
