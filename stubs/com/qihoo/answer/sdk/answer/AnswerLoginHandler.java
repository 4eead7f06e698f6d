// Stand-in for the quiz web SDK's AnswerLoginHandler (com.qihoo.answer.sdk.answer, not served): binds
// a host login to the quiz server. A sign-in service: the quiz server is not rebuilt, so each bind
// fails.
package com.qihoo.answer.sdk.answer;

public class AnswerLoginHandler {

    /** The page's user agent, sent with the bind. */
    public static String userAgent;

    public static void bind(String url, BindResultListener listener) {
        listener.onBindFail("no quiz server");
    }
}
