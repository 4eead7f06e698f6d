/*
 * Routes a deep-link string through a chain of handlers. newInstance builds the chain, and process
 * asks each link's handler in turn until one accepts the string. Subclasses decide in handler,
 * using getSchema to reduce a parsed Uri to a scheme-and-target key and getParamValue to read
 * query values. The link whose handler accepts is the one that reports the action.
 */
package com.rallerel.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.report.ReportUtil;

public abstract class AbstractSchemaProcess {

    protected static final String TAG = "SCHEMAPROCESS";

    /**
     * Next link in the chain; null marks the last link.
     */
    private final AbstractSchemaProcess mProcess;

    AbstractSchemaProcess(AbstractSchemaProcess process) {
        mProcess = process;
    }

    abstract boolean handler(String uri);

    public final boolean process(String uri) {
        try {
            Logger.d(TAG, uri);

            if (TextUtils.isEmpty(uri)) {
                return false;
            }

            //处理schema跳转
            if (handler(uri)) {
                ReportUtil.instance().reportSchemaAction(uri);
                return true;
            }

            // A declined string moves on to the next link. With no next link, the string still
            // counts as handled.
            return mProcess != null ? mProcess.process(uri) : true;
        } catch (Exception e) {
            // A throwing handler or report stops the walk at this link and returns false without
            // trying later links.
            e.printStackTrace();
        }
        return false;
    }

    protected final String getParamValue(Uri uri, String key) {
        // Non-null uris return the query value as is, so a missing key still gives null.
        return uri == null ? "" : uri.getQueryParameter(key);
    }

    protected final String getSchema(Uri uri) {
        if (uri == null) {
            return "";
        }

        if (TextUtils.isEmpty(uri.getPath())) {
            return uri.getScheme() + "://" + uri.getHost();
        }

        return TextUtils.equals(uri.getHost(), "mglive") ?
                uri.getScheme() + "://" + uri.getPath().replace("/", "") :
                uri.getScheme() + "://" + uri.getHost();

    }

    // 链式组合schema处理
    public static AbstractSchemaProcess newInstance() {
        // Order decides priority: the first link whose handler returns true ends the walk, and
        // DefaultSchemaProcess comes last.
        return new ChannelSchemaProcess(
                new LoginSchemaProcess(
                        new MainMenuSchemaProcess(
                                new OtherSchemaProcess(
                                        new PlaySchemaProcess(
                                                new WebViewSchemaProcess(
                                                        new OldSchemaProcess(
                                                                new DefaultSchemaProcess(null))))))));
    }
}
