/*
 * Maps the main navigation schemas to tabs of the main screen, and the new-publish schema to the
 * live setup screen. Any other schema is declined.
 */
package com.cyvenor.live.mglive.schema;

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
    boolean handler(String schemaValue) {
        boolean handler = false;
        // 各个对外映射的地址
        if (!TextUtils.isEmpty(schemaValue)) {
            Uri uri = Uri.parse(schemaValue);
            switch (getSchema(uri)) {

                case MGLIVE_URL_HOME:
                    //mglive://home
                    RouterNavigation.navigateMainActivity(1);
                    handler = true;
                    break;

                case MGLIVE_URL_DISCOVER:
                    //mglive://discover
                    RouterNavigation.navigateMainActivity(2);
                    handler = true;
                    break;

                case MGLIVE_URL_NEW_PUBLISH:
                    //mglive://new
                    RouterNavigation.navigateLiveSetActivity();
                    handler = true;
                    break;

                case MGLIVE_URL_ME:
                    //mglive://me
                    RouterNavigation.navigateMainActivity(4);
                    handler = true;
                    break;

                case MGLIVE_URL_FEEDS:
                    //mglive://feeds
                    RouterNavigation.navigateMainActivity(3);
                    handler = true;
                    break;
                // Unlisted schemas return false and continue down the chain.
                default:
                    break;
            }
        }
        return handler;
    }
}
