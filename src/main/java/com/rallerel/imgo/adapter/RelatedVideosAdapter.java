/*
 * Lists the child videos of one related-video search group in one of two forms chosen by layoutId:
 * 1 gives compact cells showing only the name, and any other value gives rows with name and
 * publish time. The constructor trims the group's list first. Each cell or row gets a click
 * listener that launches the player for its index.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.SearchResult;

@SuppressWarnings("unused")
public class RelatedVideosAdapter extends BaseAdapter {
    /**
     * Shared with the caller; the constructor replaces its videos list with a shortened sublist,
     * so the group object itself is changed.
     */
    SearchResult.RelatedVideo relatedVideo;
    Context context;
    
    public RelatedVideosAdapter(SearchResult.RelatedVideo video, Context context) {
        this.relatedVideo = video;
        this.context = context;
        
        // 根据布局最多仅显示10或2项
        if (video.layoutId == 1) {
            // For example, 14 videos in layout 1 keep the first 10, and 5 videos in the other
            // layout keep the first 2.
            if (video.videos.size() > 10) {
                video.videos = video.videos.subList(0, 10);
            }
        } else {
            if (relatedVideo.videos.size() > 2) {
                relatedVideo.videos = relatedVideo.videos.subList(0, 2);
            }
        }
        
    }
    
    @Override
    public int getCount() {
        return null == relatedVideo.videos ? 0 : relatedVideo.videos.size();
    }
    
    @Override
    public Object getItem(int position) {
        return null == relatedVideo.videos || relatedVideo.videos.size() == 0 ?
                null : relatedVideo.videos.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new layout is inflated on every call; convertView is not reused.
        TextView nameTextView;
        View cacheLayout;
        if (relatedVideo.layoutId == 1) {
            cacheLayout = View.inflate(context, 2130903155, null);
            nameTextView = (TextView) cacheLayout.findViewById(R.id.video_name);
            // In layout 1 only the name text is clickable; in the other layout the whole row is.
            nameTextView.setOnClickListener(new RelatedVideoIndexClickListener(this, position));
        } else {
            cacheLayout = LayoutInflater.from(context).inflate(2130903165, parent, false);
            nameTextView = (TextView) cacheLayout.findViewById(R.id.channel_tv_title);
            TextView updateText = (TextView) cacheLayout.findViewById(R.id.search_result_update_text);
            updateText.setText(relatedVideo.videos.get(position).publishTime);
            cacheLayout.setOnClickListener(new RelatedVideoRowClickListener(this, position));
        }
        nameTextView.setText(relatedVideo.videos.get(position).name);
        return cacheLayout;
    }
}
