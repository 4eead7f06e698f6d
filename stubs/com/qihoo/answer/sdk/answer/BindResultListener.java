// Stand-in for the quiz web SDK's BindResultListener (com.qihoo.answer.sdk.answer, not served): the
// answer of binding a host login to the quiz server.
package com.qihoo.answer.sdk.answer;

public interface BindResultListener {
    void onBindSuccess(String jsonCookies, String userId);

    void onBindFail(String msg);
}
