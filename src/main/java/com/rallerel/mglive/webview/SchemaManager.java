/*
 * A lazily created singleton that passes a URL to a new AbstractSchemaProcess instance and returns
 * its process result. Both overloads behave the same, since context and islogin are not used.
 */
package com.rallerel.mglive.webview;

import android.content.Context;

import com.rallerel.mglive.schema.AbstractSchemaProcess;

public class SchemaManager {
    private static SchemaManager sInstance;

    public static SchemaManager getInstance() {
        if (sInstance == null) {
            sInstance = new SchemaManager();
        }
        return sInstance;
    }

    public boolean jumpToActivity(Context context, String url, boolean islogin) {
        return AbstractSchemaProcess.newInstance().process(url);
    }

    public boolean jumpToActivity(String url) {
        return AbstractSchemaProcess.newInstance().process(url);
    }
}
