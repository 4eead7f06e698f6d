package com.cyvenor.ui.videoclips.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.widget.flex.ShowMoreFlexLayout;

/**
 * The word chips of the short-video search (history and hot words) and the "more" chip that ends
 * a collapsed list: a word that does not fit a row starts the next row.
 */
public class SearchWordViewFactory implements ShowMoreFlexLayout.FlexListener {
    private final Context context;
    private final View.OnClickListener moreClickListener;

    public SearchWordViewFactory(Context context, View.OnClickListener moreClickListener) {
        this.context = context;
        this.moreClickListener = moreClickListener;
    }

    public static LinearLayout.LayoutParams createLayoutParams(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtil.dip2px(context, 30));
        params.rightMargin = ScreenUtil.dip2px(context, 10);
        params.bottomMargin = ScreenUtil.dip2px(context, 10);
        return params;
    }

    /** A chip for the word; none for an empty word. */
    public static View createWordView(Context context, String word) {
        if (TextUtils.isEmpty(word)) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText(word);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#FF333333"));
        int padding = ScreenUtil.dip2px(context, 12);
        view.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFF2F2F2"));
        background.setCornerRadius(ScreenUtil.dip2px(context, 15));
        view.setBackground(background);
        return view;
    }

    @Override
    public int measureMoreWidth(View v) {
        View more = getMoreView();
        more.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return more.getMeasuredWidth();
    }

    @Override
    public View getMoreView() {
        View more = createWordView(context, "···");
        more.setLayoutParams(createLayoutParams(context));
        more.setOnClickListener(moreClickListener);
        return more;
    }

    @Override
    public boolean shouldReserveMore(View v) {
        return false;
    }

    @Override
    public boolean onLineOverflow(LinearLayout line, View v, int remainingWidth, int viewWidth, int moreWidth) {
        return false;
    }
}
