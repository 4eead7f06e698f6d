/*
 * Fills the cells of one channel row's video grid from FilmTemplateModule.DataBean items, leaving
 * the cover ratio and column count to subclasses. Each cell shows a cover, title and duration and
 * gets margins based on its column. On tap it opens the video or the player through MediumApi
 * according to itemType, then reports the click with the row's module id.
 */
package com.cyvenor.noah.module_main.adapter.film;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.film.FilmTemplateModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.adapter.base.BaseNoahAdapter;
import com.cyvenor.noah.module_main.util.ReportUtil2;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.toolslib.log.Logger2;
import com.cyvenor.noah.viewlib.view.NoahRatioRelativeLayout;

public abstract class FilmChannelVideoAdapter extends BaseNoahAdapter<FilmTemplateModule.DataBean> {
    /**
     * Set by the owning row on bind and read only when a cell is clicked, for the click report.
     */
    private int moduleId;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_film_channel_video,
                parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.bindItem(position);
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Read once per holder at creation, so each inflated cell keeps the ratio from that time.
     */
    protected abstract float getAspectRatio();

    /**
     * The number of grid columns; applyMargins uses it to find each cell's column from its
     * position.
     */
    protected abstract int getRowCount();

    private class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NoahRatioRelativeLayout ratioLayout;
        private NoahDrawView coverView;
        private TextView tvTitle;
        private TextView durationView;


        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ratioLayout = itemView.findViewById(ResourceIds.id.iv_film_channel_video);
            ratioLayout.setRatio(getAspectRatio());
            coverView = itemView.findViewById(ResourceIds.id.iv_film_channel_video_cover);
            tvTitle = itemView.findViewById(ResourceIds.id.tv_film_channel_video_title);
            durationView = itemView.findViewById(ResourceIds.id.tv_film_channel_video_duration);
        }

        void bindItem(int position) {
            final FilmTemplateModule.DataBean data = getItem(position);

            coverView.setNetImage(data.getCover());
            tvTitle.setText(data.getTitle());
            durationView.setText(data.getDuration());

            applyMargins(position);
            // The position tag is how onClick finds the item, and it is reset on each bind for
            // recycled holders.
            itemView.setTag(position);
            itemView.setOnClickListener(this);
        }

        /**
         * The column is the position modulo the column count. With three columns, column 0 gets
         * left 0 and right 2dp, column 2 gets left 2dp and right 0, and column 1 gets 1dp on each
         * side. With two columns only the two outer cases occur.
         */
        void applyMargins(int position) {
            int rowCount = getRowCount();
            int column = position % rowCount;
            int leftMargin;
            int rightMargin;

            int sideMargin = ScreenUtil.dip2px(ratioLayout.getContext(), 2);
            int midMargin = ScreenUtil.dip2px(ratioLayout.getContext(), 1);
            if (column == 0) {
                leftMargin = 0;
                rightMargin = sideMargin;
            } else if (column == rowCount - 1) {
                leftMargin = sideMargin;
                rightMargin = 0;
            } else {
                leftMargin = midMargin;
                rightMargin = midMargin;
            }

            // The cast requires the ratio layout's parent in item_film_channel_video to be a
            // LinearLayout; the params are edited in place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratioLayout.getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            FilmTemplateModule.DataBean data = getItem(position);
            int itemType = data.getItemType();
            String vid = data.getVid();
            // Type 1 opens the video by vid. Types 2 and 3 open the player and pass the episode id
            // as source key, and type 3 also passes the formal vid.
            if (itemType == 1) {
                MediumApi.jumpToVideo(vid, "", "");
            } else if (itemType == 2) {
                String sourceKey = String.valueOf(data.getEpisodesId());
                MediumApi.jumpToPlayer(14, vid, sourceKey, "", sourceKey);
            } else if (itemType == 3) {
                String sourceKey = String.valueOf(data.getEpisodesId());
                MediumApi.jumpToPlayer(15, vid, data.getFormalVid(), "", sourceKey);
            } else {
                // Unknown types only log, and the click report below still runs for them.
                Logger2.e("Film channel unknown item type:" + itemType);
            }

            ReportUtil2.reportModuleClick(moduleId, data.getRdata());
        }
    }
}
