package com.rallerel.imgo.vast.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Addresses grouped by a key (a measurement SDK, or a tracking event), in the order they came. */
final class VASTTrackingMap {

	private final Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();

	void add(String key, String url) {
		List<String> list = map.get(key);
		if (list == null) {
			list = new ArrayList<String>();
			map.put(key, list);
		}
		list.add(url);
	}

	/** The addresses under the key; an empty list when there are none. */
	List<String> get(String key) {
		List<String> list = map.get(key);
		return list == null ? new ArrayList<String>() : list;
	}

	List<String> all() {
		List<String> all = new ArrayList<String>();
		for (List<String> list : map.values()) {
			all.addAll(list);
		}
		return all;
	}

	boolean isEmpty() {
		return map.isEmpty();
	}
}
