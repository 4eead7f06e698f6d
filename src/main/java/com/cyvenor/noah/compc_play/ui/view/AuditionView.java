/*
 * A FrameLayout that inflates the drag layout and fades it in at a given screen position. show
 * resets the drag view, posts event 1056 and fades in over 200 ms. hide posts 1057, fades out and
 * then becomes INVISIBLE. isShown reports the visible flag, which flips at once rather than when
 * the fade ends.
 */
package com.cyvenor.noah.compc_play.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;

/*********************
 *  试听互动选项view
 **********************/
public class AuditionView extends FrameLayout {


    private float posX;
    private float posY;
    private boolean visible = false;
    private AuditionDragView dragView;

    public AuditionView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_drag_view, this);
        dragView = findViewById(R.id.audition_drag_view);
    }

    public AuditionDragView getView() {
        return dragView;
    }

    public void setPosition(float x, float y) {
        // A zero coordinate counts as not yet placed, so the first call always moves the view and
        // shows it.
        if (posX == 0 || posY == 0) {
            posX = x;
            posY = y;
            applyPosition();
        } else if (posX == x) {
            if (!isShown()) {
                show();
            }
        } else {
            posX = x;
            posY = y;
            applyPosition();
        }
    }

    private void applyPosition() {
        setX(posX);
        setY(posY);
        show();
    }

    public void show() {
        visible = true;
        // Alpha is set to 0 before the view is made visible, so the fade-in starts from
        // transparent.
        setAlpha(0);
        EventBus.getInstance().post(EventBuilder.build(1056, null));
        dragView.reset();
        setVisibility(VISIBLE);
        // Clearing the listener stops hide's end callback from making the view INVISIBLE after
        // this fade-in.
        animate().alpha(1).setDuration(200)
                .setListener(null);
    }

    public void hide() {
        visible = false;

        EventBus.getInstance().post(EventBuilder.build(1057, null));
        animate().alpha(0).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hides the view only once the 200 ms fade has finished.
                        setVisibility(INVISIBLE);
                    }
                });
    }

    @Override
    public boolean isShown() {
        return visible;
    }
}
