package com.cyvenor.live.tools.data;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

/**
 * The show data a live room hands to the star live screen (RouterNavigation.navigateLiveActivity).
 * Its callers read no member of it.
 */
public class LiveShowDataModel implements IProguard, Serializable {
}
