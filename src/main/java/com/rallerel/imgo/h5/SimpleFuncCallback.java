package com.rallerel.imgo.h5;

import android.support.annotation.aa;

public class SimpleFuncCallback implements FuncCallback {

    @Override
    public void exitUpdateUserInfo() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onTitle(@aa String title) {

    }

    @Override
    public void onConfirmLogin() {

    }

    @Override
    public void previewChannel(@aa JsParameterChannel channel) {

    }

    @Override
    public void onLoadFinish() {

    }
}
