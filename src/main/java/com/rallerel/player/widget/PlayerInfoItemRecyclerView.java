package com.rallerel.player.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A row list inside the details page, paged at both ends like PlayerNestRecyclerView; each touch that reaches it is first reported to the page
 * (setDispatchTouchData), so the page can react, e.g. hide its pop-ups.
 */
public class PlayerInfoItemRecyclerView extends PlayerNestRecyclerView {

    public abstract static class DispatchTouchData {
        public void onDispatchTouch() {
        }
    }

    private DispatchTouchData mDispatchTouchData;

    public PlayerInfoItemRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerInfoItemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerInfoItemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDispatchTouchData(DispatchTouchData dispatchTouchData) {
        mDispatchTouchData = dispatchTouchData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDispatchTouchData != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDispatchTouchData.onDispatchTouch();
        }
        return super.dispatchTouchEvent(ev);
    }
}
