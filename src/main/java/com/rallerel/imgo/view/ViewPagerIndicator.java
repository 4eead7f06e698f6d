/*
 * Draws a row of dot images, one per page, and marks one of them as selected. setCount rebuilds
 * all dots in the unselected image. setCurrentItem moves the pressed image from the previously
 * selected dot to the new one and remembers the new index.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.R;

public class ViewPagerIndicator extends LinearLayout {
    private Context mContext;

    private int mCount;

    private int mCurrentItem;

    public ViewPagerIndicator(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    private void initUI() {
        removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are plain pixels, 4 on each side of every dot.
        params.leftMargin = 4;
        params.rightMargin = 4;

        for (int i = 0; i < mCount; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.white_radius);
            addView(imageView, params);
        }
    }

    public int getCount() {
        return mCount;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCount(int mCount) {
        // Zero is accepted; setCurrentItem then does nothing.
        if (mCount < 0) {
            throw new IllegalArgumentException("The count of tips must grater than 0.");
        }

        this.mCount = mCount;

        initUI();
    }

    /**
     * Wraps the index into range: with 5 dots, -1 becomes 4 and 7 becomes 2. It does nothing while
     * the child count differs from mCount.
     */
    public void setCurrentItem(int currentItem) {

        if (mCount == 0) {
            return;
        }

        if (currentItem < 0) {
            currentItem = currentItem + mCount;
        }
        currentItem = currentItem % mCount;

        if (getChildCount() != mCount) {
            return;
        }

        // After setCount shrinks the row, mCurrentItem can lie past the last dot. getChildAt then
        // returns null, which the check skips.
        ImageView imageView = (ImageView) getChildAt(mCurrentItem);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.white_radius);
        }

        imageView = (ImageView) getChildAt(currentItem);
        imageView.setImageResource(R.drawable.white_radius_pressed);

        this.mCurrentItem = currentItem;
    }
}
