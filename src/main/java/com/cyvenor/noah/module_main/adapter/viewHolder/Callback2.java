package com.cyvenor.noah.module_main.adapter.viewHolder;

/**
 * What a list row reports back to its owner; the rows given one keep it in {@link AbstractViewHolder#listener}.
 */
public interface Callback2 {
}
