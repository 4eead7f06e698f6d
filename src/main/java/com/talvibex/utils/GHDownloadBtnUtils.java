package com.talvibex.utils;

import android.content.Context;
import android.widget.Button;

import com.lidroid.xutils.exception.DbException;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GameHallContacts;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.entity.RankHeatEntity;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Shows on a game's download button what a click would do, from the installed packages and the
 * game's download record: open, update, download, waiting, the percent received, resume, retry or
 * install.
 */
public class GHDownloadBtnUtils {

	public static void setBtnState(Context context, Button button, GHGameInfo game) {
		if (game != null) {
			setBtnState(context, button, game.getAppUrl(), game.getPackageName(), game.getVersionCode());
		}
	}

	public static void setBtnState(Context context, Button button, GameDetailInfoBean game) {
		if (game != null) {
			setBtnState(context, button, game.appUrl, game.packageName, game.getVersionCode());
		}
	}

	public static void setBtnState(Context context, Button button, ChoicenessEntity.ListBean game) {
		if (game != null) {
			setBtnState(context, button, game.getAppUrl(), game.getPackageName(), game.getVersionCode());
		}
	}

	public static void setBtnState(Context context, Button button, RankHeatEntity.DataBean.DataItem game) {
		if (game != null) {
			setBtnState(context, button, game.appUrl, game.packageName, game.versionCode);
		}
	}

	private static void setBtnState(Context context, Button button, String appUrl, String packageName,
			long versionCode) {
		if (context == null || button == null) {
			return;
		}
		button.setText(getBtnText(context, appUrl, packageName, versionCode));
	}

	static String getBtnText(Context context, String appUrl, String packageName, long versionCode) {
		Map<String, Integer> installed = GHPackageUtils.getPackageInfos(context);
		Integer installedVersion = packageName == null ? null : installed.get(packageName);
		if (installedVersion != null && installedVersion >= versionCode) {
			return "打  开";
		}
		GHDownloadManager manager = GHDownloadService.getDownloadManager(context);
		GHDownloadInfo info = find(manager.getDownloadInfoList(), appUrl);
		if (info != null) {
			switch (info.getState()) {
				case WAITING:
					return "等  待";
				case STARTED:
				case LOADING:
					return (info.getFileLength() > 0 ? (int) (info.getProgress() * 100L / info.getFileLength()) : 0) + "%";
				case FAILURE:
					return "重  试";
				case CANCELLED:
					return "继  续";
				case SUCCESS:
					if (new File(GameHallContacts.APKPATH + GHMd5Utils.md5(appUrl) + ".apk").isFile()) {
						return "安  装";
					}
					// the package was deleted: the record goes, and the game can be downloaded again
					try {
						manager.removeDownload(info);
					} catch (DbException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
		return installedVersion != null ? "更  新" : "下  载";
	}

	private static GHDownloadInfo find(List<GHDownloadInfo> list, String appUrl) {
		if (appUrl != null) {
			for (GHDownloadInfo info : list) {
				if (appUrl.equals(info.getDownloadUrl())) {
					return info;
				}
			}
		}
		return null;
	}
}
