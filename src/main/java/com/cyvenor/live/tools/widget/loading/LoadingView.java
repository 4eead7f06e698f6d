/*
 * Provides one placeholder panel that switches between a loading spinner, an error message with an
 * optional retry button, and an empty-data message. create inflates the common error layout and
 * casts its root to this class, so that layout's root must be a LoadingView. Each show overload
 * fills the text, image and button and then makes the panel visible. hide makes it GONE and stops
 * the spinner. The button appears only when a click listener is given, so passing null leaves a
 * plain message.
 */
package com.cyvenor.live.tools.widget.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.live.R;

/**
 * 加载显示的view
 */
public class LoadingView extends LinearLayout {

    private ImageView mImage;
    private TextView mText;
    private Button mButton;
    private AnimationDrawable mAnimationDrawable;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final LoadingView create(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the layout_ attributes on the inflated root are dropped until the view
        // gets params from a parent.
        return (LoadingView) inflater.inflate(R.layout.widget_common_error_view, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImage = (ImageView) findViewById(R.id.img_error);
        mText = (TextView) findViewById(R.id.txt_error);
        mButton = (Button) findViewById(R.id.loading_button_error);
    }

    private void setAnimation(final int res) {
        mImage.setImageResource(res);
        mImage.setVisibility(View.VISIBLE);
        // Assumes the resource yields an AnimationDrawable. The field is kept so that hide can
        // stop it later.
        mAnimationDrawable = (AnimationDrawable) mImage.getDrawable();
    }

    private LoadingView setImage(final int res) {
        mImage.setImageResource(res);
        return this;
    }

    private LoadingView setText(final int res) {
        mText.setText(res);
        return this;
    }

    private LoadingView setButton(final int res, final View.OnClickListener listener) {
        mButton.setText(res);

        if (listener != null) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setOnClickListener(listener);
        } else {
            mButton.setVisibility(View.GONE);
        }
        return this;
    }

    private LoadingView setButton(final String res, final View.OnClickListener listener) {
        mButton.setText(res);

        if (listener != null) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setOnClickListener(listener);
        } else {
            mButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the given view's params must be of that type.
     */
    private void setTopMargin(final View view, final int topMargin) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    public void show(final String text, final int image, final String buttonText, final View.OnClickListener listener) {
        mText.setText(text);
        mImage.setImageResource(image);
        mImage.setVisibility(View.VISIBLE);
        // A null buttonText keeps whatever label the button had from an earlier call.
        if (buttonText != null) {
            mButton.setText(buttonText);
        }

        if (listener != null) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setOnClickListener(listener);
        } else {
            mButton.setVisibility(View.GONE);
        }
        show();
    }


    public void show(final String text, final int image, final String buttonText, final View.OnClickListener listener, CustomListener customListener) {
        if (customListener != null) {
            // The hook runs before the content is filled, so text, button label and visibility it
            // sets may be overwritten by the following show.
            customListener.custom(this, mText, mButton);
        }


        show(text, image, buttonText, listener);
    }

    public void show(final int topMargin, final int text, final int image, final String buttonText, final View.OnClickListener listener) {
        // The margin stays on the image for later calls too, because nothing here resets it.
        setTopMargin(mImage, topMargin);

        show(text, image, buttonText, listener);
    }

    public void show(final int text, final int image, final String buttonText, final View.OnClickListener listener) {
        mText.setText(text);

        // An image of 0 hides the image. A later call with a real image shows it again.
        if (image == 0) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setImageResource(image);
            mImage.setVisibility(View.VISIBLE);
        }
        if (buttonText != null) {
            mButton.setText(buttonText);
        }

        if (listener != null) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setOnClickListener(listener);
        } else {
            mButton.setVisibility(View.GONE);
        }
        show();
    }

    public void hide() {
        // Acts only when VISIBLE. An INVISIBLE panel is left as it is, and its animation is not
        // stopped.
        if (View.VISIBLE == getVisibility()) {
            setVisibility(View.GONE);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            mImage.clearAnimation();
        }
    }

    public void show() {
        // Only GONE is turned into VISIBLE, so a panel set INVISIBLE by other code stays hidden
        // after any show call.
        if (View.GONE == getVisibility()) {
            setVisibility(View.VISIBLE);
        }
    }

    public void showError(final int resourcesId, final View.OnClickListener listener) {
        // resourcesId is a string resource used as the retry button label. The message and picture
        // are the fixed load-error ones.
        show(R.string.load_error, R.drawable.video_load_error, getContext()
                .getString(resourcesId), listener);
    }

    public void showError() {
        show(R.string.load_error, R.drawable.video_load_error, null, null);
    }

    public void showEmpty() {
        show(R.string.empty_msg, R.drawable.empty_msg, null, null);
    }

    public void showEmpty(final int text, final int image) {
        show(text, image, null, null);
    }

    public void showEmpty(int topMargin, int text, int image) {
        show(topMargin, text, image, null, null);
    }

    public void showLoading() {
        // Each call replaces any error or empty image with the spinner and starts it before show,
        // so it is already animating when the panel appears.
        setAnimation(R.anim.app_loading_big);
        mText.setText(R.string.loading);
        mButton.setVisibility(View.GONE);
        mAnimationDrawable.start();
        show();
    }

    public boolean isShowing() {
        return View.VISIBLE == getVisibility();
    }

    /**
     * Lets callers restyle the panel's text and button before the content is applied.
     */
    public interface CustomListener {
        void custom(View v, TextView text, Button button);
    }

}
