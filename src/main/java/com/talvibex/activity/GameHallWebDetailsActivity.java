/*
 * Shows a fixed web page in a WebView that is built at runtime inside a layout container, with a
 * bar that tracks page loading, and hands any in-page file download to another app. It also holds
 * a game download path: a game-info request feeds download(), which deletes an earlier APK, checks
 * the network, may ask before using mobile data, and then queues the file with the shared download
 * manager. The manager's progress callbacks update a percentage label and a progress bar. Views
 * are found by resource name through GHCusRes, and GHCusRes.getInstance runs in onCreate before
 * any getIns lookup.
 */
package com.talvibex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.bean.GHResultInfo2;
import com.talvibex.callback.GHDownloadCallBack;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadRequestCallBack;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GameHallContacts;
import com.talvibex.utils.GHCommonParams;
import com.talvibex.utils.GHCusRes;
import com.talvibex.utils.GHLogHelper;
import com.talvibex.utils.GHMd5Utils;
import com.talvibex.utils.GHNetWorkUtils;

import java.io.File;
import java.util.List;

public class GameHallWebDetailsActivity extends Activity {

	private GHCusRes cusRes;
	private WebView mWebView;
	private TextView btn_down;
	/**
	 * Labels for the download text button; the spaces between the characters are part of the text.
	 */
	public static final String OPEN = "打  开";
	public static final String INSTALL = "安  装";
	public static final String UPDATE = "更  新";
	public static final String DOWNLOAD = "下  载";
	public static final String RESUME = "继  续";
	public static final String WAITING = "等  待";

	/**
	 * Raw type, so unchecked calls on it need the warning suppressions below.
	 */
	@SuppressWarnings("rawtypes")
	private GHDownloadManager downloadManager;
	private ProgressBar progressBar_down;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Uses the application context; truedownload repeats this null check before it queues a
		// download.
		if(downloadManager == null){
			downloadManager = GHDownloadService.getDownloadManager(getApplicationContext());
		}
		Intent intent = getIntent();
		intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		cusRes = GHCusRes.getInstance(this);
		// The layout must be set before initWebView and initLoadBtn, because both call
		// findViewById on it, and a null container would make addView throw.
		setContentView(cusRes.getResLayoutId("gh_sdk_activity_webview_details"));

		setTitle(title);
		initWebView();
		// 固定加载的页面，不使用传入的url
		String url = "http://www.baidu.com/";
		if (!TextUtils.isEmpty(url)) {
			GHLogHelper.out("====WebView","url===="+url);
			mWebView.loadUrl(url);
		}
		
