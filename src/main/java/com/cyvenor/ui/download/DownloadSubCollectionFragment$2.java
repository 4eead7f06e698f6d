/*
 * Handles taps on rows of a collection's cached list. In edit mode a tap flips that row's
 * selection. Otherwise it checks the cached file on disk and either opens the VOD player page, or
 * shows a missing-file dialog and posts an error report. onItemClick sends each tap through
 * LibTryCatchRuntimeAspect with an AspectJ join point, and guardedItemClick then runs
 * handleItemClick. All list and selection state is read from the owning fragment.
 */
package com.cyvenor.ui.download;

import android.app.Activity;
import android.view.View;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.router.MGRouter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.io.File;
import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reads the fragment's package-private collectionModels, editMode, selectedMap and adapter fields
 * directly, so those fields must keep package visibility.
 */
class DownloadSubCollectionFragment$2 implements CommonRecyclerAdapter.OnItemClickListener {
	private static JoinPoint.StaticPart joinPointOnItemClick = null;
	final DownloadSubCollectionFragment fragment;

	static {
		initJoinPoints();
	}

	DownloadSubCollectionFragment$2(final DownloadSubCollectionFragment fragment) {
		this.fragment = fragment;
	}

	private static void initJoinPoints() {
		final Factory factory = new Factory("DownloadSubCollectionFragment.java",
				DownloadSubCollectionFragment$2.class);
		// Describes onItemClick as public, taking (View view, int position) and returning void;
		// keep it in step with the real method below.
		joinPointOnItemClick = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.cyvenor.ui.download.DownloadSubCollectionFragment$2",
						"android.view.View:int", "view:position", "", "void"),
				413);
	}

	static final void itemClickAspect(
			final DownloadSubCollectionFragment$2 listener, final View view, final int position,
			final JoinPoint joinPoint) throws Throwable {
		guardedItemClick(listener, view, position,
				joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Returns null on every path. For overseas builds and the "debug" channel, exceptions from
	 * handleItemClick propagate. Other builds print the exception and report it to CrashReporter
	 * with the current activity stack.
	 */
	private static final Object guardedItemClick(
			final DownloadSubCollectionFragment$2 listener, final View view, final int position,
			final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			handleItemClick(listener, view, position, proceedingJoinPoint);
			return null;
		}
		if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			handleItemClick(listener, view, position, proceedingJoinPoint);
			return null;
		}
		try {
			handleItemClick(listener, view, position, proceedingJoinPoint);
			return null;
		} catch (Throwable t) {
			t.printStackTrace();
			CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
			return null;
		}
	}

	private static final void handleItemClick(final DownloadSubCollectionFragment$2 listener,
			final View view, final int position, final JoinPoint joinPoint) throws Throwable {
		// Drops stale positions, e.g. position 4 arriving after a delete shrank collectionModels
		// to 3 entries.
		if (position < 0 || position >= listener.fragment.collectionModels.size()) {
			return;
		}
		final DownloadModel model = (DownloadModel) listener.fragment.collectionModels.get(position);
		final DownloadInfo downloadInfo = model.getDownloadInfo();
		if (downloadInfo == null) {
			return;
		}
		// A null video id uses key -1, the same default the fragment's reload uses.
		// SparseBooleanArray.get returns false for a missing key, so the first tap selects a row
		// and the second clears it. Only this row is rebound, and refreshSelectionUi updates the
		// delete count.
		if (listener.fragment.editMode) {
			// 选择状态切换
			final int videoId = downloadInfo.getVideoId() == null ? -1 : downloadInfo.getVideoId().intValue();
			final boolean selected = listener.fragment.selectedMap.get(videoId);
			listener.fragment.selectedMap.put(videoId, !selected);
			listener.fragment.refreshSelectionUi();
			listener.fragment.adapter.notifyItemChanged(position);
			return;
		}
		//判断文件是否存在
		final String realFilePath = DownloaderManager.getInstance().getRealFilePath(downloadInfo);
		// A missing file stops here, before any player is opened; the error report carries the
		// video id, the name and the checked path.
		if (!new File(realFilePath).exists()) {
			// 弹出提示文件不存在的选项弹出层
			listener.fragment.showMissingFileDialog(model);
			final ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
			builder.addErrorCode("07.100003");
			builder.addErrorDetail("curPosition", 0);
			builder.addErrorDetail("videoId", downloadInfo.getVideoId());
			builder.addErrorDetail("videoInfo", downloadInfo.getName());
			builder.addErrorDetail("url", realFilePath);
			builder.addErrorDesc("cached video file cannot be found.");
			StatisticsReport.getInstance().postErrorJson(builder.build());
			return;
		}
		// 日志搜索"DSubcollectionFragment"
		String clipId;
		// Null clip and playlist ids become empty strings and a null video id becomes -1, so every
		// router extra is a non-null string.
		if (downloadInfo.getClipId() == null) {
			clipId = "";
		} else {
			clipId = downloadInfo.getClipId();
		}
		String plId;
		if (downloadInfo.getPlId() == null) {
			plId = "";
		} else {
			plId = downloadInfo.getPlId();
		}
		int curVideoId;
		if (downloadInfo.getVideoId() == null) {
			curVideoId = -1;
		} else {
			curVideoId = downloadInfo.getVideoId();
		}
		MLog.i("00", "DSubcollectionFragment", String.format("PlayLocal(%1$s) DBTotalSize:(%2$s) CompleteSize:(%3$s) FileSize:(%4$s)",
				downloadInfo.getName(), downloadInfo.getTotalSize(), downloadInfo.getCompleteSize(), downloadInfo.getFileSize()));
		// Finishes each live VodPlayerPageActivity before routing, so the new player page is not
		// stacked on an older one; cleared references give null and fail the instanceof test.
		for (final WeakReference<Activity> weakReference : ImgoApplication
				.getApplicationLike().getActivitiesRef()) {
			final Activity activity = weakReference.get();
			if (activity instanceof VodPlayerPageActivity) {
				activity.finish();
			}
		}
		//打开点播播放页
		new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
							  .withString("videoid", String.valueOf(curVideoId))
							  .withString("plid", plId)
							  .withString("clipid", clipId)
							  .withLong("comment_id", -1L)
									 // ------------- vod参数
							  .withString("report_fpn", "43")
							  .build().open(listener.fragment.getActivity());
	}

	/**
	 * Packs this listener, the view, the boxed position and the join point in the order
	 * itemClickAspect takes them; any throwable leaving the aspect is rethrown unchanged.
	 */
	@Override
	@WithTryCatchRuntime
	public void onItemClick(final View view, final int position) {
		try {
			JoinPoint joinPoint = Factory.makeJP(joinPointOnItemClick, this, this, view, Conversions.intObject(position));
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] os = {this, view, Conversions.intObject(position), joinPoint};
			aspect.excuteWithTryCatch(new DownloadSubCollectionFragment$2$$ItemClickClosure(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Throws the throwable as-is, even a checked one; the RuntimeException return type lets
	 * callers write "throw rethrowUnchecked(t)" so the branch ends for the compiler.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
