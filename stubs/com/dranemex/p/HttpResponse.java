// Stand-in for the landing-page SDK's HTTP answer (com.dranemex.p), which no registry serves: whether the request
// succeeded (HTTP 2xx) and its body.
package com.dranemex.p;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
    public final boolean success;
    public final int code;
    public final String body;

    HttpResponse(boolean success, int code, String body) {
        this.success = success;
        this.code = code;
        this.body = body;
    }

    public JSONObject json() throws JSONException {
        return new JSONObject(body);
    }

    @Override
    public String toString() {
        return "HttpResponse{success=" + success + ", code=" + code + ", body=" + body + "}";
    }
}
