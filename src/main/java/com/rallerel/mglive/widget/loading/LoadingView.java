/*
 * Switches one panel between loading, error and empty states, each made of an image, a message and
 * an optional action button. The error and empty variants all funnel into show or
 * showWithResources. Those methods set the message and image, show the button only when a click
 * listener is given, and then make the panel visible through showView. showLoading instead plays a
 * frame animation taken from the image's drawable, and hide stops that animation while hiding the
 * panel. Child views are looked up in onFinishInflate, so every show call needs an inflated
 * instance, such as the one inflate2 returns.
 */
package com.rallerel.mglive.widget.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.mglive.widget.R;

public class LoadingView extends LinearLayout {


    private ImageView imageView;
    private TextView messageView;
    private Button actionButton;
    /**
     * Assigned only by setAnimation from the image's current drawable; hide stops it when it is
     * set.
     */
    private AnimationDrawable animationDrawable;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 以默认的view加载进去
     */
    public static final LoadingView inflate2(Context context) {
        // Inflates with no parent, so the result is detached and must be added to a container by
        // the caller; the cast requires that layout's root element to be a LoadingView.
        return (LoadingView) LayoutInflater.from(context).inflate(R.ResLayout.widget_common_error_view,null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups need the inflated children; before this runs, every setter and show method
        // would hit null views.
        imageView = (ImageView) findViewById(R.ResId.img_error);
        messageView = (TextView) findViewById(R.ResId.txt_error);
        actionButton = (Button) findViewById(R.ResId.loading_button_error);

    }


    /**
     * 设置动画
     * @param res
     */
    private void setAnimation(int res) {
        imageView.setImageResource(res);
        imageView.setVisibility(View.VISIBLE);
        // The cast requires the resource to be an animation-list drawable; any other drawable type
        // throws ClassCastException.
        this.animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }


    private LoadingView setImageRes(int res) {
        imageView.setImageResource(res);
        return this;
    }

    private LoadingView setMessageRes(int res) {
        messageView.setText(res);
        return this;
    }

    /**
     *
     * @param message 按钮文字
     * @param clickListener 点击事件
     */
    private LoadingView setActionButton(int message, OnClickListener clickListener) {
        actionButton.setText(message);
        // A null listener hides the button, but its text has already been replaced.
        if (null != clickListener) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(clickListener);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        return this;
    }

    private LoadingView setActionButton(String message, OnClickListener clickListener) {
        actionButton.setText(message);
        if (null != clickListener) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(clickListener);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        return this;
    }

    private void setTopMargin(View view, int marginTop) {
        // The cast requires the view's parent to be a LinearLayout, since only then are its params
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = marginTop;
        view.setLayoutParams( layoutParams );
    }

    /**
     *
     * @param message 文字，字符串
     * @param imageRes 显示的图片，资源文件
     * @param buttonText 按钮文字，字符串
     * @param clickListener 按钮点击事件
     */
    public void show(String message, int imageRes, String buttonText, OnClickListener clickListener) {
        messageView.setText(message);
        imageView.setImageResource(imageRes);
        // The image is made visible here whatever imageRes is; only showWithResources treats zero
        // as "no image".
        imageView.setVisibility(View.VISIBLE);
        // A null buttonText keeps the button's previous text; visibility depends only on
        // clickListener, so text with a null listener still leaves the button GONE.
        if (null != buttonText) {
            actionButton.setText(buttonText);
        }
        if (null != clickListener) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(clickListener);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        showView();
    }

    public void showWithCustomizer(String message, int imageRes, String buttonText, OnClickListener clickListener, ViewCustomizer viewCustomizer) {
        // The customizer runs first, so show then overwrites the message text, the button
        // visibility and, when buttonText is non-null, the button text; other changes such as
        // colors or sizes survive.
        if (null != viewCustomizer) {
            viewCustomizer.customize(this, messageView, actionButton);
        }
        show(message,imageRes,buttonText,clickListener);
    }

    /**
     * 显示带按钮的界面
     *
     * @param marginTop        图片上边距
     * @param messageRes  文字，字符串资源ID
     * @param imageRes 显示的图片，资源文件
     * @param buttonText        按钮文字，字符串
     * @param clickListener 按钮点击事件
     */
    public void showWithTopMargin(int marginTop, int messageRes, int imageRes, String buttonText, OnClickListener clickListener) {
        // Nothing resets this margin, so later show calls keep whatever top margin was set last.
        setTopMargin(imageView, marginTop);
        showWithResources(messageRes, imageRes, buttonText, clickListener);
    }

    /**
     * 显示带按钮的界面
     *
     * @param messageRes  文字，字符串资源ID
     * @param imageRes 显示的图片，资源ID
     * @param buttonText        按钮文字，字符串
     * @param clickListener 按钮点击事件
     */
    public void showWithResources(int messageRes, int imageRes, String buttonText, OnClickListener clickListener) {
        messageView.setText(messageRes);
        // A zero imageRes hides the image. A later call with a real image shows it again.
        if (0 == imageRes) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(View.VISIBLE);
        }
        if (null != buttonText) {
            actionButton.setText(buttonText);
        }
        if (null != clickListener) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(clickListener);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        showView();
    }

