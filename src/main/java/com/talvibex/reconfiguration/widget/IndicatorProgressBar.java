/*
 * A progress bar fixed to a 0–100 range whose progress drawable is picked from five preset
 * resources by a colour number from 1 to 5. The number comes from the progress_color XML
 * attribute, falling back to 5, and can be changed later through the public setProgressColor. The
 * private overload applies the drawable that matches the stored number.
 */
package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.rallerel.imgo.activity.library.R;

/**
 * desc 自定义progressBar
 */
public class IndicatorProgressBar extends ProgressBar {

    /**
     * Fallback colour number used when the XML attribute is absent; it selects the fifth drawable.
     */
    private final static int DEFAULT_PROGRESS_COLOR = 5;
    private static final String TAG = "IndicatorProgressBar";
    private int mProgressColor;


    public IndicatorProgressBar(Context context) {
        this(context, null);
    }

    public IndicatorProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMax(100);

        // 设置关闭ProgressBar 的状态保存功能
        setSaveEnabled(false);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IndicatorProgressBar);
        // A value outside 1–5 from XML is stored but leaves the drawable unchanged, because the
        // switch below ignores it.
        mProgressColor = array.getInt(
                R.styleable.IndicatorProgressBar_progress_color, DEFAULT_PROGRESS_COLOR);
        setProgressColor();
        array.recycle();
    }

    public void setProgressColor(int progressColor) {

        // Values outside 1–5 are ignored, keeping the current colour and drawable.
        if (progressColor < 1 || progressColor > 5) {
            return;
        }

        mProgressColor = progressColor;

        setProgressColor();
    }

    /**
     * Maps the stored number to its drawable; for example 3 applies
     * gh_rf_indicator_progress_bar_3.
     */
    private void setProgressColor() {

        switch (mProgressColor) {
            case 1: {
                setProgressDrawable(getResources().getDrawable(R.drawable.gh_rf_indicator_progress_bar_1));
                break;
            }
            case 2: {
                setProgressDrawable(getResources().getDrawable(R.drawable.gh_rf_indicator_progress_bar_2));
                break;
            }
            case 3: {
                setProgressDrawable(getResources().getDrawable(R.drawable.gh_rf_indicator_progress_bar_3));
                break;
            }
            case 4: {
                setProgressDrawable(getResources().getDrawable(R.drawable.gh_rf_indicator_progress_bar_4));
                break;
            }
            case 5: {
                setProgressDrawable(getResources().getDrawable(R.drawable.gh_rf_indicator_progress_bar_5));
                break;
            }
            default:
                break;
        }
    }
}
