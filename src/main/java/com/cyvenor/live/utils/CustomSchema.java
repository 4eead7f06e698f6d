/*
 * Hands any schema URL to the router, opening the fixed open-activity route with it as the
 * schema_url extra, and returns true.
 */
package com.cyvenor.live.utils;

import android.content.Context;

import com.rallerel.router.MGRouter;
import com.cyvenor.live.tools.open.ICustomSchema;

public class CustomSchema implements ICustomSchema {
    @Override
    public boolean jumpToActivity(Context context, String schema) {
        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", schema).build().open();
        return true;
    }
}
