package com.rallerel.imgo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog made of one layout in the given style (the style gives the rounded frame); the layout
 * is set when the dialog is created, so a subclass finds its views after super.onCreate.
 */
public class RoundDialog extends Dialog {

    private final int mLayoutRes;

    public RoundDialog(Context context, int layoutRes, int styleRes) {
        super(context, styleRes);
        mLayoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutRes);
    }
}
