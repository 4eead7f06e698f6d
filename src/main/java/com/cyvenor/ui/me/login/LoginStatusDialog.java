/*
 * Base for the login dialogs: a subclass builds the content for a face id, and this class sizes
 * the window and wires cancellation the same way for every face. The expected order is
 * setCallback, then create with a face, then show. create records the face and asks onCreate for
 * the view, then always applies the layout, cancel rules and a cancel listener, even if onCreate
 * throws. The hosting Activity is kept until dismiss, which drops it, so any later create returns
 * false.
 */
package com.cyvenor.ui.me.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * @descr 登录状态对话框
 */

abstract class LoginStatusDialog extends Dialog {

    /**
     * Subclasses extend this to add their own ids; 0 stays reserved for the close control.
     */
    public static class BaseComponentID {
        public static final byte CLOSE = 0;
    }

    /**
     * create rejects UNKNOWN (0); whether a subclass accepts any other value is left to onCreate.
     */
    public static final class Face {
        public static final byte UNKNOWN = 0;
        public static final byte NAVIGATION = 1;
        public static final byte LOGIN_NAME = 2;
        public static final byte LOGIN_EMPTY = 3;
        public static final byte LOGIN_PHONE = 4;
        public static final byte REGISTER = 5;
        public static final byte REGISTER_PWD = 6;
    }

    public static interface Callback {
        void onCancel();
        void onComponentClicked(final View v, final byte id);
    }

    protected Callback mCallback;
    private Activity mAct;

    /**
     * Set before onCreate runs, so getFace reports the requested face even when onCreate returns
     * false.
     */
    private byte mFace;

    /**
     * True unless the three-argument constructor passed false; it is applied in create, not at
     * construction.
     */
    private boolean mCancelable = true;
    private DialogInterface.OnCancelListener mCancelListener;

    /**
     * Must build and set the content view for the face, returning false for faces the subclass
     * does not handle.
     */
    protected abstract boolean onCreate(final byte id);
    
    public LoginStatusDialog(Activity context) {
        super(context);
        mAct = context;
    }

    public LoginStatusDialog(Activity context, int theme) {
        super(context, theme);
        mAct = context;
    }

    protected LoginStatusDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mAct = context;
        mCancelable = cancelable;
        mCancelListener = cancelListener;
    }

    @Override
    public void dismiss() {
        // Releasing the Activity first makes getActivity return null and isActivityFinishing
        // return true from here on.
        mAct = null;
        super.dismiss();
    }

    public final void setCallback(final Callback cb) {
        mCallback = cb;
    }

    public final boolean create(final byte face) {
        boolean ret = false;
        // For example, create(Face.UNKNOWN), or a call after dismiss, returns false without
        // touching the window.
        if (face != Face.UNKNOWN && !isActivityFinishing()) {
            mFace = face;
            try {
                ret = onCreate(face);
            } finally {
                Window window = getWindow();
                // Width matches the parent and height wraps the content, centred.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                // Back key cancels (unless the constructor chose otherwise) and notifies the
                // callback, while touches outside do not close the dialog.
                setCancelable(mCancelable);
                setCanceledOnTouchOutside(false);
                // This replaces the listener that the three-argument Dialog constructor installed,
                // so that listener is forwarded to from here instead of being lost.
                setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The constructor's listener runs before the callback, and either may be
                        // absent.
                        if (mCancelListener != null) {
                            mCancelListener.onCancel(dialog);
                        }
                        if (mCallback != null) {
                            mCallback.onCancel();
                        }
                    }
                });
            }
        }
        return ret;
    }

    public final byte getFace() {
        return mFace;
    }

    /**
     * Does nothing by default; subclasses with a loading view override it.
     */
    protected void toggleLoadingVisible(boolean visible) {
    }

    @Nullable
    protected final Activity getActivity() {
        return mAct;
    }

    /**
     * A missing Activity, as after dismiss, counts the same as one that is finishing.
     */
    protected final boolean isActivityFinishing() {
        final Activity act = getActivity();
        return act == null || act.isFinishing();
    }
}
