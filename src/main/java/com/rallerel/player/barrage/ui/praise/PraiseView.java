package com.rallerel.player.barrage.ui.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The praise button of a bullet comment's feedback dialog: a tap tells the callback.
 */
public class PraiseView extends TextView implements View.OnClickListener {

    public interface ICallback {
        void onPraise();
    }

    private ICallback mCallback;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onPraise();
        }
    }
}
