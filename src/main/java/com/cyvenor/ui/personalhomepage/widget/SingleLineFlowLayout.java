/*
 * Shows a list of title tags as one row, placing the items left to right with a fixed gap. setData
 * inflates one item per entry and keeps it both as a child and in itemViews. onMeasure walks that
 * list and, once the row is full, removes every later item from both the list and the layout; it
 * either shrinks an overflowing item to the width that is left or adds ellipsis text to the last
 * item that fits. onLayout then places the children that remain. Items removed while measuring
 * stay gone until setData runs again.
 */
package com.cyvenor.ui.personalhomepage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.UgcBean;
import com.cyvenor.imagelib.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingleLineFlowLayout extends ViewGroup {
    /**
     * Holds the same views as the children, in the same order; onMeasure prunes both together.
     */
    private List<View> itemViews = new ArrayList();
    /**
     * Gap between items: 10dp in pixels.
     */
    private int mSpace;

    public SingleLineFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mSpace = ScreenUtil.dip2px(context, 10.0f);
    }

    public void setData(List<UgcBean.AuthTitleBean> list) {
        // A null or empty list leaves the current items as they are.
        if (list != null && !list.isEmpty()) {
            this.itemViews.clear();
            removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                UgcBean.AuthTitleBean authTitleBean = list.get(i);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_pesonal_account_type, (ViewGroup) this, false);
                TextView textView = (TextView) itemView.findViewById(R.id.personal_tag_des);
                textView.setText(authTitleBean.authName);
                if (!TextUtils.isEmpty(authTitleBean.authIcon)) {
                    MgFrescoImageView mgFrescoImageView = (MgFrescoImageView) itemView.findViewById(R.id.personal_tag_icon);
                    ImageLoader.loadImage(mgFrescoImageView, authTitleBean.authIcon);
                    mgFrescoImageView.setVisibility(View.VISIBLE);
                }
                // The item's tag holds its label, so onMeasure can reach the label without a
                // lookup.
                itemView.setTag(textView);
                addView(itemView);
                this.itemViews.add(itemView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getMode(widthMeasureSpec);
        View.MeasureSpec.getSize(heightMeasureSpec);
        View.MeasureSpec.getMode(heightMeasureSpec);
        // Width kept free at the right end of the row: 5dp.
        int endMargin = ScreenUtil.dip2px(getContext(), 5.0f);
        Iterator<View> iterator = this.itemViews.iterator();
        int count = 0;
        int height = 0;
        int usedWidth = 0;
        boolean full = false;
        while (iterator.hasNext()) {
            View child = iterator.next();
            // One-based position of the current item.
            count++;
            if (full) {
                removeView(child);
                iterator.remove();
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Ends as the height of the last measured item, which becomes the layout's height.
            height = child.getMeasuredHeight();
            // Taken before this item's width is added, so it is the width still free where this
            // item starts.
            int remaining = size - usedWidth;
            usedWidth += child.getMeasuredWidth() + this.mSpace;
            // Example at density 1, with width 300 and items 120 and 200 wide: after the first
            // item usedWidth is 130, and 120 ≤ 295 fits with 165 ≥ 24 left; for the second,
            // remaining is 170 and usedWidth is 340, and 330 > 295, so the second item is shrunk
            // to 170.
            if (usedWidth - this.mSpace > size - endMargin) {
                // A first item that overflows on its own is not shrunk; it keeps its width and
                // reaches full = true below.
                if (count != 1) {
                    // The overflowing item is shrunk to the width that is left
                    Object tag = child.getTag();
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    layoutParams.width = remaining;
                    child.setLayoutParams(layoutParams);
                    if (tag instanceof TextView) {
                        TextView textView = (TextView) tag;
                        ViewGroup.LayoutParams textLayoutParams = textView.getLayoutParams();
                        // The label fills the shrunk item.
                        textLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        textView.setLayoutParams(textLayoutParams);
                    }
                    full = true;
                    continue;
                }
            } else {
                // At least 19dp plus the end margin are still free for another item, so the row is
                // not full yet.
                if (size - endMargin - usedWidth >= ScreenUtil.dip2px(getContext(), 19.0f) + endMargin) {
                    continue;
                }
                // No room for another item: this one gets the ellipsis text
                Object tag = child.getTag();
                if (tag instanceof TextView) {
                    TextView textView = (TextView) tag;
                    // The label's own tag marks that the ellipsis text is already set.
                    if (textView.getTag() == null) {
                        // The label's current text is formatted into the ellipsis string resource.
                        textView.setText(String.format(getContext().getString(R.string.account_type_ellipsis), textView.getText()));
                        textView.setTag(Boolean.TRUE);
                    }
                }
            }
            // Reached for an item that fits but leaves too little room, or for a lone first item
            // that overflows; every later item is then removed.
            full = true;
        }
        // The height stays 0 when there are no items.
        setMeasuredDimension(size, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            // Each item is placed from the layout's own left and top edges at its measured size.
            childAt.layout(x, 0, childAt.getMeasuredWidth() + x, childAt.getMeasuredHeight() + 0);
            // Advances by the item's width plus the gap, matching the spacing counted in
            // onMeasure.
            x += childAt.getMeasuredWidth() + this.mSpace;
        }
    }
}
