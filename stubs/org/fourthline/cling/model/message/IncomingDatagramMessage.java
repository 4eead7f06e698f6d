// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): a UDP message received (an SSDP answer or announcement).
package org.fourthline.cling.model.message;

import java.net.InetAddress;

public class IncomingDatagramMessage {
    private final InetAddress sourceAddress;
    private final int sourcePort;
    private final String body;

    public IncomingDatagramMessage(InetAddress sourceAddress, int sourcePort, String body) {
        this.sourceAddress = sourceAddress;
        this.sourcePort = sourcePort;
        this.body = body;
    }

    public InetAddress getSourceAddress() {
        return sourceAddress;
    }

    public int getSourcePort() {
        return sourcePort;
    }

    public String getBody() {
        return body;
    }

    /** The value of a header line, case-insensitive; null when absent. */
    public String getHeader(String name) {
        for (String line : body.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
