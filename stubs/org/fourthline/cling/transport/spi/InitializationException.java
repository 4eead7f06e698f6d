// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the network could not be started.
package org.fourthline.cling.transport.spi;

public class InitializationException extends RuntimeException {

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
