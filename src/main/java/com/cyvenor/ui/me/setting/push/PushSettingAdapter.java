/*
 * Draws the push-setting rows, choosing a row layout from each item's style and passing user
 * actions to the adapter's item-click listener. getItemViewType returns the item's style,
 * onCreateViewHolder maps that number to a CommonViewHolder type, and onBindViewHolder casts the
 * holder back to the same type before filling it, so all three must agree on the style numbers.
 * Switch rows and entry rows report taps as item clicks with the adapter position current at tap
 * time, while title, subtitle and divider rows only display text or space.
 */
package com.cyvenor.ui.me.setting.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.live.R;
import com.cyvenor.personalcenter.CommonViewHolder;
import com.cyvenor.widget.recyclerview.ImgoRecyclerViewHolder;

import java.util.List;

public class PushSettingAdapter extends MGBaseRecyclerAdapter<PushSettingItem> {

    public PushSettingAdapter(@Nullable Context context) {
        super(context);
    }

    public PushSettingAdapter(@Nullable Context context, @Nullable List<PushSettingItem> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ImgoRecyclerViewHolder holder;
        Context context = getContext();
        // Without a context no holder can be inflated, so null is returned.
        if (context == null) {
            holder = null;
        } else {
            switch (viewType) {
                // Only styles 1, 2, 3, 5 and 6 get a holder; any other value, including 0 from a
                // null item, returns null.
                case 1:
                    holder = new CommonViewHolder.ConfigCategoryTitle(context, parent);
                    break;
                case 2:
                    holder = new CommonViewHolder.ConfigCategorySwitch(context, parent);
                    break;
                case 3:
                    holder = new CommonViewHolder.ConfigCategoryEntry(context, parent, true);
                    break;
                case 5:
                    holder = new CommonViewHolder.ConfigDivideThin(context, parent, context.getResources().getDimensionPixelSize(R.dimen.dp_11));
                    break;
                case 6:
                    holder = new CommonViewHolder.ConfigSubTitle(context, parent);
                    break;
                default:
                    holder = null;
                    break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        // Mirrors the context check in onCreateViewHolder, where no holder was built without a
        // context.
        if (getContext() == null) {
            return;
        }

        final PushSettingItem item = getItem(i);
        if (item == null) {
            return;
        }
        
        // Style 5, the thin divider, needs no data, so it has no case here.
        switch (item.getStyle()) {
            case 1:
                ((CommonViewHolder.ConfigCategoryTitle) viewHolder).tvTitle.setText(item.getTitle());
                break;
            case 2:
                final CommonViewHolder.ConfigCategorySwitch switchHolder = (CommonViewHolder.ConfigCategorySwitch) viewHolder;
                switchHolder.tvTitle.setText(item.getTitle());
                String subTitle = item.getSubTitle();
                if (TextUtils.isEmpty(subTitle)) {
                    UserInterfaceHelper.setVisibility(switchHolder.tvSubTitle, View.GONE);
                } else {
                    UserInterfaceHelper.setVisibility(switchHolder.tvSubTitle, View.VISIBLE);
                    switchHolder.tvSubTitle.setText(subTitle);
                }
                // The old listener is removed before setChecked so that binding a recycled view
                // does not fire the previous item's listener and report a click that never
                // happened.
                switchHolder.switchButton.setOnCheckedChangeListener(null);
                switchHolder.switchButton.setChecked(item.isSwitchOn());
                // An operation-10 row that is already on is locked: it is not clickable and gets
                // no listener, so it stays on.
                if (10 == item.getOperation() && item.isSwitchOn()) {
                    switchHolder.switchButton.setClickable(false);
                } else {
                    switchHolder.switchButton.setClickable(true);
                    switchHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // For operation 10 the item's own state is not changed here; the click
                            // is still forwarded to the listener.
                            if (10 != item.getOperation()) {
                                item.setSwitchOn(b);
                            }

                            if (getOnItemClickListener() != null) {
                                // The position is read at tap time, not taken from the bound index
                                // i, so it stays right after rows move.
                                getOnItemClickListener().onItemClick(compoundButton, viewHolder.getAdapterPosition());
                            }
                        }
                    });
                }
                break;
            case 3:
                final CommonViewHolder.ConfigCategoryEntry entryHolder = (CommonViewHolder.ConfigCategoryEntry) viewHolder;
                entryHolder.tvTitle.setText(item.getTitle());
                String entrySubTitle = item.getSubTitle();
                if (TextUtils.isEmpty(entrySubTitle)) {
                    UserInterfaceHelper.setVisibility(entryHolder.tvSubTitle, View.GONE);
                } else {
                    UserInterfaceHelper.setVisibility(entryHolder.tvSubTitle, View.VISIBLE);
                    entryHolder.tvSubTitle.setText(entrySubTitle);
                }
                // The whole row is the tap target for entry rows; the listener is set again on
                // every bind, replacing the one from the previous item.
                entryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int position = viewHolder.getAdapterPosition();
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(view, position);
                        }
                    }
                });
                break;
            case 6:
                ((CommonViewHolder.ConfigSubTitle) viewHolder).tvTitle.setText(item.getTitle());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        PushSettingItem item = getItem(position);
        // A missing item maps to type 0, for which onCreateViewHolder builds no holder.
        if (item == null) {
            return 0;
        } else {
            return item.getStyle();
        }
    }
}
