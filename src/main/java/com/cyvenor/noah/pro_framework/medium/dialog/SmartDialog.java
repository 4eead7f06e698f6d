/*
 * A template dialog in which subclasses supply the style, theme, window size, gravity, content
 * view and cancel reaction. onCreate passes the style and theme to setStyle. onCreateDialog then
 * builds a CancelableDialog with getTheme() and routes its cancel event to onCancelled.
 * onCreateView sizes and places the window before returning the subclass content. On dismissal,
 * BaseDialog's bus post runs first and then the optional listener.
 */
package com.cyvenor.noah.pro_framework.medium.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvenor.noah.viewlib.dialog.CancelableDialog;

/**
 * 基础dialog，继承此类不需要重写下列方法：
 * {@link BaseDialog#show(android.support.v4.app.FragmentManager, String)}
 * {@link BaseDialog#showNow(android.support.v4.app.FragmentManager, String)}
 * {@link BaseDialog#dismiss()}
 * {@link BaseDialog#onDismiss(DialogInterface)}
 */
public abstract class SmartDialog extends BaseDialog {

    /**
     * Holds one listener; the setter replaces it, and null disables the callback.
     */
    private OnDismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog, because the dialog is built from the
        // theme that setStyle records; calling it after the dialog exists has no effect.
        setStyle(getDialogStyle(), getDialogTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //在这里考虑window相关属性，其他的都交给createContentView去做
        Window w = getDialog().getWindow();
        if (w != null) {
            // Clearing the decor padding lets the width and height set below reach the window
            // edges instead of being inset.
            w.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = w.getAttributes();
            w.setGravity(getWindowGravity());
            // The width and height go straight into LayoutParams, so pixel sizes or MATCH_PARENT
            // and WRAP_CONTENT are all accepted.
            lp.width = getWindowWidth();
            lp.height = getWindowHeight();
            w.setAttributes(lp);
        }
        return createContentView(inflater, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener fires after BaseDialog has posted its dismiss message.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * 可取消的回调
     */
    protected abstract void onCancelled();

    /**
     * window 宽
     */
    protected abstract int getWindowWidth();

    /**
     * window 高
     */
    protected abstract int getWindowHeight();

    /**
     * dialog style，传给 setStyle
     */
    protected abstract int getDialogStyle();

    /**
     * window gravity
     */
    protected abstract int getWindowGravity();

    /**
     * dialog theme，传给 setStyle
     */
    protected abstract int getDialogTheme();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme() returns the theme recorded by setStyle in onCreate.
        int theme = getTheme();
        CancelableDialog cancelableDialog = new CancelableDialog(getActivity(), theme);
        cancelableDialog.setOnCancelListener(new CancelableDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                // CancelableDialog's cancel event reaches subclasses only through onCancelled.
                onCancelled();
            }
        });
        return cancelableDialog;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