		initLoadBtn();
		
	}
	private void initLoadBtn() {
		btn_down = (TextView) findViewById(GHCusRes.getIns().getResViewID("gh_sdk_tv_web"));
		progressBar_down = (ProgressBar) findViewById(GHCusRes.getIns().getResViewID("gh_sdk_progress_web"));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The WebView is made in code and added to the container so that it fills it.
		mWebView = new WebView(this);
		FrameLayout frameLayout = (FrameLayout) findViewById(GHCusRes.getIns().getResViewID("gh_sdk_webView_details_container"));
		FrameLayout.LayoutParams webParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(mWebView, webParam);
		
		// Bar for page loading, which is separate from the download bar set up in initLoadBtn.
		progressbar = (ProgressBar) findViewById(GHCusRes.getIns().getResViewID("progressbar_detials"));
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
		mWebView.setWebViewClient(new InnerWebViewClient());
		mWebView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		mWebView.getSettings().setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
		mWebView.getSettings().setJavaScriptEnabled(true);// 启用js
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportZoom(true);

		// Cache, database and DOM storage are turned on so that pages which store data locally can
		// run.
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; any lower value shows it again and sets its progress. For
				// example, 30 shows 30 and 100 hides it, and the next page's 10 makes it visible
				// again.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (View.GONE == progressbar.getVisibility()) {
						progressbar.setVisibility(View.VISIBLE);
					}
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		// In-page downloads are not fetched here but passed to MyWebViewDownLoadListener.
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
	}

	@Override
	public void onBackPressed() {
		
		// Back steps through the WebView history first, and the activity finishes only when no
		// earlier page is left.
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			finish();
		}
	}

	
	private ProgressBar progressbar;

	/**
	 * Returning true after loading the URL itself keeps every link inside this WebView instead of
	 * opening a browser.
	 */
	private class InnerWebViewClient extends WebViewClient {

		/**
		 * 获取webview的当前网址，就转发
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		/**
		 * 网页开始加载的时候执行的操作
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		/**
		 * 网页结束加载的时候执行的操作
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);// 指定网址
			// The system picks which app handles the download URL through ACTION_VIEW.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);// 指定Action
			startActivity(intent); // 启动浏览器

		}

	}
	
	
	/**
	 * 初始化游戏详细数据
	 */
	private void initData(final String id){
		
		// GET request with the game id plus the shared parameters that GHCommonParams adds.
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", id);
		GHCommonParams.setCommonJSONParams(this, params);
		String url = "http://cmop.example/f/v2/game/getGameInfo";
		httpUtils.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Parses the reply into a GHGameInfo, and queues the game only when the download
				// manager holds no record for its app URL, so a game already known is not added
				// twice.
				if (!TextUtils.isEmpty(responseInfo.result)) {
					String result = responseInfo.result;
					if (result != null) {
						try {
							GHResultInfo2 resultInfo2 = GHResultInfo2
									.fromJson(result, GHGameInfo.class);

							GHGameInfo data = (GHGameInfo) resultInfo2.getData();
							data.setFlag(0);
							Log.i("aaa_",result);
							if (data == null || !checkDownloadInfoFromDB(data)) {
								download(getApplicationContext(), data);
								Log.i("con",result);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
			
		});
	
	}
	
	
	/**
	 * True when some manager record has a download URL equal to the game's app URL.
	 */
	private boolean checkDownloadInfoFromDB(GHGameInfo gameInfo) {
		GHDownloadInfo downloadInfo = getDownLoadInfo(gameInfo);
		return downloadInfo == null ? false : true;
	}
	private GHDownloadInfo getDownLoadInfo(GHGameInfo gameInfo) {
		GHDownloadInfo downloadInfo1 = null;
		// Linear scan that returns the first match and skips records with an empty URL; an empty
		// list gives null.
		List<GHDownloadInfo> list = downloadManager.getDownloadInfoList();
		if (list.size() < 1) {
			return downloadInfo1;
		}
		for (int i = 0; i < list.size(); i++) {
			GHDownloadInfo info = list.get(i);
			String url = info.getDownloadUrl();
			if(!TextUtils.isEmpty(url)){
				if (url.equals(gameInfo.getAppUrl())) {
					return info;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * 下载事件入口,调用下载方法
	 * @param context
	 * @param gameInfo
	 */
	public void download(final Context context, final GHGameInfo gameInfo) {
		// Goes on only when no old APK existed or deleting it worked; if the delete fails, nothing
		// happens and no message is shown.
		boolean delResult = delNativeFileIfExist(gameInfo);
		if (delResult) {
			boolean connState = GHNetWorkUtils.isNetAvailable(context);
			if (!connState) {
				Toast.makeText(context, "无网络连接", Toast.LENGTH_LONG).show();
				btn_down.setText(DOWNLOAD);
				return;
			}
			// 判断是否wifi
			boolean isWifi = GHNetWorkUtils.isWifiAvailable(context);
			// GameHallContacts.isLoad is a shared static flag that skips the mobile-data prompt.
			// This method only ever sets it to false (on cancel), and choosing Continue starts the
			// download without changing it.
			if (!GameHallContacts.isLoad && !isWifi) {// 非wifi
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("非wifi情况下，是否继续下载");
				builder.setPositiveButton(RESUME,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (dialog != null) {
									dialog.dismiss();
								}
								truedownload(context, gameInfo);
							}
						});
				builder.setNegativeButton("取  消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								GameHallContacts.isLoad = false;
								if (dialog != null) {
									btn_down.setText(DOWNLOAD);
									dialog.dismiss();
								}
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} else {
				truedownload(context, gameInfo);
			}
		}
	}

	/**
	 * 删除下载目录中已存在的同名安装包
	 * @param gameInfo
	 * @return
	 */
	private boolean delNativeFileIfExist(GHGameInfo gameInfo) {
		// Returns true when the folder is missing, its listing is null, or no file matches.
		// Otherwise it returns the result of deleting the first file named md5(appUrl) + ".apk",
		// which is the same name truedownload saves under.
		boolean delStatus = true;
		File apkDir = new File(GameHallContacts.APKPATH);
		if (apkDir.exists()) {
			File[] files = apkDir.listFiles();
			if (files == null) {
				return true;
			}
			for (File f : files) {
				if (!f.exists() || !f.isFile()) {
					continue;
				}
				String name = f.getName();
				String url = gameInfo.getAppUrl();
				if (name.equals(GHMd5Utils.md5(url) + ".apk")) {
					delStatus = f.getAbsoluteFile().delete(); // 删除已经下载的文件
					System.gc();
					return delStatus;
				}
			}
		}
		return delStatus;
	}
	/**
	 * 执行下载操作
	 * @param context
	 * @param gameInfo
	 */
	@SuppressWarnings("unchecked")
	private void truedownload(final Context context,	final GHGameInfo gameInfo) {
		// The catch covers the DbException that the manager's add call declares.
		try {
			if(downloadManager == null){
				downloadManager = GHDownloadService.getDownloadManager(context);
			}
			if (gameInfo == null) {
				Toast.makeText(context, "无下载路径", Toast.LENGTH_LONG).show();
			} else {
				// The arguments are the app URL, an "?id=" query suffix, the MD5-based file name
				// that delNativeFileIfExist looks for, the APK folder, two flags, and the game's
				// details for display and install.
				downloadManager.addNewDownloadForGame(
						gameInfo.getAppUrl(),
						"?id="+gameInfo.getId(),
						GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk",
						GameHallContacts.APKPATH, true, false, gameInfo.getName(),
						gameInfo.getGameSize(), gameInfo.getFakeDownload(),
						gameInfo.getPackageName(), gameInfo.getIcon(),
						gameInfo.getVersionCode(), new RequestCallBack<File>() {

							@Override
							public void onStart() {
								Log.i("aaa_","开始下载");
								
							}

							@Override
							public void onCancelled() {
								
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								// Multiplying in long before dividing keeps the percentage exact,
								// and total > 0 avoids dividing by zero. For example, 2,500,000 of
								// 10,000,000 gives 250,000,000 / 10,000,000 = 25, so the label
								// shows "25%".
								if (current >= 0 && total > 0) {
									int percentage = (int) (current * 100 / total);// 百分比
									String percent = String.valueOf(percentage);
									
									btn_down.setText(percent+"%");
									progressBar_down.setProgress((int) (current * 100 / total));
								}

							}

							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								Log.i("aaa_","下载完成");
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Log.i("aaa_","下载失败");
								
							}
						});
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For a download that is already running, this attaches a new GHDownloadRequestCallBack as the
	 * base callback of the manager's ManagerCallBack, so progress reaches the given listener. It
	 * does nothing when the record, its handler, or a ManagerCallBack is absent, and the listener
	 * methods here are empty.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void regProgressHandler(final Context context,
			GHDownloadInfo downloadInfo,
			final GHGameInfo gameInfo) {
		if (downloadInfo != null) {
			HttpHandler handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack requestCallBack = handler.getRequestCallBack();
				if (requestCallBack instanceof GHDownloadManager.ManagerCallBack) {
					((GHDownloadManager.ManagerCallBack) requestCallBack)
							.setBaseCallBack(new GHDownloadRequestCallBack(
									context, new GHDownloadCallBack() {

										@Override
										public void onStart() {
										}

										@Override
										public void loading(int percent) {
											
										}

										@Override
										public void downProgress(
												int percent) {
											
										}

										@Override
										public void downloadComplete() {
											
										}
									}, downloadInfo));
				}
			}
		}
	}
	
}
