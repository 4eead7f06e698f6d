/*
 * Shows a number that counts from the view's current text to a new value, as a two-decimal amount
 * or as an integer depending on the textType attribute. setContent is the entry point: with
 * runWhenChange on it skips content equal to the last one, then runByType hands the text to
 * runDecimal or runInteger. Both strip commas and minus signs to get the numeric value and show
 * values below a threshold as plain text. Otherwise they start a ValueAnimator whose update
 * listener writes each frame with setText, and text that fails to parse is shown unchanged.
 */
package com.belnono.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belnono.resources.common.ResourceIds;
import com.belnono.base.lib.utils.UrlUtils;
import com.belnono.base.view.baseview.MXTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字滚动
 */
public class NumberRunningTextView extends MXTextView {
    /**
     * Values of the textType attribute; with any other value runByType does nothing.
     */
    private final static int TEXT_TYPE_DECIMAL = 0;//小数文本类型
    private final static int TEXT_TYPE_INTEGER = 1;//整数文本类型

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化取两位
    private int duration;//数字跳动总时长
    private float minMoney;//最小金额
    private int minNum;//最小数字
    private int textType;//文本类型
    private boolean useCommaFormat;//使用逗号格式
    private boolean runWhenChange;//内容改变才执行滚动动画

    private String lastContent;//最后的文本内容
    /**
     * Kept so that a new decimal run can cancel the one still playing before its own run starts.
     */
    private ValueAnimator runningAnimator;//当前小数滚动动画

    public NumberRunningTextView(Context context) {
        this(context, null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MXNumberRunningTextView);

        // Defaults when attributes are absent: 1000 ms, decimal type, comma grouping and
        // change-only runs on, integer threshold 3, decimal threshold 0.1.
        duration = mTypedArray.getInt(ResourceIds.Styleable.MXNumberRunningTextView_duration, 1000);
        textType = mTypedArray.getInt(ResourceIds.Styleable.MXNumberRunningTextView_textType, TEXT_TYPE_DECIMAL);
        useCommaFormat = mTypedArray.getBoolean(ResourceIds.Styleable.MXNumberRunningTextView_useCommaFormat, true);
        runWhenChange = mTypedArray.getBoolean(ResourceIds.Styleable.MXNumberRunningTextView_runWhenChange, true);
        minNum = mTypedArray.getInt(ResourceIds.Styleable.MXNumberRunningTextView_minNum, 3);
        minMoney = mTypedArray.getFloat(ResourceIds.Styleable.MXNumberRunningTextView_minMoney, 0.1f);

        mTypedArray.recycle();//使用完后最后一定要调用该方法
    }

    public void setContent(String content) {
        if (runWhenChange) {
            // An empty lastContent always runs, so the first call animates; after that equal
            // content is ignored, e.g. setContent("12.50") twice starts only one run. lastContent
            // is only tracked in this branch.
            if (TextUtils.isEmpty(lastContent)) {
                lastContent = content;
                runByType(content);
            } else if (!lastContent.equals(content)) {
                lastContent = content;
                runByType(content);
            }
        } else {
            runByType(content);
        }
    }

    private void runByType(String content) {
        if (textType == TEXT_TYPE_DECIMAL) {
            runDecimal(content);
        } else if (textType == TEXT_TYPE_INTEGER) {
            runInteger(content);
        }
    }

    /**
     * 小数点滚动
     */
    public void runDecimal(String content) {
        // Commas and the minus sign are removed only for the numeric value, so the threshold
        // compares magnitude: "-1,234.5" becomes 1234.5, while content keeps them for the
        // plain-text paths.
        String str = content.replace(",", "");
        str = str.replace("-", "");

        try {
            BigDecimal b = new BigDecimal(str);
            // With the default minMoney of 0.1, "0.05" is shown as is with no animation.
            if (b.floatValue() < minMoney) {
                setText(content);
            } else {
                String start = "";
                // When the view shows nothing or zero, the run starts from the new content rather
                // than from zero; otherwise it starts from the current text with its grouping
                // commas removed.
                if (TextUtils.isEmpty(getText().toString()) || "0".equals(getText().toString()) || "0.00".equals(getText().toString())) {
                    start = content;
                } else {
                    start = getText().toString().replace(",", "");
                }
                // Cancelling first stops an earlier animator from writing frames over the new run.
                if (runningAnimator != null) {
                    runningAnimator.cancel();
                }
                // FpsObject is the evaluator that produces the BigDecimal for each frame between
                // start and b.
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new FpsObject(), new BigDecimal(start), b);
                runningAnimator = valueAnimator;
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        BigDecimal fpx = (BigDecimal) animation.getAnimatedValue();
                        // Each frame is rounded to two places by the "0.00" pattern, e.g. 1234.5
                        // becomes "1234.50", before optional grouping.
                        String resutl = decimalFormat.format(Double.parseDouble(fpx.toString()));
                        if (useCommaFormat) {
                            String money = UrlUtils.formatThousands(resutl);//变成千分位形式
                            setText(money);
                        } else {
                            setText(resutl);
                        }
                    }
                });
                valueAnimator.start();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(content);
        }
    }

    /**
     * 整数滚动
     */
    public void runInteger(String content) {
        String str = content.replace(",", "");
        str = str.replace("-", "");

        try {
            int b = Integer.parseInt(str);
            // Integers below minNum, which defaults to 3, are shown without animation, e.g. "2".
            if (b < minNum) {
                setText(content);
            } else {
                String start = "";
                if (TextUtils.isEmpty(getText().toString()) || "0".equals(getText().toString()) || "0.00".equals(getText().toString())) {
                    start = content;
                } else {
                    start = getText().toString();
                }

                ValueAnimator valueAnimator = new ValueAnimator();
                // ofInt steps through whole numbers from the currently displayed value to b over
                // duration.
                valueAnimator = ValueAnimator.ofInt(Integer.parseInt(start), b);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int fpx = (Integer) animation.getAnimatedValue();
                        setText(String.valueOf(fpx));
                    }
                });
                valueAnimator.start();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(content);
        }
    }
}
