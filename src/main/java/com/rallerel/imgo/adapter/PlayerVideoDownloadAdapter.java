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
import com.rallerel.imgo.fragment.VideoDownloadFragment;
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
 * Rows come from mPlayerVideoDownload.data.list, and every count or lookup gives empty or null
 * while isDataValid() is false.
 */
public class PlayerVideoDownloadAdapter extends BaseAdapter
{
	private Context mContext;
	/** 列表对象 */
	private PlayerVideoDownload mPlayerVideoDownload;
	/**
	 * Video id of the episode now playing; rows with the same videoId show the now-playing marker.
	 * Replaced by notifyDataSetChanged(int).
	 */
	private int mCurrentVideoId;
	/** 下载任务Map集合，key表示在下载列表中的位置 */
	private Map<Integer, Downloader> mDownloaderMap;
	private ColorStateList mItemTitleColor;
	private ColorStateList mItemSubTitleColor;
	/**
	 * Plain colour for the title and description of rows that cannot be downloaded, used in place
	 * of the two selector colours.
	 */
	private int mTextColorDisable;
	private VideoDownloadFragment.DownloadClickListener mListener;
	private VideoDownloadFragment mVideoDownloadFragment;
	/**
	 * Starts true and is cleared the first time findDownloadList maps a task, so the fragment's
	 * addDownloadListenner is called at most once per adapter.
	 */
	private boolean mNeedAddDonwloadListenner = true;

	public PlayerVideoDownloadAdapter(Context context, VideoDownloadFragment list, PlayerVideoDownload playerVideoDownload, VideoDownloadFragment.DownloadClickListener listener,
			int currentVideoId)
	{
		this.mContext = context;
		this.mPlayerVideoDownload = playerVideoDownload;
		this.mVideoDownloadFragment = list;
		this.mListener = listener;
		this.mCurrentVideoId = currentVideoId;
		// Builds the position-to-task map from tasks that already exist, so rows queued earlier
		// show their state on the first draw.
		findDownloadList(-1);
		Resources res = context.getResources();
		mItemTitleColor = res.getColorStateList(R.color.download_list_title_selector);
		mItemSubTitleColor = res.getColorStateList(R.color.download_list_subtitle_selector);
		mTextColorDisable = res.getColor(R.color.main_text_desc);
	}
	/**
	 * 在列表尾部添加数据并刷新
	 */
	public void setMoreData(List<PlayerVideoDownload.VideoData> videoDatas)
	{
		if (videoDatas != null && !videoDatas.isEmpty() && mPlayerVideoDownload != null && mPlayerVideoDownload.isDataValid())
		{
			// Appending leaves earlier positions unchanged, but the map is still rebuilt in full
			// so the new rows pick up any existing tasks.
			mPlayerVideoDownload.data.list.addAll(videoDatas);
			if (mDownloaderMap != null && !mDownloaderMap.isEmpty())
			{
				mDownloaderMap.clear();
			}
			findDownloadList(-1);
			notifyDataSetChanged();
		}
	}
	/**
	 * 在列表头部添加数据并刷新
	 */
	public void setlastMoreData(List<PlayerVideoDownload.VideoData> videoDatas)
	{
		if (videoDatas != null && !videoDatas.isEmpty() && mPlayerVideoDownload != null && mPlayerVideoDownload.isDataValid())
		{
			// Prepending shifts every existing row down by videoDatas.size(), so the
			// position-keyed map would point at the wrong rows and is rebuilt. Example: inserting
			// 10 rows moves a task at position 2 to position 12.
			mPlayerVideoDownload.data.list.addAll(0,videoDatas);
			if (mDownloaderMap != null && !mDownloaderMap.isEmpty())
			{
				mDownloaderMap.clear();
			}
			findDownloadList(-1);
			notifyDataSetChanged();
		}
	}
	/**
	 * 获取列表对象
	 */
	public PlayerVideoDownload getListData()
	{
		return mPlayerVideoDownload;
	}
	/**
	 * 遍历现有下载任务，position为-1时刷新全部
	 */
	public void findDownloadList(int position)
	{
		// With position -1 the map is cleared and every task whose video id appears in the list is
		// stored under that row's index. With any other position the existing entries stay, and
		// only a task matching the row at exactly that position is added. The lookup scans every
		// row for every task.
		if (null == mDownloaderMap)
		{
			mDownloaderMap = new HashMap<Integer, Downloader>();
		}
		if (-1 == position)
		{
			mDownloaderMap.clear();
		}
		List<Downloader> mList = DownloadManager.getDownloaderList();
		if (mList != null && !mList.isEmpty()){
			for (Downloader mDownloader : mList)
			{
				if (null != mPlayerVideoDownload && mPlayerVideoDownload.isDataValid())
				{
					for (PlayerVideoDownload.VideoData mVideoData : mPlayerVideoDownload.data.list)
					{
						if (mDownloader.getDownloadInfo().getVideoId().intValue() == mVideoData.videoId)
						{
							// With -1 the scan continues after a match, so later rows are also
							// checked against this task.
							int index = mPlayerVideoDownload.data.list.indexOf(mVideoData);
							if (-1 == position)
							{
								mDownloaderMap.put(index, mDownloader);
								continue;
							}
							// For a single position, the first row matching this task ends the
							// scan, and the task is stored only if that row is the requested one.
							if (position == index)
							{
								mDownloaderMap.put(position, mDownloader);
							}
							break;
						}
					}
				}

			}
			// The fragment's listener is registered only once some row has a task; if
			// DownloadManager returns no tasks, this block is not reached.
			if (mDownloaderMap != null && !mDownloaderMap.isEmpty() && mNeedAddDonwloadListenner)
			{
				mNeedAddDonwloadListenner = false;
				mVideoDownloadFragment.addDownloadListenner();
			}

		}
		
	}

