package com.rallerel.imgo.vast.parser;

import android.text.TextUtils;

import com.rallerel.imgo.vast.AdListener2;
import com.rallerel.imgo.vast.model.VastModel;
import com.rallerel.imgo.vast.util.XmlTools;

import org.w3c.dom.Document;

/**
 * Reads a VAST document into a VastModel (its linear and timed ads, and the timings under the
 * VAST element). The codes are the VAST stack's: 100000 read, 100004 unreadable, 100006 no VAST.
 */
public class VastReader {

    private final AdListener2 listener;
    private VastModel model;
    private Throwable exception;
    private String content;

    public VastReader(AdListener2 listener) {
        this.listener = listener;
    }

    public int parse(String xml) {
        model = null;
        content = xml;
        if (TextUtils.isEmpty(xml) || (!xml.contains("VAST") && !xml.contains("vast"))) {
            return 100006;
        }
        try {
            Document document = XmlTools.stringToDocument(xml);
            if (document == null) {
                return 100004;
            }
            model = new VastModel(document, document.getElementsByTagName("VAST"));
            return 100000;
        } catch (RuntimeException e) {
            exception = e;
            return 100004;
        }
    }

    public VastModel getModel() {
        return model;
    }

    public Throwable getException() {
        return exception;
    }

    /** The address the document came from; it was handed in as text, so there is none. */
    public String getUrl() {
        return null;
    }

    public String getContent() {
        return content;
    }
}
