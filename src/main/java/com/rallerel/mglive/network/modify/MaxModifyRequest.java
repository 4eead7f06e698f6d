/*
 * Rewrites the scheme, host and path of an outgoing request using lookups from
 * RebuildRquestManager, and passes response bodies back to that manager through modifyIndex.
 */
package com.rallerel.mglive.network.modify;

import android.text.TextUtils;

import com.cyvenor.live.tools.network.HttpMethod;
import com.cyvenor.live.tools.network.IModifyRequest;
import com.rallerel.mglive.request.RebuildRquestManager;

import java.net.URI;

/**
 * 更换URL 或者SCHEMA的类
 */
public class MaxModifyRequest implements IModifyRequest {

    /**
     * 通过调取RebuildRequestManager 获取URL 的SCHEMA / Host
     */
    @Override
    public String[] modify(String schema, String host, String file, HttpMethod method) {

        // Both the host and scheme lookups below are keyed by the request's file path, not by the
        // incoming host or scheme.
        String mHos = file;

        String mSche = file;

        String callHost = RebuildRquestManager.getInstance().getCallHost(mHos);

        if (!TextUtils.isEmpty(callHost)) {
            host = callHost;
        }

        // The host is already overridden at this point, so the checkHttp call below sees the
        // replaced host joined with the file.
        String callSchema = RebuildRquestManager.getInstance().getCallSchema(mSche);

        if (!TextUtils.isEmpty(callSchema)) {
            schema = callSchema;
        }

        String url = RebuildRquestManager.getInstance().checkHttp(host + file);

        // A non-empty result replaces all three parts at once, so it wins over both earlier
        // overrides; URI.create throws IllegalArgumentException if the string is not a valid URI.
        if (!TextUtils.isEmpty(url)) {
            URI uri = URI.create(url);
            schema = uri.getScheme();
            host = uri.getHost();
            file = uri.getPath();
        }

        return new String[]{schema, host, file};
    }

    @Override
    public boolean modifyIndex(String responseObject) {
        return RebuildRquestManager.getInstance().addHostIndex(responseObject);
    }
}
