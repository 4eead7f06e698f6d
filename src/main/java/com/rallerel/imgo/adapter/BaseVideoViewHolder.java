/*
 * Base RecyclerView row for the player's video list: subclasses bind and return one
 * PlayerVideoList.Data item, while this class turns a tap into a playVideo call on the owning
 * activity. A 500 ms lock, cleared by ClickResetRunnable through the handler, drops taps that
 * arrive while it is set. When the source type is 2 the whole list is kept at bind time, so a tap
 * can also send a recommendation report listing every id in it.
 */
package com.rallerel.imgo.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.net.entity.PlayerVideoList.Data;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.mpdt.event.RecommendReporter;

public abstract class BaseVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    
    private VideoPlayerActivity activity;
    /**
     * Package-private so ClickResetRunnable can clear it; true from a handled tap until the posted
     * reset runs.
     */
    boolean clickLocked;
    private Handler handler = new Handler();
    
    // 播放时上报数据需要所有数据
    private int sourceType;
    /**
     * Set only when sourceType is 2, which is also the only case in which onClick reads it.
     */
    private PlayerVideoList videoList;
    
    public BaseVideoViewHolder(View view, VideoPlayerActivity activity) {
        super(view);
        this.activity = activity;
        view.setOnClickListener(this);
    }
    
    public abstract Data getVideo();
    
    public abstract void bindVideo(Data video);
    
    public void bindVideoList(PlayerVideoList videoList, int position, int sourceType) {
        // position must be a valid index into videoList.data; the subclass binds the single item
        // before the source type is stored.
        this.bindVideo(videoList.data.get(position));
        this.sourceType = sourceType;
        if (this.sourceType == 2) {
            this.videoList = videoList;
        }
    }
    
    public abstract void setItemSelected(boolean selected);
    
    public VideoPlayerActivity getActivity() {
        return this.activity;
    }
    
    @Override
    public void onClick(View view) {
        if (!this.clickLocked) {
            this.clickLocked = true;
            this.handler.postDelayed(new ClickResetRunnable(this), 500L);
            this.activity.playVideo(this.getVideo().videoId, this.getVideo().name, sourceType);
            
            if (this.sourceType == 2) {
                // Joins the ids with commas and none after the last, e.g. ids 5, 7, 9 give
                // "5,7,9".
                StringBuilder videoIds = new StringBuilder();
                for (Data video : videoList.data) {
                    videoIds.append(video.videoId);
                    if (videoList.data.indexOf(video) != videoList.data.size() - 1) {
                        videoIds.append(",");
                    }
                }
                RecommendReporter.reportRecommend(this.activity, DeviceInfo.getDeviceId(),
                        videoList.ver, videoList.reqid, videoIds.toString(), String.valueOf(getVideo().videoId));
            }
        }
    }
}
