/*
 * Exposes the network RequestConstants under this package, adding nothing.
 */
package com.rallerel.mglive.stardetail.common;

public class RequestConstants extends com.rallerel.mglive.network.RequestConstants {

}
