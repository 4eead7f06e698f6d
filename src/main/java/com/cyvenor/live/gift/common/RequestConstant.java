/*
 * Makes the inherited network request constants reachable from this package, adding only a
 * serialization version id.
 */
package com.cyvenor.live.gift.common;

import com.cyvenor.live.mglive.network.RequestConstants;

public class RequestConstant extends RequestConstants {
    private static final long serialVersionUID = 926282318923997842L;
}
