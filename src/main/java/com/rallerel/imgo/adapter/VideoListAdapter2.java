/*
 * RecyclerView adapter for the player's video list. It picks one BaseVideoViewHolder subclass for
 * every row from the layoutType given at construction. It binds each row with the full list, its
 * position and the source type. The holders handle taps themselves, so this adapter keeps no click
 * or selection state.
 */
package com.rallerel.imgo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.util.DeviceInfo;

@SuppressWarnings("unused")
public class VideoListAdapter2 extends RecyclerView.Adapter {
    
    private VideoPlayerActivity activity;
    private PlayerVideoList videoList;
    private int sourceType;
    /**
     * 0 gives numbered rows, 2 gives image rows, and any other value gives the default player
     * rows.
     */
    private int layoutType = 0;
    
    public VideoListAdapter2(VideoPlayerActivity activity, PlayerVideoList videoList,
                             int sourceType, int layoutType) {
        this.activity = activity;
        this.videoList = videoList;
        this.sourceType = sourceType;
        this.layoutType = layoutType;
    }
    
    /**
     * viewType is ignored, so every row in one adapter gets the same holder class.
     */
    public BaseVideoViewHolder createHolder(ViewGroup parent, int viewType) {
        // Read for every holder but used only by the default branch.
        String model = DeviceInfo.getModel();
        BaseVideoViewHolder viewHolder;
        switch (layoutType) {
            case 0:
                View view2 = LayoutInflater.from(activity).inflate(2130903154, parent, false);
                viewHolder = new NumberedVideoViewHolder(view2, activity);
                break;
            case 2:
                View view3 = LayoutInflater.from(activity).inflate(2130903159, parent, false);
                viewHolder = new ImageVideoViewHolder(view3, activity);
                break;
            // A null model, or one containing neither "x907" nor "x905" in any letter case, gets
            // the first layout. For example, model "ABC-X905" lowercases to "abc-x905" and gets
            // the second.
            default:
                // Some device models get a different item layout
                View view = (model == null || model.toLowerCase().indexOf("x907") <= -1 &&
                        model.toLowerCase().indexOf("x905") <= -1) ?
                        LayoutInflater.from(activity).inflate(2130903156, parent, false) :
                        LayoutInflater.from(activity).inflate(2130903158, parent, false);
                
                viewHolder = new PlayerVideoViewHolder(view, activity);
        }
        return viewHolder;
    }
    
    public void bindViewHolder(BaseVideoViewHolder holder, int position) {
        // The whole list is passed rather than one item so that holders with source type 2 can
        // report all ids on a click.
        holder.bindVideoList(videoList, position, sourceType);
    }
    
    @Override
    public int getItemCount() {
        // A null data list counts as empty.
        return null == videoList.data ? 0 : videoList.data.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseVideoViewHolder) holder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
