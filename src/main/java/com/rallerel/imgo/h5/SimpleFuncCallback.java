/*
 * Implements every FuncCallback method as an empty body, so a caller can subclass it and override
 * only the events it handles.
 */
package com.rallerel.imgo.h5;

import android.support.annotation.Nullable;

public class SimpleFuncCallback implements FuncCallback {

    @Override
    public void exitUpdateUserInfo() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onTitle(@Nullable String title) {

    }

    @Override
    public void onConfirmLogin() {

    }

    @Override
    public void previewChannel(@Nullable JsParameterChannel channel) {

    }

    @Override
    public void onLoadFinish() {

    }
}
