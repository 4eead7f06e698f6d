/*
 * Downloads each UpdateLibSoItem in list order through LibSoDownloader.downloadLib and stops at
 * the first failure. Each item's install directory is wiped first, and the outcome is reported
 * once in finally. On failure, the last install directory is deleted and the owner's error fields
 * go to the listener. On success, the libraries are marked satisfied in preferences. The stop flag
 * is then cleared so LibSoManager will accept another download.
 */
package com.rallerel.downloadsolibrary;

import java.io.File;
import java.util.ArrayList;

class DownloadWorker extends BackgroundTask {
	final LibSoDownloader owner;
	final ArrayList arrayList;

	DownloadWorker(LibSoDownloader downloader,
			ArrayList<UpdateLibSoItem> arrayList) {
		this.owner = downloader;
		this.arrayList = arrayList;
	}

	@Override
	public void onExecute() {
		boolean flag = true;
		try {
			owner.totalCount = arrayList.size();
			for (int i = 0; i < arrayList.size(); i++) {

				// The path has the form libDir/versionCode/name/version; for example, app version
				// 120 and item arcPlayer version 1.0 give <libDir>/120/arcPlayer/1.0.
				owner.installDir = owner.libManager.getLibDir() + "/"
						+ LibSoManager.getVersionCode() + "/"
						+ ((UpdateLibSoItem) arrayList.get(i)).getName() + "/"
						+ ((UpdateLibSoItem) arrayList.get(i)).getVersion();

				// 删除目录下面全部文件
				File file = new File(owner.installDir);
				// Clearing before the download keeps files from an earlier attempt out of the new
				// install.
				owner.libManager.deleteRecursive(file);

				flag = owner
						.downloadLib(((UpdateLibSoItem) arrayList.get(i)).getUrl(),
								((UpdateLibSoItem) arrayList.get(i)).getName(),
								((UpdateLibSoItem) arrayList.get(i)).getMd5());
				if (flag) {

					if (flag
							&& "arcPlayer".equals(((UpdateLibSoItem) arrayList
									.get(i)).getName())) {

					}

				} else {
					break;
				}

			}
		} catch (Exception e) {
			// Catches failures outside downloadLib, which records its own errors and returns
			// false.
			owner.errorCode = "100002";
			owner.errorMessage = e.getMessage();
			owner.exception = e;
			flag = false;
			e.printStackTrace();
		} finally {

			// Only the directory of the item being processed is removed, so items installed before
			// it stay. An empty list leaves flag true and reports success.
			if (!flag) {
				// 删除目录下面全部文件
				File file = new File(owner.installDir);
				owner.libManager.deleteRecursive(file);
				if (owner.listener != null) {
					owner.listener.onDownloadFailed(owner.errorCode,
							owner.errorMessage, owner.exception);
				}
			} else {
				owner.libManager.setLibSatisfied(true);
				if (owner.listener != null) {
					owner.listener.onDownloadComplete();
				}
			}
			if (owner.cancelFlag != null) {
				// Clearing the flag releases the guard in LibSoManager.runDownload.
				owner.cancelFlag.setFlag(false);
			}
		}
	}

}
