/*
 * Sits last in the chain and wraps any link that no earlier handler accepted into a web page
 * request.
 */
package com.rallerel.mglive.schema;

import android.util.Base64;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.request.RebuildRquestManager;
import com.cyvenor.live.tools.router.RouterNavigation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class DefaultSchemaProcess extends AbstractSchemaProcess {

    private static final String URL = "http://h5.app.example/update/?function=";

    public DefaultSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String uri) {
        try {
            Logger.d("DefaultSchemaProcess", uri);
            // Encodes as Base64 without line breaks, then URL-encodes so '+', '/' and '=' survive
            // as a query value. For example, 'ab' becomes 'YWI=' and then 'YWI%3D', appended after
            // function=.
            String s = URLEncoder.encode(new String(Base64.encode(uri.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"), "UTF-8");
            RouterNavigation.navigationWebActivity(RebuildRquestManager.getInstance().checkWebViewHttp(URL + s), "");
            // Accepts every string unless UTF-8 encoding throws.
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }
}
