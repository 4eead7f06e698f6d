/*
 * Parses the config XML into a ConfigFile created at document start. Text between tags is
 * gathered, and each element is tagged with the section named by the last section tag opened.
 * Every start and end event, along with that section and the trimmed text, is passed on to
 * ConfigFile.
 */
package com.norvivia;

import android.content.Context;
import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler {
	public ConfigFile config;

	private String currentText;

	private String currentSection;

	private Context context;

	public XMLContentHandler(Context context) {
		super();
		this.currentText = "";
		this.currentSection = "";
		this.context = context;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String strChars = new String(ch, start, length);
		// One element's text can arrive in several calls, so it is appended until endElement
		// clears it.
		currentText += strChars;
	}

	public void startDocument() throws SAXException {
		Log.v("norviVia SDK", "开始解析文件");
		this.config = new ConfigFile();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// "ad" sets the section, but endElement does not reset it, so it stays until another
		// section tag opens.
		if ((localName.equals("ad")) || (localName.equals("img"))
				|| (localName.equals("gateway")) || (localName.equals("clk"))
				|| (localName.equals("share")) || (localName.equals("tracks"))
				|| (localName.equals("video"))
				|| (localName.equals("need-logo")))
			this.currentSection = localName;
		if (this.config != null)
			this.config.startElement(this.context, localName, this.currentSection,
					attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// config is created in startDocument, and this call relies on it existing.
		this.config.endElement(localName, this.currentSection, this.currentText
				.toString().trim());

		if ((localName.equals("img")) || (localName.equals("gateway"))
				|| (localName.equals("clk")) || (localName.equals("share"))
				|| (localName.equals("tracks")) || (localName.equals("video"))
				|| (localName.equals("need-logo")))
			this.currentSection = "";
		this.currentText = "";
	}
}
