/*
 * Binds ranked recommendation entries to list rows. Each row shows its rank and name, colors the
 * rank badge by rank, and hides the divider on the last two rows.
 */
package com.cyvenor.ui.search.adapter;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.cyvenor.net.entity.SearchRecommendEntity;
import com.cyvenor.widget.CommonListViewAdapter;
import com.rallerel.imgo.widget.CommonViewHolder;

import java.util.List;

public class SearchRecommendAdapter extends CommonListViewAdapter<SearchRecommendEntity.DataBean> {

    public SearchRecommendAdapter(Context context, List<SearchRecommendEntity.DataBean> data) {
        super(context, data);
    }

    @Override
    public int obtainLayoutResourceID(SearchRecommendEntity.DataBean dataBean) {
        return R.layout.item_search_recommend;
    }

    @Override
    public void setUI(CommonViewHolder holder, SearchRecommendEntity.DataBean data) {
        if (null == data) {
            return;
        }
        holder.setText(R.id.tvNum, String.valueOf(data.rank));
        holder.setText(R.id.tvName, data.name);

        // Ranks 1, 2 and 3 each get their own badge color. Any other rank, including 0 or a
        // negative value, gets the fallback color.
        if (1 == data.rank) {
            setColor(holder, R.color.color_DE3700);
        } else if (2 == data.rank) {
            setColor(holder, R.color.color_148BFA);
        } else if (3 == data.rank) {
            setColor(holder, R.color.color_00C767);
        } else {
            setColor(holder, R.color.color_999999);
        }

        // Both of the last two positions hide the divider. With 5 entries, positions 3 and 4 hide
        // it. Visibility is set in both branches, so a row never keeps the divider state it showed
        // before.
        if (holder.getItemPosition() == mDatas.size() - 1 || holder.getItemPosition() == mDatas.size() - 2) {
            holder.setVisibility(R.id.vDivider, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.vDivider, View.VISIBLE);
        }
    }

    private void setColor(CommonViewHolder holder, int resId) {
        // The color resource is resolved to an int through the context's resources before the
        // holder applies it as the tvNum background.
        holder.setBackground(R.id.tvNum, mContext.getResources().getColor(resId));
    }
}
