/*
 * Drives a game's download button: it turns list, ranking, recommend and detail entities into
 * GHGameInfo, reads the button's current label to choose an action (update, install, open, start,
 * resume, pause or retry), and calls the shared download manager. Actions that write files first
 * check storage permission; if it is missing they request it and rerun the same action from the
 * permission callback. Starting or resuming on a non-wifi network asks for confirmation in a
 * dialog, and the static GameHallContacts.isLoad flag keeps the answer for starts across all
 * instances. A newly added download gets a manager callback that reports start and completion
 * events, and it holds the button only through a weak reference.
 */
package com.talvibex.reconfiguration.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.Toast;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.activity.library.R;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.callback.GHDownloadCallBack;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadRequestCallBack;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GameHallContacts;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.dialog.GHInstallTipsDialog;
import com.talvibex.reconfiguration.download.DownloadUtils;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.entity.RankHeatEntity;
import com.talvibex.reconfiguration.entity.RecommendGameEntity;
import com.talvibex.reconfiguration.publish.CNDao;
import com.talvibex.reconfiguration.publish.CNUtils;
import com.talvibex.reconfiguration.statistics.RouteArguments;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.widget.shinebutton.DownloadProgressButton;
import com.talvibex.utils.GHMd5Utils;
import com.talvibex.utils.GHNetWorkUtils;
import com.talvibex.utils.GHPackageUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.ixvonor.gamecenter.download.PermissionSupportWrapper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * One helper serves one screen context; dialogs and permission requests need that context to be an
 * Activity.
 */
public class GHDownloadHelper {

	/**
	 * Used for toasts, dialogs, network checks and permission requests; if it is not an Activity,
	 * permission requests only show a toast.
	 */
	private Context mContext;
	/**
	 * Application context used for installing; realInstallClick falls back to AppContextHolder
	 * when this is null.
	 */
	private Context mAppContext;
	private static final String tag = "detaildownload";
	/**
	 * Fetched once at construction; trueDownload and trueResume fetch it again if it is null.
	 */
	private GHDownloadManager downloadManager;
	private PermissionSupportWrapper mPermissionSupport;

	public GHDownloadHelper(Context context) {
		this.mContext = context;
		this.mAppContext = context.getApplicationContext();
		this.downloadManager = GHDownloadService
				.getDownloadManager(mContext.getApplicationContext());
		this.mPermissionSupport = new PermissionSupportWrapper();
	}

	/**
	 * Callbacks that do nothing, used as the initial request callback when a download is added or
	 * resumed.
	 */
	private static class DefaultCallbackImpl implements GHDownloadCallBack {

		@Override
		public void onStart() {
		}

		@Override
		public void loading(int percent) {
		}

		@Override
		public void downProgress(int downP) {
		}

		@Override
		public void downloadComplete() {
		}
	}

	/**
	 * Reports download start and completion events for the given game.
	 */
	private static class DefaultCallbackImplWrapper extends
													   DefaultCallbackImpl {

		/**
		 * Both the game and cpid must be non-null, or neither event is reported.
		 */
		private GHGameInfo mGHGameInfo;
		private String cpid;

		public DefaultCallbackImplWrapper(GHGameInfo info, String cpid) {

			mGHGameInfo = info;
			this.cpid = cpid;
		}

		@Override
		public void onStart() {
			// 下载开始
			if (cpid != null && mGHGameInfo != null) {
				ClickEventDataReporter.Builder.createApkDownloadEvent(cpid,
						mGHGameInfo.getId(), mGHGameInfo.getName()).report();
			}
		}

		@Override
		public void downloadComplete() {
			// 下载完毕
			if (cpid != null && mGHGameInfo != null) {
				// The completion event is built from the game ID and name only, though cpid must
				// still be non-null for it to be sent.
				ClickEventDataReporter.Builder.createApkDownloadCompleteEvent(
						mGHGameInfo.getId(), mGHGameInfo.getName()).report();
			}
		}

	}

