package com.rallerel.player.touping.util;

import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.VideoItem;

/**
 * The DIDL-Lite metadata that goes with a URL pushed to a renderer (SetAVTransportURI's
 * CurrentURIMetaData): one video item with its title, creator and resources.
 */
public class ProtocolUtil {

    private static final String DIDL_LITE_HEAD = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
            + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">";
    private static final String DIDL_LITE_TAIL = "</DIDL-Lite>";

    public static String createItemMetadata(VideoItem item) {
        StringBuilder metadata = new StringBuilder(DIDL_LITE_HEAD);
        metadata.append("<item id=\"").append(escape(item.getId()))
                .append("\" parentID=\"").append(escape(item.getParentID()))
                .append("\" restricted=\"1\">");
        metadata.append("<dc:title>").append(escape(item.getTitle())).append("</dc:title>");
        metadata.append("<dc:creator>").append(escape(item.getCreator())).append("</dc:creator>");
        metadata.append("<upnp:class>object.item.videoItem</upnp:class>");
        for (Res res : item.getResources()) {
            metadata.append("<res protocolInfo=\"").append(escape(res.getProtocolInfo())).append('"');
            if (res.getSize() != null && res.getSize() > 0) {
                metadata.append(" size=\"").append(res.getSize()).append('"');
            }
            metadata.append('>').append(escape(res.getValue())).append("</res>");
        }
        metadata.append("</item>").append(DIDL_LITE_TAIL);
        return metadata.toString();
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
