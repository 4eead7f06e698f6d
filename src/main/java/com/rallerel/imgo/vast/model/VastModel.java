/*
 * Builds an ad playlist from a parsed ad XML DOM and keeps playback cursors over it. The
 * constructor runs parseAds, which turns each Ad element into a Linear, or into a LinearExt when
 * the Ad carries a t attribute, using the private XPath helpers for impressions, errors, media
 * files, static resources and tracking URLs; parseTimings then reads a timeout and a mid-roll lead
 * time from the first extra node. Callers pick LINEAR or TIMED with setMode, choose timed ads for
 * a time with selectTimedAds, then walk the current list with getFirstAd and getNextAd. Offsets
 * and totals are sums of each MediaFile's index.
 */
package com.rallerel.imgo.vast.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.rallerel.imgo.vast.util.Logger;
import com.rallerel.imgo.vast.util.XmlUtils;

public class VastModel implements Serializable {
	private static String TAG = "VASTModel";


	/**
	 * Transient, so it is dropped on serialization; only parseAds reads it, during construction,
	 * so a deserialized model keeps its parsed lists but not the DOM.
	 */
	private transient Document document;

	/**
	 * Cursor for getSelectedLinear and selectNextLinear, separate from linearCursor and cleared by
	 * resetLinearAds.
	 */
	private Linear selectedLinear;

	/**
	 * Ads without a t attribute, in document order.
	 */
	private List<Linear> linearAds;

	/**
	 * Ads with a t attribute; that value, stored as the companion id, is what selectTimedAds
	 * compares against a time.
	 */
	private List<LinearExt> timedAds;

	/**
	 * Cursor for getFirstAd and getNextAd in LINEAR mode; null means start at the first ad, and
	 * resetLinearAds does not clear it.
	 */
	private Linear linearCursor;

	/**
	 * Cursor over selectedTimedAds for TIMED mode, cleared by resetTimedAds.
	 */
	private LinearExt selectedTimedAd;

	/**
	 * Time last passed to selectTimedAds, or -1 while none is selected.
	 */
	private int selectedTime;

	/**
	 * Subset of timedAds matching selectedTime; null until selectTimedAds runs.
	 */
	private List<LinearExt> selectedTimedAds;

	/**
	 * Chooses which list getFirstAd, getNextAd, getTotalDuration and getOffsetFromMode use; any
	 * value other than LINEAR or TIMED makes them return null or 0.
	 */
	private int mode = LINEAR;

	private static final int LINEAR = 1;

	private static final int TIMED = 2;

	/**
	 * Read once from the first extra node, not per ad; stays 0 when no node is given or the
	 * element is absent.
	 */
	private int creativeNetTimeout;

	/**
	 * 0 when no extra node is given, 30 when a node is given without a MidRollPreTime element.
	 */
	private int midRollPreTime;

	public VastModel(Document document, NodeList xNodes) {
		selectedTime = -1;
		this.document = document;

		parseAds();// 解析广告
		// A null list leaves both timing fields at 0.
		if (null != xNodes)
			parseTimings(xNodes);
	}

	// 获取视频长度
	// 格式：时：分：秒：毫秒
	private static int parseDuration(String duration) {
		// Null or empty input gives 0. Example: 00:01:05.500 splits into three parts, the seconds
		// part is cut at the dot, so the result is 0*3600 + 1*60 + 5 = 65 seconds with
		// milliseconds dropped. A fourth part is ignored, any other part count gives 0, and a
		// non-numeric part throws NumberFormatException to the caller.
		if (TextUtils.isEmpty(duration))
			return 0;

		String[] split = duration.split(":");
		if (split.length == 3 || split.length == 4) {

			int hour = Integer.parseInt(split[0]);

			int minute = Integer.parseInt(split[1]);

			int second = Integer.parseInt(split[2].split("\\.")[0]);
			return hour * 60 * 60 + minute * 60 + second;
		}

		return 0;

	}
    //解析CreativeNetTimeout
	private int parseCreativeNetTimeout(Node nodeAd) {
		Logger.debug(TAG, "parseCreativeNetTimeOut");
		XPath xpath = XPathFactory.newInstance().newXPath();
		int creativeNetTimeout = 0;
		try {
			// Searches the whole subtree; with several matches the last parsable one wins, and a
			// parse failure jumps to the catch, keeping the value read so far (0 if none).
			NodeList nodeList = (NodeList) xpath.evaluate(".//CreativeNetTimeout", nodeAd, XPathConstants.NODESET);
			if (null != nodeList) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					String content = XmlUtils.getElementValue(nodeList.item(i));
					creativeNetTimeout = Integer.parseInt(content);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
		}
		Logger.debug(TAG, "creativeNetTimeout:" + creativeNetTimeout);
		return creativeNetTimeout;
	}

