package com.cyvenor.ui.me.subject;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.personalcenter.CommonViewHolder;

/**
 * The entries of a subject: name and description, and a tap that the screen hands on.
 */
public class SubjectAdapter extends MGBaseRecyclerAdapter<SubjectItem> {

    public SubjectAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder.ConfigCategoryEntry(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        SubjectItem item = getItem(position);
        if (item == null) {
            return;
        }
        CommonViewHolder.ConfigCategoryEntry entry = (CommonViewHolder.ConfigCategoryEntry) holder;
        entry.tvTitle.setText(item.getName());
        if (TextUtils.isEmpty(item.getDesc())) {
            UserInterfaceHelper.setVisibility(entry.tvSubTitle, View.GONE);
        } else {
            UserInterfaceHelper.setVisibility(entry.tvSubTitle, View.VISIBLE);
            entry.tvSubTitle.setText(item.getDesc());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
