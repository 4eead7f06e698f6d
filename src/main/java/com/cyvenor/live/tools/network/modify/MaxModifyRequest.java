/*
 * Rewrites a request's scheme, host and path using rules looked up in the shared
 * RebuildRquestManager, and passes host-index registration straight to that manager.
 */
package com.cyvenor.live.tools.network.modify;

import android.text.TextUtils;

import com.cyvenor.live.mglive.request.RebuildRquestManager;
import com.cyvenor.live.tools.network.HttpMethod;
import com.cyvenor.live.tools.network.IModifyRequest;

import java.net.URI;

public class MaxModifyRequest implements IModifyRequest {
    @Override
    public String[] modify(String schema, String host, String uriPath, HttpMethod method) {

        // Each override applies only when the manager returns a non-empty value; otherwise the
        // incoming host or scheme is kept.
        String newHost = RebuildRquestManager.getInstance().getCallHost(uriPath);
        if (!TextUtils.isEmpty(newHost)) {
            host = newHost;
        }

        String newScheme = RebuildRquestManager.getInstance().getCallSchema(uriPath);
        if (!TextUtils.isEmpty(newScheme)) {
            schema = newScheme;
        }

        // Runs after the host and scheme overrides, so the lookup key is the possibly replaced
        // host joined with the path. A non-empty result replaces scheme, host and path together,
        // each taken from the URI it parses.
        String linkString = RebuildRquestManager.getInstance().checkHttp(host + uriPath);
        if (!TextUtils.isEmpty(linkString)) {
            URI newUri = URI.create(linkString);
            schema = newUri.getScheme();
            host = newUri.getHost();
            uriPath = newUri.getPath();
        }
        return new String[] {schema, host, uriPath};
    }

    @Override
    public boolean modifyIndex(String linkString) {
        return RebuildRquestManager.getInstance().addHostIndex(linkString);
    }


}
