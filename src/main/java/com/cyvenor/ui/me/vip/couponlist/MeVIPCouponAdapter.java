/*
 * Turns MeVIPCounponItem rows into RecyclerView views. getItemViewType returns each item's style,
 * onCreateViewHolder inflates the layout for that style, and onBindViewHolder fills the matching
 * holder. Header and button rows take the item's title and subtitle, and plain rows take text from
 * the attached list entity. The list type set through setType changes how plain rows are worded.
 * getItemByID lets the activity find the header and pay rows and edit them in place.
 */
package com.cyvenor.ui.me.vip.couponlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ConditionChecker;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.entity.CouponListEntity;
import com.cyvenor.ui.me.vip.MeVIPConstants;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;

final class MeVIPCouponAdapter extends MGBaseRecyclerAdapter<MeVIPCounponItem> {
    private int mType;

    public MeVIPCouponAdapter(final Context ctx) {
        super(ctx);
    }

    /**
     * Set the type of the data list.
     *
     * @param type a value refers to {@link com.cyvenor.ui.me.vip.MeVIPConstants.CouponType}
     */
    public void setType(final int type) {
        // Until this is called, mType stays 0, so plain rows are bound the type-0 way.
        ConditionChecker.assertCondition(MeVIPConstants.CouponType.isValid(type));

        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Context ctx = getContext();

        // With no context, no holder is built and null is returned.
        if (ctx == null) {
            return null;
        }

        BaseViewHolder holder = null;

        switch (viewType) {
            case MeVIPCounponItem.Style.HEADER: {
                View convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_coupon_header, parent, false);
                holder = new ViewHolderHeader(convertView);
                break;
            }

            case MeVIPCounponItem.Style.ITEM: {
                View convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_coupon_normal, parent, false);
                holder = new ViewHolderNormal(convertView);
                break;
            }

            case MeVIPCounponItem.Style.ITEM_BUTTON: {
                View convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_coupon_button, parent, false);
                holder = new ViewHolderButton(convertView);
                break;
            }

            case MeVIPCounponItem.Style.DIVIDER: {
                View convertView = LayoutInflater.from(ctx).inflate(R.layout.item_me_vip_coupon_divider, parent, false);
                holder = new BaseViewHolder(convertView);
                break;
            }

            // Style.UNKNOWN, which getItemViewType reports for a missing item, matches no case, so
            // holder stays null.
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Context ctx = getContext();

        if (ctx == null) {
            return;
        }

        final MeVIPCounponItem item = getItem(position);

        if (item == null) {
            return;
        }

        // Each cast relies on getItemViewType having reported this same style, so
        // onCreateViewHolder built the matching holder class.
        switch (item.getStyle()) {
            case MeVIPCounponItem.Style.HEADER: {
                final ViewHolderHeader viewHolder = (ViewHolderHeader) holder;

                viewHolder.tvTitle.setText(item.getTitle());
                viewHolder.tvSubTitle.setText(item.getSubTitle());

                break;
            }

            case MeVIPCounponItem.Style.ITEM: {
                final CouponListEntity.DataEntity.ListEntity entity = item.getEntity();

                // A plain row with no entity is skipped, and the recycled holder keeps whatever
                // text it showed before.
                if (entity == null) {
                    break;
                }

                final ViewHolderNormal viewHolder = (ViewHolderNormal) holder;

                viewHolder.tvSubTitleLeft.setText(entity.subTitle);

                // Type 0 shows the entity's own title and time with no status icon. Type 1 shows a
                // fixed title, formats the time into a string resource, and shows the status icon
                // only when entity.status is 0. Any other type sets only the left subtitle.
                if (mType == 0) {
                    viewHolder.tvTitle.setText(entity.mainTitle);
                    UserInterfaceHelper.setVisibility(viewHolder.ivStatus, View.GONE);
                    viewHolder.tvSubTitleRight.setText(entity.time);
                } else if (1 == mType) {
                    viewHolder.tvTitle.setText(R.string.me_vip_coupon_item_normal_title_coupon);
                    UserInterfaceHelper.setVisibility(viewHolder.ivStatus, entity.status == 0 ? View.VISIBLE : View.GONE);
                    viewHolder.tvSubTitleRight.setText(ctx.getString(R.string.me_vip_coupon_item_normal_subtitle_coupon, entity.time));
                }

                break;
            }

            case MeVIPCounponItem.Style.ITEM_BUTTON: {
                final ViewHolderButton viewHolder = (ViewHolderButton) holder;

                viewHolder.tvTitle.setText(item.getTitle());
                viewHolder.tvSubTitle.setText(item.getSubTitle());
                // A new listener is attached on every bind. It reads the holder's adapter position
                // at click time, not the bound position, so it follows the row if the row moves.
                // Only the subtitle reacts, and it reuses the adapter's item click listener, which
                // the activity forwards to the presenter.
                viewHolder.tvSubTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                break;
            }

            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final MeVIPCounponItem item = getItem(position);

        // A null item reports Style.UNKNOWN, and no holder is created for that style.
        return item == null ? MeVIPCounponItem.Style.UNKNOWN : item.getStyle();
    }

    public MeVIPCounponItem getItemByID(final byte id) {
        // Returns the first item whose ID matches, or null when the list is empty or nothing
        // matches.
        if (isEmpty()) {
            return null;
        }

        // The loop walks the adapter's own list, so the returned item is the one on screen.
        // Editing it and then calling notifyDataSetChanged updates the display.
        for (final MeVIPCounponItem item : getListRef()) {
            if (item.getID() == id) {
                return item;
            }
        }

        return null;
    }

    /**
     * Holders look up their child views once at creation, so binding only sets text and
     * visibility.
     */
    private static class ViewHolderHeader extends BaseViewHolder {
        private TextView tvTitle;
        private TextView tvSubTitle;

        public ViewHolderHeader(final View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
        }
    }

    private static class ViewHolderButton extends BaseViewHolder {
        private TextView tvTitle;
        private TextView tvSubTitle;

        public ViewHolderButton(final View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
        }
    }

    private static class ViewHolderNormal extends BaseViewHolder {
        /**
         * Kept as a plain View because binding only changes its visibility.
         */
        private View ivStatus;
        private TextView tvTitle;
        private TextView tvSubTitleLeft;
        private TextView tvSubTitleRight;

        public ViewHolderNormal(final View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            tvSubTitleLeft = (TextView) itemView.findViewById(R.id.tvSubTitleLeft);
            tvSubTitleRight = (TextView) itemView.findViewById(R.id.tvSubTitleRight);
        }
    }
}
