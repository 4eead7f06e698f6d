/*
 * A download button for one game that shows a label and a progress bar, and drives the game's APK
 * through download, pause, resume, retry, install and launch. setGameInfo stores the game and
 * calls initButtonStatus. That method derives the label from three sources: the matching record in
 * GHDownloadManager, the APK file under path, and the installed package list. A tap refreshes that
 * label and then dispatches on its text, so the label strings act as the state machine, with
 * canClickable and a one-second interval guarding repeated taps. Download and resume may ask for
 * confirmation off wifi, and they attach callbacks that reach this button through a WeakReference.
 */
package com.talvibex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvibex.account.GHMghyUtils;
import com.talvibex.activity.GameHallWebviewActivity;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.bean.GHPInfo;
import com.talvibex.callback.GHDownloadCallBack;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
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

@SuppressLint("NewApi")
public class GHProgressWebButton extends RelativeLayout {
	private final String TAG = "<<MangoHall<<";
	/**
	 * The labels are public and static but not final. The click handler matches the current text
	 * against these same fields, so changing one changes both what is shown and which branch a tap
	 * takes.
	 */
	public static String OPEN = "打  开";
	public static String INSTALL = "安  装";
	public static String DOWNLOAD = "下  载";
	public static String RESUME = "继  续";
	public static String WAITING = "等  待";
	public static String PLAYNOW = "直接玩";
	/**
	 * Minimum gap in milliseconds between two accepted taps, compared against lastTime.
	 */
	private final int MIN_INTERVAL = 1000;
	private Button btn_load;
	private ProgressBar progress;
	private View view;
	private Context mContext;
	/**
	 * Download record whose URL matches gameInfo's app URL, or null. It is filled by
	 * checkDownloadInfoFromDB and truedownload and read by every download action.
	 */
	private GHDownloadInfo downloadInfo;
	/**
	 * Directory that holds the APK named md5(appUrl) + ".apk". doInstall, checkNativeFile,
	 * delNativeFileIfExist and truedownload all use it.
	 */
	private String path = GameHallContacts.APKPATH;
	/**
	 * Cleared while an action is in flight. It is set back by the onStart callbacks, by failure
	 * paths and by initButtonStatus.
	 */
	private boolean canClickable = true;// 是否可点击
	/**
	 * Stored only by setGameInfo(info, position), and only when position is non-negative.
	 */
	private int position;
	/**
	 * Bound to the looper of the thread that builds the view; used only to delay the retry
	 * download.
	 */
	private Handler handler = new Handler() {
	};

	public GHProgressWebButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The shared manager comes from GHDownloadService. trueResume and truedownload fetch it
		// again if it is still null.
		if (downloadManager == null)
			downloadManager = GHDownloadService.getDownloadManager(mContext);
		int loadbtnResLayoutID = GHCusRes.getInstance(mContext)
				.getResLayoutId("gh_sdk_loadbtn_details");
		// attachToRoot is true, so the returned view is this layout, and the lookups below search
		// its children.
		view = LayoutInflater.from(context).inflate(loadbtnResLayoutID, this,
				true);
		btn_load = (Button) view.findViewById(GHCusRes.getIns().getResViewID(
				"gh_sdk_btn_download"));
		progress = (ProgressBar) view.findViewById(GHCusRes.getIns()
				.getResViewID("gh_sdk_progressBar"));
		progress.setProgress(0);
		progress.setVisibility(View.VISIBLE);

		btn_load.getPaint().setFakeBoldText(true);

