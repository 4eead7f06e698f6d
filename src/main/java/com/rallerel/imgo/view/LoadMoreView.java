/*
 * Builds a loading footer in code, with a label centred in a full-width row and an image just to
 * its left. The image's animation starts as soon as the view is built and again on each refresh
 * call, and the getters let callers change either child.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.util.ScreenUtil;

/**
 * 通用型加载更多View
 */
@Deprecated
public class LoadMoreView extends RelativeLayout {
    private TextView mTextView;
    private ImageView mImageView;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The row asks for the full parent width and only as much height as its content needs.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setText(R.string.loading);
        mTextView.setTextSize(12);
        mTextView.setTextColor(context.getResources().getColor(R.color.load_more_text_color));
        // The fixed id lets the image's LEFT_OF rule point at the label, because RelativeLayout
        // rules refer to siblings only by id.
        mTextView.setId(11);
        LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(CENTER_IN_PARENT);

        int dp2Px15 = ScreenUtil.dp2px(15);
        // The label gets 15dp above, below and to its left, which also spaces it from the image.
        // Its right side has no margin.
        textViewParams.topMargin = textViewParams.bottomMargin = textViewParams.leftMargin = dp2Px15;
        addView(mTextView, textViewParams);

        mImageView = new ImageView(context);
        mImageView.setImageResource(R.drawable.imgo_loading);
        LayoutParams imageViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewParams.addRule(LEFT_OF, mTextView.getId());
        imageViewParams.addRule(CENTER_VERTICAL);
        addView(mImageView, imageViewParams);

        refresh();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * Starts the image's loading animation through AnimationFactory. init calls it once, so
     * callers call it again to restart the animation.
     */
    public void refresh() {
        if (mImageView != null) {
            AnimationFactory.startAnimation(mImageView);
        }
    }
}
