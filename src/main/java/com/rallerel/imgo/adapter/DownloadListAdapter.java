/*
 * Renders the offline download list, one row per Downloader built from its DownloadInfo: cover,
 * name, size, progress and status, plus a checkbox in select mode. Check state comes from a
 * SparseBooleanArray keyed by video id rather than row position, so a check follows the video.
 * viewMode 0 shows the expanded row with progress bar and status; any other value collapses it to
 * name, total size and a play icon. updateData replaces every input at once and setEditMode
 * toggles only the checkboxes; both end in notifyDataSetChanged so getView rebuilds each row.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.StorageUtils3;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The suppressed warnings match getView, which inflates with a null parent and builds a fresh
 * holder for each row.
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class DownloadListAdapter  extends BaseAdapter{
    
    private Context context;
    private LayoutInflater inflater;
    private boolean selectMode;
    private List<Downloader> downloaders;
    // Held by reference, so the caller's toggles show on the next refresh; ids missing from it
    // read as unchecked.
    private SparseBooleanArray checkedItems;
    // 0 selects the expanded row; any other value collapses it.
    private int viewMode;
    // One decimal place, e.g. 25 becomes "25.0" and 33.333 becomes "33.3".
    DecimalFormat format = null;
    
    public DownloadListAdapter(Context context,
            List<Downloader> downloaders, boolean selectMode,
            SparseBooleanArray checkedItems, int viewMode) {
        super();
        this.context = context;
        this.downloaders = downloaders;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectMode = selectMode;
        this.checkedItems = checkedItems;
        this.viewMode = viewMode;
        format = new DecimalFormat("0.0");
    }

    /**
     * 动态更新视图
     */
    public void updateData(List<Downloader> downloaders, boolean selectMode,
            SparseBooleanArray checkedItems, int viewMode) {
        this.downloaders = downloaders;
        this.selectMode = selectMode;
        this.checkedItems = checkedItems;
        this.viewMode = viewMode;
        notifyDataSetChanged();
    }
    
    public void setEditMode(boolean editMode) {
    	this.selectMode = editMode;
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == downloaders ? 0 : downloaders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list; an out-of-range position still throws.
        return null == downloaders ? null : downloaders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The downloader list must be non-null here, and DownloadInfo supplies every value the row
        // shows.
        final DownloadInfo downloadInfo = downloaders.get(position).getDownloadInfo();
        
        // A new row and holder are built on every call; the holder is not stored as a tag and
        // convertView is not reused.
        convertView = inflater.inflate(R.layout.download_list_item_main, null);
        DownloadViewHolder holder = new DownloadViewHolder();
        
        holder.container = convertView.findViewById(R.id.download_item_container);
        holder.cover = (ImageView)convertView.findViewById(R.id.download_item_show_cover);
        holder.statusText = (TextView)convertView.findViewById(R.id.download_item_status_text);
        holder.nameText = (TextView)convertView.findViewById(R.id.download_item_show_title);
        holder.sizeText = (TextView)convertView.findViewById(R.id.download_item_show_size);
        holder.progressText = (TextView)convertView.findViewById(R.id.download_item_show_progress_text);
        holder.loadingIcon = (ImageView)convertView.findViewById(R.id.download_item_loading_icon);
        holder.checkBox = (CheckBox)convertView.findViewById(R.id.download_item_cb);
        holder.statusLayout = (LinearLayout)convertView.findViewById(R.id.download_item_status_layout);
        holder.progressLayout = (RelativeLayout)convertView.findViewById(R.id.download_item_show_progress_layout);
        holder.statusIcon = (ImageView)convertView.findViewById(R.id.download_item_status_icon);
        holder.progressBar = (ProgressBar)convertView.findViewById(R.id.download_item_show_progress_bar);
        
        // The rotation is started on every row, including rows whose progress layout is later
        // hidden.
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        
        holder.loadingIcon.startAnimation(operatingAnim);
        
        // A max of 100 lets the bar take the completion percentage directly.
        holder.progressBar.setMax(100);
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The checked state is applied even when the checkbox is hidden, so it is already correct
        // when select mode turns on.
        holder.checkBox.setChecked(checkedItems.get(downloadInfo.getVideoId()));

        holder.nameText.setText(downloadInfo.getName());
        // Marking the texts selected lets state-based text styling follow the row's check.
        holder.nameText.setSelected(checkedItems.get(downloadInfo.getVideoId()));
        holder.sizeText.setSelected(checkedItems.get(downloadInfo.getVideoId()));
        holder.progressText.setSelected(checkedItems.get(downloadInfo.getVideoId()));

        // 这里设置收不收缩起来
        if (viewMode == 0) {
            holder.container.setVisibility(View.VISIBLE);

            float percent = 0f;
            
            // A total size of 0 is treated as pending: the size text says so, progress views are
            // hidden and percent stays 0, which also avoids dividing by zero.
            if (downloadInfo.getTotalSize() != 0) {
                // e.g. 512 of 2048 bytes gives 0.25, so the bar shows 25 and the text "25.0%".
                percent = (float) downloadInfo.getCompleteSize() / (float) downloadInfo.getTotalSize();
                holder.sizeText.setText(StorageUtils3.formatSize(downloadInfo.getTotalSize()));
                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
        	} else {
        		holder.sizeText.setText(context.getResources().getString(R.string.download_state_pending));
        		holder.progressText.setVisibility(View.INVISIBLE);
        		holder.progressBar.setVisibility(View.INVISIBLE);
        	}
            
            // Removes any compound drawable so only the progress text shows in the expanded row.
            holder.progressText.setCompoundDrawables(null, null, null, null);
            holder.statusLayout.setVisibility(View.VISIBLE);
            
            // The cast truncates, so 0.257 shows as 25.
            holder.progressBar.setProgress((int) (100* percent));
            
            // DOWNLOADING shows the spinner with percent and speed; BLOCK shows waiting; PAUSE and
            // INTERRUPTED both show paused. Any other status leaves the status views as inflated.
            if (Downloader.DOWNLOADING == downloadInfo.getStatus()) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.statusText.setText("缓存中");
                holder.loadingIcon.setBackgroundResource(R.drawable.caching_loading_host);
                // Speed is shown as DownloadInfo reports it, followed by "K/s".
                holder.progressText.setText("(已缓存" + format.format(percent*100) + "% / " + downloadInfo.getSpeed() + "K/s)");
                
            } else if (Downloader.PAUSE == downloadInfo.getStatus()) {
                holder.progressLayout.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.caching_ready_host);
                holder.statusText.setText("已暂停");
                // With no progress yet the bracketed percentage is left out entirely.
                if (0 != percent) {
                	holder.progressText.setText("(已缓存" + format.format(percent*100) + "%)");
                } else {
                	holder.progressText.setText("");
                }
            } else if (Downloader.BLOCK == downloadInfo.getStatus()) {
                holder.progressLayout.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.caching_pending_host);
                holder.statusText.setText("等待中");
                if (0 != percent) {
                	holder.progressText.setText("(已缓存" + format.format(percent*100) + "%)");
                } else {
                	holder.progressText.setText("");
                }
            } else if (Downloader.INTERRUPTED == downloadInfo.getStatus()) {
                holder.progressLayout.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.caching_ready_host);
                holder.statusText.setText("已暂停");
                if (0 != percent) {
                	holder.progressText.setText("(已缓存" + format.format(percent*100) + "%)");
                } else {
                	holder.progressText.setText("");
                }
            }
            
        } else {
            // The collapsed row hides the container and status block and shows the total size with
            // a play icon.
            holder.container.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.GONE);
            // Formats the total size even when it is 0.
            holder.sizeText.setText(StorageUtils3.formatSize(downloadInfo.getTotalSize()));
            holder.progressText.setText("");
            holder.progressBar.setVisibility(View.INVISIBLE);
            
            Drawable drawable= context.getResources().getDrawable(R.drawable.download_ic_play);//得到drawable对象，即所要插入的图片
            // setCompoundDrawables draws the drawable within its own bounds, so they must be set
            // first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.progressText.setCompoundDrawables(drawable, null, null, null);
        }
        
        // The cover is loaded in both modes, with a vertical placeholder until it arrives.
        ImageLoaderHelper.displayImage(R.drawable.md_placeholder_vertical, holder.cover, downloadInfo.getImage());
        
        return convertView;
    } 
}