	// 返回指定事件的跟踪链接
	private List<String> getTrackings(Node nodeInLinear, String event) {
		Logger.debug(TAG, "getTrackings");
		List<String> trackings = null;
		// A null event gives null, while an event with no matching Tracking gives an empty list.
		if (event == null) {
			return trackings;
		}
		XPath xpath = XPathFactory.newInstance().newXPath();
		trackings = new ArrayList<String>();
		try {
			// Each TrackingEvents block is searched for Tracking descendants, and only those whose
			// event attribute equals event are kept, in document order.
			NodeList nodeList = (NodeList) xpath.evaluate(".//TrackingEvents", nodeInLinear, XPathConstants.NODESET);
			if (null != nodeList) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node item = nodeList.item(i); // TrackingEvents
					NodeList childNodes = (NodeList) xpath.evaluate(".//Tracking", item, XPathConstants.NODESET);
					if (childNodes != null) {
						for (int j = 0; j < childNodes.getLength(); j++) {
							Node childItem = childNodes.item(j);
							NamedNodeMap attributes = childItem.getAttributes();
							// A Tracking element without an event attribute throws here, and the
							// catch below turns the whole result into null.
							Node namedItem = attributes.getNamedItem("event");
							String value = namedItem.getNodeValue();
							if (event.equals(value)) {
								String url = XmlUtils.getElementValue(childItem);
								trackings.add(url);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
			trackings = null;
		}
		return trackings;
	}

	// 解析CreativeNetTimeout与MidRollPreTime
	private void parseTimings(NodeList xNodes) {

		try {
			if (xNodes != null && xNodes.getLength() != 0) {
				// Only the first node is read; both values come from its subtree.
				Node node = xNodes.item(0);
				creativeNetTimeout = parseCreativeNetTimeout(node);
				midRollPreTime = parseMidRollPreTime(node);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int parseMidRollPreTime(Node nodeAd) {
		Logger.debug(TAG, "parseMidRollPreTime");
		XPath xpath = XPathFactory.newInstance().newXPath();
		// Default when no MidRollPreTime element exists; as in parseCreativeNetTimeout, the last
		// parsable match wins.
		int time = 30;
		try {
			NodeList nodeList = (NodeList) xpath.evaluate(".//MidRollPreTime", nodeAd, XPathConstants.NODESET);
			if (null != nodeList) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					String content = XmlUtils.getElementValue(nodeList.item(i));
					time = Integer.parseInt(content);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
		}
		Logger.debug(TAG, "creativeNetTimeout:" + time);
		return time;
	}

	// 返回从该MediaFile开始剩余的总时长
	private int getLinearOffset(MediaFile mediaFile) {
		// Gives the seconds from the start of mediaFile to the end of all linear ads. Each
		// MediaFile's index holds its Linear's Duration, so with ad A having two files of 10 and
		// ad B one file of 15 the total is 35; for B's file the files before it add 20, giving 35
		// - 20 = 15. The first file gives 35, and a file not found by equals also gives 35.
		int totalDuration = 0;
		for (Linear linear : linearAds) {
			List<MediaFile> mediaFiles = linear.getMediaFiles();
			for (MediaFile mf : mediaFiles) {
				if (mf.equals(mediaFile)) {
					return getTotalLinearDuration() - totalDuration;
				}
				totalDuration += mf.getIndex();
			}
		}
		return getTotalLinearDuration();
	}

	private List<MediaFile> getMediaFiles(Node nodeInLinear) {
		Logger.debug(TAG, "getMediaFiles");
		List<MediaFile> mediaFiles = new ArrayList<MediaFile>();
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			NodeList nodeList = (NodeList) xpath.evaluate(".//MediaFile", nodeInLinear, XPathConstants.NODESET);
			// Clicks and duration are read once per ad and shared by every MediaFile in it, so
			// each file's index is the ad's Duration, not its own length.
			VideoClicks videoClicks = getVideoClicks(nodeInLinear);
			int duration = getDuration(nodeInLinear);
			if (null != nodeList) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					MediaFile mediaFile = new MediaFile();
					Node item = nodeList.item(i);
					// Each missing attribute becomes null; a non-numeric bitrate, height or width
					// throws, and the catch turns the whole list into null.
					NamedNodeMap attributes = item.getAttributes();
					{
						Node namedItem = attributes.getNamedItem("apiFramework");
						String apiFramework = namedItem == null ? null : namedItem.getNodeValue();
						mediaFile.setApiFramework(apiFramework);
					}
					{
						Node namedItem = attributes.getNamedItem("bitrate");
						BigInteger bitrate = namedItem == null ? null : new BigInteger(namedItem.getNodeValue());
						mediaFile.setBitrate(bitrate);
					}
					{
						Node namedItem = attributes.getNamedItem("delivery");
						String delivery = namedItem == null ? null : namedItem.getNodeValue();
						mediaFile.setDelivery(delivery);
					}
					{
						Node namedItem = attributes.getNamedItem("height");
						BigInteger height = namedItem == null ? null : new BigInteger(namedItem.getNodeValue());
						mediaFile.setHeight(height);
					}
					{
						Node namedItem = attributes.getNamedItem("id");
						String id = namedItem == null ? null : namedItem.getNodeValue();
						mediaFile.setId(id);
					}
					{
						Node namedItem = attributes.getNamedItem("maintainAspectRatio");
						// Boolean.valueOf gives true only for the text true, ignoring case; any
						// other value gives false.
						Boolean maintainAspectRatio = namedItem == null ? null : Boolean.valueOf(namedItem.getNodeValue());
						mediaFile.setMaintainAspectRatio(maintainAspectRatio);
					}
					{
						Node namedItem = attributes.getNamedItem("scalable");
						Boolean scalable = namedItem == null ? null : Boolean.valueOf(namedItem.getNodeValue());
						mediaFile.setScalable(scalable);
					}
					{
						Node namedItem = attributes.getNamedItem("type");
						String type = namedItem == null ? null : namedItem.getNodeValue();
						mediaFile.setType(type);
					}
					{
						Node namedItem = attributes.getNamedItem("width");
						BigInteger width = namedItem == null ? null : new BigInteger(namedItem.getNodeValue());
						mediaFile.setWidth(width);
					}
					{
						String value = XmlUtils.getElementValue(item);
						mediaFile.setValue(value);
					}
					mediaFile.setVideoClicks(videoClicks);
					// This index is the duration that the offset and total-duration sums add up.
					mediaFile.setIndex(duration);
					mediaFiles.add(mediaFile);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
			mediaFiles = null;
		}
		return mediaFiles;
	}

	private int getDuration(Node nodeInLinear) {
		Logger.debug(TAG, "getDuration");
		XPath xpath = XPathFactory.newInstance().newXPath();
		int duration = 0;
		try {
			// The last Duration element in the subtree wins; an unparsable one makes the result 0.
			NodeList nodeList = (NodeList) xpath.evaluate(".//Duration", nodeInLinear, XPathConstants.NODESET);
			if (null != nodeList) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					duration = parseDuration(XmlUtils.getElementValue(nodeList.item(i)));
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
			duration = 0;
		}
		return duration;
	}

	private VideoClicks getVideoClicks(Node nodeInLinear) {
		Logger.debug(TAG, "getVideoClicks");
		VideoClicks vc = new VideoClicks();
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			// Only direct children of each VideoClicks element are checked, by case-insensitive
			// name: every ClickTracking is appended, and for ClickThrough the last one wins. Any
			// exception returns null instead of a partial object.
			NodeList videoClicks = (NodeList) xpath.evaluate(".//VideoClicks", nodeInLinear, XPathConstants.NODESET);
			if (null != videoClicks) {
				for (int i = 0; i < videoClicks.getLength(); i++) {
					Node item = videoClicks.item(i);
					NodeList childNodes = item.getChildNodes();
					for (int j = 0; j < childNodes.getLength(); j++) {
						Node childNode = childNodes.item(j);
						String nodeName = childNode.getNodeName();
						if (nodeName.equalsIgnoreCase("ClickTracking")) {
							String value = XmlUtils.getElementValue(childNode);
							vc.getClickTracking().add(value);
						} else if (nodeName.equalsIgnoreCase("ClickThrough")) {
							String value = XmlUtils.getElementValue(childNode);
							vc.setClickThrough(value);
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
			vc = null;
		}
		return vc;
	}

	// 返回静态资源的List<StaticResource>
	private List<StaticResource> getStaticResources(Node nodeInLinear) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		List<StaticResource> staticResources = new ArrayList<StaticResource>();
		try {
			// One StaticResource per StaticResource element, all sharing the one clicks object.
			NodeList nodes = (NodeList) xpath.evaluate(".//StaticResource", nodeInLinear, XPathConstants.NODESET);
			VideoClicks clicks = getStaticResourceClicks(nodeInLinear);
			if (null != nodes) {
				for (int i = 0; i < nodes.getLength(); i++) {
					StaticResource staticResource = new StaticResource();
					Node item = nodes.item(i);
					String resource = XmlUtils.getElementValue(item);
					NamedNodeMap attributes = item.getAttributes();
					Node namedItem = attributes.getNamedItem("creativeType");
					// creativeType comes from the element itself, width and height from its
					// parent; if any of the three is missing or a size is not an integer, the
					// catch returns null for the whole list.
					String creativeType = namedItem.getNodeValue();
					Node p = item.getParentNode();
					NamedNodeMap attributes2 = p.getAttributes();
					Node namedItem2 = attributes2.getNamedItem("width");
					int width = Integer.parseInt(namedItem2.getNodeValue());
					int height = Integer.parseInt(attributes2.getNamedItem("height").getNodeValue());

					staticResource.setWidth(width);
					staticResource.setHeight(height);

					staticResource.setResource(resource);
					staticResource.setCreativeType(creativeType);
					staticResource.setClicks(clicks);

					staticResources.add(staticResource);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			staticResources = null;
		}
		return staticResources;
	}

	private VideoClicks getStaticResourceClicks(Node nodeInLinear) {
		Logger.debug(TAG, "getStaticResourceClicks");
		VideoClicks vc = new VideoClicks();
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			// Every NonLinearClickTracking text is collected, while for NonLinearClickThrough the
			// last match wins; an exception returns null.
			NodeList nodeList = (NodeList) xpath.evaluate(".//NonLinearClickTracking", nodeInLinear, XPathConstants.NODESET);
			if (null != nodeList) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					String value = XmlUtils.getElementValue(nodeList.item(i));
					vc.getClickTracking().add(value);
				}
			}
			NodeList nodes = (NodeList) xpath.evaluate(".//NonLinearClickThrough", nodeInLinear, XPathConstants.NODESET);
			if (null != nodes) {
				for (int i = 0; i < nodes.getLength(); i++) {
					String value = XmlUtils.getElementValue(nodes.item(i));
					vc.setClickThrough(value);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
			vc = null;
		}
		return vc;
	}

	private List<String> getImpressions(Node nodeInLinear) {
		Logger.debug(TAG, "getImpressions");
		XPath xpath = XPathFactory.newInstance().newXPath();
		List<String> impressions = new ArrayList<String>();
		try {
			// Collects every Impression in the ad's subtree in document order; an exception
			// returns null rather than a partial list.
			NodeList xNodes = (NodeList) xpath.evaluate(".//Impression", nodeInLinear, XPathConstants.NODESET);
			if (null != xNodes) {
				for (int i = 0; i < xNodes.getLength(); i++) {
					String value = XmlUtils.getElementValue(xNodes.item(i));
					impressions.add(value);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
			impressions = null;
		}
		return impressions;
	}

	private List<String> getErrorUrls(Node nodeInLinear) {
		Logger.debug(TAG, "getErrorUrls");
		XPath xpath = XPathFactory.newInstance().newXPath();
		List<String> errorUrls = new ArrayList<String>();
		try {
			// Same pattern for Error elements: all texts in order, or null on exception.
			NodeList nodeList = (NodeList) xpath.evaluate(".//Error", nodeInLinear, XPathConstants.NODESET);
			if (nodeList != null) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					String url = XmlUtils.getElementValue(nodeList.item(i));
					errorUrls.add(url);
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
			errorUrls = null;
		}
		return errorUrls;
	}

	private void parseAds() {
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			// The absolute path //Ad finds every Ad element anywhere in the document. The two
			// lists are created only here, so if evaluation throws they stay null.
			NodeList nodeList = (NodeList) xpath.evaluate("//Ad", document, XPathConstants.NODESET);
			if (nodeList != null) {
				linearAds = new ArrayList<Linear>();
				timedAds = new ArrayList<LinearExt>();
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node nodeAd = nodeList.item(i);// 广告

					if (null != nodeAd) {
						Linear linear = null;
						// Whether a t attribute is present decides the kind: absent gives a Linear
						// with companions, present gives a LinearExt without companions whose
						// companion id is the attribute text.
						Node namedItem = nodeAd.getAttributes().getNamedItem("t");
						List<String> impressions = getImpressions(nodeAd);// 展示链接
						List<String> errorUrls = getErrorUrls(nodeAd);
						List<MediaFile> mediaFiles = getMediaFiles(nodeAd);// MediaFile信息
						List<StaticResource> companions = getStaticResources(nodeAd);// 静态资源
						// The ad's own CreativeNetTimeout, not its Duration, is what setDuration
						// receives below; media durations live in each MediaFile's index.
						int totalDuration = parseCreativeNetTimeout(nodeAd);
						// Only start and complete tracking URLs are collected, and the complete
						// list goes into progressUrls.
						List<String> startingUrls = getTrackings(nodeAd, "start");// "start"为键值
						List<String> progressUrls = getTrackings(nodeAd, "complete");
						if (namedItem == null) {
							Linear linearView = new Linear();
							linearView.setImpressionUrls(impressions);
							linearView.setErrorUrls(errorUrls);
							linearView.setMediaFiles(mediaFiles);
							linearView.setCompanions(companions);
							linearView.setDuration(totalDuration);
							linearView.setTrackingUrls(startingUrls);
							linearView.setProgressUrls(progressUrls);
							linear = linearView;
						} else {
							LinearExt ext = new LinearExt();
							ext.setImpressionUrls(impressions);
							ext.setErrorUrls(errorUrls);
							ext.setMediaFiles(mediaFiles);
							ext.setDuration(totalDuration);

							String value = namedItem.getNodeValue();
							ext.setCompanionId(value);
							ext.setTrackingUrls(startingUrls);
							ext.setProgressUrls(progressUrls);
							linear = ext;
						}
						// LinearExt extends Linear, so this check routes timed ads into timedAds
						// and the rest into linearAds.
						if (linear instanceof LinearExt) {
							timedAds.add((LinearExt) linear);
						} else {
							linearAds.add(linear);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sums the index of every MediaFile in all linear ads; this is the full span getLinearOffset
	 * subtracts from.
	 */
	private int getTotalLinearDuration() {
		int duration = 0;
		for (Linear linear : linearAds) {
			List<MediaFile> mediaFiles = linear.getMediaFiles();
			for (MediaFile m : mediaFiles) {
				duration += m.getIndex();
			}
		}
		return duration;
	}

	/**
	 * Lazily points linearCursor at the first ad; later calls return the cursor wherever it
	 * stands, so this is the current ad, not always the first.
	 */
	private Linear firstLinear() {
		if (linearAds == null || linearAds.size() == 0) {
			return null;
		}
		if (linearCursor == null) {
			linearCursor = linearAds.get(0);
			return linearCursor;
		}
		return linearCursor;
	}

	private Linear nextLinear() {
		// Advances linearCursor by one. Example with three ads and the cursor on the second: the
		// match at i = 1 moves it to index 2 and returns that ad. On the last ad it returns null
		// and leaves the cursor there; an empty list also gives null.
		linearCursor = firstLinear();
		for (int i = 0; i < linearAds.size(); i++) {
			Linear ad = linearAds.get(i);
			if (ad.equals(firstLinear())) {
				int simg = i == linearAds.size() - 1 ? -1 : i + 1;
				if (simg != -1) {
					linearCursor = linearAds.get(simg);
					return linearCursor;
				}
			}
		}
		return null;
	}

	/**
	 * Same lazy cursor as firstLinear, over selectedTimedAds; null when nothing is selected.
	 */
	private LinearExt firstTimedAd() {
		if (selectedTimedAds == null || selectedTimedAds.size() == 0) {
			return null;
		}
		if (selectedTimedAd == null) {
			selectedTimedAd = selectedTimedAds.get(0);
			return selectedTimedAd;
		}
		return selectedTimedAd;
	}

	private LinearExt nextTimedAd() {
		// Same stepping as nextLinear over selectedTimedAds, which is read without a null check,
		// so selectTimedAds must have run first.
		selectedTimedAd = firstTimedAd();
		for (int i = 0; i < selectedTimedAds.size(); i++) {
			LinearExt ad = selectedTimedAds.get(i);
			if (ad.equals(firstTimedAd())) {
				int simg = i == selectedTimedAds.size() - 1 ? -1 : i + 1;
				if (simg != -1) {
					selectedTimedAd = selectedTimedAds.get(simg);
					return selectedTimedAd;
				}
			}
		}
		return null;
	}

	private void resetTimedAds() {
		// The old list is emptied before being dropped, so a caller still holding it from
		// getSelectedTimedAds sees it empty.
		selectedTimedAd = null;
		selectedTime = -1;
		if (null != selectedTimedAds) {
			selectedTimedAds.clear();
			selectedTimedAds = null;
		}
	}

	private void prepareTimedAds() {
		if (selectedTimedAds == null) {
			return;
		}
		// Calls reset on each selected ad; selectTimedAds runs this after probing the ads with
		// nextMediaFile.
		for (int i = 0; i < selectedTimedAds.size(); i++) {
			LinearExt ad = selectedTimedAds.get(i);
			ad.reset();
		}
	}

	public int getTimedOffset(MediaFile mediaFile) {
		// Same computation as getLinearOffset over the selected timed ads; with no selection it
		// returns 0.
		if (selectedTimedAds == null) {
			return 0;
		}
		int totalDuration = 0;
		for (Linear linear : selectedTimedAds) {
			List<MediaFile> mediaFiles = linear.getMediaFiles();
			for (MediaFile mf : mediaFiles) {
				if (mf.equals(mediaFile)) {
					return getSelectedTimedDuration() - totalDuration;
				}
				totalDuration += mf.getIndex();
			}
		}
		return getSelectedTimedDuration();
	}

	public List<Linear> getLinearAds() {
		return linearAds;
	}

	/**
	 * Replaces any earlier selection with the timed ads whose companion id, parsed as an integer,
	 * equals time. An id that is not an integer throws inside the per-ad try and that ad is
	 * skipped. The result is true if at least one matched ad yields a media file from
	 * nextMediaFile, and only then does prepareTimedAds reset the probed ads. Matched ads stay
	 * selected even when the result is false.
	 */
	public boolean selectTimedAds(int time) {
		resetTimedAds();
		selectedTime = time;
		selectedTimedAds = new ArrayList<LinearExt>();
		boolean f = false;
		for (int i = 0; i < timedAds.size(); i++) {
			LinearExt ad = timedAds.get(i);
			try {
				if (null != ad) {
					if (time == Integer.parseInt(ad.getCompanionId())) {
						selectedTimedAds.add(ad);
						MediaFile current = ad.nextMediaFile();
						if (current != null) {
							f = true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (f) {
			prepareTimedAds();
		}
		return f;
	}

	public int getCreativeNetTimeout() {
		return creativeNetTimeout;
	}

	public int getOffsetFromMode(MediaFile mediaFile) {
		int offset = 0;
		switch (mode) {
		case LINEAR:
			offset = getLinearOffset(mediaFile);
			break;
		case TIMED:
			offset = getTimedOffset(mediaFile);
			break;
		}
		return offset;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Lazily starts at the first linear ad like firstLinear, but with its own selectedLinear
	 * cursor.
	 */
	public Linear getSelectedLinear() {
		if (linearAds == null || linearAds.size() == 0) {
			return null;
		}
		if (selectedLinear == null) {
			selectedLinear = linearAds.get(0);
			return selectedLinear;
		}
		return selectedLinear;
	}

	public Linear selectNextLinear() {
		// Same stepping as nextLinear on selectedLinear: null on the last ad, which stays
		// selected.
		selectedLinear = getSelectedLinear();
		for (int i = 0; i < linearAds.size(); i++) {
			Linear ad = linearAds.get(i);
			if (ad.equals(getSelectedLinear())) {
				int simg = i == linearAds.size() - 1 ? -1 : i + 1;
				if (simg != -1) {
					selectedLinear = linearAds.get(simg);
					return selectedLinear;
				}
			}
		}
		return null;
	}

	public void resetLinearAds() {
		// Calls resetCurrentCompanion on every linear ad, and the next getSelectedLinear starts
		// again at the first ad; linearCursor is left as is.
		for (Linear Linear : linearAds) {
			Linear.resetCurrentCompanion();
		}
		selectedLinear = null;
	}

	public List<LinearExt> getTimedAds() {
		return timedAds;
	}

	public List<LinearExt> getSelectedTimedAds() {
		return selectedTimedAds;
	}

	public int getSelectedTimedDuration() {
		// Sums the MediaFile indexes of the selected timed ads; 0 before any selection.
		if (selectedTimedAds == null) {
			return 0;
		}

		int duration = 0;
		for (Linear linear : selectedTimedAds) {
			List<MediaFile> mediaFiles = linear.getMediaFiles();
			for (MediaFile m : mediaFiles) {
				duration += m.getIndex();
			}
		}

		return duration;
	}

	public Linear getFirstAd() {
		Linear ad = null;
		switch (mode) {
		case LINEAR:
			ad = firstLinear();
			break;
		case TIMED:
			ad = firstTimedAd();
			break;
		}
		return ad;
	}

	public Linear getNextAd() {
		Linear ad = null;
		switch (mode) {
		case LINEAR:
			ad = nextLinear();
			break;
		case TIMED:
			ad = nextTimedAd();
			break;
		}
		return ad;
	}

	public int getTotalDuration() {
		int duration = 0;
		switch (mode) {
		case LINEAR:
			duration = getTotalLinearDuration();
			break;
		case TIMED:
			duration = getSelectedTimedDuration();
			break;
		}
		return duration;
	}

	/**
	 * True only when at least one Ad had a t attribute.
	 */
	public boolean hasTimedAds() {
		if (null != timedAds && timedAds.size() > 0) {
			return true;
		}
		return false;
	}

	public int getMidRollPreTime() {
		return midRollPreTime;
	}

}
