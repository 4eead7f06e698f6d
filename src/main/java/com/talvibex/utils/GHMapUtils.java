package com.talvibex.utils;

import java.util.Map;

/**
 * Map checks of the old game hall.
 */
public class GHMapUtils {

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
