/*
 * Extends the input panel with a listener for the get-code button and a clearCode hook. Subclasses
 * that own a code field override clearCode, and the listener is dropped on destroy.
 */
package com.cyvenor.ui.me.login.verify.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class MeLoginVerifyViewMain extends MeLoginVerifyViewInput {

    public MeLoginVerifyViewMain(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected void onDestroy() {
        mOnCodeButtonClickListener = null;
        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取验证码按钮点击监听
    ///////////////////////////////////////////////////////////////////////////

    public interface OnCodeButtonClickListener {
        void onClicked(View v);
    }

    protected OnCodeButtonClickListener mOnCodeButtonClickListener;

    public final void setOnCodeButtonClickListener(OnCodeButtonClickListener onCodeButtonClickListener) {
        mOnCodeButtonClickListener = onCodeButtonClickListener;
    }

    /**
     * Does nothing here, so callers may clear the code on any main panel without checking its
     * type.
     */
    public void clearCode() {

    }
}
