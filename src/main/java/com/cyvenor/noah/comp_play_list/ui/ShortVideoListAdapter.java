package com.cyvenor.noah.comp_play_list.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.comp_play_list.ui.viewHolder.FilmVideoViewHolder;
import com.cyvenor.noah.comp_play_list.ui.viewHolder.ShortVideoViewHolder;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.resource.R;

import java.util.List;

/**
 * The pages of a play list: one {@link ShortVideoViewHolder} per video (a film's clip gets a
 * {@link FilmVideoViewHolder}), given the video after it (to prepare). The list is the page's own
 * list, so what it adds shows once notified.
 */
public class ShortVideoListAdapter extends RecyclerView.Adapter<ShortVideoViewHolder> {

    /** Hears each page made, so the list can register it. */
    public interface AdapterHost {
        void init(ShortVideoViewHolder holder);
    }

    private final boolean feedMode;
    private final List<VideoInfo> videos;
    private final AdapterHost adapterHost;
    private final ShortVideoViewHolder.HostProvider hostProvider;
    private int reportParams;

    public ShortVideoListAdapter(boolean feedMode, List<VideoInfo> videos, AdapterHost adapterHost,
                                 ShortVideoViewHolder.HostProvider hostProvider) {
        this.feedMode = feedMode;
        this.videos = videos;
        this.adapterHost = adapterHost;
        this.hostProvider = hostProvider;
    }

    public void setReportParams(int reportParams) {
        this.reportParams = reportParams;
        notifyDataSetChanged();
    }

    /** A film's clip (priType 2) gets the page with the film's views (FilmVideoViewHolder). */
    @Override
    public int getItemViewType(int position) {
        return videos.get(position).getPriType() == 2 ? 2 : 0;
    }

    @NonNull
    @Override
    public ShortVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noah_short_video, parent, false);
        ShortVideoViewHolder holder = viewType == 2 ? new FilmVideoViewHolder(hostProvider, view, feedMode)
                : new ShortVideoViewHolder(hostProvider, view, feedMode);
        if (adapterHost != null) {
            adapterHost.init(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShortVideoViewHolder holder, int position) {
        VideoInfo next = position + 1 < videos.size() ? videos.get(position + 1) : null;
        holder.setReportParams(reportParams);
        holder.bindVideoInfo(videos.get(position), next);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ShortVideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onItemVisible(false, false);
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }
}
