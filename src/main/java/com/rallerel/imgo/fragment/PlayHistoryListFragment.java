/*
 * Lists play history grouped by type and offers an edit mode for selecting several videos and
 * deleting them. When logged in, records come from "/user/playHistory" with the user's ticket, and
 * the response goes to PlayRecordCallback. Otherwise the local list is read and refreshList runs
 * at once. refreshList flattens each record into a header row of type 0 followed by video rows of
 * type 1 in items. The VideoListAdapter shows items, and selectedPositions indexes into it.
 * Deletion sends comma-joined video ids to "/user/removePlayHistory", or offline removes them
 * locally and calls deleteAndReload, which also raises hasPendingDelete. The source value decides
 * which analytics page names are reported.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.EditInfoActivity;
import com.rallerel.imgo.activity.PlayHistoryActivity;
import com.rallerel.imgo.adapter.VideoListAdapter;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.net.entity.PlayRecordData;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.vo.ItemInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class PlayHistoryListFragment extends BaseFragment implements
		OnClickListener {

	private String userTicket;

	private View rootView;

	private ListView listView;

	// ----编辑状态相关属性
	/**
	 * 是否处于编辑状态
	 */
	boolean editMode = false;

	/**
	 * 底部控制面板
	 */
	RelativeLayout bottomBar;

	private Button selectAllButton;

	private Button deleteButton;

	/**
	 * 已勾选的历史纪录在List的位置
	 */
	List<Integer> selectedPositions = new ArrayList<Integer>();

	/**
	 * True means the next select-all press selects every video row; false means it clears the
	 * selection.
	 */
	private boolean allSelected = true;

	// 刷新时是否出现刷新进度
	boolean firstLoad = true;

	// 是否有数据删除
	private boolean hasPendingDelete = false;

	/**
	 * Passed to server loads as the loading footer only while firstLoad is true.
	 */
	LoadingFooter loadView;

	/**
	 * 更新播放历史请求来源
	 */
	private String source;

	/**
	 * 是否登陆
	 */
	private boolean loggedIn = false;

	VideoListAdapter adapter;

	private RelativeLayout emptyView;

	/**
	 * Grouped data as loaded; each record carries a typeName and its own videos list.
	 */
	List<PlayRecordData.PlayRecordInfo> records;

	// 进度对话框
	Dialog progressDialog;

	/**
	 * Flattened rows, rebuilt by refreshList. Records with 2 and 1 videos give [header, video,
	 * video, header, video], so only positions 1, 2 and 4 can be selected.
	 */
	private List<ItemInfo> items = new ArrayList<ItemInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(getActivity(), R.layout.fragment_history_list,
				null);
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only "recommend" and "usercenter" report a page, and only "usercenter" has a separate
		// edit-mode name; a null or other source reports nothing.
		if (source != null && source.equals("recommend")) {
			MobclickAgent.onPageStart("RecommendPlayRecord");
		} else if (source != null && source.equals("usercenter")) {
			if (editMode) {
				MobclickAgent.onPageStart("ManagementUserPlayRecord");
			} else {
				MobclickAgent.onPageStart("UserPlayRecord");
			}
		}
		loggedIn = DeviceInfo.isLoggedIn();
		Logger.logDebug(PlayHistoryListFragment.class, "onResume()------isLogin=" + loggedIn);
		userTicket = DeviceInfo.getTicket();
		Logger.logDebug(PlayHistoryListFragment.class, "isFirstIn====" + firstLoad);
		if (firstLoad) {
			loadRecords(loadView);
		} else {
			loadRecords(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (source != null && source.equals("recommend")) {
			MobclickAgent.onPageEnd("RecommendPlayRecord");
		} else if (source != null && source.equals("usercenter")) {
			if (editMode) {
				MobclickAgent.onPageEnd("ManagementUserPlayRecord");
			} else {
				MobclickAgent.onPageEnd("UserPlayRecord");
			}
		}
	}

	// ------------------私有方法

	private void animateBottomBar(int visibility, float fromY, float toY) {
		Animation anim = AnimationFactory.createTranslateAnimation(0, 0, fromY, toY, 200L, new VisibilityTask(this, visibility));
		bottomBar.startAnimation(anim);
	}

	/**
	 * 获取播放记录
	 */
	void loadRecords(LoadingFooter loadView) {
		Logger.logDebug(PlayHistoryListFragment.class, "获取播放记录------------" + loggedIn);
		if (records == null) {
			records = new ArrayList<PlayRecordData.PlayRecordInfo>();
		}
		// Checks the live login state, not the cached loggedIn field.
		if (DeviceInfo.isLoggedIn()) {
			RequestParamsBuilder builder = new RequestParamsBuilder();
			builder.put("ticket", userTicket);
			HttpDispatcher.request("/user/playHistory", builder.getParams(),
					PlayRecordData.class, loadView, new PlayRecordCallback(this, loadView));
		} else {
			if (loadView != null) {
				loadView.hide();
			}
			if (records != null) {
				records.clear();
			}
			// Replaces the cleared list with the locally stored records, then rebuilds the rows
			// directly.
			records = PlayRecord.localPlayRecordList();
			refreshList();
			Logger.logError(PlayHistoryListFragment.class, "获取本地记录0------");
		}
	}

	/**
	 * 删除播放记录
	 *
	 * @param videoId
	 */
	private void removeRecord(String videoId) {
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.put("ticket", userTicket);
		builder.put("videoId", videoId);
		Logger.logDebug(PlayHistoryListFragment.class, "ticket=" + userTicket + ",videoId=" + videoId);
		HttpDispatcher.request("/user/removePlayHistory", builder.getParams(),
				EmptyEntity.class, new EmptyResultCallback(this));
	}

	/**
	 * 设置内容区域的可见范围，并控制编辑工具栏的可见状态
	 *
	 * @param visible true 内容可见，并根据编辑区域是否可见处理编辑工具栏的可见状态
	 *                false 隐藏内容及编辑工具栏，显示空View;
	 */
	final void setContentVisible(boolean visible) {
		// Hiding the content also drops the bottom bar and, inside PlayHistoryActivity, forces the
		// host out of edit mode and disables editing.
		if (visible) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			if (editMode) {
				bottomBar.setVisibility(View.VISIBLE);
			}
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			if(getActivity() instanceof PlayHistoryActivity) {
				PlayHistoryActivity historyActivity = (PlayHistoryActivity)getActivity();
				historyActivity.setEditMode(false);
				historyActivity.disableEdit();
			}
		}
	}

	private void initViews() {
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty);
		loadView = new LoadingFooter(getActivity(), emptyView);
		loadView.setOnRefreshListener(new PlayHistoryRefreshListener(this));
		ImageView loadImage = (ImageView) rootView.findViewById(R.id.progress);
		loadImage.setBackgroundResource(R.drawable.default_pic);
		selectAllButton = (Button) rootView
				.findViewById(R.id.select_all_button);
		selectAllButton.setOnClickListener(this);
		deleteButton = (Button) rootView
				.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(this);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.bottom_bar);
		/*** 进度框 ***/
		progressDialog = EditInfoActivity.createProgressDialog(getActivity(), R.string.loading);
		listView = (ListView) rootView.findViewById(R.id.list);
		View footView = View.inflate(getActivity(),
				R.layout.item_listview_footer, null);
		// The footer is added before any setAdapter call, as older ListView versions require.
		listView.addFooterView(footView);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new PlayHistoryItemClickListener(this));
	}

	private void toggleSelectAll() {
		// 先清空历史数据
		if (!selectedPositions.isEmpty()) {
			selectedPositions.clear();
		}
		if (allSelected) {
			// 全选条目
			int itemsCount = items.size();
			for (int i = 0; i < itemsCount; i++) {
				// Header rows (type 0) are skipped, so select-all counts only videos; the example
				// in items gives [1, 2, 4] and select_all plus 3.
				if (items.get(i).type == 1) {
					selectedPositions.add(i);
				}
			}
			selectAllButton.setText(getString(R.string.select_all)
					+ selectedPositions.size());
			deleteButton.setText(R.string.delete_count);
			allSelected = false;
		} else {
			selectAllButton.setText(getString(R.string.select_all));
			deleteButton.setText(R.string.delete);
			allSelected = true;
		}
		// The adapter is null until a non-empty list has been shown.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private boolean operable = true;

	private void deleteSelected() {
		// Blocks repeated delete presses until refreshList sets operable back to true.
		operable = false;
		StringBuffer sb = new StringBuffer();
		ArrayList<PlayRecord> records = new ArrayList<PlayRecord>();
		int selectedCount = selectedPositions.size();
		for (int i = 0; i < selectedCount; i += 1) {
			// Positions index items, not records, so each one resolves to a video row carrying its
			// videoId.
			ItemInfo one = items.get(selectedPositions.get(i));
			int videoId = one.videoId;
			records.add(new PlayRecord(videoId));
			if (i != selectedCount - 1) {
				sb.append(videoId + ",");
			} else {
				sb.append("" + videoId);
			}
		}
		if (loggedIn) {
			removeRecord(sb.toString());
		} else {
			// Offline, the records are removed through HistoryManager and the local list is
			// re-read.
			HistoryManager.removePlayRecords(records);
			deleteAndReload();
		}
	}

	/**
	 * 删除播放记录后重新加载
	 */
	protected void deleteAndReload() {
		// Marks that something was deleted, so a caller can check hasPendingDelete; this is the
		// only place the flag is set to true.
		setPendingDelete(true);
		selectedPositions.clear();
		loadRecords(null);
	}

	// ------------------公有方法

	/**
	 * 初始化来源值
	 */
	public void setSource(String sour) {
		source = sour;
	}

	public void setFirstLoad(boolean isFirstIn) {
		firstLoad = isFirstIn;
	}

	public boolean hasPendingDelete() {
		return hasPendingDelete;
	}

	/**
	 * 更新按钮文字
	 */
	protected void updateSelectionButtons() {
		if (bottomBar.getVisibility() != View.GONE) {
			int selectedCount = selectedPositions.size();
			if (selectedCount == 0) {
				selectAllButton.setText(R.string.select_all);
			} else {
				selectAllButton.setText(getString(R.string.select_all)
						+ selectedCount);
			}
			// All rows count as selected only when the selection equals the number of video rows.
			int videoCount = 0;
			for (ItemInfo item : items) {
				if (item.type == 1) {
					videoCount++;
				}
			}
			// With 3 video rows, exactly 3 selected shows delete_count and makes the next press
			// clear the selection; any other count shows delete.
			if (selectedCount == 0 || selectedCount != videoCount) {
				deleteButton.setText(R.string.delete);
				allSelected = true;
			} else {
				deleteButton.setText(R.string.delete_count);
				allSelected = false;
			}
		}
	}

	public void setPendingDelete(boolean hasPendingDelete) {
		this.hasPendingDelete = hasPendingDelete;
	}

	/**
	 * 退出编辑模式
	 */
	public void exitEditMode() {
		deleteButton.setText(R.string.delete);
		allSelected = true;
		animateBottomBar(View.INVISIBLE, 0, bottomBar.getHeight());
		editMode = false;
		// Unlike enterEditMode, leaving edit mode drops the selection so stale positions are not
		// reused later.
		selectedPositions.clear();
		if (adapter != null) {
			adapter.setEditMode(editMode);
		}
	}

	/**
	 * 切换编辑模式
	 *
	 * @param editMode
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public void enterEditMode() {
		// 使用动画控制显示
		animateBottomBar(View.VISIBLE, bottomBar.getHeight(), 0);
		// 进入编辑模式
		editMode = true;
		selectAllButton.setText(R.string.select_all);
		if (adapter != null) {
			adapter.setEditMode(editMode);
		}
	}

	public void reload() {
		loadRecords(null);
	}

	protected void refreshList() {
		// An empty or null list shows the empty view and leaves items untouched.
		if (records == null || records.isEmpty()) {
			setContentVisible(false);
		} else {
			if (items != null) {
				items.clear();
			}
			setContentVisible(true);
			ItemInfo info = null;
			PlayRecordData.PlayRecordInfo record = null;
			int dataLen = records.size();
			try {
				for (int i = 0; i < dataLen; i++) {
					record = records.get(i);
					// Each record first adds a header row carrying its typeName and its index in
					// records, then one row per video.
					info = new ItemInfo(0, record.typeName);
					info.listPosition = i;
					items.add(info);
					for (int j = 0; j < record.videos.size(); j++) {
						PlayRecordData.VideoInfo child = record.videos.get(j);
						info = new ItemInfo(1, child.videoId, child.title,
								child.time);
						info.from = child.from;
						info.recordTime = child.recordTime;
						items.add(info);
					}
				}
				if (adapter == null) {
					adapter = new VideoListAdapter(mActivity, items,
							editMode, selectedPositions);
					listView.setAdapter(adapter);
				} else {
					adapter.setItems(items, editMode);
					listView.requestLayout();
				}
			} catch (Exception e) {
				Logger.logVerbose(PlayHistoryListFragment.class, e.getMessage(), e);
			}
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		updateSelectionButtons();
		operable = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_button:
				if (operable) {
					// Only logged-in deletes need a network; returning here leaves operable true
					// so the user can try again.
					if (loggedIn) {
						if (!NetworkUtils.hasAnyConnectedNetwork()) {
							ToastUtils.showToast(R.string.network_error);
							return;
						}

					}
					if (selectedPositions.size() == 0) {
						ToastUtils.showToast(R.string.favorite_select_nodata);
					} else {
						progressDialog.show();
						deleteSelected();
					}
				}

				break;
			case R.id.select_all_button:
				toggleSelectAll();
				break;
		}
	}
}
