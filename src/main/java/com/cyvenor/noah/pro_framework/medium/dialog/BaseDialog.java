/*
 * A DialogFragment whose show, showNow and dismiss commit while tolerating state loss and print
 * any exception instead of throwing it. Each dismissal posts message 1084 with a null payload on
 * the app-wide EventBus.
 */
package com.cyvenor.noah.pro_framework.medium.dialog;

import android.content.DialogInterface;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;

public class BaseDialog extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the fragment is already added, the call returns at once, so a second show cannot add
        // the same instance twice.
        if (isAdded()) return;
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // Committing with state loss allowed avoids the IllegalStateException after
            // onSaveInstanceState, but the add can be lost if state is restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // (DialogFragment has its own showNow from support 26 on; the app builds on 25)
    public void showNow(FragmentManager manager, String tag) {
        if (isAdded()) return;
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // commitNow runs the transaction synchronously, so the dialog is added by the time the
            // method returns.
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The message is posted after super.onDismiss, and @CallSuper makes overrides keep this
        // post.
        EventBus.getInstance().post(MessageBuilder.build(1084, null));
    }
}
