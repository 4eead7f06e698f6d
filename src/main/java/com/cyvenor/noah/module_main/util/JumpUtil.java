package com.cyvenor.noah.module_main.util;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.router.MGRouter;

/**
 * Opens the links that the app handles itself (its own schemes) through the app's router.
 */
public final class JumpUtil {

    private JumpUtil() {
    }

    /** Whether the url was the app's own and is opened; other links are left to the caller. */
    public static boolean handleUrl(String url) {
        if (!StringUtils.isMGSchemaType(url)) {
            return false;
        }
        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                .withString("schema_url", url)
                .build()
                .open(BaseApplication.getContext());
        return true;
    }
}
