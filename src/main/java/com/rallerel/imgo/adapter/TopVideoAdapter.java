/*
 * Lists top search videos as cards with a cover, a name and a play-count subtitle, reusing
 * recycled views through a tagged TopVideoViewHolder. Each card opens the player through
 * TopVideoClickListener. It inflates the same layout resource and fills the same three views as
 * SearchResultAdapter's other-video rows.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.SearchResult;
import com.rallerel.imgo.net.entity.SearchResultTopData;
import com.rallerel.imgo.util.ImageLoaderHelper;

@SuppressWarnings("unused")
public class TopVideoAdapter extends BaseAdapter {
    Context context;
    private SearchResultTopData topData;
    
    public TopVideoAdapter(Context context, SearchResultTopData topData) {
        this.context = context;
        this.topData = topData;
    }
    
    @Override
    public int getCount() {
        // topData and its data list must be non-null here, because neither is checked.
        return topData.data.size();
    }
    
    @Override
    public Object getItem(int position) {
        return topData.data.size() == 0 ? null : topData.data.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopVideoViewHolder holder;
        if (convertView == null) {
            holder = new TopVideoViewHolder();
            convertView = LayoutInflater.from(context).inflate(2130903166, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.channel_tv_title);
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.subtitle = (TextView) convertView.findViewById(R.id.search_result_subtitle);
            convertView.setTag(holder);
        } else {
            // A recycled view already holds its holder as its tag, so only the contents are
            // refreshed.
            holder = (TopVideoViewHolder) convertView.getTag();
        }
        
        SearchResult.OtherVideo otherVideo = topData.data.get(position);
        ImageLoaderHelper.displayImage(2130837551, holder.cover, otherVideo.image);
        holder.title.setText(otherVideo.name);
        holder.subtitle.setText(context.getString(2131034391) + otherVideo.playCount);
        
        // The listener is replaced on each bind so a recycled card opens the video it now shows.
        convertView.setOnClickListener(new TopVideoClickListener(this, otherVideo));
        
        return convertView;
    }
}