	@Override
	public int getCount()
	{
		// Zero when the response is missing or invalid, so the list renders empty instead of
		// reading data.list.
		return (mPlayerVideoDownload != null && mPlayerVideoDownload.isDataValid()) ? mPlayerVideoDownload.data.list.size() : 0;
	}

	@Override
	public PlayerVideoDownload.VideoData getItem(int position)
	{
		// Out-of-range positions yield null. getView then binds nothing, addToDownloadList shows
		// the not-available toast, and the delete path skips DownloadManager.delete.
		return (position >= 0 && position < getCount()) ? mPlayerVideoDownload.data.list.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void notifyDataSetChanged(int mCurrentVideoId)
	{
		// Stores the new now-playing id before the refresh so every rebound row compares against
		// it.
		this.mCurrentVideoId = mCurrentVideoId;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final PlayerVideoDownload.VideoData item = getItem(position);
		if (item != null)
		{
			ViewHolder holder;

			if (convertView == null)
			{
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
				holder.ivNowPlaying.setVisibility(View.GONE);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvVideoName.setText(item.name);
			holder.tvVideoDesc.setText(item.desc);
			ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.ivImage, item.image);
			// A recycled row may still show another item's corner icon, so it is hidden when this
			// item has none.
			if (TextUtils.isEmpty(item.icon))
			{
				holder.cornerIv.setVisibility(View.GONE);
			}
			else
			{
				holder.cornerIv.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(0, holder.cornerIv, item.icon);
			}

			
			if (mCurrentVideoId == item.videoId)
			{
				holder.ivNowPlaying.setVisibility(View.VISIBLE);
			} else {
				holder.ivNowPlaying.setVisibility(View.GONE);
			}

			// Ends as DOWNLOAD when a task exists for this row; otherwise it is chosen from the
			// VIP flag, the URLs and the selected definition. It drives both the styling after
			// this block and the tap handling.
			byte resourceState = ResourceState.UNKNOWN;// 默认为未知状态

			// Clears the selected flag and text left by a recycled row; only the COMPLETE case
			// sets selected again.
			holder.txtStatusProgress.setSelected(false);
			holder.txtStatusProgress.setText("");
			if (mDownloaderMap != null && !mDownloaderMap.isEmpty() && mDownloaderMap.containsKey(position))
			{
				resourceState = ResourceState.DOWNLOAD;// 下载状态
				final DownloadInfo mDownloadInfo = mDownloaderMap.get(position).getDownloadInfo();
				switch (mDownloadInfo.getStatus())
				{
				case Downloader.DOWNLOADING:// 下载中
					holder.checkedStatus.setVisibility(View.INVISIBLE);
					holder.roundProgressBar.setVisibility(View.VISIBLE);
					holder.txtStatusProgress.setVisibility(View.VISIBLE);
					// Progress is left untouched until the total size is known, which avoids
					// dividing by zero. Example: 250 of 1000 gives 0.25, shown as 25% with the
					// ring at 25.
					if (mDownloadInfo.getTotalSize().intValue() > 0)
					{
						float progress = (float) mDownloadInfo.getCompleteSize().intValue() / mDownloadInfo.getTotalSize().intValue();
						holder.txtStatusProgress.setText((int) (progress * 100) + "%");
						holder.roundProgressBar.setProgress((int) (progress * 100));
					}
					break;
				case Downloader.BLOCK:// 等待中
				// BLOCK and PAUSE both display as waiting. New tasks are created as BLOCK in
				// addToDownloadList.
				case Downloader.PAUSE:
					holder.checkedStatus.setVisibility(View.VISIBLE);
					holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_waiting);
					holder.roundProgressBar.setVisibility(View.GONE);
					holder.txtStatusProgress.setVisibility(View.VISIBLE);
					holder.txtStatusProgress.setText(R.string.download_wait);
					break;
				case Downloader.COMPLETE:// 已缓存
					holder.checkedStatus.setVisibility(View.VISIBLE);
					holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_finish);
					holder.roundProgressBar.setVisibility(View.GONE);
					holder.txtStatusProgress.setVisibility(View.VISIBLE);
					holder.txtStatusProgress.setText(R.string.download_cached);
					holder.txtStatusProgress.setSelected(true);
					break;
				case Downloader.INTERRUPTED:// 下载失败
					holder.checkedStatus.setVisibility(View.VISIBLE);
					holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_failed);
					holder.roundProgressBar.setVisibility(View.GONE);
					holder.txtStatusProgress.setVisibility(View.VISIBLE);
					holder.txtStatusProgress.setText("失败");
					break;
				// Status 6 uses the same failed icon as INTERRUPTED and differs only in its text.
				case 6:// 无网络
					holder.checkedStatus.setVisibility(View.VISIBLE);
					holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_failed);
					holder.roundProgressBar.setVisibility(View.GONE);
					holder.txtStatusProgress.setVisibility(View.VISIBLE);
					holder.txtStatusProgress.setText("无网络");
					break;
				// Any other status keeps resourceState at DOWNLOAD, so the plain download icon set
				// here is not overwritten by the styling below.
				default:
					holder.checkedStatus.setVisibility(View.VISIBLE);
					holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download);
					holder.roundProgressBar.setVisibility(View.GONE);
					holder.txtStatusProgress.setVisibility(View.INVISIBLE);
					break;
				}
			}
			else
			{
				holder.roundProgressBar.setVisibility(View.GONE);
				holder.txtStatusProgress.setVisibility(View.INVISIBLE);
				
				// The definition chosen for downloads decides availability for rows that have no
				// task.
				final int curDefinition = VideoDownloadUtil.getDefinitionSelected();

				if (item.isVIPResource())
				{
					if (item.existDefinition(curDefinition))
					{
						resourceState = ResourceState.DOWNLOADABLE;// 可下载
					}
					else
					{
						resourceState = ResourceState.VIP;// VIP资源，需开通VIP才有资源
					}
				}
				else
				{
					if (item.downloadUrl == null || item.downloadUrl.isEmpty())
					{
						resourceState = ResourceState.COPYRIGHT;// 版权资源，下载地址为空
					}
					else
					{
						if (item.existDefinition(curDefinition))
						{// 可下载
							resourceState = ResourceState.DOWNLOADABLE;// 可下载
						}
						else
						{// 当前清晰度不可用
							resourceState = ResourceState.UNKNOWN;
						}
					}
				}

				holder.checkedStatus.setVisibility(View.VISIBLE);
			}
			if (ResourceState.COPYRIGHT == resourceState || resourceState == ResourceState.UNKNOWN)
			{
				holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download_disable);
				holder.coverView.setVisibility(View.VISIBLE);
				holder.tvVideoName.setTextColor(mTextColorDisable);
				holder.tvVideoDesc.setTextColor(mTextColorDisable);
			}
			else
			{
				if (ResourceState.DOWNLOAD != resourceState)
				{
					holder.checkedStatus.setBackgroundResource(R.drawable.ic_video_download);
				}
				holder.coverView.setVisibility(View.GONE);
				holder.tvVideoName.setTextColor(mItemTitleColor);
				holder.tvVideoDesc.setTextColor(mItemSubTitleColor);
			}

			// The state is copied into a final local so the click listener, created anew on every
			// bind, acts on the state computed for this bind.
			final byte finalState = resourceState;
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Rows with videoId 0 ignore taps. A row already in the map offers deletion
					// whatever its state; otherwise the state picks the dialog or the download.
					if (item.videoId != 0)
					{
						if (mDownloaderMap.containsKey(position))
						{ // 已经加入下载队列
							deleteFromDownloadList(position);
						}
						else
						{
							if (finalState == ResourceState.UNKNOWN || ResourceState.COPYRIGHT == finalState)
							{
								VideoDownloadUtil.showDialogCopyright(mContext);
							}
							else if (ResourceState.VIP == finalState)
							{// VIP资源
								VideoDownloadUtil.showDialogVIP(mContext, new View.OnClickListener()
								{

									@Override
									public void onClick(View v)
									{
										// The download panel is hidden only when showPayActivity
										// reports that it opened the pay screen.
										if (VideoDownloadUtil.showPayActivity(mContext, VideoDownloadUtil.getRequestCodePlayer()))
										{
											mVideoDownloadFragment.hideDownloadLayout();
										}
									}
								});
							}
							else
							{
								if (ResourceState.DOWNLOADABLE == finalState)
								{
									// On mobile data without the unwifi_download preference, the
									// user must confirm first, and that confirmation passes true
									// so this one task may use mobile data. Otherwise the task is
									// queued with false.
									if (NetworkUtil.isMobileNetworkActive()&&!PreferencesUtil.getBoolean("unwifi_download", false))
									{
										showDownloadWithoutWifiAlert(position);
									}
									else
									{
										addToDownloadList(position, false);
									}
								}
							}
						}
					}
				}
			});
		}
		return convertView;
	}

	/*
	 * 资源状态
	 */
	private final class ResourceState
	{
		/**
		 * Byte codes for the per-row state computed in getView. UNKNOWN covers both a row whose
		 * state is not yet derived and a non-VIP row with URLs but without the selected
		 * definition.
		 */
		static final byte UNKNOWN = 0;// 未知
		static final byte DOWNLOADABLE = 1;// 正常的可下载状态
		static final byte DOWNLOAD = 2;
		/** VIP资源 */
		static final byte VIP = 3;
		static final byte COPYRIGHT = 4;
	}

	/**
	 * 弹出无wifi情况下弹出下载框
	 */
	private void showDownloadWithoutWifiAlert(final int position)
	{
		// Cancel only dismisses the dialog; continue dismisses it and queues the row with mobile
		// data allowed for this task.
		final CommonAlertDialog dialog = new CommonAlertDialog(mContext);
		dialog.setContent(R.string.player_download_without_wifi);
		dialog.setLeftButton(R.string.dialog_cancal_download, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setRightButton(R.string.dialog_continue_download, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				addToDownloadList(position, true);
			}
		});
	}

	/**
	 * 添加至缓存列表
	 */
	private void addToDownloadList(int position, boolean allowMobileNetworkThisTime)
	{
		// The checks run in this order: storage, then a valid response, then a non-empty domain
		// list, then a first download URL entry with a non-empty url. Each failure shows its own
		// toast and queues nothing.
		if (DiskUtil.externalStorageAvailable())
		{// 判断SD卡是否存在
			if (mPlayerVideoDownload != null && mPlayerVideoDownload.isDataValid())
			{
				final List<String> domainsList = mPlayerVideoDownload.data.videoDomains;
				if (domainsList != null && !domainsList.isEmpty())
				{
					PlayerVideoDownload.VideoData mVideoData = getItem(position);
					if (mVideoData != null && mVideoData.downloadUrl != null && !mVideoData.downloadUrl.isEmpty() && mVideoData.downloadUrl.get(0) != null
							&& !TextUtils.isEmpty(mVideoData.downloadUrl.get(0).url))
					{
						final DownloadInfo mDownloadInfo = new DownloadInfo();
						mDownloadInfo.setVideoId(mVideoData.videoId);
						mDownloadInfo.setRootId(mVideoData.rootid);
						mDownloadInfo.setCollectionId(mVideoData.collectionId);
						mDownloadInfo.setCollectionName(mVideoData.collectionName);
						mDownloadInfo.setCollectionImage(mVideoData.collectionImage);
						mDownloadInfo.setIsFull(mVideoData.isfull);
						mDownloadInfo.setVideoIndex(mVideoData.videoIndex);
						mDownloadInfo.setImage(mVideoData.image);
						mDownloadInfo.setName(mVideoData.name);
						// The stored URL is the one AppInfoUtil picks for the selected definition
						// from the row's URL list, which may be another entry than the first one
						// checked above.
						int defaultDefinition = VideoDownloadUtil.getDefinitionSelected();
						mDownloadInfo.setDefinition(defaultDefinition);
						mDownloadInfo.setUrl(AppInfoUtil.getCurrentDefinitionData(defaultDefinition, mVideoData.downloadUrl).url);
						mDownloadInfo.setDomains(com.rallerel.imgo.database.dao3.DownloadInfo.parseDomainList(domainsList));
						mDownloadInfo.setStatus(Downloader.BLOCK);
						String downloadPath = StorageUtils2.getMoviesDir();
						if (TextUtils.isEmpty(downloadPath))
						{
							ToastUtil.showToastShort(R.string.can_not_find_sd_card);
						}
						else
						{
							// The file name is the MD5 of the video id followed by the
							// description, plus .mp4. Example: id 123 and desc "ep1" hash the
							// string "123ep1".
							downloadPath += BaseUtil.getMD5(String.valueOf(mVideoData.videoId) + mVideoData.desc) + ".mp4";
							mDownloadInfo.setFilePath(downloadPath);
							// After the task is handed to DownloadManager,
							// findDownloadList(position) adds only this row's entry, so the redraw
							// shows it in the DOWNLOAD state and the next tap offers deletion.
							DownloadManager.activateDownloader(mDownloadInfo,allowMobileNetworkThisTime);
							findDownloadList(position);
							notifyDataSetChanged();
							if (mListener != null)
							{
								mListener.onDownloadAdd();
							}
							ToastUtil.showToastShort(R.string.add_to_download_list);
						}
					}
					else
					{
						ToastUtil.showToastShort(R.string.video_download_not_available);
					}
				}
				else
				{
					ToastUtil.showToastShort(R.string.video_download_not_available);
				}
			}
			else
			{
				ToastUtil.showToastShort(R.string.unable_to_get_download_url);
			}
		}
		else
		{
			ToastUtil.showToastShort(R.string.can_not_find_sd_card);
		}
	}

	/**
	 * 删除缓存列表任务
	 */
	private void deleteFromDownloadList(final int position)
	{
		// Deletion waits for confirmation. The map entry is removed and the list redrawn before
		// DownloadManager.delete runs; without external storage only a toast is shown.
		final CommonAlertDialog dialog = new CommonAlertDialog(mContext);
		dialog.setContent(R.string.delete_download_task_alert);
		dialog.setLeftButton(R.string.cancel_str, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setRightButton(R.string.delete_str, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				if (DiskUtil.externalStorageAvailable())
				{
					mDownloaderMap.remove(position);
					notifyDataSetChanged();
					PlayerVideoDownload.VideoData mVideoData = getItem(position);
					if (null != mVideoData)
					{
						DownloadManager.delete(mVideoData.videoId);
					}
					if (mListener != null)
					{
						mListener.onDownloadCancel();
					}
					ToastUtil.showToastShort(R.string.delete_from_download_list);
				}
				else
				{
					ToastUtil.showToastShort(R.string.can_not_find_sd_card);
				}
			}
		});
	}

	/**
	 * Holds a row's child views, found once when the row is inflated and kept as its tag, so later
	 * binds reuse them.
	 */
	private final class ViewHolder
	{
		ImageView checkedStatus; // 选中状态
		TextView tvVideoName;
		TextView tvVideoDesc;
		ImageView ivImage;
		View coverView;// 蒙层
		ImageView cornerIv;

		RoundProgressBar roundProgressBar;// 进度条
		TextView txtStatusProgress;

		ImageView ivNowPlaying;
	}

}
