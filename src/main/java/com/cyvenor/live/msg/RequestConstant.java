/*
 * Makes RequestConstants available in this package, adding only a serialVersionUID.
 */
package com.cyvenor.live.msg;

import com.cyvenor.live.mglive.network.RequestConstants;

public final class RequestConstant extends RequestConstants {
    private static final long serialVersionUID = -3405553385677808182L;
}
