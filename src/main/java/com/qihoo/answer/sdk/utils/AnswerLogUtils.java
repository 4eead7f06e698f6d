/*
 * Debug logger that writes each message to logcat and standard output under one fixed tag, but
 * only while the shared test flag is on.
 */
package com.qihoo.answer.sdk.utils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnswerLogUtils {

    public static final String TAG = "ANSWER_SDK_LOG";

    public static void init(boolean isTest) {
        AnswerLogUtils.isTest.set(isTest);
    }

    public static void d(String msg){
        if (getIsTest()) {
            Log.d(TAG,msg);
            // The console line is the tag, a colon and the message, for example
            // ANSWER_SDK_LOG:hello.
            System.out.println(TAG + ":" + msg);
        }
    }

    public static void i(String msg){
        if (getIsTest()) {
            Log.i(TAG,msg);
            System.out.println(TAG + ":" + msg);
        }
    }

    public static void e(String msg){
        if (getIsTest()) {
            Log.e(TAG,msg);
            System.out.println(TAG + ":" + msg);
        }
    }

    public static void w(String msg){
        if (getIsTest()) {
            Log.w(TAG,msg);
            System.out.println(TAG + ":" + msg);
        }
    }

    public static void v(String msg){
        if (getIsTest()) {
            Log.v(TAG,msg);
            System.out.println(TAG + ":" + msg);
        }
    }

    private static boolean getIsTest() {
        return isTest.get();
    }

    /**
     * Starts true, so logging stays on until init(false) is called; the atomic flag lets any
     * thread switch it.
     */
    private static AtomicBoolean isTest = new AtomicBoolean(true);

}
