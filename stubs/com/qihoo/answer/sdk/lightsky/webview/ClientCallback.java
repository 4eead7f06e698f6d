// Stand-in for the quiz web SDK's ClientCallback (com.qihoo.answer.sdk.lightsky.webview, not served):
// where the host hears the page's actions (such as "changeLive" with the live stream's address).
package com.qihoo.answer.sdk.lightsky.webview;

public interface ClientCallback {
    void onAction(String action, String value, Object extra, Object data);
}
