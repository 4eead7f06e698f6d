/*
 * Callback that reports only whether a share succeeded.
 */
package com.qihoo.answer.sdk.export;

public interface IShareResultInterface {
    public void onShareResult(boolean success);
}
