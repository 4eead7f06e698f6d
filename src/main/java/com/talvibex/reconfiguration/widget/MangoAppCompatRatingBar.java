/*
 * Draws a horizontal row of star images filled to a rating held in starStep: whole stars are
 * filled, one star is half-filled when the rating has a fractional part, and the rest are empty.
 * The constructor reads the count, spacing, drawables and initial rating from XML attributes,
 * builds one ImageView per star with a click handler, then applies the rating through setStar.
 * Taps also go through setStar, which notifies the listener before redrawing, so a listener hears
 * both set and tapped changes.
 */
package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.library.R;

import java.math.BigDecimal;

/**
 * Mango兼容点评ratingIndicate
 * <p/>
 * 该类实现了图标的点评与点评状态显示
 * 通过参数{@code stepSize}指定图标点评步骤。可以选择半星和整星
 * 通过参数{@code starStep}指定图标显示进度。
 */
public class MangoAppCompatRatingBar extends LinearLayout {

    private int starCount;  //星星数量
    @Deprecated
    @SuppressWarnings("unused")
    private float starImageSize;
    private float starPadding;
    private float starStep;
    private StepSize stepSize;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    /**
     * Star click handlers check this flag and ignore taps while it is false.
     */
    private boolean mClickable;
    private OnRatingChangeListener onRatingChangeListener;

    /**
     * Overrides without calling super, so it only toggles whether star taps change the rating.
     */
    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setOnRatingChangeListener(
            OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Deprecated
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public MangoAppCompatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MangoAppCompatRatingBar);

        starImageSize = typedArray.getDimension(
                R.styleable.MangoAppCompatRatingBar_starImageSize, 20);  //保留小数点

        starPadding = typedArray.getDimension(
                R.styleable.MangoAppCompatRatingBar_starPadding, 2);  //保留小数点

        starStep = typedArray.getFloat(R.styleable.MangoAppCompatRatingBar_starStep,
                1.0f); //保留小数点

        // XML value 0 selects Half and 1 selects Full; any other value makes fromStep throw
        // IllegalArgumentException.
        stepSize = StepSize.fromStep(
                typedArray.getInt(R.styleable.MangoAppCompatRatingBar_stepSize, 1));

        starCount = typedArray.getInteger(
                R.styleable.MangoAppCompatRatingBar_starCount, 5);

        starEmptyDrawable = typedArray.getDrawable(
                R.styleable.MangoAppCompatRatingBar_starEmpty);
        starFillDrawable = typedArray.getDrawable(
                R.styleable.MangoAppCompatRatingBar_starFill);
        starHalfDrawable = typedArray.getDrawable(
                R.styleable.MangoAppCompatRatingBar_starHalf);
        mClickable = typedArray.getBoolean(
                R.styleable.MangoAppCompatRatingBar_clickable, true);

        typedArray.recycle();
        // Stars are added in order so indexOfChild gives each star's zero-based position.
        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable)
                        return;

                    // Finds the index of the star holding the rating's last filled part: a whole
                    // rating points at the last full star, a fractional one at the half star. For
                    // example, 3.0 gives 2 and 3.5 gives 3.
                    int foo = (int) starStep;
                    float bar = new BigDecimal(Float.toString(starStep))
                            .subtract(new BigDecimal(Integer.toString(foo))).floatValue();
                    int result = (bar == 0) ? foo - 1 : foo;

                    // A tap on a star right or left of that star sets the rating to the tapped
                    // position plus one.
                    if (indexOfChild(v) > result) {
                        setStar(indexOfChild(v) + 1);
                    } else if (indexOfChild(v) == result) {
                        // Tapping that star again toggles by half a star in Half mode and does
                        // nothing in Full mode. Example: at 3.0, tapping index 2 finds the fill
                        // drawable, so bar is 0.5 and the rating becomes 2.5; tapping again finds
                        // the half drawable and restores 3.0.
                        if (stepSize != StepSize.Full) {
                            // Comparing constant states tells whether the star currently shows the
                            // half drawable; getCurrent unwraps state-list drawables first.
                            Drawable.ConstantState subBar = imageView.getDrawable().getCurrent().getConstantState();
                            bar = subBar.equals(starHalfDrawable.getConstantState()) ? 0 : 0.5f;
                            setStar(indexOfChild(v) + 1 - bar);
                        }
                    } else {
                        setStar(indexOfChild(v) + 1);
                    }
                }
            });
            addView(imageView);
        }

        setStar(starStep);
    }

    private ImageView getStarImageView() {
        final ImageView imgView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Spaces the stars with a right margin only, rounded from the starPadding dimension.
        layoutParams.setMargins(0, 0, Math.round(starPadding), 0);
        imgView.setLayoutParams(layoutParams);
        imgView.setAdjustViewBounds(true);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setImageDrawable(starEmptyDrawable);
        return imgView;
    }

    /**
     * Splits f into whole stars and a fraction using BigDecimal on the decimal string, so 2.5
     * gives an exact 0.5. For f = 2.5 with five stars, stars 0–1 get the fill drawable, stars 2–4
     * are set empty, then star 2 becomes half. The listener is called before the new value is
     * stored and drawn.
     */
    public void setStar(float f) {
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(f);
        }
        starStep = f;
        int foo = (int) f;
        float bar = new BigDecimal(Float.toString(f)).subtract(new BigDecimal(Integer.toString(foo))).floatValue();
        for (int i = 0; i < foo; i++)
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);

        for (int i = foo; i < starCount; i++)
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);

        if (bar > 0) ((ImageView) getChildAt(foo)).setImageDrawable(starHalfDrawable);
    }

    public interface OnRatingChangeListener {
        public void onRatingChange(float rating);
    }

    /**
     * With Half, repeat taps on the last filled star toggle half stars; with Full, they do
     * nothing. step is the integer used by the stepSize XML attribute.
     */
    public enum StepSize {
        Half(0), Full(1);
        int step;

        StepSize(int step) {
            this.step = step;
        }

        public static StepSize fromStep(int step) {
            for (StepSize e : values()) {
                if (e.step == step)
                    return e;
            }
            throw new IllegalArgumentException();
        }
    }
}
