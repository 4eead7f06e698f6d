/*
 * Recycler adapter that shows each CardData.CardModuleData as one row with an icon loaded from its
 * image URL, its name as the title, and a fixed join flag icon. Every row uses the same layout,
 * whatever the view type, and each bind redraws the whole row.
 */
package com.cyvenor.personalcenter.main.me.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.personalcenter.ResourceIds;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class MeSelectServiceAdapter extends CommonRecyclerAdapter {
    private final Context mContext;

    @Override
    public void setUI(CommonViewHolder holder, int position, Object item, @NonNull List payloads) {
        // Items must be CardModuleData, otherwise this cast throws ClassCastException.
        bindItem(holder, position, (CardData.CardModuleData) item, payloads);
    }

    public MeSelectServiceAdapter(Context context, List<CardData.CardModuleData> data, LayoutInflater inflater) {
        super(data, inflater);
        mContext = context;
    }

    @Override
    public int obtainLayoutResourceID(int type) {
        return ResourceIds.LayoutRes2.item_me_service;
    }

    public void bindItem(CommonViewHolder holder, int position, CardData.CardModuleData item, @NonNull List<Object> payloads) {
        // Payloads are ignored, so partial updates still rebind icon, flag and title.
        renderItem(holder, item);
    }

    private void renderItem(CommonViewHolder holder, CardData.CardModuleData item) {
        // A null holder or item leaves the row as it was.
        if (holder == null || item == null) {
            return;
        }
        holder.setImageByUrl(mContext, ResourceIds.IdRes2.icon, item.image);
        holder.setImageResource(ResourceIds.IdRes2.flagIcon, ResourceIds.DrawableRes2.my_service_set_join);
        // The flag is only shown here; passing null makes it not clickable.
        holder.setOnClickListener(ResourceIds.IdRes2.flagIcon, null);
        holder.setText(ResourceIds.IdRes2.title, item.name);
    }
}
