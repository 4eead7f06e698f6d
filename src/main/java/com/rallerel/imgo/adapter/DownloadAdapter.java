/*
 * Lists the downloadable videos of a PlayerVideoDownload and lets the user download or delete each
 * one. downloadedPositions holds the row indexes whose video DownloadManager already holds: the
 * constructor fills it through refreshDownloaded, getView marks those rows as selected, and the
 * click and dialog listeners add to it or remove from it. A tap on an unmarked row goes to
 * startDownload, on mobile data through a confirm prompt first, while a tap on a marked row goes
 * through a delete prompt. The listener classes read videoDownload and downloadedPositions
 * directly, so these package-private fields are state shared across the package.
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
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.net.entity.PlayerVideoDownload;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StorageUtils2;
import com.rallerel.imgo.util.StorageUtils3;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载视频列表适配器
 */
public class DownloadAdapter extends BaseAdapter {

    private Context context;
    PlayerVideoDownload videoDownload;

    public DownloadAdapter(Context context, PlayerVideoDownload videoList) {
        this.context = context;
        this.videoDownload = videoList;
        this.refreshDownloaded();
    }


    /**
     * show download confirm
     */
    void showCellularConfirm(final int position) {
        // Builds the mobile-data prompt: cancel only closes it, and confirm calls startDownload
        // with isModifyWifiDownloadConfig set to true.
        final CommonAlertDialog dialog = new CommonAlertDialog(this.context);
        dialog.setContent(R.string.downloader_cellular_confirm);
        dialog.setLeftButton(R.string.btn_text_cancel, new CancelDownloadListener(this, dialog));
        dialog.setRightButton(R.string.btn_text_confirm, new ConfirmDownloadListener(this, dialog, position));
    }

    /**
     * start download
     */
    final void startDownload(int position, boolean isModifyWifiDownloadConfig) {
        // Checks run in this order: storage, then list contents, then the row's URLs. Each failure
        // shows its own toast and returns before anything is recorded.
        if (!StorageUtils3.isExternalStorageMounted()) {
            ToastUtils.showToast(R.string.downloader_toast_nosdcard);
            return;
        }

        if (videoDownload == null || videoDownload.data == null || videoDownload.data.size() == 0) {
            ToastUtils.showToast(2131034489);
            return;
        }

        PlayerVideoDownload.Data videoItem = videoDownload.data.get(position);
        // An entry with no download URLs, or whose first URL is the empty string, is refused.
        if (videoItem.downloadUrl == null || videoItem.downloadUrl.size() == 0 || videoItem.downloadUrl.get(0).url.equals("")) {
            ToastUtils.showToast(R.string.downloader_toast_failed);
            return;
        }

        DownloadInfo vo = new DownloadInfo();
        vo.setVideoId(videoItem.videoId);
        vo.setImage(videoItem.image);
        vo.setName(videoItem.name);
        // The stored download quality setting, with 1 passed as the fallback value, chooses one of
        // the entry's URLs through DeviceInfo.selectQualityUrl.
        String url = DeviceInfo.selectQualityUrl(
                SharedPreferenceHelper.getInt2("qualitysetting_download",
                        1),
                videoItem.downloadUrl).url;
        vo.setUrl(url);
        vo.setStatus(Downloader.BLOCK);
        
        Logger.logDebug("cachePath",StorageUtils2.getMoviesDir());
        
        String cachePath = StorageUtils2.getMoviesDir();
        
        // A null movies directory shows the no-sdcard toast and returns without handing over the
        // job or marking the row.
        if(cachePath == null) {
        	ToastUtils.showToast(R.string.downloader_toast_nosdcard);
        }else {
        	// The file name is a hash of the video id followed by the description, plus ".mp4";
        	// for example, id 42 with desc "ep1" hashes the string "42ep1".
        	String filePath = cachePath + BitmapUtils.hash(String.valueOf(videoItem.videoId) + videoItem.desc) +".mp4";
        	vo.setFilePath(filePath);
            Logger.logDebug("-------download path",filePath);
        	DownloadManager.activateDownloader(vo, isModifyWifiDownloadConfig);

        	//update status
        	downloadedPositions.add(position);
        	notifyDataSetChanged();
        	ToastUtils.showToast(R.string.downloader_toast_ready);
    	}
    }

    /**
     * Builds the delete prompt; only its confirm button, through ConfirmDeleteListener, changes
     * the list or deletes anything.
     */
    void showDeleteConfirm(int position) {
        final CommonAlertDialog dialog = new CommonAlertDialog(this.context);
        dialog.setContent(R.string.download_delfile_confirm);
        dialog.setLeftButton(2131034298, new CancelDeleteListener(this, dialog));
        dialog.setRightButton(2131034297, new ConfirmDeleteListener(this, dialog, position));
    }

    /**
     * Row indexes, not video ids, of entries already known to DownloadManager; contains and remove
     * work on boxed Integer values.
     */
    List<Integer> downloadedPositions = new ArrayList<Integer>();

    /**
     * 更新下载列表中已经下载过得视频
     */
    public void refreshDownloaded() {
        // Cleared first so each call rebuilds the marks from scratch instead of adding duplicates.
        downloadedPositions.clear();
        List<DownloadInfo> downloads = DownloadManager.getExistDownloadInfoList();

        if (downloads != null) {
            for (DownloadInfo download : downloads) {
                // Every stored download is compared by videoId with every row, and the index of
                // each match is recorded; a stored video 7 found in the third row adds 2.
                for (PlayerVideoDownload.Data data : videoDownload.data) {
                    if (download.getVideoId() == data.videoId) {
                        this.downloadedPositions.add(videoDownload.data.indexOf(data));
                    }
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 加载更多做列表时更新列表适配器
     */
    public void appendVideos(List<PlayerVideoDownload.Data> videos) {
        // Null or empty pages are ignored, and new rows go at the end, so indexes already in
        // downloadedPositions still point at the same videos.
        if (videos != null && videos.size() > 0) {
            videoDownload.data.addAll(videos);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return videoDownload.data == null ? 0 : videoDownload.data.size();
    }

    @Override
    public Object getItem(int position) {
        return videoDownload.data == null || videoDownload.data.size() == 0 ? null : videoDownload.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlayerVideoDownload.Data data = videoDownload.data.get(position);
        DownloadViewHolder2 holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.download_item_content2, parent, false);
            holder = new DownloadViewHolder2();
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.video_download_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.video_download_item_name);
            holder.desc = (TextView) convertView.findViewById(R.id.video_download_item_desc);
            holder.image = (ImageView) convertView.findViewById(2131362226);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder2) convertView.getTag();
        }

        holder.name.setText(data.name);
        holder.desc.setText(data.desc);
        ImageLoaderHelper.displayImage(R.drawable.default_video_cover, holder.image, data.image);

        // The selected state is set in both cases so a recycled row never keeps an earlier row's
        // mark.
        if (this.downloadedPositions.contains(position)) {
            holder.selectedMark.setSelected(true);
        } else {
            holder.selectedMark.setSelected(false);
        }

        // A new listener on each bind carries this row's data and position.
        convertView.setOnClickListener(
                new DownloadItemClickListener(this, data, position));
        
        return convertView;
    }

}