		btn_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scale animation plays on every tap, including taps that the interval check
				// rejects.
				GHAnimUtils.setScaleAnim(v);
				// Rebuilds the label from the current record, APK file and installed packages
				// before dispatching, so the branch chosen reflects present state. It also sets
				// canClickable to true.
				initButtonStatus();
				// Example: a tap 500 ms after an accepted tap is not above 1000, so it is ignored
				// and lastTime keeps the earlier value.
				if (System.currentTimeMillis() - lastTime > MIN_INTERVAL
						&& canClickable) {
					lastTime = System.currentTimeMillis();
					if (gameInfo != null) {
						// H5 games launch GameHallWebviewActivity, and control still falls through
						// to the label checks below, none of which match PLAYNOW.
						if(gameInfo.isH5()){
							Intent intent = new Intent(btn_load.getContext(), GameHallWebviewActivity.class);
							intent.putExtra("url", "http://www.baidu.com");
							btn_load.getContext().startActivity(intent);
						}
						// Each branch compares the trimmed label, so the inner spacing of the
						// constants must match exactly.
						if (INSTALL.equals(btn_load.getText().toString()
								.trim())) {
							// The third argument to GHStatistics.upload tags the action: _3
							// install, _6 open, _2 download, _5 resume, _4 pause.
							GHStatistics.upload(modular, location, "_3");
							canClickable = false;
							doInstall();
						} else if (OPEN.equals(btn_load.getText().toString()
								.trim())) {
							type = "_6";
							GHStatistics.upload(modular, location, type);
							// The login task is recorded only when a task id is present and the
							// task type is TASK_LOGIN.
							if (!TextUtils.isEmpty(gameInfo.getTaskId())
									&&GHParmamTypes.TASK_LOGIN.equals(gameInfo.getTaskType())) {
								GHStatistics
										.recordForJifenTask(
												"积分登录任务任务",
												GHMghyUtils
														.getUserInfo(mContext)
														.getUuid(),
												gameInfo.getTaskId(),
												GHMghyUtils
														.getUserInfo(mContext)
														.getUserName());
							}
							doStartGame();
							canClickable = false;
						} else if (DOWNLOAD.equals(btn_load.getText()
								.toString().trim())) {
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
								btn_load.setBackgroundResource(GHCusRes
										.getInstance(btn_load.getContext())
										.getResDrawableId(
												"gh_sdk_download_btn_bg_blue"));
							}
							if (gameInfo != null
									&& !TextUtils.isEmpty(gameInfo.getId())) {
							}
							GHStatistics.upload(modular,
									location, "_2");
								// The download task is recorded only when there is a task id, a
								// non-empty uuid and type TASK_DOWNLOAD.
								if (gameInfo != null
										&& !TextUtils.isEmpty(gameInfo
												.getTaskId())
										&& !TextUtils.isEmpty(GHMghyUtils
												.getUserInfo(mContext)
												.getUuid())) {
									if(GHParmamTypes.TASK_DOWNLOAD.equals(gameInfo.getTaskType()))
										GHStatistics
												.recordForJifenTask(
														"积分下载任务",
														GHMghyUtils
																.getUserInfo(mContext)
																.getUuid(),
														gameInfo.getTaskId(),
														GHMghyUtils
																.getUserInfo(mContext)
																.getUserName());
								}
							// If a record for this URL already exists, the tap does nothing more.
							// Only without one is the button set to WAITING, locked, and a new
							// download started.
							if (gameInfo != null
									&& checkDownloadInfoFromDB(gameInfo)) {

							} else {
								canClickable = false;
								btn_load.setText(WAITING);
								download();
							}
						} else if (RESUME.equals(btn_load.getText().toString()
								.trim())) {
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
								btn_load.setBackgroundResource(GHCusRes
										.getInstance(btn_load.getContext())
										.getResDrawableId(
												"gh_sdk_download_btn_bg_blue"));
							}
							GHStatistics.upload(modular,
									location, "_5");
							btn_load.setText(WAITING);
							resume();
						} else if (btn_load.getText().toString().trim()
								.contains("%")) {
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
								btn_load.setBackgroundResource(GHCusRes
										.getInstance(btn_load.getContext())
										.getResDrawableId(
												"gh_sdk_download_btn_bg_blue"));
							}
							GHStatistics.upload(modular,
									location, "_4");
							// Without a network connection, this branch only uploads the
							// statistic.
							if (GHNetWorkUtils.isNetAvailable(mContext)) {
								// When the record's state value is 4, the label just switches to
								// RESUME without calling the manager. Any other state stops the
								// download through stopload.
								if (downloadInfo != null
										&& downloadInfo.getState().value() == 4) {
									btn_load.setText(RESUME);
								} else {
									canClickable = false;
									stopload();
								}
							}
						} else if ("重  试".equals(btn_load.getText()
								.toString().trim())) {
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
								btn_load.setBackgroundResource(GHCusRes
										.getInstance(btn_load.getContext())
										.getResDrawableId(
												"gh_sdk_download_btn_bg_blue"));
							}
							canClickable = false;
							// This branch builds the file path from GameHallContacts.APKPATH
							// directly, not from the path field.
							File f = new File(GameHallContacts.APKPATH
									+ GHMd5Utils
											.md5(gameInfo.getAppUrl()) + ".apk");
							// A missing file skips deletion and goes straight to the delayed
							// download. A file that cannot be deleted unlocks the button and
							// aborts.
							if (f.exists() && f.isFile()) {
								if (f.getAbsoluteFile().delete()) {
									try {
										// The record is dropped only after the file delete
										// succeeds. A DbException is logged and the retry still
										// continues.
										if (downloadManager != null && downloadInfo != null)
											downloadManager
													.removeDownload(downloadInfo);
									} catch (DbException e) {
										e.printStackTrace();
									}
								} else {
									canClickable = true;
									return;
								}
							}
							btn_load.setText(WAITING);
							// The retry download runs one second later on handler, while the label
							// already reads WAITING.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									download();
								}
							}, 1000);
						}
					}
				}
			}

		});
	}

	/**
	 * Time of the last accepted tap in milliseconds. Like every instance field, it is initialized
	 * before the constructor body runs, even though it is declared after the constructor.
	 */
	private long lastTime = 0;

	public void setProgress(int progress) {
		this.progress.setProgress(progress);
	}

	public void setText(String text) {
		this.btn_load.setText(text);
	}

	public Button getBtn() {
		return this.btn_load != null ? btn_load : null;
	}

	public void setTextColor(int color) {
		this.btn_load.setTextColor(color);
	}

	public ProgressBar getProgress() {
		return this.progress != null ? progress : null;
	}

	/**
	 * Delegates to the two-argument constructor with null attributes, which inflates the layout
	 * and wires the click listener.
	 */
	public GHProgressWebButton(Context context) {
		this(context, null);
		mContext = context;
		if (downloadManager == null)
			downloadManager = GHDownloadService.getDownloadManager(mContext);
	}

	/**
	 * Null until a constructor fetches it; trueResume and truedownload fetch it again if it is
	 * still null.
	 */
	private GHDownloadManager downloadManager;
	private GHGameInfo gameInfo;
	private String type;
	private String location;
	private String modular;
	private String from;

	/**
	 * Scans the manager's records in order for one whose download URL equals info's app URL,
	 * skipping records with an empty URL. On a match it stores that record in downloadInfo and
	 * returns true. An empty list sets downloadInfo to null, but a non-empty list with no match
	 * leaves downloadInfo unchanged, which is why initButtonStatus clears it first.
	 */
	private boolean checkDownloadInfoFromDB(GHGameInfo info) {
		boolean flag = false;
		List<GHDownloadInfo> dbinfo = downloadManager
				.getDownloadInfoList();
		if (dbinfo.size() < 1) {
			downloadInfo = null;
		}
		String url = null;
		// 查找与该游戏下载地址相同的已有下载记录
		for (int i = 0; i < dbinfo.size(); i++) {
			GHDownloadInfo down_info = dbinfo.get(i);
			url = down_info.getDownloadUrl();
			if (!TextUtils.isEmpty(url)) {
				if (url.equals(info.getAppUrl())) {
					flag = true;
					downloadInfo = down_info;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Launches by package name. The OPEN label that leads here is set only when initButtonStatus
	 * finds the package in the installed list.
	 */
	private void doStartGame() {
		GHPackageUtils.doStartApplicationWithPackageName(mContext,
				gameInfo.getPackageName());
	}

	interface GameCallBack {
		public void fun();
	}

	/**
	 * Installs only if the APK's byte length equals getGameSize exactly; otherwise it shows a
	 * toast, sets the retry label and unlocks the button. Example: a 10485760-byte file against a
	 * game size of 10485760 passes, while one byte more or less fails. A missing file has length
	 * 0.
	 */
	private void doInstall() {
		if (gameInfo != null) {
			File f = new File(path
					+ GHMd5Utils.md5(gameInfo
							.getAppUrl()) + ".apk");
			long fileSize = f.length();
			if (fileSize != gameInfo.getGameSize()) {
				Toast.makeText(mContext, "安装包损坏，请重新下载",
						Toast.LENGTH_LONG).show();
				btn_load.setText("重  试");
				canClickable = true;
				return;
			}
			GHStatistics
					.recordInstall(mContext, gameInfo);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        Uri data = FileProvider.getUriForFile(mContext , mContext.getPackageName()+".fileprovider", f);
		        intent.setDataAndType(data, "application/vnd.android.package-archive");				
			}else{
				// NEW_TASK allows starting the installer from a context that is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(
						Uri.fromFile(f),
						"application/vnd.android.package-archive");				
			}

			mContext.startActivity(intent);

		}
	}

	/**
	 * Resumes downloadInfo. Without a network it restores RESUME and unlocks. Off wifi it always
	 * asks first, unlike download(), which skips the prompt once GameHallContacts.isLoad is set.
	 * On wifi it resumes at once.
	 */
	public void resume() {

		if (!GHNetWorkUtils.isNetAvailable(mContext)) {
			Toast.makeText(mContext, "无网络连接", Toast.LENGTH_LONG).show();
			btn_load.setText(RESUME);
			canClickable = true;
			return;
		}
		if (!GHNetWorkUtils.isWifiAvailable(mContext)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("非wifi情况下，是否继续下载");
			builder.setPositiveButton(RESUME,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface d, int i) {
							// mContext is cast to Activity here, so this view needs an Activity
							// context. The dialog is dismissed only while that activity is not
							// finishing.
							if (d != null && (Activity) mContext != null
									&& !((Activity) mContext).isFinishing()) {
								d.dismiss();
							}
							trueResume();
						}
					});
			builder.setNegativeButton("取  消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface d, int i) {
							if (d != null && (Activity) mContext != null
									&& !((Activity) mContext).isFinishing()) {
								btn_load.setText(RESUME);
								d.dismiss();
							}
						}
					});
			builder.create().show();
		} else {
			trueResume();
		}

	}

	/**
	 * Hands downloadInfo to the manager with a callback whose onStart unlocks the button. It then
	 * makes sure the handler's ManagerCallBack has a base callback and tags the request with this
	 * button.
	 */
	private void trueResume() {
		if (downloadManager == null)
			downloadManager = GHDownloadService.getDownloadManager(mContext);
		if (gameInfo == null) {
			Toast.makeText(mContext, "无下载路径", Toast.LENGTH_LONG).show();
		} else {
			try {
				downloadManager.resumeDownload(
						downloadInfo,
						new GHDownloadRequestCallBack(mContext,
								new GHDownloadCallBack() {

									@Override
									public void downloadComplete() {

									}

									@Override
									public void onStart() {
										canClickable = true;
									}

									@Override
									public void loading(int progress) {

									}

									@Override
									public void downProgress(int progress2) {

									}
								}, downloadInfo));
				RequestCallBack<File> callback = downloadInfo.getHandler()
						.getRequestCallBack();
				// A base callback is installed only when none is set, so one attached earlier by
				// regProgressHandler is kept.
				if (callback instanceof GHDownloadManager.ManagerCallBack) {
					GHDownloadManager.ManagerCallBack managerCallBack = (GHDownloadManager.ManagerCallBack) callback;
					if (managerCallBack.getBaseCallBack() == null) {
						managerCallBack
								.setBaseCallBack(new GHDownloadRequestCallBack(
										mContext, new GHDownloadCallBack() {

											@Override
											public void downloadComplete() {
											}

											@Override
											public void onStart() {
												canClickable = true;
											}

											@Override
											public void loading(int progress) {

											}

											@Override
											public void downProgress(
													int progress2) {

											}
										}, downloadInfo));
					}
				}
				// The WeakReference lets the callback reach this button without keeping the view
				// alive after its screen is gone.
				callback.setUserTag(new WeakReference<GHProgressWebButton>(this));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets RESUME and unlocks before asking the manager to stop. With no record it does nothing.
	 */
	private void stopload() {
		if (downloadInfo != null) {
			try {
				btn_load.setText(RESUME);
				canClickable = true;
				downloadManager.stopDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * First deletes any earlier APK for this game, and proceeds only if that delete succeeds or no
	 * file existed. It then checks the network, and off wifi it prompts unless
	 * GameHallContacts.isLoad already records consent.
	 */
	public void download() {
		if (delNativeFileIfExist()) {
			if (!GHNetWorkUtils.isNetAvailable(mContext)) {
				Toast.makeText(mContext, "无网络连接", Toast.LENGTH_LONG).show();
				btn_load.setText(DOWNLOAD);
				canClickable = true;
				return;
			}
			boolean isWifi = GHNetWorkUtils.isWifiAvailable(mContext);
			// isLoad is static, so consent given once applies to every button until a later cancel
			// clears it.
			if (GameHallContacts.isLoad || isWifi) {
				truedownload();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("非wifi情况下，是否继续下载");
				builder.setPositiveButton(RESUME,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface d, int i) {
								// Consent is stored before the download starts, so later taps on
								// any button skip the prompt.
								GameHallContacts.isLoad = true;
								if (d != null && (Activity) mContext != null
										&& !((Activity) mContext).isFinishing()) {
									d.dismiss();
								}
								truedownload();
							}
						});
				builder.setNegativeButton("取  消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface d, int i) {
								GameHallContacts.isLoad = false;
								if (d != null && (Activity) mContext != null
										&& !((Activity) mContext).isFinishing()) {
									btn_load.setText(DOWNLOAD);
									canClickable = true;
									d.dismiss();
								}
							}
						});
				builder.create().show();
			}

		}
	}

	/**
	 * Creates a new download record through the manager for this game's URL. The id is passed as a
	 * separate query part, the file is md5(appUrl) + ".apk" in path, and the game's name, size,
	 * package, icon and version go with it. Its loading callback shows progress as N% on the
	 * button.
	 */
	private void truedownload() {
		try {
			if (downloadManager == null)
				downloadManager = GHDownloadService
						.getDownloadManager(mContext);
			if (gameInfo == null) {
				Toast.makeText(mContext, "无下载路径", Toast.LENGTH_LONG).show();
			} else {
				GHLogHelper.out("<<MangoHall<<<<<ProgressButton<<<",
						"appUrl:" + gameInfo.getAppUrl()
								+ "?id=" + gameInfo.getId());
				
				// The callback receives downloadInfo as it was before this call, because the
				// argument is evaluated before the assignment. regProgressHandler then attaches a
				// base callback built with the new record.
				downloadInfo = downloadManager.addNewDownloadForGame(gameInfo.getAppUrl(),
						"?id=" + gameInfo.getId(),GHMd5Utils.md5(gameInfo
								.getAppUrl()) + ".apk", path, true, false,gameInfo
								.getName(),gameInfo.getGameSize(),gameInfo.getFakeDownload(),gameInfo.getPackageName(),gameInfo.getIcon(),gameInfo.getVersionCode(),
						new GHDownloadRequestCallBack(mContext,
								new GHDownloadCallBack() {

									@Override
									public void downloadComplete() {
									}

									@Override
									public void onStart() {
										canClickable = true;
									}

									@Override
									public void loading(int progress) {
										// Example: loading(42) sets the label to 42%, which the
										// click handler later treats as the pause branch.
										btn_load.setText(progress + "%");
										Log.i("progress",
												String.valueOf(progress));
									}

									@Override
									public void downProgress(int progress2) {
									}
								},downloadInfo));

				regProgressHandler();
			}
		} catch (DbException e) {
			e.printStackTrace();
			btn_load.setText(DOWNLOAD);
			canClickable = true;
		}
	}

	/**
	 * Replaces the base callback on the record's current handler unconditionally and tags the
	 * request with this button. It does nothing when there is no record or no handler.
	 */
	private void regProgressHandler() {
		if (downloadInfo != null) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callback = handler.getRequestCallBack();
				if (callback instanceof GHDownloadManager.ManagerCallBack) {
					GHDownloadManager.ManagerCallBack managerCallBack = (GHDownloadManager.ManagerCallBack) callback;
					managerCallBack
							.setBaseCallBack(new GHDownloadRequestCallBack(
									mContext,
									new GHDownloadCallBack() {

										@Override
										public void downloadComplete() {
										}

										@Override
										public void onStart() {
											canClickable = true;
										}

										@Override
										public void loading(int progress) {

										}

										@Override
										public void downProgress(int progress2) {

										}
									},downloadInfo));
				}
				callback.setUserTag(new WeakReference<GHProgressWebButton>(
						this));
			}
		}
	}

	private String status;

	/**
	 * Recomputes label and background in two passes. First, the state value of the matched record
	 * picks the label: 0 WAITING, 2 a percentage, 3 and 4 RESUME, 5 INSTALL. With no record, H5
	 * games show PLAYNOW and return, and others show DOWNLOAD. Second, an installed package turns
	 * the label to OPEN, unless the installed version is older; then a complete local APK gives
	 * INSTALL and a state-2 record gives a percentage.
	 */
	public void initButtonStatus() {
		// Cleared first because checkDownloadInfoFromDB leaves the previous record in place when
		// no URL matches.
		downloadInfo = null;
		canClickable = true;
		if (gameInfo != null) {
			checkDownloadInfoFromDB(gameInfo);
			if (downloadInfo != null) {
				int state = downloadInfo.getState().value();
				switch (state) {
				case 0:

					btn_load.setText(WAITING);
					
					// Backgrounds change only for games with a non-zero flag; flag zero keeps the
					// layout's default.
					if (gameInfo.getFlag() != 0 && gameInfo != null) {
						btn_load.setBackgroundResource(GHCusRes.getInstance(
								btn_load.getContext()).getResDrawableId(
								"gh_sdk_download_btn_bg_blue"));
					}
					break;
				case 2:
					if (gameInfo.getFlag() != 0 && gameInfo != null) {
						btn_load.setBackgroundResource(GHCusRes.getInstance(
								btn_load.getContext()).getResDrawableId(
								"gh_sdk_download_btn_bg_blue"));
					}
					// Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25%. Multiplying before
					// dividing keeps integer division from truncating early, and a length of 0 or
					// less shows 0% instead of dividing by zero.
					int l = downloadInfo.getFileLength() > 0 ? (int) (downloadInfo.getProgress() * 100
							/ downloadInfo.getFileLength()) : 0;
					btn_load.setText(l + "%");

					// A running download gets a fresh base callback tagged with this button.
					regProgressHandler();

					break;
				case 3:
					if (gameInfo.getFlag() != 0 && gameInfo != null) {
						btn_load.setBackgroundResource(GHCusRes.getInstance(
								btn_load.getContext()).getResDrawableId(
								"gh_sdk_download_btn_bg_blue"));
					}
					btn_load.setText(RESUME);
					break;
				case 4:

					if (gameInfo.getFlag() != 0 && gameInfo != null) {
						btn_load.setBackgroundResource(GHCusRes.getInstance(
								btn_load.getContext()).getResDrawableId(
								"gh_sdk_download_btn_bg_blue"));
					}
					btn_load.setText(RESUME);
					break;
				case 5:
					if (gameInfo.getFlag() != 0 && gameInfo != null) {
						btn_load.setBackgroundResource(GHCusRes.getInstance(
								btn_load.getContext()).getResDrawableId(
								"gh_sdk_download_btn_bg_green"));
					}
					btn_load.setText(INSTALL);
					break;
				default:
					break;
				}
			}else {
				if(gameInfo.isH5()){
					btn_load.setText(PLAYNOW);
					return;
				}else {
					btn_load.setText(DOWNLOAD);
					if (gameInfo.getFlag() != 0 && gameInfo != null) {
						btn_load.setBackgroundResource(GHCusRes.getInstance(
								btn_load.getContext()).getResDrawableId(
								"gh_sdk_download_btn_bg"));
					}
				}
			}
			
			// checkNativeFile itself sets INSTALL when a complete APK is found, so this call can
			// override the first-pass label even for games that are not installed.
			boolean checkNativeFile = checkNativeFile();
			List<String> packages = GHPackageUtils.getPackagesName(mContext);
			// When getPackagesName returns null or lacks the package, the labels from the first
			// pass stand.
			if (packages != null && packages.contains(gameInfo.getPackageName())) {
				btn_load.setText(OPEN);
				if (gameInfo.getFlag() != 0 && gameInfo != null) {
					btn_load.setBackgroundResource(GHCusRes.getInstance(
							btn_load.getContext()).getResDrawableId(
							"gh_sdk_download_btn_bg_green"));
				}
				List<GHPInfo> pinfos = GHPackageUtils.getPackages(mContext);
				for (int i = 0; i < pinfos.size(); i++) {
					if (!pinfos.get(i).getPackageName().equals(gameInfo.getPackageName())) {
						continue;
					}
					int versionCode = pinfos.get(i).getVersionCode();
					// Example: an installed versionCode of 10 against a game versionCode of 12
					// takes this update path. An equal or higher installed version keeps OPEN.
					if (gameInfo.getVersionCode() > versionCode) {
						if (checkNativeFile) {
							btn_load.setText(INSTALL);
							if (gameInfo.getFlag() != 0 && gameInfo != null) {
								btn_load.setBackgroundResource(GHCusRes
										.getInstance(btn_load.getContext())
										.getResDrawableId(
												"gh_sdk_download_btn_bg_green"));
							}
						} else {
							if (downloadInfo != null
									&& downloadInfo.getState().value() == 2) {
								int per = downloadInfo.getFileLength() > 0 ? (int) (downloadInfo.getProgress() * 100
										/ downloadInfo.getFileLength()) : 0;
								btn_load.setText(per + "%");
								if (gameInfo.getFlag() != 0 && gameInfo != null) {
									btn_load.setBackgroundResource(GHCusRes
											.getInstance(btn_load.getContext())
											.getResDrawableId(
													"gh_sdk_download_btn_bg_blue"));
								}
							}else {
								// With an update pending but neither a local APK nor a running
								// download, the text stays OPEN while the background switches to
								// the plain download style.
								if (gameInfo.getFlag() != 0 && gameInfo != null) {
									btn_load.setBackgroundResource(GHCusRes
											.getInstance(btn_load.getContext())
											.getResDrawableId(
													"gh_sdk_download_btn_bg"));
								}
							}

						}
						// Stops at the first matching package once an update case has been
						// handled.
						return;
					}
				}
			} 
		}
	}
	/**
	 * Runs the same two passes as initButtonStatus but changes text only, with no backgrounds, and
	 * prints debug lines. It does not clear downloadInfo first, so when records exist but none
	 * match, the previous record is kept.
	 */
	public void initButtonStatus2() {
		canClickable = true;
		if (gameInfo != null) {
			boolean checkDownloadInfoFromDB = checkDownloadInfoFromDB(gameInfo);
			System.out
					.println("--------------------checkDownloadInfoFromDB:"
							+ checkDownloadInfoFromDB);
			if (downloadInfo != null) {
				System.out
						.println("===================downloadInfo!= null+ value:"
								+ downloadInfo.getState().value());
				int state = downloadInfo.getState().value();
				switch (state) {
				case 0:
					btn_load.setText(WAITING);
					break;
				case 2:
					int l = downloadInfo.getFileLength() > 0 ? (int) (downloadInfo.getProgress() * 100
							/ downloadInfo.getFileLength()) : 0;
					btn_load.setText(l + "%");
					regProgressHandler();
					break;
				case 3:
					btn_load.setText(RESUME);
					break;
				case 4:
					btn_load.setText(RESUME);
					break;
				case 5:
					btn_load.setText(INSTALL);
					break;
				default:
					break;
				}
			} else {
				System.out.println("===================downloadInfo空");
				btn_load.setText(DOWNLOAD);
			}
			boolean checkNativeFile = checkNativeFile();
			List<String> packages = GHPackageUtils.getPackagesName(mContext);
			if (packages != null && packages.contains(gameInfo.getPackageName())) {
				btn_load.setText(OPEN);
				List<GHPInfo> pinfos = GHPackageUtils.getPackages(mContext);
				for (int i = 0; i < pinfos.size(); i++) {
					if (!pinfos.get(i).getPackageName().equals(gameInfo.getPackageName())) {
						continue;
					}
					int versionCode = pinfos.get(i).getVersionCode();
					if (gameInfo.getVersionCode() > versionCode) {
						if (checkNativeFile) {
							btn_load.setText(INSTALL);
						} else {
							if (downloadInfo != null
									&& downloadInfo.getState().value() == 2) {
								int per = downloadInfo.getFileLength() > 0 ? (int) (downloadInfo.getProgress() * 100
										/ downloadInfo.getFileLength()) : 0;
								btn_load.setText(per + "%");
							}

						}
						return;
					}
				}
			} 
		}
	}

	/**
	 * Stops the given record through the manager without touching the label or canClickable.
	 * downloadManager must be non-null.
	 */
	public void stop(GHDownloadInfo downloadinfo) {
		try {
			downloadManager.stopDownload(downloadinfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	class ViewHolder {
		private ImageView iv; // 应用图标
		private TextView tv_gameName; // 游戏名称
		private TextView tv_gameSize; // 游戏大小
		private TextView tv_loadNum; // 下载量
		private TextView tv_gameDes; // 游戏简介
		private GHProgressWebButton btn_load;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Changes where doInstall, checkNativeFile, delNativeFileIfExist and new downloads look for
	 * the APK. Call it before setGameInfo so the first status check uses the new directory.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Shows an in-progress text for state values 1 and 2; other states and a null record leave the
	 * label as it is.
	 */
	private void checkLoading() {
		if (downloadInfo != null) {
			int state = downloadInfo.getState().value();
			switch (state) {
			case 2:
				btn_load.setText("下 载 中");
				break;
			case 1:
				btn_load.setText("下 载 中");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Looks in path for a file named md5(appUrl) + ".apk" whose length is at least getGameSize,
	 * and on a hit sets INSTALL and returns true. This accepts a larger file, whereas doInstall
	 * requires an exact size. A missing directory or an empty or unreadable listing gives false.
	 */
	private boolean checkNativeFile() {
		boolean isNativeExist = false;
		File f = new File(path);
		if (f.exists()) {
			File[] list = f.listFiles();
			if (list != null && list.length > 0) {
				for (File ff : list) {
					if (ff.exists() && ff.isFile()) {
						long length = ff.length();
						if (ff.getName().equals(GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk") && length >= gameInfo.getGameSize()) {
							btn_load.setText(INSTALL);
							return true;
						}
					}
				}
			}
		}
		return isNativeExist;
	}

	/**
	 * Returns true when path does not exist, cannot be listed, or holds no APK for this game.
	 * Otherwise it returns whether deleting that APK succeeded, which download() needs to be true
	 * before it proceeds.
	 */
	private boolean delNativeFileIfExist() {
		boolean exist = true;
		File f = new File(path);
		if (f.exists()) {
			File[] files = f.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.exists() && file.isFile() && file.getName().equals(GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk")) {
						return file.getAbsoluteFile().delete();
					}
				}
			}
		}
		return exist;
	}

	public GHGameInfo getGameInfo() {
		return gameInfo;
	}

	/**
	 * Stores the game and its statistics tags, refreshes the button, then returns the matched
	 * record's state value, or -1 when no record matches. gameInfo must be non-null.
	 */
	public int setGameInfo(GHGameInfo gameInfo) {
		this.gameInfo = gameInfo;
		this.location = gameInfo.getLocation();
		this.modular = gameInfo.getModular();
		this.from = gameInfo.getFrom();
		initButtonStatus();
		return downloadInfo != null ? downloadInfo.getState().value() : -1;
	}

	/**
	 * A non-negative position is stored and the refresh is skipped, leaving the previous label
	 * until initButtonStatus runs. A negative position refreshes at once. from is not updated
	 * here.
	 */
	public void setGameInfo(GHGameInfo gameInfo, int position) {
		this.gameInfo = gameInfo;
		this.location = gameInfo.getLocation();
		this.modular = gameInfo.getModular();
		if (position >= 0) {
			this.position = position;
		} else {
			initButtonStatus(); 
		}
	}

	/**
	 * After this, a tap neither refreshes the label nor dispatches, since both the click handler
	 * and initButtonStatus require gameInfo.
	 */
	public void clearGameInfo() {
		this.gameInfo = null;
	}

	/**
	 * Stores status alongside the game and refreshes; from is not updated here.
	 */
	public void setGameInfo(GHGameInfo gameInfo, String status) {
		this.gameInfo = gameInfo;
		this.location = gameInfo.getLocation();
		this.modular = gameInfo.getModular();
		this.status = status;
		initButtonStatus();
	}
}
