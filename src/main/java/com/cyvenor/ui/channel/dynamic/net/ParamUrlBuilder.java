package com.cyvenor.ui.channel.dynamic.net;

import android.net.Uri;

/**
 * A url of the dynamic api: the base address followed by its positional parameters, in the order
 * they were added, as the query.
 */
public class ParamUrlBuilder {
    private final StringBuilder url;
    private boolean hasQuery;

    public ParamUrlBuilder(String baseUrl) {
        url = new StringBuilder(baseUrl);
        hasQuery = baseUrl.contains("?");
    }

    public ParamUrlBuilder addParam(String value) {
        url.append(hasQuery ? '&' : '?').append(Uri.encode(value == null ? "" : value));
        hasQuery = true;
        return this;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
