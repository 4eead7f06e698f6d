package com.cyvenor.noah.network;

import java.util.Map;

/**
 * Request parameters under the name the user and follow pages use: a {@link NetworkRequest}.
 */
public class RequestParams extends NetworkRequest {

    protected RequestParams(Map<String, String> params) {
        super(params);
    }

    public static class Builder extends NetworkRequestBuilder {
        @Override
        public Builder add(String key, Object value) {
            super.add(key, value);
            return this;
        }

        @Override
        public Builder put(String key, Object value) {
            super.add(key, value);
            return this;
        }

        @Override
        public Builder addFlag(boolean signed) {
            super.addFlag(signed);
            return this;
        }

        @Override
        public RequestParams build() {
            return new RequestParams(params);
        }
    }
}
