/*
 * Shows videos as selectable cells with a cover, a title and a description, highlighting cells
 * whose videoId equals the stored selected id. setSelectedVideoId stores a new id and redraws the
 * list. Recycled views carry a VideoCellViewHolder tag.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.PlayerVideoList.Data;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class VideoSelectAdapter extends BaseAdapter {
    private ArrayList<Data> data;
    private Context context;
    /**
     * Stays -1 until setSelectedVideoId is called, so no cell is highlighted unless some video has
     * that id.
     */
    private int selectedVideoId = -1;
    
    public void setSelectedVideoId(int videoId) {
        this.selectedVideoId = videoId;
        // Redraws the visible cells so the highlight moves at once.
        notifyDataSetChanged();
    }
    
    public VideoSelectAdapter(Context context, ArrayList<Data> data) {
        this.context = context;
        this.data = data;
    }
    
    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }
    
    @Override
    public Object getItem(int position) {
        return null == data || data.size() == 0 ? null : data.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be a valid index; the item is read before any view work.
        Data video = data.get(position);
        VideoCellViewHolder holder;
        if (null == convertView) {
            holder = new VideoCellViewHolder();
            convertView = LayoutInflater.from(context).inflate(2130903157, parent, false);
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (VideoCellViewHolder) convertView.getTag();
        }
        
        // The container and the title are both set on each bind, which clears the state left on a
        // recycled view.
        holder.container.setSelected(video.videoId == selectedVideoId);
        holder.title.setSelected(video.videoId == selectedVideoId);
        
        ImageLoaderHelper.displayImage(2130837551, holder.cover, video.image);
        holder.title.setText(video.name);
        holder.desc.setText(video.desc);
        return convertView;
    }
}
