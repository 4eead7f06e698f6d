/*
 * Shows member card items in a RecyclerView through CardVH rows inflated from
 * gh_rf_item_member_card. Each bound row loads the item's icon into its background image and shows
 * the name, the end date and the integral. A click on the row passes the item's id and type to the
 * callback, and passes no adapter position.
 */
package com.talvibex.reconfiguration.adapter.welfare;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.MangoGiftEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class MangoGiftAdapter extends AbsWelfareAdapter<MangoGiftEntity.DataBean.DataItem> {

    public MangoGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public void setDatas(List<MangoGiftEntity.DataBean.DataItem> itemList) {
        // Stores the given list by reference and triggers a full rebind; null makes getItemCount
        // return 0.
        this.mDatas = itemList;
        notifyDataSetChanged();
    }

    @Override
    protected MangoGiftEntity.DataBean.DataItem getItem(int position) {
        // Null when mDatas is null; an index outside the list still throws from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast needs a RelativeLayout root in gh_rf_item_member_card, otherwise it throws
        // ClassCastException.
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.gh_rf_item_member_card, parent, false);
        return new CardVH(itemView);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MangoGiftEntity.DataBean.DataItem dataItem = getItem(position);
        // A null item skips binding, so a reused holder keeps its previous image and text.
        if (dataItem != null) {
            CardVH viewHolder = (CardVH) holder;
            // The icon is loaded into the background image view, not into a separate icon view.
            GHImageLoader.getInstance().loadImageWithMango(viewHolder.id_bg_img_view, dataItem.icon);
            viewHolder.id_title.setText(dataItem.name);
            viewHolder.id_text_time.setText(dataItem.endDate);
            // String.valueOf stops a numeric integral from being taken as a string resource id by
            // setText(int).
            viewHolder.id_text_jf.setText(String.valueOf(dataItem.integral));

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventCallback != null) {
                        // The id and type are captured from this bind's item, so a click reports
                        // the item the row showed when it was last bound.
                        mEventCallback.onCardClick(dataItem.id, dataItem.type);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


}