	/**
	 * map for reommend dialog.
	 */
	@WithTryCatchRuntime
	public GHGameInfo mapForRecommendDialog(RecommendGameEntity listBean) {
		// A null entity yields an empty GHGameInfo rather than null, so callers never get null
		// back.
		GHGameInfo gameInfo = new GHGameInfo();
		if (listBean != null) {
			gameInfo.setVersionCode(listBean.getVersionCode());
			gameInfo.setId(listBean.getId());
			gameInfo.setPackageName(listBean.getPackageName());
			gameInfo.setAppUrl(listBean.getAppUrl());
			gameInfo.setDescription(listBean.getIntro());
			gameInfo.setGameSize(listBean.getSize());
			gameInfo.setIcon(listBean.getIcon());
			gameInfo.setName(listBean.getName());
		}
		return gameInfo;
	}

	/**
	 * 精选信息到GHGameInfo
	 */
	@WithTryCatchRuntime
	public GHGameInfo map(ChoicenessEntity.ListBean listBean) {
		GHGameInfo gameInfo = new GHGameInfo();
		if (listBean != null) {
			gameInfo.setVersionCode(listBean.getVersionCode());
			// The ID comes from getGameId(), not a generic getId() as in the recommend mapping.
			gameInfo.setId(listBean.getGameId());
			gameInfo.setPackageName(listBean.getPackageName());
			gameInfo.setAppUrl(listBean.getAppUrl());
			gameInfo.setDescription(listBean.getIntro());
			gameInfo.setGameSize(listBean.getSize());
			gameInfo.setIcon(listBean.getIcon());
			gameInfo.setName(listBean.getName());
		}
		return gameInfo;
	}

	/**
	 * 游戏详情页的数据转为GHGameInfo
	 */
	@WithTryCatchRuntime
	public GHGameInfo map(GameDetailInfoBean infoBean) {
		// There is no null check on infoBean; Long.parseLong throws NumberFormatException if size
		// is null or not a whole number, for example "12.5".
		GHGameInfo gameInfo = new GHGameInfo();
		gameInfo.setId(infoBean.id);
		gameInfo.setVersionCode(infoBean.getVersionCode());
		gameInfo.setPackageName(infoBean.packageName);
		gameInfo.setAppUrl(infoBean.appUrl);
		gameInfo.setDescription(infoBean.description);
		gameInfo.setGameSize(Long.parseLong(infoBean.size));
		gameInfo.setIcon(infoBean.icon);
		gameInfo.setName(infoBean.name);

		return gameInfo;
	}

	/**
	 * ranking信息到GHGameInfo
	 */
	@WithTryCatchRuntime
	public GHGameInfo map(RankHeatEntity.DataBean.DataItem infoBean) {
		GHGameInfo gameInfo = new GHGameInfo();
		gameInfo.setVersionCode(infoBean.versionCode);
		gameInfo.setId(infoBean.id);
		gameInfo.setPackageName(infoBean.packageName);
		gameInfo.setAppUrl(infoBean.appUrl);
		gameInfo.setDescription(infoBean.intro);
		// The size is turned into its string form and parsed back; a whole value such as 2048
		// passes, but a form with a decimal point makes parseLong throw.
		gameInfo.setGameSize(Long.parseLong(String.valueOf(infoBean.size)));
		gameInfo.setIcon(infoBean.icon);
		gameInfo.setName(infoBean.name);
		return gameInfo;
	}

	@SuppressWarnings("deprecation")
	private static CharSequence getDownloadBtnTextCompat(Button mDownloadBtn) {
		if (mDownloadBtn instanceof DownloadProgressButton) {
			return ((DownloadProgressButton) mDownloadBtn).getCurrentText();
		}

		return mDownloadBtn.getText();
	}

	@SuppressWarnings("deprecation")
	final void setDownloadBtnTextCompat(Button mDownloadBtn,
										String downloadBtnText) {
		if (null == downloadBtnText) {
			return;
		}
		if (mDownloadBtn instanceof DownloadProgressButton) {
			DownloadProgressButton pb = (DownloadProgressButton) mDownloadBtn;
			if (downloadBtnText.contains("")) {
				pb.setState(0);
			} else if (downloadBtnText.contains("")) {
				pb.setState(3);
			} else if (downloadBtnText.contains("")) {
				pb.setState(3);
			} else if (downloadBtnText.contains("")) {
				pb.setState(1);
			} else if (downloadBtnText.contains("")) {
				pb.setState(3);
			} else if (downloadBtnText.contains("")) {
				pb.setState(1);
			}
			pb.setCurrentText(downloadBtnText);
			return;
		}
		mDownloadBtn.setText(downloadBtnText);
	}

