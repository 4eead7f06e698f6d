/*
 * Opens the address in the url parameter either in the in-app web view or in an external browser,
 * with the getSchema key choosing which.
 */
package com.rallerel.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.rallerel.mglive.request.RebuildRquestManager;
import com.cyvenor.live.tools.router.RouterNavigation;

class WebViewSchemaProcess extends AbstractSchemaProcess {

    private static final String MGLIVE_SCHEMA = "mglive://";

    /**
     * 跳转原生webview
     */
    private static final String MGLIVE_UR_WEBVIEW = MGLIVE_SCHEMA + "webview";

    /**
     * 跳转外部浏览器
     */
    private static final String MGLIVE_UR_BROWSER = MGLIVE_SCHEMA + "browser";

    private static final String KEY_URL = "url";

    public WebViewSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parse = Uri.parse(uri);
        String url = getParamValue(parse, KEY_URL);
        String schema = getSchema(parse);
        // Without a url both keys fall through to false, passing the link on to OldSchemaProcess
        // and DefaultSchemaProcess.
        if (!TextUtils.isEmpty(url)) {
            switch (schema) {
                case MGLIVE_UR_WEBVIEW:
                    // The in-app route rewrites the address through checkWebViewHttp and passes an
                    // empty title. The browser route hands over the parsed address without that
                    // rewrite.
                    RouterNavigation.navigationWebActivity(RebuildRquestManager.getInstance().checkWebViewHttp(url),"");
                    return true;
                case MGLIVE_UR_BROWSER:
                    RouterNavigation.navigateBrowser(Uri.parse(url));
                    return true;
            }
        }
        return false;
    }
}
