package com.cyvenor.ui.fantuan.create;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The publish page's keyboard handling: shows it for a text field, hides it, and puts the focus
 * back into a field (after the topic list opens, say).
 */
public class PublishHelper {

    private final InputMethodManager inputManager;

    public PublishHelper(Context context) {
        inputManager = context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showSoftInput(View view) {
        if (inputManager != null && view != null) {
            view.requestFocus();
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput(View view) {
        if (inputManager != null && view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void requestInputFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }
}
