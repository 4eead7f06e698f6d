/*
 * Shows the finished downloads and gives a shortcut to the ones still in progress. getData reads
 * the downloader list from DownloadManager and splits it by status into finished and unfinished
 * items. It then groups the finished items that have a collection id into Collection rows and
 * keeps the rest as standalone rows, and hands both lists to the adapter with collection rows
 * first. Edit mode stores the ticked rows in mapCached and delete removes them. MDownloadListener
 * refreshes the caching bar on progress and, through InternalHandler, rebuilds all of this data
 * when a download completes.
 */
package com.rallerel.imgo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.activity.DownloadCachingActivity;
import com.rallerel.imgo.activity.DownloadSubcollectionActivity;
import com.rallerel.imgo.activity.LocalPlayerActivity;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.adapter.DownloadCollectionAdapter;
import com.rallerel.imgo.cache.CacheManager;
import com.rallerel.imgo.download.DownloadListener;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.Collection;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.listener.SimpleAnimatorListener;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StorageUtils2;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.FragmentTabHost;
import com.rallerel.imgo.view.ViewWrapper;
import com.rallerel.imgo.view.WaveLoadingView;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadCollectionFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Inflated once in onCreate and returned again from every onCreateView, so the widgets found
	 * in initUI stay valid for the fragment's whole lifetime.
	 */
	private View contentView;
	private TextView tvRight;
	private TextView tvCachingNum;
	private TextView tvCachingSpeed;
	private LinearLayout llDelete;
	private RelativeLayout llIntoCaching;
	private RelativeLayout rlFooter;
	private TextView btnSelectAll;
	private TextView btnDelete;
	private ListView lv;
	private WaveLoadingView loadingview;
	private TextView tvStorageStatus;
	/**
	 * Every downloader from DownloadManager, in its order; cachingInfos and cachedInfos split it
	 * by status, and oldCachedInfos and collectionInfos split cachedInfos again by collection id.
	 * getData rebuilds all five lists.
	 */
	private List<Downloader> downloadInfos = null;
	private List<Downloader> cachingInfos = null;
	private List<Downloader> cachedInfos = null;
	private List<Collection> collectionInfos = null;
	private List<Downloader> oldCachedInfos = null;
	private DownloadCollectionAdapter adapter;
	private boolean isEdit = false; // 是否为编辑模式
	private boolean isSelectAll = false; // 是否为全选模式

	/**
	 * Keyed by video id; a finished video with no entry here counts as unwatched, which sets a
	 * collection's new flag.
	 */
	private HashMap<Integer, PlayRecord> playRecordHashMap;

	/**
	 * 选择状态的map
	 */
	private SparseBooleanArray mapCached;

	/**
	 * 合集map id->Collection
	 */
	private HashMap<Integer, Collection> collectionHashMap;

	/**
	 * The list's top margin while in edit mode when there are no finished items; updateLLDelete
	 * animates it between 0 and this value.
	 */
	private int listViewTopMargin = ScreenUtil.dip2px(49); // listview顶部边距

	private Handler mUIHandler;

	private MDownloadListener listener;

	/**
	 * Set to false while editing and after onStop; both listener callbacks ignore events while it
	 * is false.
	 */
	boolean isNeedListenner = true;

	public DownloadCollectionFragment() {
		// Handler() binds to the looper of the constructing thread, so the completion messages
		// sent by hasBeenCompleted run getData on that thread.
		mUIHandler = new InternalHandler(this);
	}

	@Override
	public String getUmengId() {
		return "downloadCached";
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built here rather than in onCreateView so that it, and the state kept in its
		// widgets, survives a recreation of the fragment's view.
		contentView = View.inflate(getActivity(), R.layout.fragment_download_cached, null);
		initUI();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Check if we already own a view
		ViewGroup vg = (ViewGroup) contentView.getParent();
		// A view that is still attached to a previous container must be detached before it is
		// returned again, or adding it to the new container fails.
		if (vg != null) {
			vg.removeView(contentView);
		}
		return contentView;
	}

	private void initUI() {
		tvCachingNum = (TextView) contentView.findViewById(R.id.tvCachingNum);
		tvCachingSpeed = (TextView) contentView.findViewById(R.id.tvCachingSpeed);
		llDelete = (LinearLayout) contentView.findViewById(R.id.llDelete);
		llIntoCaching = (RelativeLayout) contentView.findViewById(R.id.llIntoCaching);
		btnSelectAll = (TextView) contentView.findViewById(R.id.btnSelectAll);
		btnDelete = (TextView) contentView.findViewById(R.id.btnDelete);
		tvRight = (TextView) contentView.findViewById(R.id.tvRight);
		tvRight.setVisibility(View.VISIBLE);
		lv = (ListView) contentView.findViewById(R.id.lvDownload);
		loadingview = (WaveLoadingView) contentView.findViewById(R.id.wave_loadingview);
		tvRight.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		llIntoCaching.setOnClickListener(this);
		btnSelectAll.setOnClickListener(this);
		rlFooter = (RelativeLayout) contentView.findViewById(R.id.rlFooter);
		tvStorageStatus = (TextView) contentView.findViewById(R.id.tvStorageStatus);
	}

	/**
	 * desc:获取数据并且判断是否有新的未看的视频
	 */
	private void getData() {
		// onStop clears listener, so the first getData after each restart registers a fresh
		// listener with DownloadManager.
		if (listener == null) {
			listener = new MDownloadListener(this);
			DownloadManager.setDownloadListener(listener);
			if (!isNeedListenner) {
				isNeedListenner = true;
			}
		}
		{
			// Fallback text stays when no download path is stored; otherwise it becomes available
			// size / total size of that path.
			String spath = "获取缓存路径失败";
			String sPathAdvance = PreferencesUtil.getString("sdCard_download", "");
			if (TextUtils.isEmpty(sPathAdvance)) {
				sPathAdvance = PreferencesUtil.getString("sdCard_download", "");
			}
			if (!TextUtils.isEmpty(sPathAdvance)) {
				spath = "当前可用:" + StorageUtils2.formatSize(StorageUtils2.getAvailableSize(sPathAdvance)) + "/" + StorageUtils2.formatSize(StorageUtils2.getTotalSize(sPathAdvance));

			}
			if (tvStorageStatus != null) {
				tvStorageStatus.setText(spath);
			}

		}
		downloadInfos = DownloadManager.getDownloaderList();
		playRecordHashMap = CacheManager.getManager(ImgoApplication.getContext()).getCachedPlayRecordMap();

		// All containers are recreated on each call, so an earlier selection in mapCached is
		// dropped and every row starts unticked.
		cachedInfos = new ArrayList<Downloader>();
		cachingInfos = new ArrayList<Downloader>();
		mapCached = new SparseBooleanArray();
		collectionInfos = new ArrayList<Collection>();
		oldCachedInfos = new ArrayList<Downloader>();
		collectionHashMap = new HashMap<Integer, Collection>();
		// Example: finished video 5 with collection id -1, then finished videos 8 and 9 in
		// collection 7, where only 9 has a play record. The result is oldCachedInfos [5], one
		// collection 7 with count 2 and hasNew true, and mapCached {5:false, 7:false}.
		for (int i = 0; i < downloadInfos.size(); i++) {
			DownloadInfo info = downloadInfos.get(i).getDownloadInfo();
			// COMPLETE puts an item in the cached list; every other status puts it in the caching
			// list.
			if (info.getStatus() == Downloader.COMPLETE) {
				// 已经缓存的部分
				cachedInfos.add(downloadInfos.get(i));
				// 找到这个视频对应的合集num和newFlag
				if (info.getCollectionId() == -1) {
					// 不属于合集的视频
					oldCachedInfos.add(downloadInfos.get(i));
					// A standalone row's selection is keyed by its video id.
					mapCached.put(info.getVideoId(), false);
				} else {
					// 判断这个合集是否已经存在
					if (!collectionHashMap.containsKey(info.getCollectionId())) {
						// The first finished video of a collection creates its row with count 1;
						// its name is taken only from this first video.
						Collection collection = new Collection();
						collection.setCollectionId(info.getCollectionId());
						collection.setName(info.getCollectionName());
						collection.setImg(info.getImage());
						collection.setCount(1);
						collection.setHasNew(!playRecordHashMap.containsKey(info.getVideoId()));
						collectionInfos.add(collection);
						collectionHashMap.put(collection.getCollectionId(), collection);
						mapCached.put(collection.getCollectionId(), false);
					} else {
						// 合集存在
						Collection collection = collectionHashMap.get(info.getCollectionId());
						// Each later video overwrites the image, so the row shows the image of the
						// last matching video in list order.
						collection.setImg(info.getImage());
						collection.setCount(collection.getCount() + 1);
						boolean hasNew = collection.isHasNew();
						// Non-short-circuit OR; once any video of the collection lacks a play
						// record, the flag stays true.
						collection.setHasNew(!playRecordHashMap.containsKey(info.getVideoId()) | hasNew);
					}
				}
			} else {
				// 正在缓存列表
				cachingInfos.add(downloadInfos.get(i));
			}
		}

		initLLIntoCaching();
		// The adapter gets the current isEdit, so a rebuild during edit mode keeps the edit
		// layout.
		adapter = new DownloadCollectionAdapter(getActivity(), playRecordHashMap, collectionInfos, oldCachedInfos, isEdit, mapCached);
		lv.setAdapter(adapter);
		// The edit toggle is hidden when there are no rows to edit.
		tvRight.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
		updateBtnStr();
		lv.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * 初始化llIntoCaching的数据
	 */
	private void initLLIntoCaching() {
		// With nothing in progress, the bar and its wave animation are turned off.
		if (cachingInfos == null || cachingInfos.isEmpty()) {
			loadingview.pause();
			llIntoCaching.setVisibility(View.GONE);
		}else {
			llIntoCaching.setVisibility(View.VISIBLE);
			tvCachingNum.setText(String.format(getString(R.string.download_x_caching), cachingInfos.size()));
			Downloader downloader = DownloadManager.getRunningDownloader();
			if(downloader != null){
				// %d needs an integral value, so getSpeed must return an integer type. The wave
				// animation runs only while some downloader is running.
				tvCachingSpeed.setText(String.format("[%dK/s]",downloader.getDownloadInfo().getSpeed()));
				loadingview.start();
			}else{
				tvCachingSpeed.setText(getString(R.string.download_paused));
				loadingview.pause();
			}
		}
	}
	
	/**
	 * 更新正在缓存的数量和速度
	 */
	private void updateLLIntoCaching(){
		// Assumes getData has already filled cachingInfos; the only caller is
		// MDownloadListener.update, which first checks that adapter is set, and getData fills
		// cachingInfos before it sets adapter.
		tvCachingNum.setText(String.format(getString(R.string.download_x_caching), cachingInfos.size()));
		Downloader downloader = DownloadManager.getRunningDownloader();
		if(downloader != null){
			tvCachingSpeed.setText(String.format("[%dK/s]",downloader.getDownloadInfo().getSpeed()));
		}else{
			tvCachingSpeed.setText(getString(R.string.download_paused));
		}
	}

	@Override
	public void onStop() {
	    super.onStop();
	    // Together with clearing listener, this stops callbacks of the old listener; getData
	    // registers a new one on the next resume.
	    loadingview.pause(); //停掉动画
	    isNeedListenner = false;
	    listener = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getUmengId());
		// getData reads the cache store; an SQLiteException is only shown as a toast, leaving the
		// list as it was before.
		try {
			getData();
		} catch (SQLiteException e) {
			e.printStackTrace();
			ToastUtil.showToastShort(e.getMessage());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		loadingview.pause();
		MobclickAgent.onPageEnd(getUmengId());
	};

	/**
	 * desc:hasBeenCompleted供监听调用
	 */
	public void hasBeenCompleted(Downloader downloader) {
		// Only posts a message; the rebuild runs later in InternalHandler.handleMessage on the
		// handler's thread.
		Message mes = new Message();
		mes.what = MH_HAS_BEEN_COMPLETED;
		mes.obj = downloader;
		mUIHandler.sendMessage(mes);
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UmengEventData umengSourceEventData = new UmengEventData("VS7", String.valueOf(9));
			// Rows are laid out as all collections first, then standalone videos. Subtracting the
			// collection count gives a negative index for collection rows. Example: with 3
			// collections, position 1 becomes -2, which maps back to collection 1; position 4
			// becomes 1, which is oldCachedInfos[1].
			int csize = (collectionInfos == null) ? 0 : collectionInfos.size();
			int osize = (oldCachedInfos == null) ? 0 : oldCachedInfos.size();
			position = position - csize;
			if(position < 0){
				//合集部分
				Collection collection = collectionInfos.get(position + csize);
				// In edit mode a tap toggles the row's tick and refreshes the counter and
				// select-all text instead of opening it.
				if (isEdit) {
					int mapId = collection.getCollectionId();
					boolean checked = mapCached.get(mapId);
					mapCached.put(mapId, !checked);
					updateBtnStr();
					adapter.notifyDataSetChanged();
				} else {
					// 进入合集下的视频
					Intent intent = new Intent(getActivity(), DownloadSubcollectionActivity.class);
					Bundle b = new Bundle();
					b.putInt("collectionId", collection.getCollectionId());
					b.putString("collectionName", collection.getName());
					intent.putExtras(b);
					startActivity(intent);
				}
			}else{
				Downloader downloader = oldCachedInfos.get(position);
				DownloadInfo info = downloader.getDownloadInfo();
				if (isEdit) {
					int mapId = info.getVideoId();
					boolean checked = mapCached.get(mapId);
					mapCached.put(mapId, !checked);
					updateBtnStr();
					adapter.notifyDataSetChanged();
				} else {
						UmengEventUtil.offlinePlay(getActivity());
						String path = info.getFilePath();
						File file = new File(path);
						// A missing file is reported with video id, name and path and is not
						// played. mReport is checked for null because it may not be set.
						if(!file.exists()){
							ToastUtil.showToastLong(R.string.file_not_exist);
							ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
							builder.addErrorCode("07.100003");
							builder.addErrorDetail("curPosition", 0);
							builder.addErrorDetail("videoId", info.getVideoId());
							builder.addErrorDetail("videoInfo", info.getName());
							builder.addErrorDetail("url", path);
							builder.addErrorDesc("cached video file cannot be found.");
							if(null != mReport) mReport.postErrorJson(builder.build());

						}else{
							LocalPlayerActivity.start(getActivity(), info.getVideoId(), info.getName(), info.getFilePath());
						}
				}
			}
		}
	};

	/**
	 * desc:根据mapCached的值来更新按钮的文字
	 */
	private void updateBtnStr() {
		// Counts the ticked rows over both row types. Example: 2 of 3 collections and 1 of 2
		// videos ticked gives num 3 and "delete(3)". Since 3 is less than 5 rows, the button reads
		// select all.
		int num = 0;
		for (Collection collection : collectionInfos) {
			if (mapCached.get(collection.getCollectionId())) {
				num++;
			}
		}
		for (Downloader downloader : oldCachedInfos) {
			if (mapCached.get(downloader.getDownloadInfo().getVideoId())) {
				num++;
			}
		}
		if (num == 0) {
			btnDelete.setText(getString(R.string.download_delete));
		} else {
			btnDelete.setText(getString(R.string.download_delete) + "(" + num + ")");
		}

		// 判断是否应该显示“取消全选”
		if (num == (collectionInfos.size()) +  (oldCachedInfos.size())) {
			btnSelectAll.setText(getString(R.string.download_cancel_all));
			isSelectAll = true;
		} else {
			btnSelectAll.setText(getString(R.string.download_select_all));
			isSelectAll = false;
		}
	}

	/**
	 * desc:真正执行删除操作
	 */
	private void delete(boolean force) {
		// deletesLists gathers the downloaders to delete, including every finished video of a
		// ticked collection; the other two lists gather the rows to remove from the display.
		List<Downloader> deletesLists = new ArrayList<Downloader>();
		List<Collection> deleteCollections = new ArrayList<Collection>();
		List<Downloader> deleteOldCachedList = new ArrayList<Downloader>();
		for (Collection collection : collectionInfos) {
			if (mapCached.get(collection.getCollectionId())) {
				// Without force, the first ticked collection with unwatched videos stops the
				// method before the lists or DownloadManager are changed. The dialog's delete
				// button runs delete(true), which skips this check.
				if (!force && collection.isHasNew()) {
					// 弹出提示框
					final CommonAlertDialog dialog = new CommonAlertDialog(mActivity);
					dialog.setContent(R.string.download_delte_new_tip);
					dialog.setLeftButton(R.string.download_delete, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							delete(true);
						}
					});
					dialog.setRightButton(R.string.download_wait_and_see, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();

						}
					});
					return;
				}

				// 查询出需要删除的对象
				for (Downloader downloader : cachedInfos) {
					DownloadInfo info = downloader.getDownloadInfo();
					// intValue() is used because getCollectionId returns a boxed value here;
					// comparing two boxed values with == would compare object references.
					if (info.getCollectionId().intValue() == collection.getCollectionId()) {
						deletesLists.add(downloader);
					}
				}
				mapCached.delete(collection.getCollectionId());
				deleteCollections.add(collection);
			}
		}

		for (Downloader downloader : oldCachedInfos) {
			if (mapCached.get(downloader.getDownloadInfo().getVideoId())) {
				deletesLists.add(downloader);
				mapCached.delete(downloader.getDownloadInfo().getVideoId());
				deleteOldCachedList.add(downloader);
			}
		}

		// Nothing ticked, or ticked collections with no matching finished video, only shows a
		// toast.
		if (deletesLists.size() <= 0) {
			ToastUtil.showToastShort(R.string.toast_select_empty);
		} else {
			// The in-memory lists are cut down before DownloadManager.delete, so the adapter,
			// which holds collectionInfos and oldCachedInfos, shows the new rows on the next
			// notify.
			collectionInfos.removeAll(deleteCollections);
			oldCachedInfos.removeAll(deleteOldCachedList);
			cachedInfos.removeAll(deletesLists);
			downloadInfos.removeAll(deletesLists);
			DownloadManager.delete(deletesLists);
			btnDelete.setText(getString(R.string.download_delete));
			// 更新adpater
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			// delete runs in edit mode, so updateEdit switches edit off. It must run before
			// updateLLDelete, which animates according to the new isEdit.
			updateEdit();
			updateLLDelete();
			if(tvRight != null && adapter != null){
				tvRight.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);	
			}

			// When nothing is finished or in progress, the parent fragment, which must be a
			// DownloadFragmentRoot, shows its empty view.
			if (cachedInfos.isEmpty() && cachingInfos.isEmpty()) {
				((DownloadFragmentRoot)getParentFragment()).showEmptyView();
			}
		}
	}

	/**
	 * desc:处理全选按钮的逻辑
	 */
	private void selectAll() {
		// Does nothing when there are no finished items. Otherwise it flips every row to the
		// opposite of isSelectAll, which updateBtnStr recomputes from the real ticks.
		if (!cachedInfos.isEmpty()) {

			// 首先判断当前是否为全选模式，现在改为相反的操作
			if (isSelectAll) {
				// 为全选模式说明现在需要改为取消全选
				for (Collection collection : collectionInfos) {
					mapCached.put(collection.getCollectionId(), false);
				}
				for (Downloader downloader : oldCachedInfos) {
					mapCached.put(downloader.getDownloadInfo().getVideoId(), false);
				}
				isSelectAll = false;
				btnSelectAll.setText(getString(R.string.download_select_all));
			} else {
				// 当前为取消全选模式说明现在需要改为全选
				for (Collection collection : collectionInfos) {
					mapCached.put(collection.getCollectionId(), true);
				}
				for (Downloader downloader : oldCachedInfos) {
					mapCached.put(downloader.getDownloadInfo().getVideoId(), true);
				}
				isSelectAll = true;
				btnSelectAll.setText(getString(R.string.download_cancel_all));
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Plays the enter or leave animation for edit mode based on the isEdit value already set by
	 * updateEdit. The list slides horizontally by 42dp, and the delete bar slides up or down by
	 * its own height after a 150 ms delay.
	 */
	private void updateLLDelete() {
		final ViewWrapper wrapperListView = new ViewWrapper(lv);
		final ViewPropertyAnimator lvTranslationXAnim = ViewPropertyAnimator.animate(lv).setDuration(200);
		final int translationX = ScreenUtil.dip2px(42);
		adapter.notifyDataSetChanged(isEdit);
		if (isEdit) {// 编辑
			// Listener events are ignored while editing, so a download that completes cannot
			// rebuild the lists under the user's selection.
			isNeedListenner = false;
			rlFooter.setVisibility(View.GONE);
			hideMainTab(true);
			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
					0f);
			ta.setDuration(200);
			ta.setStartOffset(150);
			ta.setInterpolator(new AccelerateInterpolator(0.5f));
			ta.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					llDelete.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {

				}
			});
			llDelete.startAnimation(ta);
			// With finished rows the list just slides in from the left. With none, the top margin
			// first grows from 0 to 49dp, and the slide starts when that animation ends.
			if (cachedInfos.size() >= 1) {
				ViewHelper.setTranslationX(lv, -translationX);
				lvTranslationXAnim.translationX(0).setInterpolator(new EaseQuadOutInterpolator());
			} else {
				ObjectAnimator anim = ObjectAnimator.ofInt(wrapperListView, "topMargin", 0, listViewTopMargin).setDuration(200);
				anim.addListener(new SimpleAnimatorListener() {

					@Override
					public void onAnimationEnd(Animator animation) {
						adapter.notifyDataSetChanged(isEdit);
						ViewHelper.setTranslationX(lv, -translationX);
						lvTranslationXAnim.setListener(null);
						lvTranslationXAnim.translationX(0).setInterpolator(new EaseQuadOutInterpolator());
					    // The listener is removed so this one-shot callback does not stay on the
					    // animator.
					    animation.removeAllListeners();
					}
				});
				anim.start();
			}
			btnDelete.setText(getString(R.string.download_delete));
			btnSelectAll.setText(getString(R.string.download_select_all));
		} else {// 编辑完成
			isNeedListenner = true;
			hideMainTab(false);
			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					1.0f);
			ta.setDuration(200);
			ta.setStartOffset(150);
			ta.setInterpolator(new AccelerateInterpolator(0.5f));
			ta.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				// The footer returns only after the delete bar has slid out, so the two never show
				// at once.
				@Override
				public void onAnimationEnd(Animation arg0) {
					llDelete.setVisibility(View.GONE);
					rlFooter.setVisibility(View.VISIBLE);
				}
			});
			llDelete.startAnimation(ta);
			if (cachedInfos.size() >= 1) {
				ViewHelper.setTranslationX(lv, translationX);
				lvTranslationXAnim.translationX(0).setInterpolator(new EaseQuadOutInterpolator());
			} else {
				// Without finished rows this runs in reverse order: slide out, then reset
				// translation, redraw, and shrink the margin back to 0.
				lvTranslationXAnim.translationX(-translationX).setInterpolator(new EaseQuadOutInterpolator()).setListener(new SimpleAnimatorListener() {
					@Override
					public void onAnimationEnd(Animator paramAnimator) {
						ViewHelper.setTranslationX(lv, ScreenUtil.dip2px(0));
						adapter.notifyDataSetChanged(isEdit);
						ObjectAnimator anim = ObjectAnimator.ofInt(wrapperListView, "topMargin", listViewTopMargin, 0).setDuration(200);
						anim.start();
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llIntoCaching:
				// Opening the in-progress screen is blocked while editing.
				if (!isEdit) {
					startActivity(new Intent(getActivity(), DownloadCachingActivity.class));
				}
				break;
			case R.id.tvRight:
				// Order matters: updateEdit flips isEdit, which updateLLDelete then reads.
				updateEdit();
				updateLLDelete();
				break;
			case R.id.btnSelectAll:
				// selectAll flips the ticks; updateBtnStr then recounts them to set the delete
				// label and isSelectAll.
				selectAll();
				updateBtnStr();
				break;
			case R.id.btnDelete:
				delete(false);
				break;
		}
	}

	/**
	 * Toggles edit mode, swaps the toggle between a delete icon and a cancel label, and unticks
	 * every row in both directions.
	 */
	private void updateEdit() {
		if (isEdit) {
			// 取消编辑
			LogUtil.d(DownloadCollectionFragment.class, "---取消编辑----");
			isEdit = false;
			tvRight.setText("");
			tvRight.setBackgroundResource(R.drawable.selector_btn_delete_icon);
		} else {
			// 进入编辑
			LogUtil.d(DownloadCollectionFragment.class, "---编辑----");
			isEdit = true;
			tvRight.setBackgroundResource(R.color.transparent);
			tvRight.setText(getString(R.string.download_cancel));
		}
		for (Collection collection : collectionInfos) {
			mapCached.put(collection.getCollectionId(), false);
		}
		for (Downloader downloader : oldCachedInfos) {
			mapCached.put(downloader.getDownloadInfo().getVideoId(), false);
		}
	}

	/**
	 * desc:隐藏主界面的tab
	 * 
	 * @param isHidden true 隐藏
	 */
	private void hideMainTab(boolean isHidden) {
		// The tab bar is hidden only when the host activity is MainActivity and its current tab
		// tag is "download".
		Activity activity = getParentFragment().getActivity();
		if (activity != null && activity instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) activity;
			FragmentTabHost tabHost = mainActivity.getTabHost();
			if (tabHost != null && tabHost.getCurrentTabTag() == "download") {
				// 当前为下载的fragment 隐藏主界面的相关内容
				tabHost.getTabWidget().setVisibility(isHidden ? View.GONE : View.VISIBLE);
			}
		}
	}

	/**
	 * Holds the fragment weakly, so the listener given to DownloadManager does not keep a
	 * destroyed fragment reachable. Each callback first checks that the fragment still exists.
	 */
	private static class MDownloadListener implements DownloadListener {

		WeakReference<DownloadCollectionFragment> refFragment;

		public MDownloadListener(DownloadCollectionFragment frag) {
			this.refFragment = new WeakReference<DownloadCollectionFragment>(frag);
		}

		@Override
		public void update() {
			DownloadCollectionFragment fragment = refFragment.get();
			if (fragment != null) {
				// Progress refreshes only the count and speed text, and only while the fragment is
				// added, listening, and has data and an adapter.
				if (fragment.adapter != null && fragment.downloadInfos.size() != 0 && fragment.isNeedListenner && fragment.isAdded() && !fragment.isDetached()) {
					fragment.updateLLIntoCaching();
				}
			}
		}

		@Override
		public void complete(Downloader downloader) {
			DownloadCollectionFragment fragment = refFragment.get();
			// Completion is not handled here but passed to the handler, which rebuilds the whole
			// list.
			if (fragment != null && fragment.isNeedListenner) {
				fragment.hasBeenCompleted(downloader);
			}
		}

	};

	public static final int MH_HAS_BEEN_COMPLETED = 100;

	/**
	 * Drops the message if the fragment has been collected or its activity is gone or finishing,
	 * since getData needs a live activity for getActivity and getString.
	 */
	private static class InternalHandler extends Handler {
		private WeakReference<DownloadCollectionFragment> refFragment;

		public InternalHandler(DownloadCollectionFragment frag) {
			this.refFragment = new WeakReference<DownloadCollectionFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			DownloadCollectionFragment fragment = this.refFragment.get();
			if (fragment == null) {
				return;
			}

			Activity act = fragment.getActivity();
			if (act == null || act.isFinishing()) {
				return;
			}

			switch (msg.what) {
				case MH_HAS_BEEN_COMPLETED:
					fragment.getData();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
}
