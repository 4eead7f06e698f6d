package com.cyvenor.noah.module_main.Page.popup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvenor.noah.toolslib.DensityUtil;
import com.cyvenor.noah.youliao.R;

/**
 * The user page's drop-down under its activity tab: item 0 shows the user's contest videos,
 * item 1 the audition videos. A tap closes it and tells the listener; the chosen item is
 * highlighted, auditions until reset.
 */
public class UserPopupMenu extends PopupWindow implements View.OnClickListener {
    private static final int ITEM_CONTEST = 0;
    private static final int ITEM_AUDITION = 1;

    private final Context context;
    private final TextView[] items = new TextView[2];
    private TabSelectListener tabSelectListener;

    public interface TabSelectListener {
        void onTabSelected(int item);
    }

    public UserPopupMenu(Context context) {
        super(context);
        this.context = context;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.noah_color_default_bg));
        items[ITEM_CONTEST] = item(R.string.noah_personal_contest);
        items[ITEM_AUDITION] = item(R.string.noah_personal_audition);
        list.addView(items[ITEM_CONTEST]);
        list.addView(items[ITEM_AUDITION]);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        reset();
    }

    private TextView item(int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 12F);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(this);
        return view;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        tabSelectListener = listener;
    }

    /** Highlights auditions again, as the page shows after a reset. */
    public void reset() {
        select(ITEM_AUDITION);
    }

    private void select(int item) {
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(ContextCompat.getColor(context,
                    i == item ? R.color.noah_color_text_primary : R.color.noah_color_text_minor));
        }
    }

    @Override
    public void onClick(View v) {
        int item = v == items[ITEM_CONTEST] ? ITEM_CONTEST : ITEM_AUDITION;
        select(item);
        dismiss();
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(item);
        }
    }
}
