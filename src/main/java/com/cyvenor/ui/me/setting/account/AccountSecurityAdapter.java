package com.cyvenor.ui.me.setting.account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.personalcenter.CommonViewHolder;

import java.util.List;

/**
 * The account security rows: title, state text, and a tap that the screen hands on.
 */
public class AccountSecurityAdapter extends MGBaseRecyclerAdapter<AccountSecurityItem> {

    public AccountSecurityAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder.ConfigCategoryEntry(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        AccountSecurityItem item = getItem(position);
        if (item == null) {
            return;
        }
        CommonViewHolder.ConfigCategoryEntry entry = (CommonViewHolder.ConfigCategoryEntry) holder;
        entry.tvTitle.setText(item.getTitle());
        if (TextUtils.isEmpty(item.getSubTitle())) {
            UserInterfaceHelper.setVisibility(entry.tvSubTitle, View.GONE);
        } else {
            UserInterfaceHelper.setVisibility(entry.tvSubTitle, View.VISIBLE);
            entry.tvSubTitle.setText(item.getSubTitle());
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

    /** Changes the texts of the row with that id. */
    public void updateItem(int id, String title, String subTitle) {
        List<AccountSecurityItem> list = getListRef();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            AccountSecurityItem item = list.get(i);
            if (item != null && item.getId() == id) {
                item.update(title, subTitle);
                notifyItemChanged(i);
            }
        }
    }

    public void notifyItemChanged(AccountSecurityItem item) {
        List<AccountSecurityItem> list = getListRef();
        int index = list == null ? -1 : list.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void destroy() {
        clear();
        setOnItemClickListener(null);
    }
}
