/*
 * Shows side-feature videos as cards with a cover, a title and a formatted duration. Tapping a
 * cover serializes the whole item list to JSON with Gson. It then passes that JSON, the tapped
 * position and sourceId to MediumApi.openVideoList. sourceId comes from setSourceId and is null if
 * that was never called.
 */
package com.cyvenor.noah.module_main.adapter.film;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallerel.imgo.util.DateUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.adapter.base.BaseNoahAdapter;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;

import java.util.List;

public class FilmSidelightsAdapter extends BaseNoahAdapter<VideoInfo> implements View.OnClickListener {

    /**
     * Passed unchanged as the last argument of openVideoList.
     */
    private String sourceId;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutResources.item_noah_film_sidelights, parent, false);
        return new SidelightsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SidelightsViewHolder viewHolder = (SidelightsViewHolder) holder;
        VideoInfo videoInfo = getItem(position);
        viewHolder.coverView.setNetImage(videoInfo.getCover());
        viewHolder.tvName.setText(videoInfo.getTitle());
        // The duration is turned into display text by DateUtil.formatVodTime.
        String time = DateUtil.formatVodTime(videoInfo.getDuration());
        viewHolder.timeText.setText(time);
        // Only the cover is clickable; the title and time text are not.
        viewHolder.coverView.setOnClickListener(this);
        // Tags the cover with its position so onClick knows which card was tapped.
        viewHolder.coverView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        int currentPos = (Integer) object;
        List<VideoInfo> videoInfos = getItems();
        // The whole list is serialized, not just the tapped item; currentPos, passed separately,
        // marks which entry was tapped.
        String des = new Gson().toJson(videoInfos);
        MediumApi.openVideoList(des, 9, 1, "",
                currentPos, "", sourceId);
    }

    private static class SidelightsViewHolder extends RecyclerView.ViewHolder {
        private NoahDrawView coverView;
        private TextView timeText;
        private TextView tvName;

        SidelightsViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(ResourceIds.IdResources.iv_film_sidelights);
            timeText = itemView.findViewById(ResourceIds.IdResources.tv_sidelights_time);
            tvName = itemView.findViewById(ResourceIds.IdResources.tv_film_sidelights);
        }
    }

    /**
     * Needs to be set before a cover is tapped, since onClick reads it at that moment.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
