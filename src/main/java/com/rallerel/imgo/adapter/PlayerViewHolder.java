/*
 * Base for episode-list holders: it listens for clicks on the whole item view and, on a click,
 * asks the activity to load the tapped video. The adapter must call processDataAndType before any
 * click, because onClick reads the list, position, pvid and type values stored there. Subclasses
 * supply the binding, the selected look and the bound item. A click is acted on only if the item
 * is not the current video or playback has ended, and a 500 ms lock drops repeated taps. For pvid
 * 2 or 3 it also sends recommendation stats with the comma-joined ids of the whole list and the
 * 1-based position.
 */
package com.rallerel.imgo.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;

/**
 * 视频剧集列表Holder基类
 */
public abstract class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = "PlayerViewHolder";
    private VideoPlayerActivity activity;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the holder; here it
     * only releases the lock.
     */
    private Handler handler = new Handler();
    /**
     * True for 500 ms after a handled click.
     */
    private boolean lock;
    
    private int dataType;
    private int downloadType;
    private int pvid;
    private int displayType;
    private int position;
    private PlayerVideoList dataList;
    
    public PlayerViewHolder(View itemView, VideoPlayerActivity activity) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
    }
    
    /** 处理数据以及点击时需要的信息 */
    public void processDataAndType(PlayerVideoList dataList, int position, int dataType, 
            int downloadType, int pvid, int displayType) {
        // The subclass binds before the fields are stored and only gets the item and pvid;
        // position must be a valid index into dataList.data.
        processData(dataList.data.get(position), pvid);
        this.dataType = dataType;
        this.downloadType = downloadType;
        this.pvid = pvid;
        this.displayType = displayType;
        
        this.dataList = dataList;
        this.position = position;
    }
    
    /** 子类需要实现 */
    public abstract void processData(PlayerVideoList.Data itemData, int playPvid);
    
    @Override
    public void onClick(View v) {
        LogUtil.d(PlayerViewHolder.class,"currentVideoId= " + activity.getCurrentVideoId() + ","
                 + "getHolderData().videoId="+ getHolderData().videoId+"," + "activity.isPlayEnd()=" + !activity.isPlayEnd());
        // Tapping the video already playing does nothing, but once playback has ended even the
        // same video is loaded again.
        if (activity.getCurrentVideoId() != getHolderData().videoId || activity.isPlayEnd()) {
            // With taps 200 ms apart only the first is handled, since the lock is released 500 ms
            // later.
            if(!lock){
            	activity.reportMediaChangeVideo();
            	lock=true;
            	handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						lock=false;
					}
				},500);
            	LogUtil.d(PlayerViewHolder.class,"------点击 refreshType----downloadType-----------="+downloadType + ",pvid"+pvid);
            	LogWorkFlow.d("00", TAG, StringUtils.combineMsg("onClick","selection:"+dataType));
            	if (pvid == 2) {
            	    // A comma follows every element except the last, so ids 11, 12, 13 become
            	    // "11,12,13".
            	    StringBuilder sb = new StringBuilder();
            	    for (PlayerVideoList.Data data : dataList.data) {
            	        sb.append(data.videoId);
            	        if (dataList.data.indexOf(data) != (dataList.data.size() - 1)) {
            	            sb.append(",");
            	        }
            	    }
            	    // position + 1 reports a 1-based rank; the value at position 0 is sent as 1.
            	    RecommendEvent.createEvent(ImgoApplication.getContext()).sendRecommendRelData(AppInfoUtil.getUUId(), dataList.ver, dataList.reqid, sb.toString(), 
            	            String.valueOf(getHolderData().videoId), AppInfoUtil.getChannel(), (position + 1), String.valueOf(activity.getCurrentVideoId()),  Constants.YF_OPEN, 0);
            	}  else if (pvid == 3) {
            	    StringBuilder sb = new StringBuilder();
                    for (PlayerVideoList.Data data : dataList.data) {
                        sb.append(data.videoId);
                        if (dataList.data.indexOf(data) != (dataList.data.size() - 1)) {
                            sb.append(",");
                        }
                    }
            	    // pvid 3 sends the same arguments through sendRecommendData instead of
            	    // sendRecommendRelData.
            	    RecommendEvent.createEvent(ImgoApplication.getContext()).sendRecommendData(AppInfoUtil.getUUId(), dataList.ver, dataList.reqid, sb.toString(), 
                            String.valueOf(getHolderData().videoId), AppInfoUtil.getChannel(), (position + 1), String.valueOf(activity.getCurrentVideoId()), Constants.YF_OPEN, 0);
            	}
            	// The event name is built from pvid, so pvid 3 gives "click3".
            	UmengEventUtil.clicks(activity, "click"+pvid, position);
                // Flow play is turned off and the selection layout hidden before the new video is
                // requested.
                activity.setIsFlowPlay(false);
                activity.hideSelectionLayout();
                if(pvid==3){
                	LogUtil.d(PlayerViewHolder.class,"------点击 --猜你喜欢--downloadType-----------="+downloadType + ",pvid"+pvid);
                }
                // The tapped item's id and name are passed with the type values stored by
                // processDataAndType.
                activity.getVideoDetail(getHolderData().videoId, getHolderData().name, dataType, downloadType, false, pvid, displayType);
            }
        }
    }
    
    public VideoPlayerActivity getActivity() {
        return activity;
    }
    
    /** 设置选中状态 */
    public abstract void setSelected(boolean flag); 
    
    /** 获取Holder的数据，主要在判断哪个Holder是选中Item的时候需要 */
    public abstract PlayerVideoList.Data getHolderData();
    
}
