/*
 * Shows the episodes of a video in the player's download panel, marking each row as downloading,
 * queued, finished, failed, locked to VIP or not downloadable, and starts or removes download
 * tasks when a row is tapped. The row list lives in mPlayerVideoDownload, and mDownloaderMap links
 * a row index to the Downloader that DownloadManager already holds for that video id.
 * findDownloadList rebuilds or extends that map, getView reads it to choose each row's state, and
 * the click handler either asks to delete an existing task or runs the definition, network and
 * storage checks before adding a new one. Any change to the list or to the tasks must rebuild the
 * map before notifyDataSetChanged, because the map is keyed by row position.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.fragment.DownloadGetMoreFragment;
import com.rallerel.imgo.net.entity.v3.PlayerVideoDownload;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.BaseUtil;
import com.rallerel.imgo.util.DiskUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StorageUtils2;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.VideoDownloadUtil;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.cyvenor.widget.RoundProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播播放器视频下载列表
 */
public class DownloadGetMoreAdapter extends BaseAdapter {	
	private Context mContext;
	private PlayerVideoDownload mPlayerVideoDownload;
	/**
	 * Keys are row positions in mPlayerVideoDownload.data.list, not video ids, so the map goes
	 * stale whenever rows are inserted before an entry.
	 */
	private Map<Integer, Downloader> mDownloaderMap;
	/**
	 * One-shot flag so the fragment's download listener is registered at most once per adapter,
	 * the first time any row is found to have a task.
	 */
	private boolean mNeedAddDonwloadListenner = true;
	private ColorStateList mItemTitleColor, mItemSubTitleColor;
	private int mTextColorDisable;
	private DownloadGetMoreFragment mFragment;
	private DownloadGetMoreFragment.DownloadClickListener mListener;

	public DownloadGetMoreAdapter(Context context, DownloadGetMoreFragment fragment, PlayerVideoDownload data, DownloadGetMoreFragment.DownloadClickListener listener) {
        mContext = context;
        mPlayerVideoDownload = data;
        mFragment = fragment;
        mListener = listener;
        // mFragment must already be assigned here, because findDownloadList may call
        // mFragment.addDownloadListenner when an existing task matches a row.
        findDownloadList(-1);
        
        Resources res = context.getResources();
        mItemTitleColor = res.getColorStateList(R.color.download_list_title_selector);
        mItemSubTitleColor = res.getColorStateList(R.color.download_list_subtitle_selector);
        // The two selector lists are used for enabled rows; this single colour greys out rows that
        // cannot be downloaded.
        mTextColorDisable = res.getColor(R.color.main_text_desc);
    }

	/**
	 * 数据追加到长列表的末尾
	 */
	public void setMoreData(List<PlayerVideoDownload.VideoData> moreData){
		// Nothing is appended when there is no valid base list to append to, so an empty or null
		// page leaves the adapter unchanged.
		if(moreData == null || moreData.isEmpty() || mPlayerVideoDownload == null || !mPlayerVideoDownload.isDataValid()){
			return;
		}
		mPlayerVideoDownload.data.list.addAll(moreData);
		if(mDownloaderMap != null && !mDownloaderMap.isEmpty()){
			// Appended rows keep earlier indices stable, but the map is still rebuilt in full so
			// rows in the new page that already have tasks get linked.
			mDownloaderMap.clear();
		}
		findDownloadList(-1);
		notifyDataSetChanged();
	}
	
	/*
	 * 数据加载到长列表的开头
	 */
	public void setlastMoreData(List<PlayerVideoDownload.VideoData> moreData){
		if(moreData == null || moreData.isEmpty() || mPlayerVideoDownload == null || !mPlayerVideoDownload.isDataValid()){
			return;
		}
		// Prepending shifts every existing row; for example, after adding 3 items at the front, a
		// task linked at index 0 belongs at index 3, which is why the map is cleared and rebuilt
		// below.
		mPlayerVideoDownload.data.list.addAll(0, moreData);
		if(mDownloaderMap != null && !mDownloaderMap.isEmpty()){
			mDownloaderMap.clear();
		}
		findDownloadList(-1);
		notifyDataSetChanged();
	}
	
