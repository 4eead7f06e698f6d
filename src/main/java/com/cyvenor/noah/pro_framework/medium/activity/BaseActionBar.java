/*
 * Title bar whose child views come from its XML and are found once inflation finishes: a back
 * button, a right text button and a right image button (each inside its own clickable container),
 * plus a title. One shared click listener maps the clicked view's id to the matching
 * ActionBarListener callback. Setters change text, image and visibility, and setting a right
 * button's text or image also makes its container visible.
 */
package com.cyvenor.noah.pro_framework.medium.activity;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;

public class BaseActionBar extends RelativeLayout {

    private FrameLayout mRightBtn;
    private Button mRightBtnText;
    private ImageView mRightBtnImg;
    private View mBackBtn;
    private FrameLayout mRightImgBtn;
    private TextView mTitleView;
    private ActionBarListener actionListener;

    /**
     * Clicks are ignored while no listener is set. Only the back button and the two containers
     * carry this listener, so only their ids arrive here.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                int i = v.getId();
                if (i == ResourceIds.id.fl_right_img_btn) {
                    actionListener.onRightImgBtnClick();
                } else if (i == ResourceIds.id.right_extra_container) {
                    actionListener.onRightBtnClick();
                } else if (i == ResourceIds.id.actionbar_back_btn) {
                    actionListener.onBackClick();
                }
            }
        }
    };

    public BaseActionBar(Context context) {
        super(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fields are filled only here, so the bar must be inflated from a layout that contains every
     * id used. A bar built in code alone leaves them null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBackBtn = findViewById(ResourceIds.id.actionbar_back_btn);
        mBackBtn.setOnClickListener(mOnClickListener);

        mRightBtn = (FrameLayout) findViewById(ResourceIds.id.right_extra_container);
        mRightBtnText = (Button) findViewById(ResourceIds.id.right_extra_button);
        mRightBtn.setOnClickListener(mOnClickListener);

        mRightImgBtn = (FrameLayout) findViewById(ResourceIds.id.fl_right_img_btn);
        mRightBtnImg = (ImageView) findViewById(ResourceIds.id.b_right_img_btn);

        mTitleView = (TextView) findViewById(ResourceIds.id.actionbar_title);
        mRightImgBtn.setOnClickListener(mOnClickListener);
    }

    public void setActionBarOnClickListener(ActionBarListener listener) {
        this.actionListener = listener;
    }

    public void showBackIcon(boolean show) {
        mBackBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * If the layout has no b_right_img_btn the call does nothing, and the container keeps its
     * visibility.
     */
    public void setRightImageBtnText(@DrawableRes int rightImage) {
        if (mRightBtnImg != null) {
            mRightBtnImg.setImageResource(rightImage);
            mRightImgBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * true hides and false shows the right image container, whatever image it holds.
     */
    public void setRightImgBtnHide(boolean b) {
        if (b) {
            mRightImgBtn.setVisibility(GONE);
        } else {
            mRightImgBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the text container only when the button exists; an empty string still makes it
     * visible.
     */
    public void setRightBtnText(String rightText) {
        if (mRightBtnText != null) {
            mRightBtnText.setText(rightText);
            mRightBtn.setVisibility(VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitleColor(@ColorInt int colorId) {
        mTitleView.setTextColor(colorId);
    }

}
