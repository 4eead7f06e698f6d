// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): an HTTP answer.
package org.fourthline.cling.model.message;

import java.nio.charset.StandardCharsets;

public class StreamResponseMessage {
    private final UpnpResponse operation;
    private final byte[] body;

    public StreamResponseMessage(UpnpResponse operation, byte[] body) {
        this.operation = operation;
        this.body = body == null ? new byte[0] : body;
    }

    public UpnpResponse getOperation() {
        return operation;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