    public PlayerVideoDownload getListData() {
    	return mPlayerVideoDownload;
    }
	
	/**
	 * Passing -1 clears the map and links every row whose video id matches a DownloadManager task;
	 * any other value adds at most the entry for that one row and keeps the rest. For each task
	 * the inner loop finds matching rows by video id. In the single-row mode it stops at the first
	 * match and records it only if that match's index equals the requested position.
	 */
	public void findDownloadList(int position){
		if(mDownloaderMap == null){
			mDownloaderMap = new HashMap<Integer, Downloader>();
		}
		if(position == -1){
			mDownloaderMap.clear();
		}
		List<Downloader> cacheList = DownloadManager.getDownloaderList();
		if(cacheList != null && !cacheList.isEmpty()){
			if(mPlayerVideoDownload != null && mPlayerVideoDownload.isDataValid()){
				for(Downloader mDownloader: cacheList){
					for(PlayerVideoDownload.VideoData data: mPlayerVideoDownload.data.list){
						if(mDownloader.getDownloadInfo().getVideoId().intValue() == data.videoId){
							// indexOf returns the first equal element, so the key comes from the
							// list order rather than from a loop counter.
							int idx = mPlayerVideoDownload.data.list.indexOf(data);
							if(position == -1){
								mDownloaderMap.put(idx, mDownloader);
							}else{
								if(position == idx){
									mDownloaderMap.put(position, mDownloader);
								}
								break;
							}
						}
					}
				}
			}
			
			// The listener is only registered once some row is linked to a task; with no cached
			// tasks the method returns before reaching this check.
			if(mDownloaderMap != null && !mDownloaderMap.isEmpty() && mNeedAddDonwloadListenner){
				mNeedAddDonwloadListenner = false;
				mFragment.addDownloadListenner();
			}
		}
	}

	@Override
	public int getCount() {
		return (mPlayerVideoDownload != null && mPlayerVideoDownload.isDataValid())? mPlayerVideoDownload.data.list.size() : 0;
	}

