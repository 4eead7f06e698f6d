/*
 * Shows game gift bags in a RecyclerView, one BagVH row per item. The list from setDatas is read
 * by position when each row is bound. Each row's icon, name and intro are filled in, and the row's
 * button is styled by codeStatus. Clicks on the whole row and on the button go to two different
 * callback methods, each with the item and its current adapter position.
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
import com.talvibex.reconfiguration.entity.WelfareGiftBagEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class GameGiftBagAdapter extends AbsWelfareAdapter<WelfareGiftBagEntity.DataBean.DataItem> {

    public GameGiftBagAdapter(Context context) {
        super(context);
    }

    @Override
    public void setDatas(List<WelfareGiftBagEntity.DataBean.DataItem> itemList) {
        // Keeps the caller's list reference without copying it, then asks for every visible row to
        // be rebound.
        this.mDatas = itemList;
        notifyDataSetChanged();
    }

    @Override
    protected WelfareGiftBagEntity.DataBean.DataItem getItem(int position) {
      // Returns null when no list has been set; List.get still throws for a position outside the
      // list.
      return   mDatas == null ? null :mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the root of gh_rf_item_welfare_gift to be a RelativeLayout; any other
        // root type throws ClassCastException here.
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.gh_rf_item_welfare_gift, parent, false);
        return new BagVH(itemView);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WelfareGiftBagEntity.DataBean.DataItem dataItem = getItem(position);
        // A null item leaves the recycled holder showing whatever the previous binding put in it.
        if (dataItem!=null) {
            BagVH viewHolder = (BagVH) holder;
            GHImageLoader.getInstance().loadImageWithMango(viewHolder.id_icon, dataItem.icon);
            viewHolder.id_title.setText(dataItem.name);
            // String concatenation turns a null content into the literal text "null" after the
            // prefix.
            viewHolder.id_intro.setText(mContext.getResources().getString(R.string.gh_rf_welfare_gitt_intro_head) + dataItem.content);
            viewHolder.id_intro.setMaxLines(2);
            // The tag container is hidden on every bind, so tags never appear in this list.
            viewHolder.id_layout_tag.setVisibility(View.GONE);

            //领取到激活码 1 为领取 0为未领取
            if (dataItem.codeStatus ==0){
                viewHolder.id_dl_bt.setBackgroundResource(R.drawable.gh_rf_selector_gift_action_enabled);
                viewHolder.id_dl_bt.setText(R.string.gh_rf_receive);
                viewHolder.id_dl_bt.setTextColor(mContext.getResources().getColor(R.color.gh_rf_main_color));
            }else if (dataItem.codeStatus ==1){
                viewHolder.id_dl_bt.setBackgroundResource(R.drawable.gh_rf_selector_gift_action);
                viewHolder.id_dl_bt.setTextColor(mContext.getResources().getColor(R.color.gh_rf_gray888_color));
                viewHolder.id_dl_bt.setText(R.string.gh_rf_copy);
            }

            //开启礼包
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventCallback != null) {
                        mEventCallback.onGetGiftClick(dataItem, viewHolder.getAdapterPosition());
                    }
                }
            });
            //复制激活码
            viewHolder.id_dl_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventCallback != null) {
                        mEventCallback.onExChangeClick(dataItem, viewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas ==null ? 0 :mDatas.size();
    }
}
