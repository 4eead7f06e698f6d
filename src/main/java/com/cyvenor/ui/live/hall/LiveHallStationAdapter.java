/*
 * Shows stations as a horizontal row of fixed-width cells, each with an icon and a name. Taps are
 * passed to the base adapter's item click listener. The cell width comes from setItemWidth and is
 * applied when a holder is created, so it has to be set before the list lays out. Binding runs
 * inside a try/catch, except on overseas builds or the "debug" channel, where exceptions are left
 * to propagate.
 */
package com.cyvenor.ui.live.hall;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

final class LiveHallStationAdapter extends MGBaseRecyclerAdapter<LiveHallEntityCommon> {

    /**
     * Pixel width given to every inflated cell. It is read only in onCreateViewHolder, so changing
     * it later does not resize holders that already exist. It is 0 until setItemWidth is called.
     */
    private int itemWidth;

    public LiveHallStationAdapter(@Nullable Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = getContext();

        // When there is no context, no layout is inflated and null is returned in place of a
        // holder.
        return (context == null) ? null : new StationItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_hall_station_grid, parent, false), itemWidth);

    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // On overseas builds or the "debug" channel, a bind failure is thrown to the caller.
        // Otherwise it is printed and reported with the tag "1" and the current activity stack,
        // and the row stays partly bound.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            bindItem(holder, position);
        } else {
            try {
                bindItem(holder, position);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void bindItem(final RecyclerView.ViewHolder holder, int position) {
        final LiveHallEntityCommon entity = getItem(position);

        // A null entity leaves the holder untouched, so a recycled holder keeps the previous row's
        // icon and name.
        if (entity != null) {
            StationItemViewHolder itemHolder = (StationItemViewHolder) holder;

            itemHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LiveHallStationAdapter.this.getOnItemClickListener() != null) {
                        // The position is read with getAdapterPosition at click time rather than
                        // taken from the bound position, so items inserted or removed since
                        // binding still give the current index.
                        LiveHallStationAdapter.this.getOnItemClickListener().onItemClick(view, holder.getAdapterPosition());
                    }
                }
            });
            ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultImageRequest)
                    .placeholder(com.cyvenor.live.R.drawable.shape_placeholder)
                    .setFadeIn(true)
                    .setCacheable(true)
                    .build();

            ImageLoader.loadStringRes(itemHolder.icon, entity.phoneImgUrl, imageRequest, null);
            itemHolder.tvName.setText(entity.name);
        }
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * 站点view holder
     */
    private static final class StationItemViewHolder extends MGBaseRecyclerAdapter.BaseViewHolder {

        private View contentLayout;
        private ImageView icon;
        private TextView tvName;

        public StationItemViewHolder(View itemView, int itemWidth) {
            super(itemView);
            //设置grid宽度
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);

            contentLayout = itemView.findViewById(com.cyvenor.live.R.id.contentLayout);
            icon = contentLayout.findViewById(R.id.ivIcon);
            tvName = contentLayout.findViewById(R.id.tvName);
        }
    }
}
