/*
 * Action bar whose child views come from its XML content. Once inflation finishes, it looks up the
 * back button, a right text-button area, a right image area and the title. Clicks on the back
 * button and the two right areas go through one shared handler to a single ActionBarClickListener.
 * The setters then change the title, its color, the image, the text and visibility. The text
 * setter and the image setter also reveal their area.
 */
package com.cyvenor.noah.viewlib;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.noah.viewlib.activity.ActionBarClickListener;

public class BaseActionBar extends RelativeLayout {

    private View backButton;
    private FrameLayout rightExtraContainer;
    private Button rightExtraButton;
    private FrameLayout rightImgContainer;
    private ImageView rightImgButton;
    private TextView titleView;
    private ActionBarClickListener actionBarListener;


    /**
     * Dispatches on the clicked view's id and drops clicks while no listener is set. The ids
     * compared are the ones registered in onFinishInflate, so right-side clicks arrive through the
     * FrameLayout containers rather than the inner button or image.
     */
    private View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionBarListener != null) {
                int id = v.getId();
                if (id == R.id.fl_right_img_btn) {
                    actionBarListener.onRightImageClick();

                } else if (id == R.id.right_extra_container) {
                    actionBarListener.onRightExtraClick();

                } else if (id == R.id.actionbar_back_btn) {
                    actionBarListener.onBackButtonClick();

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

    public BaseActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are looked up here, not in the constructors, because the children exist only after
     * inflation. Every setter below uses these fields, so calling one before this point finds them
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.actionbar_back_btn);
        backButton.setOnClickListener(clickHandler);

        rightExtraContainer = (FrameLayout) findViewById(R.id.right_extra_container);
        rightExtraButton = (Button) findViewById(R.id.right_extra_button);
        rightExtraContainer.setOnClickListener(clickHandler);

        rightImgContainer = (FrameLayout) findViewById(R.id.fl_right_img_btn);
        rightImgButton = (ImageView) findViewById(R.id.b_right_img_btn);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        rightImgContainer.setOnClickListener(clickHandler);

    }

    public void setActionBarOnClickListener(ActionBarClickListener actionBarListener) {
        this.actionBarListener = actionBarListener;
    }


    public void setBackBtnVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Takes a drawable resource id. Each call reveals the image area again, and nothing happens if
     * the image view was not found in the layout.
     */
    public void setRightImageBtnText(@DrawableRes int resId) {
        if (rightImgButton != null) {
            rightImgButton.setImageResource(resId);
            rightImgContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only toggles the container. The image set earlier stays, so showing the area again brings
     * back the previous picture.
     */
    public void setRightImgBtnHide(boolean isHide) {
        if (isHide)
            rightImgContainer.setVisibility(View.GONE);
        else
            rightImgContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Setting text always reveals the text area, and nothing in this class hides it again.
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

    public void setTitleColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }


}
