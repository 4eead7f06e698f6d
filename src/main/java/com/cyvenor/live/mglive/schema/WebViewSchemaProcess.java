package com.cyvenor.live.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.mglive.request.RebuildRquestManager;
import com.cyvenor.live.tools.router.RouterNavigation;

/**
 * 打开WebView Schema处理抽象
 */

class WebViewSchemaProcess extends AbstractSchemaProcess {
    private static final String MGLIVE_SCHEMA = "mglive://";
    private static final String MGLIVE_UR_BROWSER = MGLIVE_SCHEMA + "browser";
    private static final String MGLIVE_UR_WEBVIEW = MGLIVE_SCHEMA + "webview";
    private static final String KEY_URL = "url";

    public WebViewSchemaProcess(final AbstractSchemaProcess process) {
        super(process);
    }


    @Override
    boolean handler(final String url) {
        if (TextUtils.isEmpty(url)) return false;

        boolean isHandler = false;
        Uri uri = Uri.parse(url);
        String weburl = getParamValue(uri, KEY_URL);
        String schema = getSchema(uri);
        // A link without a url parameter is refused even when its schema matches, because this
        // check runs before the switch.
        if (TextUtils.isEmpty(weburl)) {
            return false;
        }

        switch (schema) {
            case MGLIVE_UR_BROWSER:
                RouterNavigation.navigateBrowser(Uri.parse(weburl));
                isHandler = true;
                break;
            case MGLIVE_UR_WEBVIEW:
                // The opened address is the one returned by checkWebViewHttp, not the raw
                // parameter, and the web activity gets an empty second argument.
                String removeUrl = RebuildRquestManager.getInstance().checkWebViewHttp(weburl);
                RouterNavigation.navigationWebActivity(removeUrl, "");
                isHandler = true;
                break;
            default:
                break;
        }
        return isHandler;
    }
}
