package com.cyvenor.noah.comp_play_list.ui.entrance;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * An entrance shown over a list page: the page adds its view and passes on whether the list is
 * visible.
 */
public abstract class EntranceView {
    @Nullable
    private View view;
    private boolean visible = true;

    public final View createView(Context context) {
        view = onCreateView(context);
        return view;
    }

    protected abstract View onCreateView(Context context);

    /** Whether the entrance has something to show. */
    protected abstract boolean hasContent();

    public void onVisibleChanged(boolean visible) {
        setVisible(visible);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        refreshVisibility();
    }

    protected void refreshVisibility() {
        if (view != null) {
            view.setVisibility(visible && hasContent() ? View.VISIBLE : View.GONE);
        }
    }
}
