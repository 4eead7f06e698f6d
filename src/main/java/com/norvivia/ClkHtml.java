/*
 * A ConfigHandler that reports every config file as unsupported and ignores all elements and text,
 * so it parses nothing.
 */
package com.norvivia;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClkHtml extends ConfigHandler {

	@Override
	final boolean isSupported(Context context, ConfigFile file) {
		return false;
	}

	@Override
	final void handleStartElement(String localName, Attributes atts)
			throws SAXException {
	}

	@Override
	final void handleText(String text, String cdata) throws SAXException {
	}
}
