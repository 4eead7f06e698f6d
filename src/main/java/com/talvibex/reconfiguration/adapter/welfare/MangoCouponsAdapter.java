/*
 * Shows coupon entities in a RecyclerView, with one CouponsVH row per entity. Each row shows the
 * name and validity text twice, once over the picture and once in the text column. The picture
 * side also shows the converted remit amount, and the text side shows the required integral. A
 * click on the row passes only the coupon's batch id to the callback.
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
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;
import com.talvibex.reconfiguration.util.StringUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class MangoCouponsAdapter extends AbsWelfareAdapter<MangoCouponsEntity> {

    public MangoCouponsAdapter(Context context) {
        super(context);
    }

    @Override
    public void setDatas(List<MangoCouponsEntity> itemList) {
        // Replaces the list by reference and redraws every row; passing null empties the list.
        this.mDatas = itemList;
        notifyDataSetChanged();
    }

    @Override
    protected MangoCouponsEntity getItem(int position) {
        // Null when no list is set; an out-of-range position throws from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Fails with ClassCastException unless the root of gh_rf_item_wealfare_coupons is a
        // RelativeLayout.
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.gh_rf_item_wealfare_coupons, parent, false);
        return new CouponsVH(itemView);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MangoCouponsEntity item = getItem(position);
        // An early return leaves a recycled row showing its old contents.
        if (item == null) return;
        CouponsVH couponsVH = (CouponsVH) holder;

        couponsVH.inPicCouponsName.setText(item.getName());
        couponsVH.inPicStartStopTime.setText(item.getValidDateStr());
        // The amount is passed through StringUtils.convertFenToYuanWith2Decimal before it is
        // shown.
        couponsVH.inPicCouponsValue.setText(StringUtils.convertFenToYuanWith2Decimal(item.getAmountRemit()));

        couponsVH.couponsName.setText(item.getName());
        // Converted to a String so setText shows it as text; an int passed straight to setText
        // would be read as a string resource id.
        couponsVH.couponsCoins.setText(String.valueOf(item.getRequireIntegral()));
        couponsVH.couponsStartStopTime.setText(item.getValidDateStr());

        couponsVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventCallback != null) {
                    // The listener holds the final item from this bind, so a click reports that
                    // item's batch id even if the list has changed since.
                    mEventCallback.onMangoCouponsClick(item.getBatchId());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


}
