/*
 * Feeds the player screen's video lists to a RecyclerView. It picks one of three holder classes
 * from the category's display type, or the fullscreen layout when the adapter is built for
 * fullscreen selection. Each holder then binds itself from the whole list and a position.
 */
package com.rallerel.imgo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.PlayerVideoDetail;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.util.AppInfoUtil;

/**
 * 播放界面列表adapter
 */
public class PlayerVideoListAdapter extends RecyclerView.Adapter<PlayerViewHolder> {
    private VideoPlayerActivity activity;
    private PlayerVideoList dataList;
    private boolean mIsFullScreenSelection;
    private PlayerVideoDetail.Category mCategory;

    public PlayerVideoListAdapter(VideoPlayerActivity activity, PlayerVideoList data, PlayerVideoDetail.Category category, boolean isFullScreenSelection) {
        this.activity = activity;
        this.dataList = data;
        this.mCategory = category;
        this.mIsFullScreenSelection = isFullScreenSelection;

    }
    
    @Override
    public int getItemCount() {
        // A list whose data is null shows no rows.
        return dataList.data == null ? 0 : dataList.data.size();
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        // The holder receives the whole list with the position, plus the category's data,
        // download, pvid and display types, and reads its own item from them.
        holder.processDataAndType(dataList, position, mCategory.dataType, mCategory.downloadType, mCategory.playPvid, mCategory.displayType);
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted: every holder from one adapter has the same class, set by the
        // fullscreen flag and then by mCategory.displayType.
        PlayerViewHolder holder = null;
        String model = AppInfoUtil.getModel();
        // Fullscreen selection always uses the horizontal holder with its own layout, whatever the
        // display type.
        if (mIsFullScreenSelection) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_player_fullscreen_video_list, parent, false);
            holder = new PlayerVideoHorizontalHolder(view, activity);
        } else {
            switch (mCategory.displayType) {
                default:
                    View view;
                    // For display types other than 0 and 2, device models containing x907 or x905,
                    // compared in lower case, get another row layout; the holder class stays the
                    // same.
                    if(model != null && (model.toLowerCase().indexOf("x907")>-1 || model.toLowerCase().indexOf("x905")>-1)) {
                    	view = LayoutInflater.from(activity).inflate(R.layout.item_player_video_list_vivo, parent, false);
                    }else {
                        view = LayoutInflater.from(activity).inflate(R.layout.item_player_video_list, parent, false);
                    }
                    holder = new PlayerVideoHorizontalHolder(view, activity);
                    break;
                case 0:// 数字列表
                    view = LayoutInflater.from(activity).inflate(R.layout.item_player_video_grid, parent, false);
                    holder = new PlayerVideoNumericalHolder(view, activity);
                    break;
                case 2:// 相关视频
                    view = LayoutInflater.from(activity).inflate(R.layout.item_player_video_related, parent, false);
                    holder = new PlayerVideoVerticalHolder(view, activity);
                    break;
            }
        }
        return holder;
    }
}
