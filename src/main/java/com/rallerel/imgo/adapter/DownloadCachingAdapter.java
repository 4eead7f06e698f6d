/*
 * Binds a list of Downloader objects to rows that show a poster, a title, a size line and a status
 * area driven by each download's status. The owner passes in the list, an edit flag and a
 * SparseBooleanArray of check states keyed by video id, and pushes new values through the
 * notifyDataSetChanged overloads. The adapter itself only reads the check states. In edit mode
 * each row shows a checkbox, and the checked state also marks the title and size text as selected.
 * The status decides which of the icon and the progress ring is visible and what the status and
 * size texts say.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.util.DiskUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.cyvenor.widget.RoundProgressBar;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Suppresses lint warnings for inflating with a null parent and for the view-holder check; rows
 * are still recycled through the tag holder.
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class DownloadCachingAdapter extends BaseAdapter {

	private List<Downloader> cachingInfos = null;
	DecimalFormat df = null;
	private LayoutInflater inflater;
	private boolean isEdit;
	// Keyed by video id, not by position; ids with no entry read as false, so those rows show
	// unchecked.
	private SparseBooleanArray cbMap;
	private Context context;

	public DownloadCachingAdapter(Context context, List<Downloader> cachingInfos, boolean isEdit, SparseBooleanArray cbMap) {
		this.context = context;
		this.cachingInfos = cachingInfos;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isEdit = isEdit;
		this.cbMap = cbMap;
		df = new DecimalFormat("0.0");
	}

	// Swaps in a new list, edit flag and check map together, then asks the list to redraw.
	public void notifyDataSetChanged(List<Downloader> cachingInfos, boolean isEdit,SparseBooleanArray cbMap) {
		this.cachingInfos = cachingInfos;
		this.isEdit = isEdit;
		this.cbMap = cbMap;
		this.notifyDataSetChanged();
	}

	// Changes only edit mode, keeping the current list and check states.
	public void notifyDataSetChanged(boolean isEdit) {
		this.isEdit = isEdit;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cachingInfos == null ? 0 : cachingInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position gives null instead of throwing.
		int osize = cachingInfos == null ? 0 : cachingInfos.size();
		return (position >= 0 && position < osize) ? cachingInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int osize = cachingInfos == null ? 0 : cachingInfos.size();
		// An empty or null list returns no view.
		return (osize == 0) ? null : getSingleView(position, convertView, parent);
	}

	private View getSingleView(int position, View convertView, ViewGroup parent) {
		Downloader downloader = cachingInfos.get(position);
		DownloadInfo downloadInfo = downloader.getDownloadInfo();
	
		// Views are looked up once per inflated row and kept in the tag, and recycled rows reuse
		// them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_download_list_caching, null);
			ViewHolder holder = new ViewHolder();
			holder.viewShadow = convertView.findViewById(R.id.viewShadow);
			holder.imgVideoPic = (ImageView) convertView.findViewById(R.id.imgVideoPic);
			holder.tvDownloadStatus = (TextView) convertView.findViewById(R.id.tvDownloadStatus);
			holder.ivDownloadStatus = (ImageView) convertView.findViewById(R.id.ivDownloadStatus);
			holder.rlProgressBar = (RelativeLayout) convertView.findViewById(R.id.rlProgressBar);
			holder.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
			holder.txtVideoTitle = (TextView) convertView.findViewById(R.id.txtVideoTitle);
			holder.txtVideoSize = (TextView) convertView.findViewById(R.id.txtVideoSize);
			holder.ckbDownloadBtn = (CheckBox) convertView.findViewById(R.id.ckbDownloadBtn);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (convertView == null && holder == null) {
			return null;
		}

		if (isEdit) {
			holder.ckbDownloadBtn.setVisibility(View.VISIBLE);
		} else {
			holder.ckbDownloadBtn.setVisibility(View.GONE);
		}

		// Check state is read by the item's video id, so it stays with the download if the list
		// order changes between refreshes.
		holder.ckbDownloadBtn.setChecked(cbMap.get(downloadInfo.getVideoId()));
		holder.txtVideoTitle.setSelected(cbMap.get(downloadInfo.getVideoId()));
		holder.txtVideoSize.setSelected(cbMap.get(downloadInfo.getVideoId()));
		holder.viewShadow.setVisibility(View.GONE);

		holder.txtVideoTitle.setText(downloadInfo.getName());
		// The default description color is reset first because INTERRUPTED and status 6 turn the
		// text red, and a recycled row would keep that color otherwise.
		holder.txtVideoSize.setTextColor(context.getResources().getColor(R.color.main_text_desc));

		// Any unlisted status (for example COMPLETE) leaves the status views exactly as the
		// recycled row had them.
		switch (downloadInfo.getStatus()) {
		case Downloader.DOWNLOADING:
			holder.ivDownloadStatus.setVisibility(View.INVISIBLE);
			holder.rlProgressBar.setVisibility(View.VISIBLE);

			// Progress is completed size over total size, both taken as int values; 25 of 100
			// gives 0.25, shown as 25 on the ring.
			float progress = (float) downloadInfo.getCompleteSize().intValue() / downloadInfo.getTotalSize().intValue();
			holder.roundProgressBar.setProgress((int) (100 * progress));
			// The speed value is shown with a K/s suffix, and the size line shows the total size,
			// not the completed size.
			holder.tvDownloadStatus.setText(downloadInfo.getSpeed() + "K/s");
			holder.txtVideoSize.setText(DiskUtil.formatSize(downloadInfo.getTotalSize().intValue()));
			break;

		// Waiting and paused downloads hide the ring and show an icon instead, and both put the
		// same queued text on the size line.
		case Downloader.BLOCK:
			holder.ivDownloadStatus.setVisibility(View.VISIBLE);
			holder.rlProgressBar.setVisibility(View.INVISIBLE);
			holder.ivDownloadStatus.setImageResource(R.drawable.icon_download_wait_new);
			holder.tvDownloadStatus.setText("等待");
			holder.txtVideoSize.setText("队列中");
			break;

		case Downloader.PAUSE:
			holder.ivDownloadStatus.setVisibility(View.VISIBLE);
			holder.rlProgressBar.setVisibility(View.INVISIBLE);
			holder.ivDownloadStatus.setImageResource(R.drawable.icon_download_pause_new);
			holder.tvDownloadStatus.setText("暂停");
			holder.txtVideoSize.setText("队列中");
			break;

		case Downloader.INTERRUPTED:
			holder.ivDownloadStatus.setVisibility(View.VISIBLE);
			holder.rlProgressBar.setVisibility(View.INVISIBLE);
			holder.ivDownloadStatus.setImageResource(R.drawable.icon_download_retry_new);
			holder.tvDownloadStatus.setText("点击重试");
			holder.txtVideoSize.setTextColor(Color.rgb(249, 37, 2));
			holder.txtVideoSize.setText("缓存失败");
			break;

		case 6:
			holder.ivDownloadStatus.setVisibility(View.INVISIBLE);
			holder.rlProgressBar.setVisibility(View.VISIBLE);

			// A total of 0 gives progress 0 without dividing; otherwise, for example, 30 of 120
			// gives 0.25 and a ring value of 25.
			float progress1 = downloadInfo.getTotalSize().intValue() != 0 ? (float) downloadInfo.getCompleteSize().intValue() / downloadInfo.getTotalSize().intValue() : 0;
			holder.roundProgressBar.setProgress((int) (100 * progress1));
			// Speed shows a fixed 0K/s, and the size line turns red, as in the INTERRUPTED case.
			holder.tvDownloadStatus.setText("0K/s");
			holder.txtVideoSize.setTextColor(Color.rgb(249, 37, 2));
			holder.txtVideoSize.setText("网络中断");
			break;

		default:
			break;
		}

		// The poster loads on every bind, with a default image while it loads.
		ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.imgVideoPic, downloadInfo.getImage());

		return convertView;
	}

	// Holds one row's views; it is created when the row is inflated and stored as the row's tag.
	public static class ViewHolder {
		public View viewShadow;
		public ImageView imgVideoPic;
		public RelativeLayout rlProgressBar;
		public RoundProgressBar roundProgressBar;
		public ImageView ivDownloadStatus;
		public TextView tvDownloadStatus;
		public TextView txtVideoTitle;
		public TextView txtVideoSize;
		public CheckBox ckbDownloadBtn;
	}
}
