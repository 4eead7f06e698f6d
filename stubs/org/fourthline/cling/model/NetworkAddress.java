// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): an address and port.
package org.fourthline.cling.model;

import java.net.InetAddress;

public class NetworkAddress {
    private final InetAddress address;
    private final int port;

    public NetworkAddress(InetAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
