/*
 * Callback for an HTTP task's outcome: onFailure receives the IOException and onSuccess receives
 * the ADResponse.
 */
package com.elbera.support.net.exec;

import com.elbera.support.net.delegate.IADTask;
import com.elbera.support.net.response.ADResponse;

import java.io.IOException;

/**
 * http回调
 */
public interface IADHttpCallback {
    void onFailure(IADTask task, IOException e);

    void onSuccess(IADTask task, ADResponse response);
}
