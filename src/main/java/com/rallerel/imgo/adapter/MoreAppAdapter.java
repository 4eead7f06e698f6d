/*
 * Lists downloadable apps and runs the download flow behind each row's button. A click goes
 * through MoreAppClickListener to startDownload. That method stops if an earlier download of the
 * URL is running or has a finished file, if external storage is not mounted, or if the URL lacks
 * an http prefix. Otherwise it either downloads at once or builds a confirmation dialog whose OK
 * button calls downloadApk. A finished earlier download is handed to the package installer instead
 * of being fetched again.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.MoreAppEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;

import java.io.File;
import java.util.List;

public class MoreAppAdapter extends BaseAdapter {

	private Context context;
	private MoreAppEntity entity;
	/**
	 * Taken from entity.data; a null list gives zero rows.
	 */
	private List<MoreAppEntity.AppItem> apps;
	private LayoutInflater inflater;

	public MoreAppAdapter(Context context, MoreAppEntity moreAppEntity) {
		this.context = context;
		this.entity = moreAppEntity;
		apps = entity.data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreAppViewHolder holder;
		MoreAppEntity.AppItem data = apps.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_more_application, null);
			holder = new MoreAppViewHolder();
			holder.container = convertView.findViewById(R.id.more_app_container);
			holder.icon = (ImageView) convertView.findViewById(R.id.more_app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.more_app_name);
			holder.description = (TextView) convertView.findViewById(R.id.more_app_description);
			holder.downloadButton = (Button) convertView.findViewById(R.id.more_app_button);
			convertView.setTag(holder);
		} else {
			holder = (MoreAppViewHolder) convertView.getTag();
		}
		ImageLoaderHelper.displayImage(R.drawable.app_default_icon, holder.icon, data.appIcon);
		holder.name.setText(data.appName);
		holder.description.setText(data.appDesc);
		// A new listener on each bind ties the button to this item, not to the one a recycled row
		// showed before.
		holder.downloadButton.setOnClickListener(new MoreAppClickListener(this, data));
		return convertView;
	}
	
	@SuppressLint("NewApi")
	final void startDownload(final String name, final String description,
			final String url) {
		// True means the earlier download was reported as running, or its finished file was sent
		// to the installer.
		if (hasDownloadRecord(url)) {
			return;
		}

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtils.showLongToast(R.string.more_app_external_storage_error);
			return;
		}

		if (TextUtils.isEmpty(url)
				|| (!url.toLowerCase().startsWith("http") && !url
						.toLowerCase().startsWith("https"))) {
			ToastUtils.showLongToast(R.string.more_app_invalid_url);
			return;
		}

		String networkName = NetworkUtils.getCurrentNetworkName();
		// The else branch downloads right away. This branch builds a dialog with the download
		// behind its OK button and a plain dismiss behind cancel.
		if (networkName != "WIFI") {
			CommonAlertDialog dialog = new CommonAlertDialog(context);
			dialog.setContent(R.string.more_app_not_in_wifi);
			dialog.setRightButton(R.string.alert_dialog_ok,
					new DownloadConfirmListener(this, name, description, url, dialog));
			dialog.setLeftButton(R.string.alert_dialog_cancel,
					new DialogDismissListener(this, dialog));
		} else {
			downloadApk(name, description, url);
		}
	}
	
	/**
	 * Runs an unfiltered DownloadManager query and acts on the first row whose COLUMN_URI equals
	 * url. A successful status returns installApk's result, a running status shows a toast and
	 * returns true, and any other status returns false. A null cursor, an empty cursor or no match
	 * also returns false, so startDownload goes on.
	 */
	private boolean hasDownloadRecord(String url) {
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = downloadManager.query(new DownloadManager.Query());
		if (cursor == null) {
			return false;
		}

		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				int uriId = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
				if (uriId == -1) {
					continue;
				}

				String downloadUrl = cursor.getString(uriId);
				if (downloadUrl.equals(url)) {
					int statusId = cursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS);
					int value = cursor.getInt(statusId);
					switch (value) {
					case DownloadManager.STATUS_SUCCESSFUL:
						int pathId = cursor
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
						String path = cursor.getString(pathId);
						// Each exit from the switch closes the cursor before returning.
						cursor.close();
						// If the downloaded file has since been deleted, installApk returns false
						// and the caller starts a fresh download.
						return installApk(path);
					case DownloadManager.STATUS_RUNNING:
						ToastUtils.showLongToast(R.string.more_app_already_in_downloading);
						cursor.close();
						return true;
					default:
						cursor.close();
						return false;
					}
				} else {
					cursor.moveToNext();
				}
			}
		}
		cursor.close();
		return false;
	}
	
	@SuppressLint("NewApi")
	final void downloadApk(String name, String description, String url) {
		// From API 11 on, the file goes through DownloadManager with a notification shown while
		// running and after completion; older versions hand the URL to whatever app handles
		// ACTION_VIEW.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Toast.makeText(context, R.string.more_app_already_add_to_downloads,
					Toast.LENGTH_LONG).show();
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setTitle(name);
			request.setDescription(description);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setVisibleInDownloadsUi(true);
			// Saves into the app's external Downloads directory. getName keeps only the last path
			// segment, so a name such as "a/b" is saved as "b.apk".
			request.setDestinationInExternalFilesDir(context,
					Environment.DIRECTORY_DOWNLOADS, new File(name + ".apk").getName());
			request.setMimeType("application/vnd.android.package-archive");
			downloadManager.enqueue(request);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		}
	}
	
	/**
	 * Returns false without launching anything when the file is missing. Otherwise it opens the
	 * file through ACTION_VIEW with the package-archive MIME type and returns true.
	 */
	private boolean installApk(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		return true;
	}
}
