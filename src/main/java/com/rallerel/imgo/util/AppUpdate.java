/*
 * Offers a new app version in a dialog and, if the user accepts, downloads the package on a
 * background thread and hands it to the system installer. The two dialog methods differ only in
 * that the forced one has no "later" button and cannot be dismissed. Both store the context in a
 * static field that downNewVersionFile and its thread read, and the accept handler builds the
 * static progress dialog right before the download starts, so a dialog method must run before any
 * download. After the attempt, whether it succeeded or hit a caught failure, the progress dialog
 * is cancelled and the context is finished as an Activity.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.vo.AppVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppUpdate {
	/**
	 * Shared by the dialog callbacks and the download thread, and overwritten by each dialog call.
	 */
	public static Context pContext;
	public static ProgressDialog pBar;

	public static void showUpdateDialog(Context context, final AppVersion av) {
		pContext = context;
		Dialog dialog = new AlertDialog.Builder(pContext)
				.setTitle(
						pContext.getString(R.string.version_find)+ av.getVerName()+ pContext.getString(R.string.version_version))
				.setMessage(
						pContext.getString(R.string.version_optimize_content)+ "\n" + av.getDesc())
				.setPositiveButton(pContext.getString(R.string.version_now_update),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// The progress dialog is built only after the user accepts, and
								// downNewVersionFile shows it.
								pBar = new ProgressDialog(pContext);
								pBar.setTitle(pContext.getString(R.string.version_downloading));
								pBar.setMessage(pContext.getString(R.string.version_waiting));
								pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								downNewVersionFile(av.getAppDownUrl());
							}
						})
				.setNegativeButton(pContext.getString(R.string.version_next_update),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}

	public static void showForceUpdateDialog(Context context, final AppVersion av) {
		pContext = context;
		Dialog dialog = new AlertDialog.Builder(pContext)
				.setTitle(
						pContext.getString(R.string.version_find)+ av.getVerName()+ pContext.getString(R.string.version_version))
				.setMessage(
						pContext.getString(R.string.version_optimize_content)+ "\n" + av.getDesc())
				.setPositiveButton(pContext.getString(R.string.version_now_update),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								pBar = new ProgressDialog(pContext);
								pBar.setTitle(pContext.getString(R.string.version_downloading));
								pBar.setMessage(pContext.getString(R.string.version_waiting));
								pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								downNewVersionFile(av.getAppDownUrl());
							}
						}).setCancelable(false).create();
		dialog.show();
	}

	static void downNewVersionFile(final String url) {
		// Shown on the calling thread before the worker thread starts.
		pBar.show();
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					// A non-200 status is raised as IOException, so it reaches the same catch
					// block and skips the install step.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
					}
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					try {
						if (is != null) {

							// Fixed file name in the external storage root, so each download
							// overwrites the previous one.
							File file = new File(
									Environment.getExternalStorageDirectory(),
									"ImgoTV.apk");
							fileOutputStream = new FileOutputStream(file);

							// Copies the body in 1536-byte chunks until read returns -1 at end of
							// stream.
							byte[] b = new byte[1536];
							int charb;
							int count = 0;
							while ((charb = is.read(b)) != -1) {
								fileOutputStream.write(b, 0, charb);
								count += charb;
							}
						}
						if (fileOutputStream != null) {
							fileOutputStream.flush();
						}
					} finally {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						if (is != null) {
							is.close();
						}
					}

					// Hand the downloaded package to the system installer
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "ImgoTV.apk")),
							"application/vnd.android.package-archive");
					pContext.startActivity(intent);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Runs after success and after either caught exception, and the cast that follows
				// requires pContext to be an Activity.
				pBar.cancel();
				((Activity)pContext).finish();
			}
		}.start();
	}
}
