package com.rallerel.imgo.vast.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The clicks of a creative (VideoClicks or NonLinear clicks): where a click leads, whether it
 * opens outside the app ("external"), and the addresses that count it.
 */
public class Clicks {

	private String external;
	private String clickThrough;
	/** Click counters the app fires itself (no third-party measurement SDK named). */
	private final List<String> clickTracking = new ArrayList<String>();
	private final VASTTrackingMap sdkClickTracking = new VASTTrackingMap();

	public String getExternal() {
		return external;
	}

	public void setExternal(String external) {
		this.external = external;
	}

	public String getClickThrough() {
		return clickThrough;
	}

	public void setClickThrough(String clickThrough) {
		this.clickThrough = clickThrough;
	}

	public List<String> getClickTracking() {
		return clickTracking;
	}

	/** A click counter; with sdk set it belongs to that measurement SDK instead. */
	public void addClickTracking(String sdk, String url) {
		if (url == null || url.trim().length() == 0) {
			return;
		}
		if (sdk == null || sdk.length() == 0) {
			clickTracking.add(url.trim());
		} else {
			sdkClickTracking.add(sdk, url.trim());
		}
	}

	/** Whether a click leads anywhere or is counted. */
	boolean hasEvents() {
		return (clickThrough != null && clickThrough.trim().length() > 0) || !clickTracking.isEmpty()
				|| !sdkClickTracking.isEmpty();
	}
}
