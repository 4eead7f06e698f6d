/*
 * Supplies SmartTabLayout with equal-width tab views, one per title, and lets the caller enlarge
 * the selected tab's text. The constructor fixes a single tab width by splitting the screen's
 * shorter side among the titles. createTabView inflates each tab, applies that width and records
 * its title TextView by position. refreshView then resizes text only on views that createTabView
 * has already recorded.
 */
package com.cyvenor.ui.fantuan.livehistory.host;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FantuanLiveHistoryHostTabProvider implements SmartTabLayout.TabProvider {
    private LayoutInflater mInflater;
    private List<String> mTabs;
    /**
     * Maps tab position to its title TextView; a tab created again at the same position replaces
     * the older entry.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, View> tabViews = new HashMap<>();
    private int tabWidth;

    public FantuanLiveHistoryHostTabProvider(Context context, List<String> tabs) {
        mInflater = LayoutInflater.from(context);
        mTabs = tabs;
        // The shorter side keeps the width independent of orientation: a 1080 by 1920 screen with
        // 3 tabs gives 360 pixels each, and integer division drops any remainder. An empty tabs
        // list makes this division throw.
        int width = Math.min(ScreenUtil.getScreenHeight(context), ScreenUtil.getScreenWidth(context));
        tabWidth = width / tabs.size();
    }

    @Override
    @WithTryCatchRuntime
    public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
        View itemView = mInflater.inflate(R.layout.item_live_indicator, container, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = tabWidth;
        itemView.setLayoutParams(params);
        TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
        if (tvName != null) {
            // position indexes mTabs directly, so it must be below the list size; tabs whose
            // layout lacks tvName are never recorded.
            tvName.setText(mTabs.get(position));
            tabViews.put(position, tvName);
        }
        return itemView;
    }

    @WithTryCatchRuntime
    public void refreshView(final int position) {
        for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
            View view = entry.getValue();
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // The Integer key is unboxed and compared by value with position.
                if (entry.getKey() == position) {
                    // The selected tab gets 17sp text and every other recorded tab 14sp.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        }
    }
}
