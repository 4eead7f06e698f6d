// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): a UDP message to send (an SSDP request).
package org.fourthline.cling.model.message;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class OutgoingDatagramMessage {
    private final InetAddress destinationAddress;
    private final int destinationPort;
    private final String body;

    public OutgoingDatagramMessage(InetAddress destinationAddress, int destinationPort, String body) {
        this.destinationAddress = destinationAddress;
        this.destinationPort = destinationPort;
        this.body = body;
    }

    public InetAddress getDestinationAddress() {
        return destinationAddress;
    }

    public int getDestinationPort() {
        return destinationPort;
    }

    public byte[] toBytes() {
        return body.getBytes(StandardCharsets.US_ASCII);
    }
}
