// Stand-in for the quiz web SDK's (com.qihoo.answer.sdk, not served) call-state callback: the
// SDK's web bridge is told through it when a phone call starts or ends.
package com.qihoo.answer.sdk.answer;

public interface WebBridgeCallback {
    void onCallingStateChanged(boolean calling);
}
