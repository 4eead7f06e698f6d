/*
 * Adds image-sharing data to ShareInfo's fields: a thumbnail URL, an action URL and raw image
 * bytes. These are held through plain getters and setters with no checks, and the byte array is
 * kept by reference.
 */
package com.cyvenor.common.share;

public class ImageShareInfo extends ShareInfo {
    private String thumbUrl;
    private String actionUrl;
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
