package com.cyvenor.noah.compc_play.core.callback;

/**
 * The host app's switch for the short-video feature.
 */
public interface FeatureSwitch {
    boolean isEnabled();
}
