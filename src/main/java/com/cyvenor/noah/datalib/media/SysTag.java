package com.cyvenor.noah.datalib.media;

import java.io.Serializable;

/**
 * A label the platform puts on a video (for example "first publish"): its text and its kind.
 */
public class SysTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tagName;
    private int type;

    public String getTagName() {
        return tagName;
    }

    public int getType() {
        return type;
    }
}
