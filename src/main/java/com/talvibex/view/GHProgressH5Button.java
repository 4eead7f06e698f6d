/*
 * Custom RelativeLayout that shows one game's action as a labelled button and drives that game's
 * download through GHDownloadManager. A caller binds a GHGameInfo with setGameInfo, which runs
 * initButtonStatus to pick the label from three sources: the download task whose URL matches the
 * game, the APK file on disk, and the installed packages. A click dispatches on the current label
 * text: install, open, start a download, resume, pause, or delete and retry. Downloads and resumes
 * first pass a network and wifi check, with an optional confirmation dialog, before calling the
 * manager. They then attach a GHDownloadRequestCallBack and a weak reference to this view to the
 * task's callback. The fields downloadInfo and canClickable and the label text carry state between
 * these calls.
 */
package com.talvibex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvibex.account.GHMghyUtils;
import com.talvibex.activity.GameHallWebviewActivity;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.bean.GHH5Flag;
import com.talvibex.bean.GHPInfo;
import com.talvibex.callback.GHDownloadCallBack;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadManager.ManagerCallBack;
import com.talvibex.download.GHDownloadRequestCallBack;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GHParmamTypes;
import com.talvibex.param.GameHallContacts;
import com.talvibex.utils.GHAnimUtils;
import com.talvibex.utils.GHCusRes;
import com.talvibex.utils.GHLogHelper;
import com.talvibex.utils.GHMd5Utils;
import com.talvibex.utils.GHNetWorkUtils;
import com.talvibex.utils.GHPackageUtils;
import com.talvibex.utils.GHStatistics;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 下载-- 网页游戏按钮
 */

@SuppressLint("NewApi")
public class GHProgressH5Button extends RelativeLayout {

	private GHH5Flag ghh5Flag;
	private Context mContext;
	private GHGameInfo gameInfo;

	/**
	 * Resolves the layout and its child views by resource name through GHCusRes, so the layout
	 * must contain views named gh_sdk_btn_download and gh_sdk_progressBar; the built-in
	 * ProgressBar starts hidden at 0.
	 */
	public GHProgressH5Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		if(downloadManager == null)
			downloadManager = GHDownloadService.getDownloadManager(mContext);
		int layoutId = GHCusRes.getInstance(mContext).getResLayoutId("gh_sdk_h5loadbtn");
		view = LayoutInflater.from(context).inflate(layoutId, this, true);
		btn_load = (Button) view.findViewById(GHCusRes.getIns().getResViewID("gh_sdk_btn_download"));
		progress = (ProgressBar) view.findViewById(GHCusRes.getIns().getResViewID("gh_sdk_progressBar"));
		progress.setProgress(0);
		progress.setVisibility(View.GONE);
		btn_load.getPaint().setFakeBoldText(true);// 加粗
		btn_load.setBackgroundColor(Color.TRANSPARENT); 
		btn_load.setTextSize(20);
		
