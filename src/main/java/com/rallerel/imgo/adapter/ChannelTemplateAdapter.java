/*
 * Binds template entries to list rows, each with an image, a title, a description and a button
 * whose listener is given this adapter and the row's entry. requestDownload runs a chain of checks
 * before fetching a url: it asks the system DownloadManager whether the url is already known, then
 * checks external storage and the url prefix, and finally either builds a confirmation dialog
 * carrying the download details or calls enqueueDownload directly. enqueueDownload queues the file
 * into the public Downloads folder, and a url whose earlier download finished is opened for
 * install instead.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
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
import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;

import java.io.File;
import java.util.List;

@SuppressWarnings("deprecation")
public class ChannelTemplateAdapter extends BaseAdapter {

	/**
	 * Source of the download service, dialogs, toasts and the activities started for viewing or
	 * installing.
	 */
	private Context context;
	/**
	 * Held as given, not copied; getCount treats null as empty, while getItem and getView index it
	 * directly and need a non-null list.
	 */
	private List<TemplateData> templates;
	private LayoutInflater inflater;

	public ChannelTemplateAdapter(Context context,
			List<TemplateData> templates) {
		super();
		this.context = context;
		this.templates = templates;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return templates == null ? 0 : templates.size();
	}

	@Override
	public Object getItem(int position) {
		return templates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TemplateData entity = templates.get(position);
		ViewHolder holder;
		// Only new rows inflate and look up their views; recycled rows take the holder stored in
		// their tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.channel_template_row, null);
			holder = new ViewHolder();
			holder.view = convertView.findViewById(R.id.layout_container);
			holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle_text);
			holder.button = (Button) convertView.findViewById(R.id.download_button);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderHelper.displayImage(R.drawable.channel_template_icon_bg, holder.avatar, entity.picUrl);
		holder.titleText.setText(entity.name);
		holder.subtitleText.setText(entity.desc);
		// A new listener on every bind keeps a recycled button from acting on the entry of its
		// earlier row.
		holder.button.setOnClickListener(new TemplateClickListener(this, entity));
		return convertView;
	}
	
	@SuppressLint("NewApi")
	final void requestDownload(String appName, String appDesc, String url) {
		// The duplicate check runs first, so a running or finished download of this url is handled
		// even when storage is unmounted or the url would fail the checks below.
		if(checkDownloadStatus(url)){
			return;
		}
		// Files are saved to external storage, so an unmounted card ends the request with a toast.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			ToastUtils.showLongToast(R.string.download_storage_error_tips);
			return;
		}
		if (TextUtils.isEmpty(url)
				|| (!url.toLowerCase().startsWith("http") && !url.toLowerCase()
						.startsWith("https"))) {
			// 下载地址错误的处理
			ToastUtils.showLongToast(R.string.download_url_error_tips);
			return;
		}
		if (NetworkUtils.getCurrentNetworkName() != "WIFI") {
			// The confirm and cancel listeners receive this adapter, the dialog and, for confirm,
			// the download arguments; nothing is queued on this path.
			CommonAlertDialog dialog = new CommonAlertDialog(context);
			dialog.setContent(R.string.ack_download_tips);
			dialog.setRightButton(R.string.ok, new ConfirmClickListener(this, appName, appDesc, url, dialog));
			dialog.setLeftButton(R.string.cancel, new DialogDismissListener2(this, dialog));
			return;
		}
		enqueueDownload(appName, appDesc, url);
	}
	
	// Returns true when the url is already downloading, or when its finished file was opened for install.
	private boolean checkDownloadStatus(String url) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// An empty query matches every download the system knows about, so the loop scans all of
		// them for this url.
		DownloadManager.Query query = new DownloadManager.Query();
		Cursor c = dm.query(query);
		// No cursor is treated as no matching download.
		if (c == null) {
			return false;
		}
		// The finally closes the cursor on every exit, including the returns inside the switch.
		try {
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				int uriIndex = c.getColumnIndex(DownloadManager.COLUMN_URI);
				if (uriIndex != -1) {
					// Exact string match against the stored request uri; the first matching row
					// decides the result.
					if (c.getString(uriIndex).equals(url)) {
						switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
						case DownloadManager.STATUS_RUNNING:
							ToastUtils.showLongToast(R.string.download_repeat_tips);
							return true;
						case DownloadManager.STATUS_SUCCESSFUL:
							// local_filename is read by its column name; if that file has been
							// deleted installApk returns false and the request goes on.
							return installApk(c.getString(c
									.getColumnIndex("local_filename")));
						// Pending, paused or failed downloads land here and return false, so
						// requestDownload continues with its other checks.
						default:
							return false;
						}
					}
					c.moveToNext();
				}
			}
		}
		} finally {
			c.close();
		}
		return false;
	}
	
	@SuppressLint("NewApi")
	final void enqueueDownload(String appName, String appDesc, String url) {
		try {
			// The request options below need API 11, so older platforms only hand the url to an
			// ACTION_VIEW handler.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
				return;
			}
			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			Request request = new Request(uri);
			// 用来设置用户看到的标题,简介
			request.setTitle(appName);// 设置下载时出现在状态栏中的文字。
			request.setDescription(appDesc);// 设置下载时出现在状态栏中的简介。
			// The notification stays visible during the download and after it completes.
			request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
	        request.setVisibleInDownloadsUi(true);
			// Saved as the app name plus .apk in the public Downloads folder; e.g. name Foo gives
			// Downloads/Foo.apk.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
					appName+".apk");
			request.allowScanningByMediaScanner(); // 允许MediaScanner扫描到这个文件，默认不允许。
			request.setVisibleInDownloadsUi(true);
			// The apk MIME type lets the completed entry open with the package installer.
			request.setMimeType("application/vnd.android.package-archive");
			dm.enqueue(request);
			Toast.makeText(context, R.string.download_queue_tip, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the file with the apk MIME type and returns true; a missing file returns false and
	 * starts nothing.
	 */
	private boolean installApk(String path) {
		File f = new File(path);
		if (!f.exists()) {
			return false;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(f),
				"application/vnd.android.package-archive");
		context.startActivity(i);
		return true;
	}
	
	
}
