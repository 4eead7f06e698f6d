// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the handling of one incoming HTTP connection.
package org.fourthline.cling.transport.spi;

import org.fourthline.cling.protocol.ProtocolFactory;

public abstract class UpnpStream implements Runnable {
    private final ProtocolFactory protocolFactory;

    protected UpnpStream(ProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public ProtocolFactory getProtocolFactory() {
        return protocolFactory;
    }
}
