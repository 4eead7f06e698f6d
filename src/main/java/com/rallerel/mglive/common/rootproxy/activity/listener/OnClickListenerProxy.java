/*
 * Wraps a click listener so that nothing it throws escapes onClick: an Exception is printed, an
 * Error leads to AppInfoManager.getInstance().gc(), and a null wrapped listener turns clicks into
 * no-ops.
 */
package com.rallerel.mglive.common.rootproxy.activity.listener;

import android.view.View;

import com.rallerel.mglive.common.AppInfoManager;

public class OnClickListenerProxy implements View.OnClickListener {

    private final View.OnClickListener mRealOnClickListener;
    private OnClickListenerProxy(View.OnClickListener real){
        mRealOnClickListener = real;
    }

    /**
     * The constructor is private, so this is the only way to build a proxy; a null listener is
     * accepted.
     */
    public static OnClickListenerProxy newProxy(View.OnClickListener real){
        return new OnClickListenerProxy(real);
    }

    @Override
    public void onClick(View v) {
        try {
            if(mRealOnClickListener != null){
                mRealOnClickListener.onClick(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }
    }

}
