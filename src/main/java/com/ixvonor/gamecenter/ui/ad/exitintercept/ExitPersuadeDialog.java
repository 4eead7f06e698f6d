/*
 * Shows the full-screen exit recommendation dialog on top of BasePersuadeDialog, using an
 * ExitPersuadeAdapter that is given this dialog. It keeps a Handler for a delayed dismiss and, on
 * destroy, empties that handler's queue and clears the adapter.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept;

import android.content.Context;
import android.os.Handler;

import com.ixvonor.gamecenter.global.entity.ImgoADEntity;
import com.ixvonor.gamecenter.ui.ad.exitintercept.adapter.ExitPersuadeAdapter;

/**
 * 全屏模式，点击退出时展示-劝退推荐
 */
public class ExitPersuadeDialog extends BasePersuadeDialog<ImgoADEntity, ExitPersuadeAdapter> {
    public static final String TAG = "ExitPersuadeDialog";
    private Handler mHandler;

    @Override
    protected ExitPersuadeAdapter createAdapter(Context context) {
        return new ExitPersuadeAdapter(context, this);
    }

    @Override
    protected void onInitializeUI() {
        super.onInitializeUI();
        // The handler exists only after UI initialization, so dismissWithDelay does nothing before
        // then or after onDestroy.
        mHandler = new Handler();
    }

    public void dismissWithDelay() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dismiss runs 100 ms later, when host state may already be saved, so
                        // the state-loss variant is used and any exception is printed.
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler != null) {
            // Drops a pending delayed dismiss so it cannot run after the dialog is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(getAdapter() != null) {
            getAdapter().clear();
        }
    }
}
