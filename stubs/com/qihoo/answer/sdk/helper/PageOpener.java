// Stand-in for the quiz web SDK's PageOpener (com.qihoo.answer.sdk.helper, not served): opens a page
// in the SDK's web page. The SDK's live page is not in the tree: a live page opens its web address
// there too.
package com.qihoo.answer.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.answer.sdk.lightsky.webview.WebViewActivity;

public class PageOpener {

    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openLivePage(Context context, String url, String liveUrl) {
        openWebPage(context, url, "");
    }
}
