// Stand-in for the quiz web SDK's SafeChromeClient (com.qihoo.answer.sdk.lightsky.webview, not
// served): the chrome client that its web view starts from; it adds nothing to the platform's.
package com.qihoo.answer.sdk.lightsky.webview;

import android.webkit.WebChromeClient;

public class SafeChromeClient extends WebChromeClient {
}
