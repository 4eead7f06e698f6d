// Stand-in for the quiz web SDK's SafeWebSafeClient (com.qihoo.answer.sdk.lightsky.webview, not
// served): the web client that its web view starts from; it adds nothing to the platform's.
package com.qihoo.answer.sdk.lightsky.webview;

import android.webkit.WebViewClient;

public class SafeWebSafeClient extends WebViewClient {
}
