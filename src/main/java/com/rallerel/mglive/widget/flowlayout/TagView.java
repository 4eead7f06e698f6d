/*
 * A FrameLayout that keeps a checked flag and exposes it as the platform state_checked drawable
 * state, so selector drawables on it can react. Only a real change of the flag refreshes drawable
 * state, and toggle flips the flag through setChecked.
 */
package com.rallerel.mglive.widget.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private boolean checked;
    public TagView(Context context) {
        super(context);
    }
    /** Returns the tag view within the FlowLayout.
     * @return The tag's actual view content.
     */
    public View getTagView() {
        // First child, or null when nothing has been added yet.
        return getChildAt(0);
    }
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
    @Override
    public boolean isChecked() {
        return checked;
    }
    @Override
    public void setChecked(boolean checked) {
        // Skipping equal values avoids a needless drawable-state refresh.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }
    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
