/*
 * Inherits RequestConstants unchanged; it is declared final, so this package's copy cannot be
 * subclassed.
 */
package com.rallerel.mglive.msg;

import com.cyvenor.live.mglive.network.RequestConstants;

public final class RequestConstant extends RequestConstants {
}
