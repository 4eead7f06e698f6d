package com.rallerel.imgo.net;

/**
 * The servers of {@link com.rallerel.imgo.util.DominUrl}, and the page that the network sniffer
 * loads (set from the configuration's netSniffer.url; none until then).
 */
public class DominUrl extends com.rallerel.imgo.util.DominUrl {

    public static String NET_SNIFFER_URL;
}
