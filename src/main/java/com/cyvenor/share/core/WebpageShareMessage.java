package com.cyvenor.share.core;

/**
 * A web page share: title, text, the page (actionUrl) and its thumbnail bytes.
 */
public class WebpageShareMessage extends ShareMessage {
}
