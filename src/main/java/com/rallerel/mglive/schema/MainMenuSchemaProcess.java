/*
 * Maps main-menu mglive links, keyed by getSchema, onto a tab of the main activity or onto the
 * live setup screen. Any other key returns false so the chain continues.
 */
package com.rallerel.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

class MainMenuSchemaProcess extends AbstractSchemaProcess {

    public static final String MGLIVE_SCHEMA = "mglive://";

    public static final String MGLIVE_URL_HOME = MGLIVE_SCHEMA + "home";
    public static final String MGLIVE_URL_DISCOVER = MGLIVE_SCHEMA + "discover";
    public static final String MGLIVE_URL_NEW_PUBLISH = MGLIVE_SCHEMA + "new";
    public static final String MGLIVE_URL_FEEDS = MGLIVE_SCHEMA + "feeds";
    public static final String MGLIVE_URL_ME = MGLIVE_SCHEMA + "me";

    public MainMenuSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }


    @Override
    boolean handler(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parse = Uri.parse(uri);
        // Tab numbers passed to navigateMainActivity are home 1, discover 2, feeds 3 and me 4. The
        // new key opens the live setup screen instead and takes no parameters.
        switch (getSchema(parse)) {
            case MGLIVE_URL_HOME:
                // 首页 直播
                RouterNavigation.navigateMainActivity(1);
                return true;
            case MGLIVE_URL_NEW_PUBLISH:
                // 开播设置
                RouterNavigation.navigateLiveSetActivity();
                return true;
            case MGLIVE_URL_FEEDS:
                // 首页 feeds
                RouterNavigation.navigateMainActivity(3);
                return true;
            case MGLIVE_URL_ME:
                // 我
                RouterNavigation.navigateMainActivity(4);
                return true;
            case MGLIVE_URL_DISCOVER:
                // 发现
                RouterNavigation.navigateMainActivity(2);
                return true;
            default:
                break;
        }
        return false;
    }
}
