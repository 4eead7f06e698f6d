package com.cyvenor.personalcenter.area;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.cyvenor.personalcenter.R;

import java.util.List;

/**
 * The area list: each area's name, and a check on the current one.
 */
public class AreaAdapter extends MGBaseRecyclerAdapter<AreaItem> {

    public AreaAdapter(Context context, @Nullable List<AreaItem> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_area, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        AreaItem item = getItem(position);
        if (item == null) {
            return;
        }
        Holder h = (Holder) holder;
        h.tvTitle.setText(item.getEntity().areaName);
        h.ivChooseIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /** Drops the rows and the click listener. */
    public void destroy() {
        clear();
        setOnItemClickListener(null);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final View ivChooseIcon;

        Holder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivChooseIcon = itemView.findViewById(R.id.ivChooseIcon);
        }
    }
}
