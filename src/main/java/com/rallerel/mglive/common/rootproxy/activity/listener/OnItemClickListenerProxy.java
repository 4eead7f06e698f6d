/*
 * Wraps an AdapterView item-click listener and forwards each call with its parent, view, position
 * and id unchanged. An Exception thrown by the wrapped listener is printed, and an Error leads to
 * the AppInfoManager gc call, so neither reaches the caller.
 */
package com.rallerel.mglive.common.rootproxy.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.rallerel.mglive.common.AppInfoManager;

public class OnItemClickListenerProxy implements AdapterView.OnItemClickListener {
    private final AdapterView.OnItemClickListener mRealOnItemClickListener;
    /**
     * A null listener is allowed, and onItemClick then does nothing.
     */
    private OnItemClickListenerProxy(AdapterView.OnItemClickListener real){
        mRealOnItemClickListener = real;
    }

    public static OnItemClickListenerProxy newProxy(AdapterView.OnItemClickListener real){
        return new OnItemClickListenerProxy(real);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if(mRealOnItemClickListener != null){
                mRealOnItemClickListener.onItemClick(parent, view, position, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }
    }

}
