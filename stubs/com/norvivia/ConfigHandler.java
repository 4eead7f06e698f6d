// Stand-in for a class of the NorviVia banner SDK (com.norvivia), whose core no registry serves; the base of the click
// handlers that an ad's <clk> element names. The stand-in knows only the SDK's HTML handler (ClkHtml, in src): create
// gives one, the element's attributes and text go to its handleStartElement and handleText, and a click opens nothing
// (there is no ad server).
package com.norvivia;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

abstract class ConfigHandler {
	static ConfigHandler create(String parent, Attributes attributes) {
		return new ClkHtml();
	}

	final void parseAttributes(String parent, Attributes attributes) throws SAXException {
		handleStartElement(parent, attributes);
	}

	final void parseValue(String parent, String value) throws SAXException {
		handleText(value, null);
	}

	void handleClick(Context context, ConfigFile config) {
	}

	abstract boolean isSupported(Context context, ConfigFile file);

	abstract void handleStartElement(String localName, Attributes atts) throws SAXException;

	abstract void handleText(String text, String cdata) throws SAXException;
}
