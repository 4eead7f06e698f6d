/*
 * When the source tab panel is not visible, a click slides it in horizontally and hides the
 * player's controller. The panel only becomes VISIBLE when ShowViewOnAnimEnd runs at the end of
 * the animation.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.Animation;

import com.rallerel.imgo.util.AnimationFactory;

class ControllerHideClickListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;

    
    ControllerHideClickListener(LivePerfectHolidayActivity act) {
        this.activity = act;
    }

    
    public void onClick(View v) {
        // A click while the panel is already visible does nothing.
        if (activity.sourceTabLayout.getVisibility() != View.VISIBLE) {
            // The animation starts offset by the panel's own width on the x axis and ends at 0.
            Animation anim = AnimationFactory.createTranslateAnimation(
                    activity.sourceTabLayout.getWidth(), 0.0F, 0.0F, 0.0F, new ShowViewOnAnimEnd(this));
            activity.sourceTabLayout.startAnimation(anim);
            activity.player.hideController();
        }
    }
}
