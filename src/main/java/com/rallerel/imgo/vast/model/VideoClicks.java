/*
 * Holds a click-through URL and a list of click-tracking URLs, with a string form for logging.
 */
package com.rallerel.imgo.vast.model;

import java.util.ArrayList;
import java.util.List;

public class VideoClicks {

	private String clickThrough;

	private List<String> clickTracking;
	
	public VideoClicks() {
		
	}

	/**
	 * Concatenates items with no separator, so [a, b] prints as ab, and a null list gives empty
	 * text.
	 */
	private String joinList(List<String> list) {
		StringBuffer tmp = new StringBuffer();
		if (list == null) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			tmp.append(list.get(i).toString());
		}
		return tmp.toString();
	}

	public String getClickThrough() {
		return clickThrough;
	}

	public void setClickThrough(String clickThrough) {
		this.clickThrough = clickThrough;
	}

	/**
	 * Creates the list on first access, so the result is never null, and callers fill it in place
	 * because there is no setter.
	 */
	public List<String> getClickTracking() {
		if (clickTracking == null) {
			clickTracking = new ArrayList<String>();
		}
		return clickTracking;
	}

	@Override
	public String toString() {
		return "VideoClicks [clickThrough=" + clickThrough + ", clickTracking=[" + joinList(clickTracking) + "]";
	}
	
	
	
	
}
