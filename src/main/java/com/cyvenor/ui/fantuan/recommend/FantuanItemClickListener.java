package com.cyvenor.ui.fantuan.recommend;

import com.rallerel.imgo.widget.CommonViewHolder;

/**
 * Taps on a row of FantuanRecommendAdapter: componentId tells which part of the row was tapped,
 * childPosition which picture or sub-item (0 when none).
 */
public interface FantuanItemClickListener {

    void onItemClick(int componentId, int position, FantuanRecommendItem item, int childPosition);

    void onItemClick(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition);
}
