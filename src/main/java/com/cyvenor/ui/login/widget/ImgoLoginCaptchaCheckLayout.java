/*
 * A slide-to-verify control built from two overlapping SeekBars and a hint label. The lower bar is
 * disabled and only mirrors the progress of the draggable thumb bar. Releasing the thumb short of
 * its maximum snaps it back to 0. Reaching the maximum locks the thumb, switches the hint to the
 * pass text and color, and notifies OnSlideEndListener. reset() restores the start state.
 */
package com.cyvenor.ui.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.app.res.R;

/**
 * 验证码获取
 */

public class ImgoLoginCaptchaCheckLayout extends FrameLayout {
    // 背景进度条
    private SeekBar mSeekBar;
    // 滑块
    private SeekBar thumbSeekBar;
    // 提示文本
    private TextView mTextView;

    // 滑动结束监听器
    private OnSlideEndListener slideEndListener;

    public ImgoLoginCaptchaCheckLayout(@NonNull Context context) {
        this(context, null);
    }

    public ImgoLoginCaptchaCheckLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ImgoLoginCaptchaCheckLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_imgo_slide_check, this);
        final View contentView = findViewById(R.id.contentLayout);
        mSeekBar = contentView.findViewById(R.id.sbProgress);
        thumbSeekBar = contentView.findViewById(R.id.sbProgressThumb);
        mTextView = contentView.findViewById(R.id.tvHint);

        // 背景进度条不可拖动
        mSeekBar.setPadding(0, 0, 0, 0);
        // Disabled so touches reach only the thumb bar, which drives this one through its change
        // listener.
        mSeekBar.setEnabled(false);

        thumbSeekBar.setPadding(0, 0, 0, 0);
        // Starts with the slide prompt in the hint color, the same state reset() restores.
        setHintText(R.string.imgo_login_hint_slided_code, R.color.skin_color_edittext_hint);

        thumbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Also fires for programmatic changes, so setProgress and reset move the background
            // bar too.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 同步背景进度条
                mSeekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Requires an exact match, for example with max 100 a release at 99 snaps back to
                // 0. onStopTrackingTouch runs only at the end of a user drag, so setProgress(max)
                // alone never reports success.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    // 回到初始位置
                    seekBar.setProgress(0);
                } else {
                    // 到达最大位置，保持高亮，同时失去拖动功能
                    seekBar.setEnabled(false);
                    // The thumb stays locked until reset() or setThumbEnable(true) re-enables
                    // dragging.
                    setHintText(R.string.imgo_login_slided_pass, R.color.color_v60_mgtv);

                    if (slideEndListener != null) {
                        slideEndListener.onSlideEnd();
                    }
                }
            }
        });

        thumbSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 不拦截触摸事件，交由滑块自行处理
                return false;
            }
        });
    }

    /**
     * 设置文本提示，同时设置样式
     */
    private void setHintText(int strResId, int colorResId) {
        // The label is sized at 16dp through a span, and its paint gets the default typeface with
        // fake bold.
        SpannableString spannableString = new SpannableString(
                BaseApplication.getContext().getString(strResId));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(ass, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan style = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(style, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);

        TextPaint tp = mTextView.getPaint();
        tp.setTypeface(Typeface.DEFAULT);
        tp.setFakeBoldText(true);
        // Color is resolved from the application context's resources, not from this view's
        // context.
        mTextView.setTextColor(BaseApplication.getContext().getResources().getColor(colorResId));
    }

    /**
     * 设置滑动结束时回调监听器
     */
    public void setOnSlideEndListener(@Nullable OnSlideEndListener listener) {
        this.slideEndListener = listener;
    }

    public void setProgress(int progress){
        // The background bar follows through onProgressChanged, but the pass state and the
        // listener are not triggered.
        thumbSeekBar.setProgress(progress);
    }
    public void setThumbEnable(boolean enable){
        thumbSeekBar.setEnabled(enable);
    }
    public void setStartOREndText(boolean is){
        // true shows the initial prompt and false shows the pass text. The thumb's position and
        // enabled state are left unchanged.
        if (is){
            setHintText(R.string.imgo_login_hint_slided_code, R.color.skin_color_edittext_hint);
        }else{
            setHintText(R.string.imgo_login_slided_pass, R.color.color_v60_mgtv);
        }
    }
    /**
     * 将滑块拖动设置为初始状态，同时开放滑块拖动功能
     */
    public void reset() {
        // Progress goes back to 0 before dragging is re-enabled, and onProgressChanged syncs the
        // background bar to empty.
        thumbSeekBar.setProgress(0);
        thumbSeekBar.setEnabled(true);
        setHintText(R.string.imgo_login_hint_slided_code, R.color.skin_color_edittext_hint);
    }

    /**
     * 滑动结束事件接口
     */
    public interface OnSlideEndListener {

        /**
         * 滑块到达100%进度时的回调
         */
        void onSlideEnd();
    }
}
