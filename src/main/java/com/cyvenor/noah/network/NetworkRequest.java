package com.cyvenor.noah.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one short-video API request, made with its builder.
 */
public class NetworkRequest {
    private final Map<String, String> mParams;

    protected NetworkRequest(Map<String, String> params) {
        mParams = new LinkedHashMap<>(params);
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public String get(String key) {
        return mParams.get(key);
    }

    @Override
    public String toString() {
        return mParams.toString();
    }

    public static class NetworkRequestBuilder {
        protected final Map<String, String> params = new LinkedHashMap<>();
        protected boolean signed = true;

        /** Adds a value; a null key or value is left out. */
        public NetworkRequestBuilder add(String key, Object value) {
            if (key != null && value != null) {
                params.put(key, String.valueOf(value));
            }
            return this;
        }

        public NetworkRequestBuilder addParam(String key, Object value) {
            return add(key, value);
        }

        public NetworkRequestBuilder put(String key, Object value) {
            return add(key, value);
        }

        public NetworkRequestBuilder putParam(String key, Object value) {
            return add(key, value);
        }

        public NetworkRequestBuilder addStringParam(String key, String value) {
            return add(key, value);
        }

        public NetworkRequestBuilder addUrlParam(String key, Object value) {
            return add(key, value);
        }

        /** Whether the request is to be signed; requests are signed unless set otherwise. */
        public NetworkRequestBuilder setSigned(boolean signed) {
            this.signed = signed;
            return this;
        }

        public NetworkRequestBuilder addFlag(boolean signed) {
            return setSigned(signed);
        }

        public NetworkRequest build() {
            return new NetworkRequest(params);
        }
    }

    public static class Builder extends NetworkRequestBuilder {
    }
}
