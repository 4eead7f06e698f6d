/*
 * Feeds a RecyclerView with profile rows, using each item's style value as the view type so that
 * creating and binding a row agree on the holder kind. Style 1 yields a category entry with a
 * title and an optional subtitle. Style 2 yields an avatar row, styles 3 and 4 yield thick and
 * thin dividers, and any other value yields an empty holder. Only styles 1 and 2 get data bound,
 * and both pass taps to the listener registered on the base adapter, with the row's position at
 * the moment of the tap. getItemByID lets callers find a row by its byte id in the adapter's
 * backing list.
 */
package com.cyvenor.personalcenter.profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.personalcenter.CommonViewHolder;
import com.cyvenor.personalcenter.ResourceIds;

/**
 * Adapter for the profile item list.
 */
final class MeProfileAdapter extends MGBaseRecyclerAdapter<MeProfileItem> {

    MeProfileAdapter(Context context) {
        super(context);
    }

    @Override
    @WithTryCatchRuntime
    public int getItemViewType(int position) {
        MeProfileItem item;
        // A null item, for example at a position with no item, maps to type 0, which
        // onCreateViewHolder turns into an empty holder.
        return ((item = getItem(position)) != null) ? item.getStyle() : 0;
    }

    @Override
    @WithTryCatchRuntime
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context;
        // Falls back to the application context when the adapter holds none, so inflation and
        // resource lookups still have a context.
        if ((context = getContext()) == null) context = BaseApplication.getContext();
        switch (viewType) {
            case 4:
                // The thin divider receives the pixel size of dp_11, resolved for the current
                // screen density.
                return new CommonViewHolder.ConfigDivideThin(context, parent, context.getResources().getDimensionPixelSize(ResourceIds.DimenRes2.dp_11));
            case 3:
                return new CommonViewHolder.ConfigDivideThick(context, parent);
            case 1:
                return new CommonViewHolder.ConfigCategoryEntry(context, parent);
            case 2:
                return new AvatarViewHolder(LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.item_me_profile_subject_avatar, parent, false));
            default:
                return new CommonViewHolder.EmptyViewHolder(context, parent);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        MeProfileItem item;
        // Nothing is bound for a missing item, so the holder keeps whatever it showed before.
        if ((item = getItem(position)) == null) return;

        // The casts below depend on onCreateViewHolder having built the holder for this same
        // style. Styles 3, 4 and any others get no binding.
        switch (item.getStyle()) {
            case 2:
                AvatarViewHolder category = (AvatarViewHolder) holder;
                category.tvTitle.setText(item.getTitle());
                final String url = item.getAvatarUrl();
                // Without an avatar URL, a local default drawable is shown with the border off.
                // With a URL, the border is on and the image loads through ImageLoader, with the
                // placeholder drawable passed alongside it.
                if (TextUtils.isEmpty(url)) {
                    category.ivAvatar.setBorderEnable(false);
                    category.ivAvatar.setImageResource(ResourceIds.DrawableRes2.icon_default_avatar_login);
                } else {
                    category.ivAvatar.setBorderEnable(true);
                    ImageLoader.loadAvatar(category.ivAvatar, url, ResourceIds.DrawableRes2.shape_placeholder_avatar_25);
                }
                category.convertLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemClickListener() != null) {
                            // The position is read with getAdapterPosition when the tap happens
                            // rather than captured at bind time, so a tap after rows move reports
                            // the row's current place.
                            getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            case 1:
                CommonViewHolder.ConfigCategoryEntry entry = (CommonViewHolder.ConfigCategoryEntry) holder;
                if (entry.tvTitle != null) {
                    entry.tvTitle.setText(item.getTitle());
                }
                String subTitle = item.getSubTitle();
                // An empty or null subtitle is hidden with GONE so it takes no space. A non-empty
                // one is made visible again, which matters because holders are reused between
                // rows.
                if (TextUtils.isEmpty(subTitle)) {
                    UserInterfaceHelper.setVisibility(entry.tvSubTitle, View.GONE);
                } else {
                    UserInterfaceHelper.setVisibility(entry.tvSubTitle, View.VISIBLE);
                    entry.tvSubTitle.setText(subTitle);
                }
                entry.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
        }
    }

    @Nullable
    @WithTryCatchRuntime
    MeProfileItem getItemByID(byte id) {
        // Returns null when the adapter is empty or has no backing list. Otherwise it returns the
        // first item whose id equals the given byte, or null if none matches.
        if (getItemCount() == 0 || getListRef() == null) return null;
        for (MeProfileItem item : getListRef()) {
            if (item.getId() == id) return item;
        }
        return null;
    }

    /**
     * Holds the views of the avatar row layout, looked up once in the constructor so that binding
     * does not repeat the findViewById calls.
     */
    private final static class AvatarViewHolder extends RecyclerView.ViewHolder {

        private View convertLayout;
        private TextView tvTitle;
        private GlideCircleImageView ivAvatar;

        private AvatarViewHolder(View itemView) {
            super(itemView);
            convertLayout = itemView.findViewById(ResourceIds.IdRes2.convertLayout);
            tvTitle = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvTitle);
            ivAvatar = (GlideCircleImageView) itemView.findViewById(ResourceIds.IdRes2.ivAvatar);
        }
    }
}
