/*
 * Shows a horizontal row of single-line tag labels, only as many as fit the view's width, and
 * drops the rest. The constructor reads the text size from the styled attributes and turns fixed
 * dp gaps into pixels. setup posts its work so the view has a width, then rebuilds the row. Each
 * label is measured unconstrained and added only if it fits in the width still free, and the loop
 * stops at the first tag that does not fit.
 */
package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class MangoGamesTagLayout extends LinearLayout {

    /**
     * Tag text size in pixels, from mangoGamesTagSize or 7dp by default; it is applied with
     * COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    private int mTagSize;
    /**
     * 2dp in pixels, used as each tag's left and right inner padding.
     */
    private int mDimension3;
    /**
     * 3dp in pixels, used as the left margin before every tag except the first.
     */
    private int mDimension4;

    private Resources mRes;
    /**
     * Width still free for the next tag; setup recomputes it for every tag and is the only place
     * that reads it.
     */
    private int mLayoutWidth;

    public MangoGamesTagLayout(Context context) {
        this(context, null);
    }

    public MangoGamesTagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MangoGamesTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float scale = getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MangoGamesTagLayout);
        // Worked number: at a density of 3.0 the default is 7 * 3 = 21 px.
        mTagSize = typedArray.getDimensionPixelSize(R.styleable.MangoGamesTagLayout_mangoGamesTagSize, (int) (7 * scale));
        typedArray.recycle();

        initializeUI();
    }

    /**
     * 初始化控件
     */
    private void initializeUI() {
        // The inflated children are dropped later by removeAllViews in setup, so they show only
        // until the first non-empty setup runs.
        inflate(getContext(), R.layout.game_center_view_tag_layout, this);

        mRes = getContext().getResources();
        DisplayMetrics dm = mRes.getDisplayMetrics();
        mDimension3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, dm);
        mDimension4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm);
    }

    /**
     * 填充布局内容
     */
    public void setup(final List<String> game_tags) {
        // A null or empty list returns without clearing, so tags from an earlier call stay on
        // screen.
        if (game_tags == null || game_tags.isEmpty()) {
            return;
        }
        // Posting waits until after the pending layout pass, so getWidth() gives the laid-out size
        // rather than 0 when the view is first shown.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clears earlier tags so that repeated setup calls replace the row instead of
                    // appending to it.
                    removeAllViews();
                    int count = 0;
                    for (String tag : game_tags) {
                        TextView itemView = createItemView(count);
                        itemView.setText(tag);

                        // Only the left padding is taken off the available width, then the measured
                        // width of every visible child already added.
                        mLayoutWidth = getWidth() - getPaddingLeft();
                        int childCount = MangoGamesTagLayout.this.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = MangoGamesTagLayout.this.getChildAt(i);
                            if (view != null && view.getVisibility() != GONE) {
                                // This is valid before layout because measureItemViewWidth already
                                // measured each added child.
                                int itemViewWidth = view.getMeasuredWidth();
                                mLayoutWidth -= itemViewWidth;
                            }
                        }

                        // The new tag's left margin is not counted. Example: 300 px free, minus
                        // children of 120 and 100, leaves 80. A tag measuring 90 stops the loop,
                        // and later tags are not tried even if they are shorter.
                        if (mLayoutWidth < measureItemViewWidth(itemView)) {
                            break;
                        }

                        addView(itemView);
                        count++;
                    }
                } catch (Exception e) {
                    // An exception ends the build and keeps the tags added so far.
                    e.printStackTrace();
                }
            }
        });
    }

    @WithTryCatchRuntime
    private TextView createItemView(int index) {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setSingleLine();
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Index 0 gets no margin, so the first tag sits flush with the start of the row.
        if (index >= 1) {
            layoutParams.leftMargin = mDimension4;
        }
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagSize);
        textView.setBackground(getResources().getDrawable(R.drawable.game_center_tag_layout_tag_bg));
        textView.setTextColor(0xFFFFFFFF);
        UserInterfaceHelper.setPaddingLeft(textView, mDimension3);
        UserInterfaceHelper.setPaddingRight(textView, mDimension3);
        return textView;
    }

    @WithTryCatchRuntime
    private int measureItemViewWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }
}
