package com.rallerel.imgo.vast.processor;

import com.rallerel.imgo.vast.model.VASTBootModel;
import com.rallerel.imgo.vast.util.SourceKitLogger;
import com.rallerel.imgo.vast.util.XmlTools;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a boot ad document with XPath, keeping only the first Ad, InLine, Creative and MediaFile
 * it finds; Impression is the one element collected as a list.
 */
public final class VASTBootAdProcessor {
	private static final String TAG = "VASTBootAdProcessor";

	public int process(String rst_xml, VASTBootModel model) {
		SourceKitLogger.d(TAG, "process");
		Document doc = XmlTools.stringToDocument(rst_xml);

		// Stays 100004 unless every step below completes; a missing document or an
		// XPathExpressionException escaping the lookups leaves it at that value.
		int ret = 100004;
		try {
			if (doc == null) {
				return ret;
			}
			// 获取VAST节点
			Node vast_node = parseNode(doc, ".//VAST");

			// 查找Ad节点
			Node ad_node = parseNode(vast_node, ".//Ad");

			// parseNode returns null when an element is missing, and that null is passed on as the
			// context of the next lookup, so the chain does not stop early on a missing element.
			Node inline_node = parseNode(ad_node, ".//InLine");
			// 查找InLine节点下的所有Impression节点
			NodeList imp_list = parseList(inline_node, ".//Impression");
			// parseList swallows its own exceptions and returns null, so a failed lookup adds no
			// impressions instead of aborting.
			if ( imp_list != null ) {
				for (int i = 0; i < imp_list.getLength(); i++) {
					Node imp_node = imp_list.item(i);
					String value = XmlTools
							.getElementValue(imp_node);
					SourceKitLogger.d(TAG, value);
					model.impression.add(value);
				}
			}
			Node creatives_node = parseNode(inline_node, ".//Creatives");
			Node creative_node = parseNode(creatives_node, ".//Creative");

			Node linear_node = parseNode(creative_node, ".//Linear");
			// 广告点击监测地址
			Node videoClicks_node = parseNode(linear_node, ".//VideoClicks");
			Node clickTracking_node = parseNode(videoClicks_node,
					".//ClickTracking");
			model.clickTracking = XmlTools
					.getElementValue(clickTracking_node);
			SourceKitLogger.d(TAG, XmlTools
					.getElementValue(clickTracking_node));
			// 广告文件地址
			Node mediaFiles_node = parseNode(linear_node, ".//MediaFiles");
			Node mediaFile_node = parseNode(mediaFiles_node, ".//MediaFile");
			model.mediaFile = XmlTools
					.getElementValue(mediaFile_node);
			SourceKitLogger.d(TAG, XmlTools
					.getElementValue(mediaFile_node));
			// Reached even when nodes were missing, so 100000 does not guarantee that
			// clickTracking or mediaFile were filled.
			ret = 100000;
		} catch (XPathExpressionException e) {
		}
		return ret;
	}

	/***
	 * 在节点中解析子节点列表
	 * 
	 * @param node
	 *            父节点
	 * @param nodeName
	 *            子节点名称
	 * @return 子节点列表
	 * @throws XPathExpressionException
	 */
	public NodeList parseList(Node node, String nodeName)
			throws XPathExpressionException {
		// Every exception, including XPathExpressionException, is caught here, so the declared
		// throws never reaches the caller.
		NodeList nodeList = null;
		try {
			XPathFactory factory = XPathFactory.newInstance();
			XPath xPath = factory.newXPath();
			// 利用XPath表达式查找子节点列表
			nodeList = (NodeList) xPath.evaluate(nodeName, node,
					XPathConstants.NODESET);
		} catch (Exception e) {
		}
		return nodeList;
	}

	/**
	 * Like parseList, but returns only the first matching node, or null; a failed lookup
	 * on a non-null node is thrown.
	 */
	public Node parseNode(Node node, String nodeName)
			throws XPathExpressionException {
		Node n = null;
		try {
			XPathFactory factory = XPathFactory.newInstance();
			XPath xPath = factory.newXPath();
			// 利用XPath表达式查找子节点
			n = (Node) xPath.evaluate(nodeName, node, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			if (node != null) {
				throw e;
			}
		} catch (Exception e) {
		}
		return n;
	}
}
