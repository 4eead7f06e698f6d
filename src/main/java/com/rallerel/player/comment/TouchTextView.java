/*
 * Touch listener that dispatches taps on ClickableSpans in the given Spannable. On ACTION_DOWN it
 * selects the span under the finger, and on ACTION_UP it calls that span's onClick. On either
 * action with no span there, it clears the selection. It returns true only when a span was hit, so
 * other touches fall through to the view.
 */
package com.rallerel.player.comment;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TouchTextView implements View.OnTouchListener{
    private Spannable spannable;


    public TouchTextView(Spannable spannable) {
        this.spannable = spannable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isSet = false;
        int action = event.getAction();
        // Only a TextView has a Layout for mapping coordinates to text offsets.
        if (!(v instanceof TextView)){
            return false;
        }
        TextView textView = (TextView) v;

        if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN ){
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, e.g. touch x 50 with left padding 10 and scroll 0 gives layout x 40.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
            if( link.length != 0 ){
                if( action == MotionEvent.ACTION_UP ){
                    link[0].onClick(textView);
                }
                else if( action == MotionEvent.ACTION_DOWN ){
                    Selection.setSelection( spannable, spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]) );
                }
                isSet = true;
            }
            else{
                Selection.removeSelection(spannable);
            }

        }
        return isSet;
    }
}
