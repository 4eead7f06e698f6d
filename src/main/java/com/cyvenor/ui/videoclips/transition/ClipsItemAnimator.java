package com.cyvenor.ui.videoclips.transition;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * The list's item animator that tells its callback when a removal's animations have all ended.
 */
public class ClipsItemAnimator extends DefaultItemAnimator {

    private ItemAnimatorCallback callback;

    public void setCallback(ItemAnimatorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        super.onRemoveFinished(item);
        isRunning(new ItemAnimatorFinishedListener() {
            @Override
            public void onAnimationsFinished() {
                if (callback != null) {
                    callback.onAnimationsFinished();
                }
            }
        });
    }

    public interface ItemAnimatorCallback {
        void onAnimationsFinished();
    }
}