	@WithTryCatchRuntime
	private boolean checkPermission() {
		// Only write access to external storage is checked, because every action that saves a
		// package needs it.
		return mPermissionSupport.hasPermission(mContext,
				"android.permission.WRITE_EXTERNAL_STORAGE");
	}

	/**
	 * do request Permission
	 */
	@WithTryCatchRuntime
	private void requestPermission(PermissionSupportWrapper.CallbackLite callbackLite) {
		// With a null context nothing happens. With a non-Activity context only a toast is shown,
		// so the callback never runs and the action is dropped.
		if (mContext != null) {
			if (mContext instanceof Activity) {
				mPermissionSupport.requestPermission(((Activity) mContext),
						new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, callbackLite);
			} else {
				ToastUtil.show(mContext, R.string.gh_rf_request_permission);
			}
		}
	}


	/**
	 * Reports the click, deletes the old package and download record matched by game ID, then
	 * resets the label and starts a fresh download through download().
	 */
	final void realUpdateClick(GHGameInfo gameInfo, Button downloadBtn, @Nullable String cpid) {
		if (cpid != null) {
			ClickEventDataReporter.Builder.createButtonClickEvent("", cpid)
					.setItemName(gameInfo.getName())
					.setItemId(gameInfo.getId()).report();
		}
		// 删除旧的安装包
		DownloadUtils.delOldNativeFileIfIDEquals(gameInfo);
		// A DbException from the lookup or removal is only printed, and the fresh download still
		// starts.
		try {
			GHDownloadInfo downLoadInfo = DownloadUtils
					.getDownLoadInfoIfIDEquals(gameInfo);
			downloadManager.removeDownload(downLoadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
		setDownloadBtnTextCompat(downloadBtn,
				"");
		download(gameInfo, downloadBtn, cpid);
	}

	/**
	 * Reports the install, then hands the package to GHPackageUtils.doInstall using the
	 * application context.
	 */
	final void realInstallClick(GHGameInfo gameInfo,Button downloadBtn, @Nullable String cpid) {
		if (cpid != null) {
			ClickEventDataReporter.Builder.createApkInstallEvent(cpid,
					gameInfo.getId(), gameInfo.getName()).report();
		}
		Context appContext = mAppContext;
		if (appContext == null) {
			appContext = AppContextHolder.getAppContext();
		}
		int result = GHPackageUtils.doInstall(appContext, gameInfo);
		// Only a result of -2 changes state here; any other result leaves the label and the
		// download record untouched.
		if (result == -2) { // 清除下载记录和本地安装包
			setDownloadBtnTextCompat(downloadBtn,
					"");
			try {
				downloadManager.removeDownload(DownloadUtils
						.getDownLoadInfoIfUrlEquals(gameInfo));
				DownloadUtils.delNativeFileIfUrlEquals(gameInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports the click, then starts a download unless a record for the same URL already exists.
	 */
	final void realDownloadClick(GHGameInfo gameInfo, Button downloadBtn, @Nullable String cpid) {
		if (cpid != null) {
			ClickEventDataReporter.Builder.createButtonClickEvent("", cpid)
					.setItemName(gameInfo.getName())
					.setItemId(gameInfo.getId()).report();
		}
		// 数据库中已有该下载记录则不重复下载
		if (DownloadUtils.checkDownloadInfoFromDBByUrl(gameInfo)) {
			// Returns without touching the label, so the button keeps showing its old text.
			return;
		}
		setDownloadBtnTextCompat(downloadBtn,
				"");
		download(gameInfo, downloadBtn, cpid);
	}

	/**
	 * Unlike update and retry, this does not go through download(), so the partly downloaded file
	 * is kept and continued.
	 */
	final void realResumeClick(GHGameInfo gameInfo, Button downloadBtn, @Nullable String cpid) {
		if (cpid != null) {
			ClickEventDataReporter.Builder.createButtonClickEvent("", cpid)
					.setItemName(gameInfo.getName())
					.setItemId(gameInfo.getId()).report();
		}
		setDownloadBtnTextCompat(downloadBtn,
				"");
		resume(gameInfo, downloadBtn);
	}

	final void realRetryClick(GHGameInfo gameInfo, Button downloadBtn, @Nullable String cpid) {
		if (cpid != null) {
			ClickEventDataReporter.Builder.createButtonClickEvent("", cpid)
					.setItemName(gameInfo.getName())
					.setItemId(gameInfo.getId()).report();
		}
		// The same path scheme used by trueDownload and delNativeFileIfExist: APKPATH plus the MD5
		// of the app URL plus ".apk".
		File file = new File(GameHallContacts.APKPATH
				+ GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk");
		if (file.exists() && file.isFile()) {
			// If the file exists but cannot be deleted, the retry is abandoned and the label stays
			// as it is. If it is deleted, its record is removed too. If there is no file, the
			// record is kept and the download starts anyway.
			if (file.getAbsoluteFile().delete()) {
				GHDownloadInfo downloadInfo = DownloadUtils
						.getDownLoadInfoIfUrlEquals(gameInfo);
				try {
					if (downloadManager != null && downloadInfo != null) {
						downloadManager.removeDownload(downloadInfo);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				return;
			}
		}
		setDownloadBtnTextCompat(downloadBtn,
				"");
		download(gameInfo, downloadBtn, cpid);
	}


	/**
	 * 按照状态，分发所有引发的事件。
	 */
	@SuppressLint("NewApi")
	@WithTryCatchRuntime
	public void downloadBtnClick(final GHGameInfo gameInfo,
			final Button downloadBtn,@Nullable final String cpid) {
		// The trimmed label picks the action. The branches are tested in order and the first match
		// wins, so reordering them changes which action a label triggers.
		String now = getDownloadBtnTextCompat(downloadBtn).toString().trim();
		if (now.contains("")) {
			if (checkPermission()) {
				// 更新状态下
				realUpdateClick(gameInfo,downloadBtn,cpid);

			} else {
				// The callback runs the same action with the captured game, button and cpid.
				requestPermission(new PermissionSupportWrapper.CallbackLite() {
					@Override
					public void onPermissionGranted(String name,boolean granted) {
						realUpdateClick(gameInfo,downloadBtn,cpid);
					}
				});
			}
		} else if (now.contains("")) {
			if (checkPermission()) {
				realInstallClick(gameInfo,downloadBtn,cpid);
			} else {
				requestPermission(new PermissionSupportWrapper.CallbackLite() {
					@Override
					public void onPermissionGranted(String name,boolean granted) {
						realInstallClick(gameInfo,downloadBtn,cpid);
					}
				});

			}
		} else if (now.contains("")) {
			if (cpid != null) {
				ClickEventDataReporter.Builder.createButtonClickEvent("", cpid)
						.setItemName(gameInfo.getName())
						.setItemId(gameInfo.getId()).report();
			}

			// Opening the game needs no storage permission; it launches the installed app by
			// package name.
			GHPackageUtils.doStartApplicationWithPackageName(mContext,
					gameInfo.getPackageName());

		} else if (now.contains("")) {
			if (checkPermission()) {
				realDownloadClick(gameInfo,downloadBtn,cpid);
			} else {
				requestPermission(new PermissionSupportWrapper.CallbackLite() {
					@Override
					public void onPermissionGranted(String name,boolean granted) {
						realDownloadClick(gameInfo,downloadBtn,cpid);
					}
				});
			}
		} else if (now.contains("")) {
			if (checkPermission()) {
				realResumeClick(gameInfo,downloadBtn,cpid);
			} else {
				requestPermission(new PermissionSupportWrapper.CallbackLite() {
					@Override
					public void onPermissionGranted(String name,boolean granted) {
						realResumeClick(gameInfo,downloadBtn,cpid);
					}
				});
			}

		} else if (now.contains("%")) {
			// Without a network the tap is ignored with no message.
			if (!GHNetWorkUtils.isNetAvailable(mContext)) {
				return;
			} else {
				GHDownloadInfo downloadInfo = DownloadUtils
						.getDownLoadInfoIfUrlEquals(gameInfo);
				// When the record's state value is 4, only the label is changed. Otherwise the
				// click is reported and the download is stopped.
				if (downloadInfo != null
						&& downloadInfo.getState().value() == 4) {
					setDownloadBtnTextCompat(downloadBtn,
							"");
				} else {
					if (cpid != null) {
						ClickEventDataReporter.Builder
								.createButtonClickEvent("", cpid)
								.setItemName(gameInfo.getName())
								.setItemId(gameInfo.getId()).report();
					}
					stopDownload(downloadInfo, downloadBtn);
				}
			}
		} else if (now.contains("")) {
			if (checkPermission()) {
				realRetryClick(gameInfo,downloadBtn,cpid);
			} else {
				requestPermission(new PermissionSupportWrapper.CallbackLite() {
					@Override
					public void onPermissionGranted(String name,boolean granted) {
						realRetryClick(gameInfo,downloadBtn,cpid);
					}
				});
			}

		}

	}

	/**
	 * 开始下载
	 */
	@WithTryCatchRuntime
	public void download(final GHGameInfo gameInfo, final Button downloadBtn,
			final String cpid) {

		// Removes any stale package first; if that deletion fails, nothing is downloaded and the
		// label is left unchanged.
		if (!delNativeFileIfExist(gameInfo)) {
			return;
		}

		// Without a network a toast is shown and the label is reset, so the button does not stay
		// in a pending state.
		if (!GHNetWorkUtils.isNetAvailable(mContext)) {
			Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
			setDownloadBtnTextCompat(downloadBtn,
					"");
			return;
        }

        boolean wifi = GHNetWorkUtils.isWifiAvailable(mContext);
        // isLoad is static, so once any dialog is confirmed, later downloads from every helper
        // skip the dialog until a negative answer clears it.
        if (GameHallContacts.isLoad || wifi) {// 有wifi或已允许非wifi下载时直接下载
            trueDownload(gameInfo, downloadBtn, cpid);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("非wifi情况下，是否继续下载");
            builder.setPositiveButton("",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GameHallContacts.isLoad = true;
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                            trueDownload(gameInfo, downloadBtn, cpid);
                        }
                    });
            builder.setNegativeButton("",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GameHallContacts.isLoad = false;
                            try {
                                setDownloadBtnTextCompat(downloadBtn,
                                        "");
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });
            // show() can throw, for example when the Activity's window is already gone, so the
            // failure is only printed.
            try {
				builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

	/**
	 * 删除正确的文件
	 */
	@WithTryCatchRuntime
	public boolean delNativeFileIfExist(GHGameInfo gameInfo) {
		// Scans APKPATH for a file named MD5(url) + ".apk" and returns the delete result for the
		// first match. It returns true when the folder is missing or holds no such file, so
		// callers go ahead.
		File file = new File(GameHallContacts.APKPATH);
		if (file != null) {
			if (file.exists()) {
				File[] files = file.listFiles(); // 获取folder下面的所有的文件以及folder
				if (files != null) {
					for (File fe : files) { // 遍历folder下面的所有的文件以及folder
						if (fe != null) {
							if (fe.exists() && fe.isFile()) { // 如果是文件并且文件名匹配，则删除
								if (fe.getName().equals(
										GHMd5Utils.md5(gameInfo.getAppUrl())
												+ ".apk")) {
									return fe.getAbsoluteFile().delete(); // 返回删除结果
								}
							}
						}
					}
				}
			}
		}
		return true;
	}


    @WithTryCatchRuntime
    private void showInstallTipsDialog(Context context) {
        // The tips dialog appears only on the game details screen; other contexts skip it
        // silently.
        if (null != context && (context instanceof GHGameDetailsActivity)) {
            new GHInstallTipsDialog(context).show();
        }
    }


	/**
	 * 开始下载
	 */
	final void trueDownload(final GHGameInfo gameInfo, final Button downloadBtn,
			String cpid) {// 触发下载
		// The manager is re-fetched with the screen context if it is null; a null game only shows
		// a toast.
		if (downloadManager == null) {
			downloadManager = GHDownloadService.getDownloadManager(mContext);
		}
		if (gameInfo == null) {
			Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
			return;
		}

		// Stores the parsed route value against the game ID before the download is added; a
		// failure here is printed and does not block the download.
		try {
			String cn = CNUtils.parseCN(RouteArguments.get());
			CNDao.getDao().insert(gameInfo.getId(), cn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showInstallTipsDialog(mContext);
		try {
			// 准备参数
			GHDownloadInfo downloadInfo = downloadManager.addNewDownloadForGame(gameInfo.getAppUrl(),
					gameInfo.getId() + "",
					GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk", // 对url进行Md5得到文件名
					GameHallContacts.APKPATH, true, false, gameInfo.getName(),
					gameInfo.getGameSize(), gameInfo.getFakeDownload(),
					gameInfo.getPackageName(), gameInfo.getIcon(),
					gameInfo.getVersionCode(),
					new GHDownloadRequestCallBack(mContext, new DefaultCallbackImpl(), null));

			// Only a successfully added download reaches this point, because a DbException skips
			// it.
			regProgressHandler(downloadInfo, gameInfo,downloadBtn,cpid);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Does nothing for a null record or a record without a handler; in that case the button tag is
	 * not set either.
	 */
	private void regProgressHandler(GHDownloadInfo info,
			GHGameInfo gameInfo,Button downloadBtn,String cpid) {
		if (info == null) {
			return;
		}
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			RequestCallBack<File> callBack = handler.getRequestCallBack();
			// Only a manager callback can have its base callback swapped, and the new base is the
			// wrapper that reports start and completion with cpid.
			if (callBack instanceof GHDownloadManager.ManagerCallBack) {
				((GHDownloadManager.ManagerCallBack) callBack)
						.setBaseCallBack(new GHDownloadRequestCallBack(mContext,
								new DefaultCallbackImplWrapper(gameInfo,cpid), info));
			}
			// The game is stored on the button, and the callback keeps the button weakly, so a
			// pending download does not keep the view alive.
			downloadBtn.setTag(gameInfo);
			callBack.setUserTag(new WeakReference<>(downloadBtn));
		}
	}

	/**
	 * Unlike download(), this ignores isLoad: every resume on a non-wifi network asks again, and
	 * confirming does not set the flag.
	 */
	public void resume(final GHGameInfo gameInfo, final Button downloadBtn) {
		if (!GHNetWorkUtils.isNetAvailable(mContext)) {
			Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
			setDownloadBtnTextCompat(downloadBtn,
					"");
			return;
		} else if (!GHNetWorkUtils.isWifiAvailable(mContext)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("非wifi情况下，是否继续下载");
			builder.setPositiveButton("",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							trueResume(gameInfo, downloadBtn);
						}
					});
			builder.setNegativeButton("",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								setDownloadBtnTextCompat(downloadBtn,
										"");
								dialog.dismiss();
							} catch (Exception e) {
							}
						}
					});
			builder.create().show();
		} else {
			trueResume(gameInfo, downloadBtn);
		}
	}

	/**
	 * 恢复下载
	 */
	final private void trueResume(final GHGameInfo gameInfo,
			final Button downloadBtn) {
		// Looks up the record by URL and resumes it with a no-op callback. A base callback is
		// added afterwards only if none is set, so a reporting wrapper from the original start is
		// kept. The button is not reattached here.
		if (downloadManager == null) {
			downloadManager = GHDownloadService.getDownloadManager(mContext);
		}
		if (gameInfo == null) {
			Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
			return;
		}
		GHDownloadInfo downloadInfo = DownloadUtils
				.getDownLoadInfoIfUrlEquals(gameInfo);
		try {
			String cn = CNUtils.parseCN(RouteArguments.get());
			CNDao.getDao().insert(gameInfo.getId(), cn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			downloadManager.resumeDownload(
					downloadInfo,
					new GHDownloadRequestCallBack(mContext, new DefaultCallbackImpl(),
							downloadInfo));

			HttpHandler<File> handler = downloadInfo.getHandler();
			RequestCallBack<File> callback = handler.getRequestCallBack();
			if (callback instanceof GHDownloadManager.ManagerCallBack) {
				GHDownloadManager.ManagerCallBack managerCallback = (GHDownloadManager.ManagerCallBack) callback;
				if (managerCallback.getBaseCallBack() == null) {
					managerCallback
							.setBaseCallBack(new GHDownloadRequestCallBack(mContext,
									new DefaultCallbackImpl(), downloadInfo));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止下载
	 */
	private void stopDownload(GHDownloadInfo downloadInfo, Button downloadBtn) {
		// A null record leaves the label unchanged. Otherwise the label is set before the manager
		// stops the download, and a DbException is only printed.
		if (null == downloadInfo) {
			return;
		}
		try {
			setDownloadBtnTextCompat(downloadBtn,
					"");
			downloadManager.stopDownload(downloadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
