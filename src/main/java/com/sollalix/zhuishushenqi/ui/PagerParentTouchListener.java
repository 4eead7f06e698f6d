package com.sollalix.zhuishushenqi.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The recommended books' pager is narrower than the page, so its neighbouring books show beside it:
 * touches beside it go to the pager, and a tap on a neighbouring book turns the pager to it.
 */
class PagerParentTouchListener implements View.OnTouchListener {
    private final ReaderSlideEndPageActivity activity;

    PagerParentTouchListener(ReaderSlideEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && activity.mAdapter != null) {
            View page = ReaderSlideEndPageActivity.findTouchedPage(activity, event);
            int position = page == null ? -1 : activity.mAdapter.getPosition(page);
            if (position >= 0) {
                activity.viewPager.setCurrentItem(position);
            }
        }
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
