/*
 * Adds to the holder a listener through which input panels report whether their data are currently
 * complete. The listener is cleared in onDestroy, so detach releases the caller.
 */
package com.cyvenor.ui.me.login.verify.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

/**
 * 登录验证-输入模块
 */
public abstract class MeLoginVerifyViewInput extends MeLoginVerifyViewHolder {

    public MeLoginVerifyViewInput(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected void onDestroy() {
        mOnDataChangedListener = null;
        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 输入项数据发生变化监听
    ///////////////////////////////////////////////////////////////////////////

    public interface OnDataChangedListener {

        /**
         * valid carries the subclass's own check, which in the panels shown means that their
         * required fields are non-empty.
         */
        void onDataChanged(boolean valid);
    }

    @Nullable
    protected OnDataChangedListener mOnDataChangedListener;

    public final void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        mOnDataChangedListener = onDataChangedListener;
    }
}
