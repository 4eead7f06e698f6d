package com.peltario.epubreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view whose text can be selected, with a menu view for the selection.
 */
public class SelectableTextView extends TextView {

    private View popupMenuView;
    private OnCursorStateChangedListener cursorStateChangedListener;

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultSelectionColor(int color) {
        setHighlightColor(color);
    }

    public void setPopupMenuView(View view) {
        popupMenuView = view;
    }

    public void setOnCursorStateChangedListener(OnCursorStateChangedListener listener) {
        cursorStateChangedListener = listener;
    }

    public interface OnCursorStateChangedListener {

        void onCursorShown(View v);

        void onCursorHidden(View v);

        void onCursorStateChanged(View v, int type, int index, int x, int y);
    }
}
