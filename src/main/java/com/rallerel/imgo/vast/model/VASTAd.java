package com.rallerel.imgo.vast.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of a VAST answer (a pre-roll "front" or "pause" ad; mid, float and banner ads are its
 * subclasses): title, length, expiry, its video files and static images (each walked with a
 * cursor), and the addresses that count its impressions, progress events and errors. An address
 * given for a measurement SDK ("sdk" attribute) is kept apart from the ones the app fires itself.
 */
public class VASTAd {

	private String title;
	/** Seconds. */
	private int duration;
	/** When a cached copy of the ad runs out (as the server gives it; 0 when unreadable). */
	private long expire;
	private int creativeNetTimeout;

	private final List<String> impressions = new ArrayList<String>();
	private final VASTTrackingMap sdkImpressions = new VASTTrackingMap();
	/** Events ("start", "firstQuartile", ...) the app fires itself. */
	private final VASTTrackingMap trackingEvents = new VASTTrackingMap();
	private final VASTTrackingMap sdkTrackingEvents = new VASTTrackingMap();
	private final List<String> errors = new ArrayList<String>();

	private final List<VASTMediaFile> mediaFiles = new ArrayList<VASTMediaFile>();
	private int mediaFileIndex = -1;
	private final List<VASTStaticResource> staticResources = new ArrayList<VASTStaticResource>();
	private int staticResourceIndex = -1;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getExpire() {
		return expire;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	/** The ad's own timeout for loading its creative, in seconds; 0: the model's applies. */
	public int getCreativeNetTimeout() {
		return creativeNetTimeout;
	}

	public void addImpression(String sdk, String url) {
		if (isBlank(url)) {
			return;
		}
		if (isBlank(sdk)) {
			impressions.add(url.trim());
		} else {
			sdkImpressions.add(sdk, url.trim());
		}
	}

	/** The impression counters the app fires itself. */
	public List<String> getImpression() {
		return impressions;
	}

	/** The impression counters of one measurement SDK. */
	public List<String> getImpression(String sdk) {
		return sdkImpressions.get(sdk);
	}

	/** Every impression counter, the app's and the SDKs'. */
	public List<String> getImpressionAll() {
		List<String> all = new ArrayList<String>(impressions);
		all.addAll(sdkImpressions.all());
		return all;
	}

	public void addTrackingEvent(String sdk, String event, String url) {
		if (isBlank(url) || event == null) {
			return;
		}
		if (isBlank(sdk)) {
			trackingEvents.add(event, url.trim());
		} else {
			sdkTrackingEvents.add(sdk + "/" + event, url.trim());
		}
	}

	public List<String> getTrackingEventFirst() {
		return trackingEvents.get("firstQuartile");
	}

	public List<String> getTrackingEventMid() {
		return trackingEvents.get("midpoint");
	}

	public List<String> getTrackingEventThird() {
		return trackingEvents.get("thirdQuartile");
	}

	/** The app's own counters of event (start, complete, close, ...). */
	public List<String> getTrackingEvent(String event) {
		return trackingEvents.get(event);
	}

	public void addError(String url) {
		if (!isBlank(url)) {
			errors.add(url.trim());
		}
	}

	public List<String> getErrors() {
		return errors;
	}

	public void addMediafile(VASTMediaFile file) {
		mediaFiles.add(file);
	}

	public List<VASTMediaFile> getMediaFiles() {
		return mediaFiles;
	}

	/** Moves to the next video file and gives it; null after the last. */
	public VASTMediaFile getNextMediaFile() {
		if (mediaFileIndex < mediaFiles.size()) {
			mediaFileIndex++;
		}
		return getCurrentMediaFile();
	}

	/** The video file the cursor is on; null before the first getNextMediaFile and after the last. */
	public VASTMediaFile getCurrentMediaFile() {
		return mediaFileIndex >= 0 && mediaFileIndex < mediaFiles.size() ? mediaFiles.get(mediaFileIndex) : null;
	}

	public void addStaticResource(VASTStaticResource resource) {
		staticResources.add(resource);
	}

	public List<VASTStaticResource> getStaticResources() {
		return staticResources;
	}

	/** Moves to the next static image and gives it; null after the last. */
	public VASTStaticResource getNextStaticResource() {
		if (staticResourceIndex < staticResources.size()) {
			staticResourceIndex++;
		}
		return getCurrentStaticResource();
	}

	public VASTStaticResource getCurrentStaticResource() {
		return staticResourceIndex >= 0 && staticResourceIndex < staticResources.size()
				? staticResources.get(staticResourceIndex) : null;
	}

	void resetStaticResource() {
		staticResourceIndex = -1;
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
