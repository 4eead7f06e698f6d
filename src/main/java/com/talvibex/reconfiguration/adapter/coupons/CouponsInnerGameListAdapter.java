package com.talvibex.reconfiguration.adapter.coupons;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvibex.reconfiguration.entity.coupons.CouponChannelsEntity;

import java.util.List;

/**
 * The games (channels) a coupon can be used in, in a row under the coupon.
 */
public class CouponsInnerGameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<CouponChannelsEntity> mDatas;

    public CouponsInnerGameListAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<CouponChannelsEntity> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView channel = new TextView(mContext);
        int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        channel.setPadding(padding, padding, padding, padding);
        channel.setTextColor(Color.DKGRAY);
        return new RecyclerView.ViewHolder(channel) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mDatas.get(position).getChannelId());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
