package com.rallerel.imgo.listener;

/** A click on the item at a position of a channel's grid or pager. */
public interface ItemClickListener {

    void onClick(int position);
}
