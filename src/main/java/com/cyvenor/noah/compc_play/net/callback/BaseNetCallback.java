package com.cyvenor.noah.compc_play.net.callback;

import com.cyvenor.noah.network.NetCallback;

/**
 * The short-video API callback under the name the player's comment views use.
 */
public abstract class BaseNetCallback<T> extends NetCallback<T> {
}