    public void hide() {
        // Acts only when the panel is VISIBLE, so calling it on a GONE or INVISIBLE panel does
        // nothing, not even stopping the animation.
        if (getVisibility() == VISIBLE) {
            setVisibility(View.GONE);
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            // clearAnimation removes any view animation on the image; the frame animation is
            // stopped separately just above.
            imageView.clearAnimation();
        }
    }

    public void showView() {
        // Only GONE is turned into VISIBLE; an INVISIBLE panel stays INVISIBLE, and isShowing then
        // returns false.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载错误的界面
     *
     * @param buttonTextRes 按钮文字，字符串资源ID
     * @param clickListener 按钮点击事件
     */
    public void showLoadErrorWithButton(int buttonTextRes, OnClickListener clickListener) {
        // The button text is resolved from its resource id before delegating; the message and
        // image are the fixed load-error resources.
        showWithResources(R.ResString.load_error, R.ResDrawable.video_load_error, getContext().getString(buttonTextRes), clickListener);
    }

    /**
     * 显示加载错误视图
     * 无按钮
     */
    public void showLoadError() {
        // Null text and listener keep the button hidden.
        showWithResources(R.ResString.load_error, R.ResDrawable.video_load_error, null, null);
    }

    /**
     * 显示资源Empty视图
     * 无按钮
     */
    public void showEmpty() {
        showWithResources(R.ResString.empty_msg, R.ResDrawable.empty_msg, null, null);
    }

    /**
     * 显示只有图片和简单文字的视图
     *
     * @param messageRes  文字，字符串资源ID
     * @param imageRes 显示的图片，资源ID
     */
    public void showWithImage(int messageRes, int imageRes) {
        showWithResources(messageRes, imageRes, null, null);
    }

    /**
     * 显示带上边距、只有图片和文字的视图
     *
     * @param marginTop        图片上边距
     * @param messageRes  文字，字符串资源ID
     * @param imageRes 显示的图片，资源ID
     */
    public void showWithButtonRes(int marginTop, int messageRes, int imageRes) {
        // Passes null button text and listener, so the button stays hidden and only the image,
        // with its top margin, and the message are shown.
        showWithTopMargin(marginTop, messageRes, imageRes, null, null);
    }

    public void showLoading() {
        // Swaps in the loading animation and shows the image before start. Message and button
        // are set here.
        setAnimation(R.ResAnim.app_loading_big);
        messageView.setText(R.ResString.loading);
        actionButton.setVisibility(View.GONE);
        // start has to follow setAnimation, which assigns animationDrawable; hiding the button
        // first removes any action left from an earlier error view.
        animationDrawable.start();
        showView();
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Lets a caller adjust the panel, the message view and the button before show applies its own
     * text and visibility.
     */
    public interface ViewCustomizer {
        void customize(View errorView, TextView messageTextView, Button actionButton);
    }

}
