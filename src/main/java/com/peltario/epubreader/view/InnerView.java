package com.peltario.epubreader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The text of the page inside the book view.
 */
public class InnerView extends SelectableTextView {

    private BookView bookView;

    public InnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBookView(BookView bookView) {
        this.bookView = bookView;
    }
}
