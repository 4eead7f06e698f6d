package com.rallerel.player.barrage.svg;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * The bullet-comment mask as an SVG document: its size and the outline of its paths, which the
 * mask view turns into the clip that comments are drawn around.
 */
public class SVG {

    private float mDocumentWidth = -1;
    private float mDocumentHeight = -1;
    private String mPathValue;

    private SVG() {
    }

    /**
     * Reads the root element's size (width/height, else the viewBox) and the path data of every
     * path element, joined in document order.
     */
    public static SVG getFromString(String svgText) throws SVGParseException {
        if (TextUtils.isEmpty(svgText)) {
            throw new SVGParseException("empty SVG document");
        }
        SVG svg = new SVG();
        StringBuilder paths = new StringBuilder();
        boolean hasRoot = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(svgText));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("svg".equals(parser.getName()) && !hasRoot) {
                    hasRoot = true;
                    svg.mDocumentWidth = parseLength(parser.getAttributeValue(null, "width"));
                    svg.mDocumentHeight = parseLength(parser.getAttributeValue(null, "height"));
                    String viewBox = parser.getAttributeValue(null, "viewBox");
                    if ((svg.mDocumentWidth < 0 || svg.mDocumentHeight < 0) && viewBox != null) {
                        String[] box = viewBox.trim().split("[\\s,]+");
                        if (box.length == 4) {
                            svg.mDocumentWidth = Float.parseFloat(box[2]);
                            svg.mDocumentHeight = Float.parseFloat(box[3]);
                        }
                    }
                } else if ("path".equals(parser.getName())) {
                    String d = parser.getAttributeValue(null, "d");
                    if (!TextUtils.isEmpty(d)) {
                        if (paths.length() > 0) {
                            paths.append(' ');
                        }
                        paths.append(d.trim());
                    }
                }
            }
        } catch (Exception e) {
            throw new SVGParseException("invalid SVG document: " + e.getMessage(), e);
        }
        if (!hasRoot) {
            throw new SVGParseException("no svg element");
        }
        svg.mPathValue = paths.toString();
        return svg;
    }

    private static float parseLength(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        String number = value.trim().replaceAll("[a-zA-Z%]+$", "");
        try {
            return Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public float getDocumentWidth() {
        return mDocumentWidth;
    }

    public float getDocumentHeight() {
        return mDocumentHeight;
    }

    public String getPathValue() {
        return mPathValue;
    }
}
