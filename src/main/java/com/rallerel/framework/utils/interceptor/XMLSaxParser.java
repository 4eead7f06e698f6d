/*
 * Sets up a SAX reader with an XMLHandler for one interceptor XML stream; parse reads the stream
 * and returns the handler's list of Interceptor objects.
 */
package com.rallerel.framework.utils.interceptor;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class XMLSaxParser {
	private XMLReader xr = null;
	private XMLHandler handler = null;
	private InputSource inputSource = null;
	public XMLSaxParser(InputStream inputStream)throws Exception{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser  sp = spf.newSAXParser();
		xr = sp.getXMLReader();
		try {
			// External entities are turned off where the parser supports it; a parser lacking
			// these features is used as it is.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 解析器不支持这些特性时忽略
		}
		handler = new XMLHandler();
		xr.setContentHandler(handler);
		inputSource = new InputSource(inputStream);
	}
	public List<Interceptor> parse() throws Exception {
		xr.parse(inputSource);
		return handler.getVersionInClientModel();		
	}
	 
}
