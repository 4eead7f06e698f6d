/*
 * Fallback at the end of the chain. It wraps any schema in an H5 update page URL and opens it in
 * the web view. The URL first goes through RebuildRquestManager, so the h5 host can be redirected.
 */
package com.cyvenor.live.mglive.schema;

import android.util.Base64;

import com.cyvenor.live.mglive.request.RebuildRquestManager;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 默认的处理逻辑，将 Schema 地址转为 H5 地址，并加载
 */
class DefaultSchemaProcess extends AbstractSchemaProcess{
    private static final String URL = "http://h5.max.example/update/?function=";

    public DefaultSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String schemaValue) {
        boolean handler = false;
        try {
            Logger.d("DefaultSchemaProcess", schemaValue);
            // The schema is Base64-encoded without line breaks, then URL-encoded because Base64
            // output can contain "+", "/" and "=". For example, "ab" becomes "YWI=" and then
            // "YWI%3D".
            RouterNavigation.navigationWebActivity(RebuildRquestManager.getInstance().checkWebViewHttp(URL + URLEncoder.encode(new String(Base64.encode(schemaValue.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"), "UTF-8")), "");
            handler = true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns false only if UTF-8 encoding is reported as unsupported.
        return handler;
    }
}
