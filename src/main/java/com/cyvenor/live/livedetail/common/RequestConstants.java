/*
 * Makes the network RequestConstants available in this package by subclassing it without
 * additions.
 */
package com.cyvenor.live.livedetail.common;

public class RequestConstants extends com.cyvenor.live.mglive.network.RequestConstants {
    private static final long serialVersionUID = 424692161610102015L;
}
