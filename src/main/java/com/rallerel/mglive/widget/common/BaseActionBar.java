/*
 * Provides a title bar with a back button on one side and, on the right, a text button and an
 * image button. Its views are found by id once its XML children have been inflated. Clicks on the
 * three areas go through one listener to an IActionBarClickListener, and setters change the title,
 * visibility and right-side content.
 */
package com.rallerel.mglive.widget.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.mglive.widget.R;

public class BaseActionBar extends RelativeLayout {

    private FrameLayout rightExtraContainer;
    private Button rightExtraButton;
    private FrameLayout rightImgContainer;
    private ImageView rightImgButton;
    private View backButton;
    private TextView titleView;
    /**
     * Read on each click, so it can be set, replaced or cleared at any time.
     */
    private IActionBarClickListener actionBarListener;

    /**
     * One listener serves all three clickable areas and dispatches by view id. With no
     * IActionBarClickListener set, clicks do nothing.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (actionBarListener == null) {
                return;
            }

            int id = view.getId();
            if (id == R.id.fl_right_img_btn) {
                actionBarListener.onRightImgBtnClick();
            } else if (id == R.id.right_extra_container) {
                actionBarListener.onRightBtnClick();
            } else if (id == R.id.actionbar_back_btn) {
                actionBarListener.onBackClick();
            }
        }
    };

    public BaseActionBar(Context context) {
        super(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.actionbar_back_btn);
        backButton.setOnClickListener(clickListener);

        rightExtraContainer = (FrameLayout) findViewById(R.id.right_extra_container);
        rightExtraButton = (Button) findViewById(R.id.right_extra_button);
        rightExtraContainer.setOnClickListener(clickListener);

        rightImgContainer = (FrameLayout) findViewById(R.id.fl_right_img_btn);
        rightImgButton = (ImageView) findViewById(R.id.b_right_img_btn);

        titleView = (TextView) findViewById(R.id.actionbar_title);
        rightImgContainer.setOnClickListener(clickListener);
    }

    public void setActionBarOnClickListener(IActionBarClickListener listener) {
        actionBarListener = listener;
    }

    public void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a drawable resource id, sets it as the image and makes the image container visible. If
     * the image view was not found, nothing changes.
     */
    public void setRightImageBtnText(@DrawableRes int resId) {
        if (rightImgButton != null) {
            rightImgButton.setImageResource(resId);
            rightImgContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE, so a hidden image button frees its space in the bar.
     */
    public void setRightImgBtnHide(boolean isHide) {
        if (isHide) {
            rightImgContainer.setVisibility(View.GONE);
        } else {
            rightImgContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting text also shows the container, so this one call is enough to bring the button into
     * view.
     */
    public void setRightBtnText(String text) {
        if (rightExtraButton != null) {
            rightExtraButton.setText(text);
            rightExtraContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
