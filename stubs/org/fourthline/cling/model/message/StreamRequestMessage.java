// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): an HTTP request.
package org.fourthline.cling.model.message;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class StreamRequestMessage {
    private final String method;
    private final URL uri;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final byte[] body;

    public StreamRequestMessage(String method, URL uri, byte[] body) {
        this.method = method;
        this.uri = uri;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public URL getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
