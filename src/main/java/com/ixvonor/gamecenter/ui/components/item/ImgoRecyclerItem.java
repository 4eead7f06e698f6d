package com.ixvonor.gamecenter.ui.components.item;

/**
 * <p> RecyclerView Item base </p>
 *
 */
public abstract class ImgoRecyclerItem {
}
