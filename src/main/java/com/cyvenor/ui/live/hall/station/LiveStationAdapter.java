package com.cyvenor.ui.live.hall.station;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.live.R;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

/**
 * Rows of the station list: the station's picture and name; a tap goes to the item click listener.
 */
final class LiveStationAdapter extends MGBaseRecyclerAdapter<LiveHallEntityCommon> {

    LiveStationAdapter(@Nullable Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = getContext();
        return context == null ? null
                : new StationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_station, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LiveHallEntityCommon entity = getItem(position);
        if (entity == null || !(holder instanceof StationViewHolder)) {
            return;
        }
        StationViewHolder stationHolder = (StationViewHolder) holder;
        ImageLoader.loadStringRes(stationHolder.icon, entity.phoneImgUrl,
                ImageRequest2.newBuilder(ImageLoader.defaultImageRequest).placeholder(R.drawable.shape_placeholder).build(), null);
        stationHolder.tvName.setText(entity.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnItemClickListener listener = getOnItemClickListener();
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    private static final class StationViewHolder extends MGBaseRecyclerAdapter.BaseViewHolder {
        final ImageView icon;
        final TextView tvName;

        StationViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
