/*
 * SAX handler that turns interceptor XML into Interceptor objects: an interceptor element opens a
 * new object, a property element picks beanNames or methodNames, and the text of each value
 * element is appended to the picked list. The finished list is read through
 * getVersionInClientModel after parsing.
 */
package com.rallerel.framework.utils.interceptor;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {
	private List<Interceptor> versionInClientModel = null;
	private Interceptor interceptor = null;
	private String tagName = "";
	private String propertyName = "";

	public List<Interceptor> getVersionInClientModel(){
		return this.versionInClientModel;
	}
	

	@Override
	public void startDocument() throws SAXException {
		// Each parse starts a fresh list.
		versionInClientModel = new ArrayList<Interceptor>();
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		tagName = localName;
		// Parsers without namespace support report an empty localName, so the qualified name is
		// used instead.
		if(tagName==null||"".equals(tagName.trim())){
			tagName = qName;
		}
		if("interceptor".equals(tagName)){
			interceptor = new Interceptor();
			// The id and aspectName attributes must be present, since their values are trimmed
			// directly.
			if(!"".equals(atts.getValue("id").trim())){
				interceptor.id = atts.getValue("id").trim();
			}
			if(!"".equals(atts.getValue("aspectName").trim())){
				interceptor.aspectName = atts.getValue("aspectName").trim();
			}
		}else if("property".equals(tagName)){
			if(!"".equals(atts.getValue("name").trim())){
				propertyName = atts.getValue("name").trim();
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if("interceptor".equals(qName)){
			versionInClientModel.add(interceptor);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length){
		String s = new String(ch, start, length);		
		if("value".equals(tagName)){
			// tagName is not reset at end tags, so whitespace after a value element still arrives
			// here as "value"; this blank check drops it. Text is stored untrimmed.
			if(!"".equals(s.trim())){
				if("beanNames".equals(this.propertyName)){
					this.interceptor.beanNames.add(s);
				}else if("methodNames".equals(this.propertyName)){
					this.interceptor.methodNames.add(s);
				}
			}
		}
	}

}
