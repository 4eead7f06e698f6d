// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): one resource of a media item: its URL, MIME type and size.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class Res {
    private final MimeType mimeType;
    private final Long size;
    private final String value;

    public Res(MimeType mimeType, Long size, String value) {
        this.mimeType = mimeType;
        this.size = size;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public Long getSize() {
        return size;
    }

    public String getProtocolInfo() {
        return "http-get:*:" + mimeType + ":*";
    }
}
