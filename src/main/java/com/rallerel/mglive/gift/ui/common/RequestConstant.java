/*
 * Re-exposes everything inherited from RequestConstants under this package, adding no members.
 */
package com.rallerel.mglive.gift.ui.common;

import com.cyvenor.live.mglive.network.RequestConstants;

public class RequestConstant extends RequestConstants {
}
