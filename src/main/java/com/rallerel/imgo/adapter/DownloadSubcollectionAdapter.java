/*
 * Shows the downloaded episodes of one collection, each with its size, whether it has been watched
 * and how far, plus a checkbox for multi-select when editing. The caller owns the task list, the
 * play-record map and the selection array, all keyed by video id, and passes new ones through the
 * notifyDataSetChanged overloads, which store them before redrawing. getView hands each row to
 * getSingleView, which binds the checkbox and text selection from cbMap and the progress text from
 * the matching PlayRecord.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.DiskUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class DownloadSubcollectionAdapter extends BaseAdapter {
	private Context context;

	private List<Downloader> cachedInfos = null;

	// Looked up by video id; a video with no entry counts as unwatched.
	private HashMap<Integer, PlayRecord> playRecordHashMap = null;
	DecimalFormat df = null;

	private LayoutInflater inflater;

	private boolean isEdit;
	// Selection state keyed by video id, not by row position, so checks stay with their video when
	// the list order changes.
	private SparseBooleanArray cbMap;

	public DownloadSubcollectionAdapter(Context context, HashMap<Integer, PlayRecord> playRecordHashMap,
			List<Downloader> cachedInfos, boolean isEdit, SparseBooleanArray cbMap) {
		this.context = context;
		this.playRecordHashMap = playRecordHashMap;
		this.cachedInfos = cachedInfos;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isEdit = isEdit;
		this.cbMap = cbMap;
		df = new DecimalFormat("0.0");
	}

	// Replaces all data references before redrawing; the collections are kept as given, so later
	// edits by the caller also show on the next redraw.
	public void notifyDataSetChanged(HashMap<Integer, PlayRecord> playRecordHashMap, List<Downloader> cachedInfos,
			boolean isEdit, SparseBooleanArray cbMap) {
		this.playRecordHashMap = playRecordHashMap;
		this.cachedInfos = cachedInfos;
		this.isEdit = isEdit;
		this.cbMap = cbMap;
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cachedInfos == null ? 0 : cachedInfos.size();
	}

	@Override
	public Object getItem(int position) {
		int osize = cachedInfos == null ? 0 : cachedInfos.size();
		return (position >= 0 && position < osize) ? cachedInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int osize = cachedInfos == null ? 0 : cachedInfos.size();
		// With an empty list no view is built and null is returned.
		return osize == 0 ? null : getSingleView(position, convertView, parent);
	}

	private View getSingleView(int position, View convertView, ViewGroup parent) {
		final DownloadInfo downloadInfo = this.cachedInfos.get(position).getDownloadInfo();

		if (convertView == null) {
			// Inflated without a parent, so the layout's root layout parameters are not applied.
			convertView = inflater.inflate(R.layout.item_download_list_cached, null);
			ViewHolder holder = new ViewHolder();
			holder.viewShadow = convertView.findViewById(R.id.viewShadow);
			holder.imgVideoPic = (ImageView) convertView.findViewById(R.id.imgVideoPic);
			holder.txtVideoTitle = (TextView) convertView.findViewById(R.id.txtVideoTitle);
			holder.txtVideoSize = (TextView) convertView.findViewById(R.id.txtVideoSize);
			holder.ckbDownloadBtn = (CheckBox) convertView.findViewById(R.id.ckbDownloadBtn);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (convertView == null && holder == null) {
			return null;
		}

		if (this.isEdit) {
			holder.ckbDownloadBtn.setVisibility(android.view.View.VISIBLE);
		} else {
			holder.ckbDownloadBtn.setVisibility(android.view.View.GONE);
		}
		
		// 选中状态
		holder.ckbDownloadBtn.setChecked(this.cbMap.get(downloadInfo.getVideoId()));
		holder.txtVideoTitle.setSelected(this.cbMap.get(downloadInfo.getVideoId()));
		holder.txtVideoSize.setSelected(this.cbMap.get(downloadInfo.getVideoId()));
		// 遮罩层
		holder.viewShadow.setVisibility(android.view.View.GONE);

		holder.txtVideoTitle.setText(downloadInfo.getName());
		if (!this.playRecordHashMap.containsKey(downloadInfo.getVideoId())) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.shape_dot_blue);
			// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
			// minimum size first, or the dot would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.txtVideoTitle.setCompoundDrawables(null, null, drawable, null);
			holder.txtVideoSize.setText(
					DiskUtil.formatSize(downloadInfo.getTotalSize().intValue()) + "/未看");
		} else {
			// Cleared explicitly because a recycled view may still carry the unwatched dot from
			// another row.
			holder.txtVideoTitle.setCompoundDrawables(null, null, null, null);
			PlayRecord pr = this.playRecordHashMap.get(downloadInfo.getVideoId());
			int watchtime = 0;
			// A play record with zero or negative duration shows 0 watched time and 0%, which also
			// avoids dividing by zero below.
			if (pr.time > 0) {
				watchtime = pr.watchTime;
			}
			int percent = 0;
			if (pr.time > 0){
				// Integer percentage, rounded down; for example, 90 watched of 360 gives 9000 /
				// 360 = 25%.
				percent = pr.watchTime * 100 / pr.time;
			}
			String time = DateUtil.formatTimeNew(watchtime);
			holder.txtVideoSize.setText(
					DiskUtil.formatSize(downloadInfo.getTotalSize().intValue()) + String.format("/观看至%s(%d%%)", time, percent));
		}

		ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.imgVideoPic, downloadInfo.getImage());

		return convertView;
	}

	// Holds the row's child views in the tag so recycled rows skip view lookups.
	public static class ViewHolder {
		public View viewShadow;
		public ImageView imgVideoPic;
		public TextView txtVideoTitle;
		public TextView txtVideoSize;
		public CheckBox ckbDownloadBtn;
	}
}
