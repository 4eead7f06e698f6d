package com.renvivel.viewgroup.convenientbanner.listener;

/**
 * A tap on a banner page; position is the page's index in the data list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
