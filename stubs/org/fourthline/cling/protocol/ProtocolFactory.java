// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): what the UPnP service does with a datagram the router receives.
package org.fourthline.cling.protocol;

import org.fourthline.cling.model.message.IncomingDatagramMessage;

public interface ProtocolFactory {
    void received(IncomingDatagramMessage message);
}
