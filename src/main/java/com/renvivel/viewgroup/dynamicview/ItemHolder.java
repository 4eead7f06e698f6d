package com.renvivel.viewgroup.dynamicview;

import android.view.View;

/**
 * A list item's holder as the ad views' adapters see it (CommonRecyclerViewHolder): its layout,
 * its view and the child views found by id, its position and a tag.
 */
public interface ItemHolder {
    int getLayoutId();

    int getItemPosition();

    View getItemView();

    <T extends View> T getView(int viewId);

    void setTag(Object object);

    Object getTag();
}
