/*
 * Gives typed access to the host, path and scheme entries in the map held by BaseWrapper. Setters
 * store the value through set and cast the result back, so calls can be chained. Getters read the
 * value with get and return an empty string when it throws WrapperException.
 */
package com.oppo.oaps.ad;

import java.util.Map;

public class OapsWrapper extends BaseWrapper {
    public static final String KEY_HOST = "host";
    public static final String KEY_PATH = "path";
    public static final String KEY_SCHEME = "scheme";


    /**
     *
     * @param wrappers       wrapper map
     */
    public OapsWrapper(Map<String, Object> wrappers) {
        super(wrappers);
    }

    /**
     * @param wrappers      wrapper map
     * @return      an OapsWrapper
     */
    public static OapsWrapper wrapper(Map<String, Object> wrappers) {
        return new OapsWrapper(wrappers);
    }

    public final OapsWrapper setHost(String host) {
        return (OapsWrapper) super.set(KEY_HOST, host);
    }

    public final String getHost() {
        try {
            // Because failure yields "", callers cannot tell a missing host from a host set to an
            // empty string.
            return (String) get(KEY_HOST);
        } catch (WrapperException e) {
            // ignored
        }
        return "";
    }

    public final OapsWrapper setPath(String path) {
        return (OapsWrapper) super.set(KEY_PATH, path);
    }

    public final String getPath() {
        try {
            // Same fallback as getHost: a failed read returns "".
            return (String) get(KEY_PATH);
        } catch (WrapperException e) {
            // ignored
        }
        return "";
    }

    public final OapsWrapper setScheme(String scheme) {
        return (OapsWrapper) super.set(KEY_SCHEME, scheme);
    }

    public final String getScheme() {
        try {
            return (String) get(KEY_SCHEME);
        } catch (WrapperException e) {
            // ignored
        }
        return "";
    }
}
