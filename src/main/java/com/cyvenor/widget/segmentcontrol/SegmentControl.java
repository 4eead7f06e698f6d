package com.cyvenor.widget.segmentcontrol;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rallerel.imgo.util.MgtvColor;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

/**
 * The segment row of the search results' tabbed modules: the segments of {@link SegmentTabLayout},
 * each segment's text from a {@link SegmentItem}, with its corner badge after the text.
 */
public class SegmentControl extends SegmentTabLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int CORNER_COLOR = Color.rgb(0xFF, 0x5F, 0x00);

    public SegmentControl(Context context) {
        super(context);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSegmentControlClickListener(final OnSegmentControlClickListener listener) {
        if (listener == null) {
            setOnTabSelectListener(null);
            return;
        }
        setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                listener.onSegmentControlClick(position);
            }

            @Override
            public void onTabReselect(int position) {
                listener.onSegmentControlClick(position);
            }
        });
    }

    /** One segment per item; the selected index stays while it is still in range, else 0. */
    public void setText(SegmentItem[] items) {
        int selected = getCurrentTab();
        String[] titles = new String[items == null ? 0 : items.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items[i] == null ? "" : items[i].text;
        }
        setTabData(titles);
        for (int i = 0; i < titles.length; i++) {
            SegmentItem item = items[i];
            if (item != null && item.showCorner && !TextUtils.isEmpty(item.cornerText)) {
                String title = item.text == null ? "" : item.text;
                SpannableString text = new SpannableString(title + " " + item.cornerText);
                int start = title.length() + 1;
                text.setSpan(new ForegroundColorSpan(MgtvColor.parseColor(item.color, CORNER_COLOR)), start,
                        text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) getChildAt(i)).setText(text);
            }
        }
        setCurrentTab(selected);
    }

    public int getCurrentIndex() {
        return getCurrentTab();
    }

    /** Selects the segment without telling the listener. */
    public void setSelectedIndex(int index) {
        setCurrentTab(index);
    }
}
