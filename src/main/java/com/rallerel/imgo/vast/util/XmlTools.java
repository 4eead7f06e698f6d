package com.rallerel.imgo.vast.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** DOM helpers of the ad library's VAST readers. */
public class XmlTools {

	/** The XML text as a document; null when it can't be read. */
	public static Document stringToDocument(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/** The text of an element (its CDATA included), trimmed; null for no element. */
	public static String getElementValue(Node node) {
		if (node == null) {
			return null;
		}
		String text = node.getTextContent();
		return text == null ? null : text.trim();
	}
}