		btn_load.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click first refreshes the label from the download list and installed
				// packages, so the branch below is chosen from current state; this refresh also
				// reloads downloadInfo and sets canClickable to true.
				GHAnimUtils.setScaleAnim(v);
				initButtonStatus(null);
					// A click at most MIN_INTERVAL (1000 ms) after the last accepted one is
					// ignored: with lastTime 5000, a click at 5600 gives 600, which is not above
					// 1000, so nothing runs.
					if ((System.currentTimeMillis() - lastTime) > MIN_INTERVAL // 防止用户暴力点击
							&&canClickable //在自动打开后点击
							&& gameInfo!=null ) {
						lastTime = System.currentTimeMillis();
						
						// H5 games open GameHallWebviewActivity with a fixed url extra; the label
						// checks below still run afterwards.
						if(gameInfo.isH5()){	
							Intent intent =new Intent(btn_load.getContext(), GameHallWebviewActivity.class);
							intent.putExtra("url", "http://www.baidu.com");
							btn_load.getContext().startActivity(intent);
						}
						
						// Branches compare the trimmed label with the label constants, so the text
						// set elsewhere in this class acts as the state; changing a label string
						// changes which action a click triggers.
						if (INSTALL.equals(btn_load.getText().toString().trim())) {
							GHStatistics.upload(modular,location,  "_3");
							canClickable = false;
							doInstall();
						} else if (OPEN.equals(btn_load.getText().toString().trim())) {
							type = "_6";
							GHStatistics.upload(modular,location, type);
							if(!TextUtils.isEmpty(gameInfo.getTaskId()) && GHParmamTypes.TASK_LOGIN.equals(gameInfo.getTaskType())){
								GHStatistics.recordForJifenTask("积分登录任务任务", GHMghyUtils.getUserInfo(mContext).getUuid(), gameInfo.getTaskId(),GHMghyUtils.getUserInfo(mContext).getUserName());
							}
							doStartGame();
							canClickable = false;
						} else if (DOWNLOAD.equals(btn_load.getText().toString().trim())) {
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
							}
							if (gameInfo!=null&&
									!TextUtils.isEmpty(gameInfo.getId())) {
							}
							GHStatistics.upload(modular, location, "_2");
				
						//下载任务统计
							if (gameInfo!=null&&
									(!TextUtils.isEmpty(gameInfo.getTaskId()))) {
								if(!TextUtils.isEmpty(GHMghyUtils.getUserInfo(mContext).getUuid()) && 
										GHParmamTypes.TASK_DOWNLOAD.equals(gameInfo.getTaskType())){
									GHStatistics.recordForJifenTask("积分下载任务", GHMghyUtils.getUserInfo(mContext).getUuid(), gameInfo.getTaskId(),GHMghyUtils.getUserInfo(mContext).getUserName());
								}
							}
							if (gameInfo != null) {
								// A new task is created only when no task in the manager's list
								// has this game's URL.
								if(!checkDownloadInfoFromDB(gameInfo)){
									canClickable = false;
									btn_load.setText(WAITING);
									download();
								}
							}
						} else if (RESUME.equals(btn_load.getText()
								.toString().trim())) {
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
							}
							GHStatistics.upload(modular, location, "_5");
							btn_load.setText(WAITING);
							resume();
						} else if (btn_load.getText().toString().trim()
								.contains("%")) {
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
							}
							GHStatistics.upload(modular, location, "_4");
				
							if (GHNetWorkUtils.isNetAvailable(mContext)) {
								if (downloadInfo==null||downloadInfo.getState().value() != 4) {
									canClickable = false;
									stopload();
								}else {
									btn_load.setText(RESUME);
								}
							}
						} else if ("重  试".equals(btn_load.getText().toString()
								.trim())) {
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
							}
							canClickable = false;
							File file1 = new File(GameHallContacts.APKPATH + GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk");
							if (file1.exists() && file1.isFile()) {
								// If the old file cannot be deleted, the retry is abandoned and
								// the button is re-enabled.
								if (file1.getAbsoluteFile().delete()) {
								} else {
									canClickable = true;
									return;
								}
								try {
									if (downloadManager != null)
										if (downloadInfo != null)
											downloadManager
													.removeDownload(downloadInfo);
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
							btn_load.setText(WAITING);
			
							// The new download starts one second later through the handler, after
							// the label has switched to WAITING.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									download();
								}
							}, 1000);
			
						}
					}
				}
		});
	}
	
	public void setGHPos(int pos){
		this.pos=pos;
	}
	
	public int getGHPos(){
		return pos;
	}
	public void setGHH5Flag(GHH5Flag ghh5Flag){
		this.ghh5Flag=ghh5Flag;
	}
	
	public GHH5Flag getGHH5Flag(){
		return ghh5Flag;
	}
	/**
	 * Value exposed through setGHPos and getGHPos, default 1; it is separate from position, which
	 * setGameInfo(info, position) sets.
	 */
	private int pos = 1;
	public void setProgress(int process) {
		progress.setProgress(process);
	}
	public void setText(String text) {
		btn_load.setText(text);
	}
	public Button getBtn(){
		return btn_load!=null?btn_load:null;
	}
	public void setTextColor(int color){
		btn_load.setTextColor(color);
	}
	public ProgressBar getProgress() {
		return progress!=null?progress:null;
	}
	interface GameCallBack {
		void fun();
	}

	/**
	 * Label constants double as click states; they are public and non-final, so reassigning one
	 * changes both the displayed text and what onClick matches.
	 */
	public static String OPEN = "打  开";
	public static String INSTALL = "安  装";
	public static String DOWNLOAD = "下  载";
	public static String RESUME = "继  续";
	public static String WAITING = "等  待";
	public static String PLAYNOW="直接玩";

	private final String TAG = "<<MangoHall<<";
	private int position;
	private View view;
	private Button btn_load;
	private ProgressBar progress;
	private final int MIN_INTERVAL = 1 * 1000;
	private long lastTime = 0;
	private String path = GameHallContacts.APKPATH;
	private GHDownloadManager downloadManager;
	/**
	 * Set false while an action is under way; set back to true by failure paths and by the onStart
	 * callbacks of download requests.
	 */
	private boolean canClickable = true;
	private GHDownloadInfo downloadInfo;
	private String type;
	/**
	 * Created on the constructing thread and used only to delay the retry download.
	 */
	private Handler handler = new Handler() {
	};
	
	private String status;
	private String location;
	private String modular;
	private String from;
	
	public GHProgressH5Button(Context context) {
		this(context, null);
		this.mContext = context;
		if(downloadManager == null)
			downloadManager = GHDownloadService.getDownloadManager(mContext);
	}
	
	class ViewHolder {
		private TextView tv_gameName;
		private TextView tv_gameSize;
		private TextView tv_loadNum;
		private ImageView iv;
		private TextView tv_gameDes;
		private GHProgressH5Button btn_load;
	}
	
	/**
	 *  在下载列表中查找与该游戏下载地址相同的任务，
	 *  找到则记录到 downloadInfo 并返回 true
	 */
	private boolean checkDownloadInfoFromDB(GHGameInfo gameInfo) {
		// Linear scan: the first task whose download URL equals the game's appUrl is stored in
		// downloadInfo and makes the result true.
		boolean isInfo = false;
		List<GHDownloadInfo> downloadInfoList = downloadManager.getDownloadInfoList();
		// An empty list clears downloadInfo, but a non-empty list with no match leaves its
		// previous value, which is why initButtonStatus clears it beforehand.
		if(downloadInfoList.size()<1){
			downloadInfo = null;
		}
		for(int i= 0; i < downloadInfoList.size(); i++){
			GHDownloadInfo info = downloadInfoList.get(i);
			String url = info.getDownloadUrl();
			if(!TextUtils.isEmpty(url) && url.equals(gameInfo.getAppUrl())){
				downloadInfo = info;
				isInfo = true;
				break;
			}
		}
		return isInfo;
	}

	/**
	 * 启动游戏
	 */
	private void doStartGame() {
		GHPackageUtils.doStartApplicationWithPackageName(mContext, gameInfo.getPackageName());
	}
	
	/**
	 * 安装游戏
	 */
	@SuppressLint("NewApi")
	private void doInstall() {
		if (gameInfo != null) {
			File file = new File(path + GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk");
			// Installs only if the file has exactly gameSize bytes; for example, 10,485,760 bytes
			// on disk against a gameSize of 10,485,761 shows a toast and sets the retry label that
			// onClick matches.
			if (!(file.length() == gameInfo.getGameSize())) {
				Toast.makeText(mContext, "安装包损坏，请重新下载", Toast.LENGTH_LONG).show();
				btn_load.setText("重  试");
				canClickable = true;
				return;
			}
			GHStatistics.recordInstall(mContext, gameInfo);

			Intent install = new Intent(Intent.ACTION_VIEW);
			// From API 24 the APK is shared through a FileProvider with authority
			// <package>.fileprovider, which the host manifest must declare; older versions pass a
			// plain file Uri.
			if (Build.VERSION.SDK_INT >= 24) {
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
			} else {
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
				// Activity.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			}
			mContext.startActivity(install);
		}
	}

	public void resume() {
		// With no network the label returns to RESUME; on mobile data the user is asked every
		// time; on wifi the download resumes directly.
		if (!GHNetWorkUtils.isNetAvailable(mContext)) { // 判断网络状态
			Toast.makeText(mContext, "无网络连接", Toast.LENGTH_LONG).show();
			btn_load.setText(RESUME);
			canClickable = true;
		} else if (!GHNetWorkUtils.isWifiAvailable(mContext)) { // 判断是否是wifi
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext); // Alert
																				// 提示
			builder.setMessage("非wifi情况下，是否继续下载");
			builder.setPositiveButton(RESUME, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// This cast requires mContext to be an Activity; any other Context type throws
					// ClassCastException here.
					if (dialog != null && (Activity) mContext != null
							&& !((Activity)mContext).isFinishing()) {
						dialog.dismiss();
					}
					trueResume();
				}
			});
			builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (dialog != null && (Activity) mContext != null
							&& !((Activity)mContext).isFinishing()) {
						// Cancel only restores the RESUME label and leaves canClickable unchanged.
						btn_load.setText(RESUME);
						dialog.dismiss();
					}
				}
			});
			builder.create().show();
		} else {
			trueResume();
		}
	}

	/**
	 * Hands the existing downloadInfo back to the manager with a new request callback whose
	 * onStart re-enables clicks.
	 */
	private void trueResume() {
		if (downloadManager == null)
			downloadManager = GHDownloadService.getDownloadManager(mContext);
		if (gameInfo == null) {
			Toast.makeText(mContext, "无下载路径", Toast.LENGTH_LONG).show();
			return;
		}
		
		try {
			downloadManager.resumeDownload(downloadInfo, new GHDownloadRequestCallBack(mContext, new GHDownloadCallBack() {
				
				@Override
				public void onStart() {
					canClickable = true;
				}
				
				@Override
				public void loading(int rate) {
				}
				
				@Override
				public void downProgress(int progress) {
				}
				
				@Override
				public void downloadComplete() {
				}
				}
			, downloadInfo));
			
			// After resuming, a ManagerCallBack that has no base callback gets one so that
			// progress is still delivered.
			RequestCallBack<File> baseCallBack = downloadInfo.getHandler().getRequestCallBack();
			if (baseCallBack instanceof ManagerCallBack) {
				ManagerCallBack callback = (ManagerCallBack) baseCallBack;
				if (callback.getBaseCallBack() == null) {
					callback.setBaseCallBack(new GHDownloadRequestCallBack(mContext, new GHDownloadCallBack() {
						
						@Override
						public void onStart() {
								canClickable = true;
						}
						
						@Override
						public void loading(int rate) {
						}
						
						@Override
						public void downProgress(int progress) {
						}
						
						@Override
						public void downloadComplete() {
						}
					}, downloadInfo));
				}
			}
			
			// The weak reference lets the download callback reach this view without keeping the
			// view reachable once it is discarded.
			baseCallBack.setUserTag(new WeakReference<GHProgressH5Button>(GHProgressH5Button.this));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void stopload() {
		if(downloadInfo==null){
			return;
		}
		try {
			// The label and click flag change before stopDownload, so they are updated even if the
			// manager throws DbException.
			btn_load.setText(RESUME);
			canClickable = true;
			downloadManager.stopDownload(downloadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void download() {
		// Any existing APK with this game's file name is deleted first; if that delete fails,
		// download() returns without starting anything.
		if (delNativeFileIfExist()) { // 删除监测
		if (!GHNetWorkUtils.isNetAvailable(mContext)) { // 判断网络状态
			Toast.makeText(mContext, "无网络连接", Toast.LENGTH_LONG).show();
			btn_load.setText(DOWNLOAD);
			canClickable = true;
			return;
		} else{
			boolean flag=GHNetWorkUtils.isWifiAvailable(mContext);
			// GameHallContacts.isLoad is static: once the user accepts a mobile-data download it
			// becomes true, and later downloads from any button skip the dialog; cancelling sets
			// it back to false.
			if (!GameHallContacts.isLoad && !flag) { // 判断是否是wifi
				
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext); // Alert
																					// 提示
				builder.setMessage("非wifi情况下，是否继续下载");
				builder.setPositiveButton(RESUME, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GameHallContacts.isLoad = true;
						if (dialog != null && (Activity) mContext != null
								&& !((Activity)mContext).isFinishing()) {
							dialog.dismiss();
						}
						
						truedownload();
					}
				});
				
				builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GameHallContacts.isLoad = false;
						if (dialog != null && (Activity) mContext != null
								&& !((Activity)mContext).isFinishing()) {
							btn_load.setText(DOWNLOAD);
							canClickable = true;
							dialog.dismiss();
						}
					}
				});
				builder.create().show();
			} else {
				truedownload();
			}
		  }
		}
	}

	private void truedownload() {
		try {
			if (downloadManager == null)
				downloadManager = GHDownloadService.getDownloadManager(mContext);
			if (gameInfo==null) {
				Toast.makeText(mContext, "无下载路径", Toast.LENGTH_LONG).show();
				return;
			}
			
			GHLogHelper.out(TAG + "<<<ProgressButton<<<", "appUrl:" + gameInfo.getAppUrl() + "?id=" + gameInfo.getId());
			
			// Creates the task keyed by appUrl with the suffix ?id=<game id> and the file name
			// MD5(appUrl).apk under path; its loading callback writes the rate as a label, so 42
			// becomes "42%".
			downloadInfo = downloadManager.addNewDownloadForGame(gameInfo.getAppUrl(), "?id=" + gameInfo.getId(),
					GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk", path, true, false, gameInfo.getName(),
					gameInfo.getGameSize(), gameInfo.getFakeDownload(), gameInfo.getPackageName(), gameInfo.getIcon(),gameInfo.getVersionCode(), new GHDownloadRequestCallBack(mContext, new GHDownloadCallBack() {
						
						@Override
						public void onStart() {
							canClickable = true;
						}
						
						@Override
						public void loading(int rate) {
							btn_load.setText(rate + "%");
						}
						
						@Override
						public void downProgress(int progress) {
						}
						
						@Override
						public void downloadComplete() {
						}
					}, downloadInfo));

			regProgressHandler();

		} catch (DbException e) {
			e.printStackTrace();
			btn_load.setText(DOWNLOAD);
			canClickable = true;
		}
	}

	/**
	 * Replaces any base callback on the task's ManagerCallBack with a fresh one and tags the
	 * handler's callback with this view; nothing happens while the task has no HttpHandler.
	 */
	private void regProgressHandler() {
		if (downloadInfo != null) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> baseCallBack = handler.getRequestCallBack();
				if (baseCallBack instanceof ManagerCallBack) {
					ManagerCallBack callback = (ManagerCallBack) baseCallBack;
					callback.setBaseCallBack(new GHDownloadRequestCallBack(mContext, new GHDownloadCallBack() {
						
						@Override
						public void onStart() {
							canClickable = true;
						}
						
						@Override
						public void loading(int rate) {
						}
						
						@Override
						public void downProgress(int progress) {
						}
						
						@Override
						public void downloadComplete() {
						}
					}, downloadInfo));
				}
				baseCallBack.setUserTag(new WeakReference<GHProgressH5Button>(GHProgressH5Button.this));
			}
		}
	}


	/**
	 * 根据下载记录和已安装应用刷新按钮文字与进度条
	 * @param barView 可为空的进度条
	 */

	public void initButtonStatus(MGLoaderProgressBar barView) {
		// Rebuilds the label in three steps: first the task state, then the H5 or DOWNLOAD default
		// when no task exists, then the installed-package overrides.
		downloadInfo = null;
		canClickable = true;
		
	    //获取游戏的下载信息
		if (gameInfo != null) {
			checkDownloadInfoFromDB(gameInfo);
		}else{
			return;
		}
		
		//界面显示进度条等
		if (downloadInfo != null) {
			State state = downloadInfo.getState();
			long fileSize = downloadInfo.getFileLength();;
			long gameSize = downloadInfo.getProgress();;
			// Progress is computed in long before the int cast: 2,500,000 of 10,000,000 bytes
			// gives 250,000,000 / 10,000,000 = 25, shown as "25%". State 1 only moves the external
			// bar and keeps the current label.
			switch (state.value()) {
			case 0: // 等待
				btn_load.setText(WAITING);
				if(barView!=null){
					if(fileSize>0&&gameSize>0){
						barView.setProgress((int)(gameSize*100/fileSize));
					}else {
						barView.setProgress(0.0F);
					}
				}
				break;
			case 1: // 开始下载
				if(barView!=null){
					if(fileSize>0&&gameSize>0){
						barView.setProgress((int)(gameSize*100/fileSize));
					}else {
						barView.setProgress(0.0F);
					}
				}
				break;
			case 2: // 下载中
				int progress = fileSize > 0 ? (int) (downloadInfo.getProgress() * 100 / fileSize) : 0;
				btn_load.setText(progress + "%");
				if(barView!=null){
					barView.setProgress(progress);
				}
				
				// A running task's callback is re-bound to this instance so that progress updates
				// reach it.
				regProgressHandler();
				break;
			// States 3 and 4 both show RESUME with the saved percentage.
			case 3:
				if (gameInfo.getFlag() != 0 && gameInfo != null) {
				}
				btn_load.setText(RESUME);
				
				progress = fileSize > 0 ? (int) (downloadInfo.getProgress() * 100 / fileSize) : 0;
				if(barView!=null){
					barView.setProgress(progress);
				}
				break;
			case 4:
				if (gameInfo.getFlag() != 0 && gameInfo != null) {
				}
	
				progress = fileSize > 0 ? (int) (downloadInfo.getProgress() * 100 / fileSize) : 0;
				btn_load.setText(RESUME);
				if(barView!=null){
					barView.setProgress(progress);
				}
				break;
			case 5:// 可安装
				if (gameInfo.getFlag() != 0 && gameInfo != null) {
				}
				btn_load.setText(INSTALL);
				if(barView!=null){
					barView.setProgress(100.0F);
				}
				break;
			}
			
		} else {
			// An H5 game with no task returns here with PLAYNOW and skips the installed-package
			// checks below.
			if(gameInfo.isH5()){
				btn_load.setText(PLAYNOW);
				return;
			}else{
				btn_load.setText(DOWNLOAD);
				if(barView!=null){
					Log.i("text_down", "==== "+DOWNLOAD);
					barView.setProgress(0.0F);
				}
			}
		}
		
		// checkNativeFile may itself set the label to INSTALL, but an installed package overrides
		// that with OPEN below.
		boolean isInstall = checkNativeFile();//true包含此升级包
		List<String> packages = GHPackageUtils.getPackagesName(mContext);
		if(packages!=null&&packages.contains(gameInfo.getPackageName())){
			btn_load.setText(OPEN);
			if(barView!=null) {
				barView.setProgress(100.0F);
			}
			
			List<GHPInfo> packageInfoList = GHPackageUtils.getPackages(mContext);
			for(int i=0; i<packageInfoList.size(); i++){
				if(packageInfoList.get(i).getPackageName().equals(gameInfo.getPackageName())){
					int localPackageVersion = packageInfoList.get(i).getVersionCode();
					// Only a newer server version replaces OPEN: versionCode 12 against an
					// installed 10 shows INSTALL when a complete APK is on disk, or otherwise the
					// percentage if the task is in state 2; 10 against 10 keeps OPEN.
					if(gameInfo.getVersionCode()>localPackageVersion){
						if(isInstall){
							btn_load.setText(INSTALL);
							if(barView!=null){
								barView.setProgress(100.0F);
							}
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
							}
						}else{
							if(downloadInfo!=null&&downloadInfo.getState().value() == 2){
								int progress = downloadInfo.getFileLength() > 0 ? (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()) : 0;
								btn_load.setText(progress + "%");
								if(barView!=null){
									barView.setProgress(progress);
								}
							}
						}
						
						break;
					}
				}
			}
		}
		
	}
	
	/**
	 * Shows a fixed downloading label for states 1 and 2 and leaves every other state unchanged.
	 */
	private void checkLoading() {
		if (downloadInfo != null) {
			State state = downloadInfo.getState();
			switch (state.value()) {
			case 1:
			case 2:// 下载中
				btn_load.setText("下 载 中");
				break;
			}
		}
	}


	/**
	 * 检查下载路径下的文件
	 */
	private boolean checkNativeFile() {
		// Looks in path for MD5(appUrl).apk with at least gameSize bytes; a match sets the label
		// to INSTALL and returns true, while a missing directory or an empty listing returns
		// false.
		boolean isCheck = false;
		File pathFile = new File(path);
		if (pathFile.exists()) {
			File[] listFiles = pathFile.listFiles();
			if(listFiles!=null&&listFiles.length>0){
				for (File file : listFiles) {
					if (file.exists()&&file.isFile()) {
						long nativeFileSize = file.length();
						if (file.getName().equals(GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk")) {
							if (nativeFileSize >= gameInfo.getGameSize()) {
								isCheck = true;
								break;
							}
						}
					}
				}
				if (isCheck) {
					btn_load.setText(INSTALL);
					return true;
				}
			}
		}
		return isCheck;
	}
	
	/**
	 * 删除同名文件
	 * @return
	 */
	private boolean delNativeFileIfExist() {
		// Returns true when no matching file exists or when it was deleted, and false only when a
		// matching file could not be deleted; the scan stops at the first name match.
		boolean isDelete = true;
		File pathFile = new File(path);
		if (pathFile.exists()) {
			File[] listFiles = pathFile.listFiles();
			if(listFiles!=null){
				for (File file : listFiles) {
					if (file.exists()&&file.isFile()&&file.getName().equals(GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk")) {
						isDelete = file.getAbsoluteFile().delete();
						System.gc();
						break;
					}
				}
			}
		}
		return isDelete;
	}
	
	/**
	 * 暂停下载
	 * @param info
	 */
	public void stop(GHDownloadInfo info) {
		try {
			// Pauses the given task directly, without touching the label or canClickable.
			downloadManager.stopDownload(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public GHGameInfo getGameInfo() {
		return gameInfo;
	}

	public int setGameInfo(GHGameInfo gameInfo) {
		this.gameInfo = gameInfo;
		// gameInfo must be non-null, because its fields are read immediately.
		this.location = gameInfo.getLocation();
		this.modular=gameInfo.getModular();
		this.from=gameInfo.getFrom();
		initButtonStatus(null);
		// Returns the bound task's state value after the refresh, or -1 when no task matches this
		// game's URL.
		return downloadInfo != null ? downloadInfo.getState().value() : -1;
	}
	
	
	public void setGameInfo(GHGameInfo gameInfo, int position) {
		this.gameInfo = gameInfo;
		this.location = gameInfo.getLocation();
		this.modular=gameInfo.getModular();
		// A non-negative position is stored without refreshing the label; only a negative one
		// triggers initButtonStatus.
		if (position >= 0) {
			this.position = position;
		} else {
			initButtonStatus(null);
		}
	}

	public void clearGameInfo() {
		// While gameInfo is null, clicks are ignored and initButtonStatus returns right after
		// resetting its fields.
		this.gameInfo = null;
	}

	public void setGameInfo(GHGameInfo gameInfo, String status) {
		this.gameInfo = gameInfo;
		this.location = gameInfo.getLocation();
		this.modular=gameInfo.getModular();
		this.status = status;
		initButtonStatus(null);
		return;
	}
	
}
