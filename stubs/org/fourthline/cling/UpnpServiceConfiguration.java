// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): where the
// control point searches. The SSDP address and port are the UPnP ones unless the system
// properties upnp.ssdp.address / upnp.ssdp.port point them elsewhere (a test points them at this
// machine); the search waits mx seconds for answers.
package org.fourthline.cling;

public class UpnpServiceConfiguration {
    public static final String SSDP_ADDRESS = "239.255.255.250";
    public static final int SSDP_PORT = 1900;

    public String getSearchAddress() {
        return System.getProperty("upnp.ssdp.address", SSDP_ADDRESS);
    }

    public int getSearchPort() {
        return Integer.getInteger("upnp.ssdp.port", SSDP_PORT);
    }

    public int getSearchMx() {
        return 3;
    }
}