	@Override
	public PlayerVideoDownload.VideoData getItem(int position) {
		// Out-of-range positions give null, which getView treats as "bind nothing".
		return (position >= 0 && position < getCount()) ? mPlayerVideoDownload.data.list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PlayerVideoDownload.VideoData item = getItem(position);
		if (item != null) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.player_download_list_item, parent, false);
				holder = new ViewHolder();
				holder.checkedStatus = (ImageView) convertView.findViewById(R.id.ivLeftTag);
				holder.tvVideoName = (TextView) convertView.findViewById(R.id.tvVideoName);
				holder.tvVideoDesc = (TextView) convertView.findViewById(R.id.tvVideoDesc);
                holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
                holder.coverView = convertView.findViewById(R.id.coverView);
                holder.cornerIv = (ImageView) convertView.findViewById(R.id.cornerIv);
                holder.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
                holder.txtStatusProgress = (TextView) convertView.findViewById(R.id.txtStatusProgress);
                holder.ivNowPlaying = (ImageView) convertView.findViewById(R.id.ivNowPlaying);
                // Hidden once at inflation; bindings below never show it again, so recycled rows
                // stay hidden too.
                holder.ivNowPlaying.setVisibility(View.GONE); // 播放器下载不显示正在播放
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvVideoName.setText(item.name);
			holder.tvVideoDesc.setText(item.desc);
			ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.ivImage, item.image);
			if(TextUtils.isEmpty(item.icon)){
			    holder.cornerIv.setVisibility(View.GONE);
			} else {
			    holder.cornerIv.setVisibility(View.VISIBLE);
			    ImageLoaderHelper.displayImage(0, holder.cornerIv, item.icon);
			}
			
			// Reset before the state switch so a recycled row does not keep an earlier row's
			// selected style or text.
			holder.txtStatusProgress.setSelected(false);
			holder.txtStatusProgress.setText("");
			
			// Chosen once per bind and captured by the click listener below, so a tap acts on the
			// state shown when the row was last bound.
			final byte resourceState;
			if(mDownloaderMap!=null&&!mDownloaderMap.isEmpty()&&mDownloaderMap.containsKey(position)){
				 resourceState = ResourceState.DOWNLOAD;
				 DownloadInfo downloadInfo = mDownloaderMap.get(position).getDownloadInfo();
                switch (downloadInfo.getStatus()) {
                case Downloader.DOWNLOADING:
                    holder.checkedStatus.setVisibility(View.INVISIBLE);
                    
                    holder.roundProgressBar.setVisibility(View.VISIBLE);
                    holder.txtStatusProgress.setVisibility(View.VISIBLE);
                    // Skips the percentage when the total size is not yet known, which avoids
                    // dividing by zero; in that case the label keeps the empty text set above.
                    // Example: 25 of 100 gives 0.25, shown as "25%" with the ring at 25.
                    if(downloadInfo.getTotalSize().intValue() > 0) {
                        float progress = (float) downloadInfo.getCompleteSize().intValue()/downloadInfo.getTotalSize().intValue();
                        holder.txtStatusProgress.setText(((int)(progress * 100)) + "%");
                        holder.roundProgressBar.setProgress((int)(progress * 100));
                    }
                    break;
                case Downloader.BLOCK:
                    holder.checkedStatus.setVisibility(View.VISIBLE);
                    holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_waiting);
                    
                    holder.roundProgressBar.setVisibility(View.GONE);
                    holder.txtStatusProgress.setVisibility(View.VISIBLE);
                    holder.txtStatusProgress.setText(R.string.download_wait);
                    break;
                // A paused task is shown exactly like a queued one, with the waiting icon and
                // label.
                case Downloader.PAUSE:
                    holder.checkedStatus.setVisibility(View.VISIBLE);
                    holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_waiting);
                    
                    holder.roundProgressBar.setVisibility(View.GONE);
                    holder.txtStatusProgress.setVisibility(View.VISIBLE);
                    holder.txtStatusProgress.setText(R.string.download_wait);
                    break;
                case Downloader.COMPLETE:
                    holder.checkedStatus.setVisibility(View.VISIBLE);
                    holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_finish);
                    
                    holder.roundProgressBar.setVisibility(View.GONE);
                    holder.txtStatusProgress.setVisibility(View.VISIBLE);
                    holder.txtStatusProgress.setText(R.string.download_cached);
                    holder.txtStatusProgress.setSelected(true);
                    break;
                case Downloader.INTERRUPTED:
                    holder.checkedStatus.setVisibility(View.VISIBLE);
                    holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_failed);
                    
                    holder.roundProgressBar.setVisibility(View.GONE);
                    holder.txtStatusProgress.setVisibility(View.VISIBLE);
                    holder.txtStatusProgress.setText("失败");
                    break;
                // Status 6 uses the failed icon with a no-network label.
                case 6:
                    holder.checkedStatus.setVisibility(View.VISIBLE);
                    holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_failed);
                    
                    holder.roundProgressBar.setVisibility(View.GONE);
                    holder.txtStatusProgress.setVisibility(View.VISIBLE);
                    holder.txtStatusProgress.setText("无网络");
                    break;
                // Any other status shows the plain download icon with no label.
                default:
                    holder.checkedStatus.setVisibility(View.VISIBLE);
                    holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download);
                    
                    holder.roundProgressBar.setVisibility(View.GONE);
                    holder.txtStatusProgress.setVisibility(View.INVISIBLE);
                    break;
                }
			 }else{
				    holder.roundProgressBar.setVisibility(View.GONE);
                    holder.txtStatusProgress.setVisibility(View.INVISIBLE);
                 
					int curDefinition = VideoDownloadUtil.getDefinitionSelected();
					if (item.isVIPResource()) {
						if (item.existDefinition(curDefinition)) {
							resourceState = ResourceState.DOWNLOADABLE;
						} else {
							resourceState = ResourceState.VIP;
						}
					} else {
						if(item.downloadUrl == null || item.downloadUrl.isEmpty()){//可免费观看，但无下载地址
							resourceState = ResourceState.COPYRIGHT;
						}else if (item.existDefinition(curDefinition)) {
							resourceState = ResourceState.DOWNLOADABLE;
						} else {
							resourceState = ResourceState.UNKNOWN;
						}
					}
				 holder.checkedStatus.setVisibility(View.VISIBLE);
			}
			if (ResourceState.COPYRIGHT == resourceState ||  ResourceState.UNKNOWN == resourceState) {
                holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_disable);
                
                holder.coverView.setVisibility(View.VISIBLE);

                holder.tvVideoName.setTextColor(mTextColorDisable);
                holder.tvVideoDesc.setTextColor(mTextColorDisable);
            } else {    
                // Rows with a task keep the status icon chosen in the switch above; all other
                // enabled rows get the plain download icon.
                if(ResourceState.DOWNLOAD != resourceState){
                    holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download);
                }
                
                holder.coverView.setVisibility(View.GONE);
                
                holder.tvVideoName.setTextColor(mItemTitleColor);
                holder.tvVideoDesc.setTextColor(mItemSubTitleColor);
            }

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Rows with video id 0 ignore taps, so no task is created or deleted for them.
				    if(item.videoId == 0){
				        return;
				    }
				    
					// Checked against the live map at tap time, so a task added after this row was
					// bound still leads to the delete prompt.
					if(mDownloaderMap.containsKey(position)){
						//删除下载任务
						deleteFromDownloadList(position);
					}else{
						if (ResourceState.COPYRIGHT == resourceState || ResourceState.UNKNOWN == resourceState) {
							VideoDownloadUtil.showDialogCopyright(mContext);
						}else if(ResourceState.VIP == resourceState){
							VideoDownloadUtil.showDialogVIP(mContext, new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// The download panel is hidden only when showPayActivity
									// returns true.
									if(VideoDownloadUtil.showPayActivity(mContext, VideoDownloadUtil.getRequestCodeCache())){
										mFragment.hideDownloadLayout();
									}
								}
							});
						} else if(ResourceState.DOWNLOADABLE == resourceState) {
						    if(NetworkUtil.isMobileNetworkActive() && !PreferencesUtil.getBoolean("unwifi_download", false)){ // 移动网络且未允许非WiFi下载时先询问
					            showDownloadWithoutWifiAlert(position);
					        }else{
					            addToDownloadList(position, false);
					        }
						}
					}
				}
			});
		}
		
		return convertView;
	}

	/**
	 * Builds a cancel/continue prompt for mobile-network downloads; continuing calls
	 * addToDownloadList with true so this one task may use mobile data.
	 */
	private void showDownloadWithoutWifiAlert(final int position){
	    final CommonAlertDialog dialog = new CommonAlertDialog(mContext);
        dialog.setContent(R.string.player_download_without_wifi);
        dialog.setLeftButton(R.string.dialog_cancal_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        dialog.setRightButton(R.string.dialog_continue_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addToDownloadList(position, true);
            }
        });
	}
	
	/**
	 * Runs guards in order (external storage, valid list, non-empty video domains, a first
	 * download URL with text, a movies directory), showing a matching toast and returning at the
	 * first failure. On success it copies the row's metadata into a new DownloadInfo, picks the
	 * URL for the selected definition, and hands the task to DownloadManager.
	 */
	private void addToDownloadList(int position, boolean allowMobileNetworkThisTime){
    	if(DiskUtil.externalStorageAvailable()){
        	if(mPlayerVideoDownload != null && mPlayerVideoDownload.isDataValid()){
                List<String> domains = mPlayerVideoDownload.data.videoDomains;
                if(domains != null && !domains.isEmpty()){
                    PlayerVideoDownload.VideoData videoData = getItem(position);
                    if(videoData != null && videoData.downloadUrl != null && !videoData.downloadUrl.isEmpty() 
                            && videoData.downloadUrl.get(0) != null && !TextUtils.isEmpty(videoData.downloadUrl.get(0).url)){
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.setVideoId(videoData.videoId);
                        downloadInfo.setRootId(videoData.rootid);
                        downloadInfo.setCollectionId(videoData.collectionId);
                        downloadInfo.setCollectionName(videoData.collectionName);
                        downloadInfo.setCollectionImage(videoData.collectionImage);
                        downloadInfo.setIsFull(videoData.isfull);
                        downloadInfo.setVideoIndex(videoData.videoIndex);
                        downloadInfo.setImage(videoData.image);
                        downloadInfo.setName(videoData.name);
                        int defaultDefinition = VideoDownloadUtil.getDefinitionSelected();
                        downloadInfo.setDefinition(defaultDefinition);
                        downloadInfo.setUrl(AppInfoUtil.getCurrentDefinitionData(defaultDefinition, videoData.downloadUrl).url);
                        downloadInfo.setDomains(com.rallerel.imgo.database.dao3.DownloadInfo.parseDomainList(domains));
                        // New tasks start as BLOCK, which getView renders as waiting.
                        downloadInfo.setStatus(Downloader.BLOCK);
                        String rootPath = StorageUtils2.getMoviesDir();
                        if(TextUtils.isEmpty(rootPath)){
                            ToastUtil.showToastShort(R.string.can_not_find_sd_card);
                        }else{
                            // The file name is the MD5 of the video id followed by the
                            // description; for video 123 with description "ep1" the hashed input
                            // is "123ep1", so rows that differ only in description get different
                            // files.
                            String downloadPath = rootPath + BaseUtil.getMD5(String.valueOf(videoData.videoId) + videoData.desc) + ".mp4";
                            downloadInfo.setFilePath(downloadPath);
                            DownloadManager.activateDownloader(downloadInfo, allowMobileNetworkThisTime);
                            // Only this row is linked, without clearing the map, so other rows
                            // keep their tasks and the new task is shown as queued on the next
                            // redraw.
                            findDownloadList(position);
                            notifyDataSetChanged();
                            if (mListener != null) {
                                mListener.onDownloadAdd();
                            }
                            ToastUtil.showToastShort(R.string.add_to_download_list);
                        }
                    }else{
                        ToastUtil.showToastShort(R.string.video_download_not_available);
                    }
                }else{
                    ToastUtil.showToastShort(R.string.video_download_not_available);
                }
            }else{
                ToastUtil.showToastShort(R.string.unable_to_get_download_url);
            }
        }else{
            ToastUtil.showToastShort(R.string.can_not_find_sd_card);
        }
    }
	
	/**
	 * Asks for confirmation first; on delete, the row's map entry is removed and the task is
	 * deleted by video id. If external storage is unavailable, only a toast is shown and both the
	 * map and the task stay unchanged.
	 */
	private void deleteFromDownloadList(final int position){
        final CommonAlertDialog dialog = new CommonAlertDialog(mContext);
        dialog.setContent(R.string.delete_download_task_alert);
        dialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        dialog.setRightButton(R.string.delete_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(DiskUtil.externalStorageAvailable()){
			        mDownloaderMap.remove(position);
			        notifyDataSetChanged();
			        // The item is read after the map entry is removed; getItem still works because
			        // the row list itself is unchanged.
			        PlayerVideoDownload.VideoData videoData = getItem(position);
			        if(videoData != null) { 
			            DownloadManager.delete(videoData.videoId);
			        }
			        if (mListener != null) {
                        mListener.onDownloadCancel();
                    }
		            ToastUtil.showToastShort(R.string.delete_from_download_list);
                } else {
                    ToastUtil.showToastShort(R.string.can_not_find_sd_card);
                }
            }
        });
	}

	/**
	 * Caches the row's child views in the row's tag so getView does not look them up again when a
	 * view is recycled.
	 */
	private final class ViewHolder {
		ImageView checkedStatus;
		TextView tvVideoName;
		TextView tvVideoDesc;
		ImageView ivImage;
		View coverView;
		ImageView cornerIv;
		ImageView ivNowPlaying;
		RoundProgressBar roundProgressBar;
		TextView txtStatusProgress;
	}

	/**
	 * Per-row download states kept as byte constants; DOWNLOAD means a task already exists, and
	 * the others come from VIP status, URL availability and the selected definition.
	 */
	private final class ResourceState {
		static final byte UNKNOWN = 0;
		static final byte DOWNLOADABLE = 1;
		static final byte DOWNLOAD = 2;
		static final byte VIP = 3;
		static final byte COPYRIGHT = 4;
	}
}
