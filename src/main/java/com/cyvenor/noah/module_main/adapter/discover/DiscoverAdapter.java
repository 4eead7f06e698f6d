/*
 * Lists discover-page activity cards through HeaderRecyclerAdapter, which calls
 * createItemViewHolder and bindItem for item rows and getRealCount for the number of items. The
 * items live in an internal list that setData replaces and appendData extends. Each card's side
 * margins alternate with whether its position is even or odd. A card stores its info as the row
 * tag, and a click calls MediumApi.openActivity or openMusic, depending on the info's type, before
 * sending a report.
 */
package com.cyvenor.noah.module_main.adapter.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.discover.DiscoverActivityInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends HeaderRecyclerAdapter {

    /**
     * Never reassigned, so the null checks in getActivityInfo and getRealCount always see a list.
     */
    private List<DiscoverActivityInfo> items = new ArrayList<>();

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public void setData(List<DiscoverActivityInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void appendData(List<DiscoverActivityInfo> list) {
        if (list != null) {
            // The range starts at the last existing index, clamped to 0 for an empty list. For
            // example, 4 items plus 2 appended gives notifyItemRangeChanged(3, 6).
            int pos = items.size() - 1;
            if (pos < 0) pos = 0;
            items.addAll(list);
            notifyItemRangeChanged(pos, items.size());
        }
    }

    protected ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_noah_discover_activity, parent, false);
        return new ViewHolder(view);
    }

    protected void bindViewHolder(ViewHolder holder, int position) {
        // The position is passed on so the holder can pick margins by position, and
        // getActivityInfo throws for an index outside the list.
        holder.bind(getActivityInfo(position), position);
    }

    protected DiscoverActivityInfo getActivityInfo(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getRealCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 发现页 活动
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout container;
        NoahDrawView coverView;
        ImageView categoryIcon;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIds.id.ll_discover_activity);
            coverView = itemView.findViewById(ResourceIds.id.iv_discover_activity_cover);
            categoryIcon = itemView.findViewById(ResourceIds.id.iv_discover_activity_category);
            tvName = itemView.findViewById(ResourceIds.id.tv_discover_activity_name);
        }

        void bind(DiscoverActivityInfo info, int position) {
            if (info == null) return;

            coverView.setNetImage(info.getCover());
            tvName.setText(info.getName());
            itemView.setOnClickListener(this);
            // The tag lets onClick recover the info for this row without asking the holder for its
            // position.
            itemView.setTag(info);

            Context context = itemView.getContext();
            int leftPadding = ScreenUtil.dip2px(context, 10.0f);
            int rightPadding = ScreenUtil.dip2px(context, 5.0f);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
            // Even positions get 10dp on the left and 5dp on the right, and odd positions get the
            // reverse, so neighbouring cards mirror each other.
            if (position % 2 == 0) {
                layoutParams.leftMargin = leftPadding;
                layoutParams.rightMargin = rightPadding;
            } else {
                layoutParams.leftMargin = rightPadding;
                layoutParams.rightMargin = leftPadding;
            }
        }

        @Override
        public void onClick(View v) {
            // The info is read back from the tag set in bind. Type 2 opens an activity by its aid
            // as a string and type 1 opens by music id; every click is reported, whatever the
            // type.
            DiscoverActivityInfo info = (DiscoverActivityInfo) v.getTag();
            if (info.getType() == 2) {
                MediumApi.openActivity("" + info.getAid());
            } else if (info.getType() == 1) {
                MediumApi.openMusic(info.getMusicId());
            }
            BusinessReporter.report("2", new OpData("activity", "pic", info.getName()));
        }
    }
}
