/*
 * Adapts a list of FantuanFollowEntity.DataBean.ListBean items for a RecyclerView.
 * onCreateViewHolder inflates one item layout into a MyFantuanViewHolder, which finds its child
 * views once, and onBindViewHolder fills them from the item at the bound position. The item list
 * is held by the base adapter and reached through getListRef, and updateDataList is the only shown
 * method that changes it, by replacing or appending entries. Taps are passed to the base adapter's
 * item click listener with the bound position.
 */
package com.cyvenor.personalcenter.main.me.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.personalcenter.ResourceIds;
import com.cyvenor.personalcenter.main.me.bean.FantuanFollowEntity;

import java.util.ArrayList;
import java.util.List;

public class MyfantuanAdapter extends MGBaseRecyclerAdapter<FantuanFollowEntity.DataBean.ListBean> {

    public MyfantuanAdapter(Context context) {
        // Starts from an empty, mutable ArrayList so that updateDataList can later clear it and
        // addAll into it.
        super(context, new ArrayList<FantuanFollowEntity.DataBean.ListBean>());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the application context when the adapter has none. A null parent means the root
        // view's layout params are not derived from the RecyclerView.
        View rootItemView = LayoutInflater.from(getContext() == null ? BaseApplication.getContext() : getContext()).inflate(ResourceIds.LayoutRes2.item_main_me_myfantuan_item, null, false);
        return new MyFantuanViewHolder(rootItemView);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The size check skips binding for positions past the current list instead of throwing.
        if (getListRef() != null && position < getListRef().size() && holder instanceof MyFantuanViewHolder) {
            final MyFantuanViewHolder vh = (MyFantuanViewHolder) holder;
            FantuanFollowEntity.DataBean.ListBean info = getListRef().get(position);
            if (info != null) {
                // Holders are recycled, so padding is set on every bind. The else branch removes
                // the 15dp left inset that a holder kept from an earlier bind at position 0, while
                // every item keeps a 5dp right inset.
                if (position == 0) {
                    holder.itemView.setPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0,
                            ScreenUtil.dip2px(BaseApplication.getContext(), 5), 0);
                } else {
                    holder.itemView.setPadding(0, 0, ScreenUtil.dip2px(BaseApplication.getContext(), 5), 0);
                }
                ImageLoader.loadAvatar(vh.mAvatar, info.photo, ResourceIds.DrawableRes2.icon_default_avatar_login);
                if (vh.mName != null) {
                    vh.mName.setText(info.fantuanName);
                }
                // The corner badge shows only when its text is non-empty; otherwise it is hidden.
                // mTag is expected to exist whenever rightCornerView does.
                if (vh.rightCornerView != null && info.rightCorner != null && !TextUtils.isEmpty(info.rightCorner.text)) {
                    vh.rightCornerView.setVisibility(View.VISIBLE);
                    vh.mTag.setText(info.rightCorner.text);
                    // mutate() lets the color change affect only this view's background, not other
                    // views sharing the same drawable state. The cast expects the background to be
                    // a GradientDrawable.
                    GradientDrawable gradientDrawable = vh.rightCornerView.getBackground() == null ? null
                            : (GradientDrawable) vh.rightCornerView.getBackground().mutate();
                    if (null != gradientDrawable && !TextUtils.isEmpty(info.rightCorner.color)) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse.
                        gradientDrawable.setColor(Color.parseColor(info.rightCorner.color));
                    }
                } else if (vh.rightCornerView != null) {
                    vh.rightCornerView.setVisibility(View.GONE);
                }
                // Both branches set visibility so that a recycled holder never shows a previous
                // item's rank text.
                if (!TextUtils.isEmpty(info.rankName)) {
                    vh.rankName.setVisibility(View.VISIBLE);
                    vh.rankName.setText(info.rankName);
                } else {
                    vh.rankName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(info.rankValue)) {
                    vh.rankValue.setVisibility(View.VISIBLE);
                    vh.rankValue.setText(info.rankValue);
                } else {
                    vh.rankValue.setVisibility(View.GONE);
                }
                // The listener reports the position captured when this holder was bound.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyfantuanAdapter.this.getOnItemClickListener() != null) {
                            MyfantuanAdapter.this.getOnItemClickListener().onItemClick(vh.itemView, position);
                        }
                    }
                });

            }
        }

    }

    @WithTryCatchRuntime
    public void updateDataList(List<FantuanFollowEntity.DataBean.ListBean> subList, boolean isRefresh) {
        List<FantuanFollowEntity.DataBean.ListBean> dataList = getListRef();
        // A refresh empties the list before appending: with 10 items held and 3 passed in, a
        // refresh leaves 3 items and a plain call leaves 13.
        if (isRefresh) {
            if (dataList != null) {
                dataList.clear();
            }
            this.notifyDataSetChanged();
        }
        if (null != dataList) {
            // subList must not be null, because addAll would throw on it.
            dataList.addAll(subList);
            getItemCount();
            this.notifyDataSetChanged();
        }
    }

    public static class MyFantuanViewHolder extends BaseViewHolder {
        public MgFrescoImageView mAvatar;
        public TextView mName;
        public TextView rankName, rankValue;
        public View rightCornerView;
        public TextView mTag;
        public boolean hasShow = false;

        public MyFantuanViewHolder(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(ResourceIds.IdRes2.ivAvatar);
            mName = itemView.findViewById(ResourceIds.IdRes2.ivName);
            rankName = itemView.findViewById(ResourceIds.IdRes2.ivBangdanName);
            rankValue = itemView.findViewById(ResourceIds.IdRes2.ivRank);
            rightCornerView = itemView.findViewById(ResourceIds.IdRes2.lTopRight);
            // The badge starts hidden and is shown only by onBindViewHolder.
            rightCornerView.setVisibility(View.GONE);
            mTag = itemView.findViewById(ResourceIds.IdRes2.ivTag);
        }
    }
}
