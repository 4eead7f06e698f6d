/*
 * Shows the user's play history in a list and lets them select and delete entries in an edit mode.
 * Each resume checks the session and posts a message. Its handler either fetches the list from the
 * play-history service (logged in) or reads local records. historyList and cacheEditStatusList are
 * shared with the adapter: the list holds the rows, and the sparse array maps each vid to its
 * checked state. Logged-in users delete on the server, by selected play ids or by a full clear
 * when all is selected; others delete from the local cache, and mIsDeleteRequesting blocks a
 * second delete until the first ends.
 */
package com.cyvenor.ui.history;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.callback.NetRequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.database.CacheManager;
import com.cyvenor.database.bean.HistoryPlayRecord;
import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.net.entity.HistoryEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.history.bean.HistoryInfo;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.ProgressWheel;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {
	/**
	 * Message codes posted by onResume according to login state and dispatched in onHandleMessage.
	 */
	private final static int MSG_GET_LOGINED_HISTORY = 0X01;
	private final static int MSG_GET_LOCAL_HISTOTY = 0X02;
	/**
	 * Shared by the delete and clear requests, so onKeyDown can cancel whichever one is running
	 * with one cancelRequest call.
	 */
	private static final String VOLLEY_DELETE_RQ_TAG = "delete";
	@BindView(R.id.titleBar)
	CustomizeTitleBar mTitleBar;
	@BindView(R.id.rvHistory)
	MGRecyclerView mRvHistory;
	@BindView(R.id.btnSelecteAll)
	Button mBtnSelecteAll;
	@BindView(R.id.btnDelete)
	Button mBtnDelete;
	@BindView(R.id.rlOperatingContainer)
	RelativeLayout mRlOperatingContainer;
	@BindView(R.id.llEmptyHistoryView)
	LinearLayout mLlEmptyHistoryView;

	@BindView(R.id.progressWheel)
	ProgressWheel progressWheel;

	private boolean isLogin;
	private boolean isEdit = false;// 编辑模式(false=正常模式，true=编辑模式)
	/**
	 * The adapter is given this same instance, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private final List<HistoryInfo> historyList = new ArrayList<>();
	private HistoryListAdapter mAdapter;
	/**
	 * Set by selectAll and updateOperaterBtnStatus; delete reads it to choose a full clear over a
	 * per-id delete.
	 */
	private boolean isSelectAll = false;
	private UserInfo mUserInfo;

    /**
     * True from the start of a logged-in delete until its onFinish, or until Back cancels it;
     * delete returns at once while it is set.
     */
    private boolean mIsDeleteRequesting = false;

    /**
     * Checked state keyed by vid and shared with the adapter; get returns false for a missing key,
     * so an unseen vid counts as unchecked.
     */
    private SparseBooleanArray cacheEditStatusList = new SparseBooleanArray();
	@Override
	protected int obtainLayoutResourceId() {
		return R.layout.activity_history;
	}

	@Override
	protected void onInitializeUI() {
		mTitleBar.setComponentVisibility((byte) 3, View.GONE);
		mTitleBar.setComponentVisibility((byte) 2, View.VISIBLE);
		// Component 1 finishes; 2 toggles into edit mode only when not editing and 3 toggles out
		// only when editing, so neither can flip the mode the wrong way.
		mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
			@Override
			public void onClick(View v, byte componentID) {
				if (1 == componentID) {
					finish();
				} else if (2 == componentID) {
					if (!isEdit) {
						updateEditStatus();
					}
				} else if (3 == componentID) {
					if (isEdit) {
						updateEditStatus();
					}
				}
			}
		});
		initHistroyView();
	}

	public void updateEditStatus() {
		// Refuses to toggle when nothing remains beyond the getTitleLump() count, e.g. size 2 with
		// getTitleLump() 2 gives 0 and returns with the mode unchanged.
		if (historyList.size() <= 0 || historyList.size() - mAdapter.getTitleLump() == 0)
			return;
		if (isEdit) {
			mTitleBar.setComponentVisibility((byte) 3, View.GONE);
			mTitleBar.setComponentVisibility((byte) 2, View.VISIBLE);
			hideOperaterView();
		} else {
			mTitleBar.setComponentVisibility((byte) 2, View.GONE);
			mTitleBar.setComponentVisibility((byte) 3, View.VISIBLE);
			mBtnSelecteAll.setText(R.string.selectAll_str);
			mBtnDelete.setText(R.string.delete_str);
			showOperaterView();
		}
		// Every toggle, in either direction, resets select-all and unchecks every vid, so each
		// entry into edit mode starts with nothing selected.
		isEdit = !isEdit;
		isSelectAll = false;
		for (HistoryInfo info : historyList) {
			cacheEditStatusList.put(info.vid, false);
		}
		mAdapter.notifyDataSetChanged(isEdit);
	}

	private void initHistroyView() {
		// The adapter holds the list and sparse array this activity mutates, so each change here
		// needs a notify call before rows refresh.
		mAdapter = new HistoryListAdapter(this, historyList, cacheEditStatusList, false);
		LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvHistory.setLayoutManager(mLayoutManager);
		mRvHistory.setNeedNotifyOut(false);
		mRvHistory.setAdapter(mAdapter);

	}

	@Override
	protected void onInitializeData() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		sendPVData("21", "");

		// The session is read on every resume, so a login or logout made elsewhere switches the
		// source; loading goes through the message handler.
		mUserInfo = SessionManager.getInstance().getUserInfo();
		isLogin = mUserInfo != null && mUserInfo.isLogined();
		if (isLogin) {
			sendMessage(MSG_GET_LOGINED_HISTORY);
		} else {
			sendMessage(MSG_GET_LOCAL_HISTOTY);
		}
	}

	private void getLocalList() {
		// A queued message can be handled after destruction; nothing is loaded then.
		if(isDestroyed) {
			return;
		}
		// Passes 30, the same page size the server fetch asks for.
		List<HistoryInfo> localList = HistoryPlayRecord.getLocalHistoryList(30);
		if (localList != null && localList.size() > 0) {
			// Rows are replaced only when the local list is non-empty; otherwise the old rows stay
			// in historyList and only the empty view is shown.
			historyList.clear();
			historyList.addAll(localList);
			for (HistoryInfo info : historyList) {
				cacheEditStatusList.put(info.vid, false);
			}
			showHistoryList();
			mAdapter.notifyDataSetChanged();
		} else {
			mTitleBar.setComponentVisibility((byte) 2, View.GONE);
			mRvHistory.setVisibility(View.GONE);
			mLlEmptyHistoryView.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the list in place of the empty view, and the edit button unless edit mode is on. */
	private void showHistoryList() {
		mRvHistory.setVisibility(View.VISIBLE);
		mLlEmptyHistoryView.setVisibility(View.GONE);
		// Component 2 stays hidden during edit mode, where component 3 takes its place.
		if (!isEdit) {
			mTitleBar.setComponentVisibility((byte) 2, View.VISIBLE);
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
			case MSG_GET_LOGINED_HISTORY:
				getplayHistoryList();
				break;
			case MSG_GET_LOCAL_HISTOTY:
				getLocalList();
				break;
			default:
				break;
		}
	}

	@OnClick({ R.id.btnSelecteAll, R.id.btnDelete })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSelecteAll:
				selectAll();
				break;
			case R.id.btnDelete:
				delete();
				break;
			default:
				break;
		}
	}

	private void showOperaterView() {
		// Slides the bar in from its own height to 0 over 200 ms; it is made VISIBLE only when the
		// animation ends.
		mRlOperatingContainer.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mRlOperatingContainer.getHeight(), 0, 200, new AnimationUtil.BaseAnimCallBack() {
			@Override
			public void animationEnd() {
				super.animationEnd();
				mRlOperatingContainer.setVisibility(View.VISIBLE);
			}
		}));
	}

	private void hideOperaterView() {
		// Slides the bar out over 200 ms and sets GONE only at the end, so it stays drawn while
		// moving.
		mRlOperatingContainer.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, mRlOperatingContainer.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {
			@Override
			public void animationEnd() {
				super.animationEnd();
				mRlOperatingContainer.setVisibility(View.GONE);
			}
		}));
	}

	/**
	 * 删除
	 */
	private void delete() {
		if (mIsDeleteRequesting)  return;
		if (isLogin) {
			mIsDeleteRequesting = true;
			// With everything selected, one clear request replaces the per-id delete.
			if (isSelectAll) {
				progressWheel.setVisibility(View.VISIBLE);
				clearAllHistroy();
			} else {
				final List<HistoryInfo> deleteList = new ArrayList<HistoryInfo>();
				StringBuilder sbPlayId = new StringBuilder();
				for (int i = 0; i < historyList.size(); i++) {// uivid 等于0，是date的titileview
					if (historyList.get(i).vid != 0 && cacheEditStatusList.get(historyList.get(i).vid)) {
						deleteList.add(historyList.get(i));
					}
				}
				// Joins play ids with commas and no trailing comma, e.g. ids 11, 12, 13 give
				// "11,12,13".
				for (int i = 0; i < deleteList.size(); i++) {
					if (i != deleteList.size() - 1) {
						sbPlayId.append(deleteList.get(i).playId + ",");
					} else {
						sbPlayId.append("" + deleteList.get(i).playId);
					}
				}
				// The flag is reset before returning, so a later delete is not blocked by this
				// empty selection.
				if (deleteList.size() <= 0) {
                    mIsDeleteRequesting = false;
					ToastUtil.showToastShort(R.string.toast_select_empty);
					return;
				}
				if (mBusinessRequester != null) {
					progressWheel.setVisibility(View.VISIBLE);
					RequestParams params = RequestParamsGenerator.generateWithBaseParams();
					params.put("uid", mUserInfo.uuid);
					params.put("playId", sbPlayId.toString());
					LogUtil.d(HistoryActivity.class, "playId=" + sbPlayId.toString());
					params.put("from", 2);
					mBusinessRequester.post(VOLLEY_DELETE_RQ_TAG, "http://playhistory.service.example/playHistory/delete", params, JsonEntity.class, new NetRequestListener<JsonEntity>() {
						@Override
						public void onSuccess(JsonEntity emptyEntity) {
							// Selection entries and rows are dropped before the refetch, so the
							// list already omits deleted rows while the new fetch runs.
							for (HistoryInfo info : deleteList) {
								cacheEditStatusList.delete(info.vid);
							}
							historyList.removeAll(deleteList);
							ToastUtil.showToastShort(R.string.toast_delete_success);
							getplayHistoryList();
						}

						@Override
						public void onError(int statusCode, String errorMsg, JsonEntity emptyEntity) {
							ToastUtil.showToastShort(errorMsg);
						}

						@Override
						public boolean isValid() {
							return !isDestroyed;
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onFailure(int what, int statusCode, String res, Throwable t) {
							ToastUtil.showToastShort(res);
						}

						@Override
						public void onFinish() {
							// Toggles edit mode through updateEditStatus, then clears the busy
							// flag and hides the spinner.
							updateEditStatus();
							mIsDeleteRequesting = false;
							progressWheel.setVisibility(View.GONE);
						}
					});
				}
			}
		} else {
			// Works on the local cache at once: each record carries only its vid for
			// deletePlayRecordList, and selection entries are removed while collecting.
			List<HistoryPlayRecord> deleteList = new ArrayList<HistoryPlayRecord>();
			List<HistoryInfo> templeDelete = new ArrayList<>();
			for (HistoryInfo info : historyList) {
				if (info.vid != 0 && cacheEditStatusList.get(info.vid)) {
					HistoryPlayRecord record = new HistoryPlayRecord();
					record.vid = info.vid;
					deleteList.add(record);
					templeDelete.add(info);
					cacheEditStatusList.delete(info.vid);
				}
			}

			if (deleteList.size() <= 0) {
				ToastUtil.showToastShort(R.string.toast_select_empty);
			} else {
				hideOperaterView();
				CacheManager.getManager(ImgoApplication.getContext()).deletePlayRecordList(deleteList);
				// Runs before the rows are removed, because updateEditStatus returns early once
				// only the getTitleLump() count remains and would then leave edit mode on.
				updateEditStatus();
				historyList.removeAll(templeDelete);
				mAdapter.notifyDataSetChanged();
				// The empty view replaces the list when no rows remain beyond the getTitleLump()
				// count.
				if (historyList.size() - mAdapter.getTitleLump() == 0) {
					mRvHistory.setVisibility(View.GONE);
					mLlEmptyHistoryView.setVisibility(View.VISIBLE);
				}
				ToastUtil.showToastShort(R.string.toast_delete_success);
			}
		}
	}

	private void clearAllHistroy() {
		if (mBusinessRequester != null) {
			RequestParams params = RequestParamsGenerator.generateWithBaseParams();
			params.put("uid", mUserInfo.uuid);
			params.put("from", 2);
			mBusinessRequester.post(VOLLEY_DELETE_RQ_TAG, "http://playhistory.service.example/playHistory/clear", params, JsonEntity.class, new NetRequestListener<JsonEntity>() {
				@Override
				public void onSuccess(JsonEntity emptyEntity) {
					// Called before historyList.clear() for the same reason: on an empty list
					// updateEditStatus returns without leaving edit mode.
					updateEditStatus();
					historyList.clear();
					mLlEmptyHistoryView.setVisibility(View.VISIBLE);
					mRvHistory.setVisibility(View.GONE);
					mTitleBar.setComponentVisibility((byte) 2, View.GONE);
				}

				@Override
				public void onError(int statusCode, String errorMsg, JsonEntity emptyEntity) {
					ToastUtil.showToastShort(errorMsg);
				}

				@Override
				public boolean isValid() {
					return !isDestroyed;
				}

				@Override
				public void onFailure(int what, int statusCode, String res, Throwable t) {
					ToastUtil.showToastShort(res);
				}

				@Override
				public void onFinish() {
					mIsDeleteRequesting = false;
					progressWheel.setVisibility(View.GONE);
				}
			});
		}
	}

	private void selectAll() {
		// Toggles every vid in the list to the same state and flips the button labels to match.
		if (historyList.size() > 0) {
			if (isSelectAll) {
				for (HistoryInfo info : historyList) {
					cacheEditStatusList.put(info.vid, false);
				}
				isSelectAll = false;
				mBtnSelecteAll.setText(getString(R.string.selectAll_str));
				mBtnDelete.setText(getString(R.string.delete_str));
			} else {
				for (HistoryInfo info : historyList) {
					cacheEditStatusList.put(info.vid, true);
				}
				isSelectAll = true;
				mBtnSelecteAll.setText(getString(R.string.cancel_selectAll_str));
				// The count excludes the getTitleLump() rows, e.g. 12 rows with getTitleLump() 2
				// shows "(10)".
				mBtnDelete.setText(getString(R.string.delete_str) + "(" + (historyList.size() - mAdapter.getTitleLump())+ ")");
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Recounts checked rows with a nonzero vid and sets both labels; e.g. 8 rows, getTitleLump() 2
	 * and 6 checked gives "(6)", the cancel-select-all label and isSelectAll true.
	 */
	public void updateOperaterBtnStatus() {
		int num=0;
		for (HistoryInfo historyInfo : historyList) {
			if (cacheEditStatusList.get(historyInfo.vid)&& historyInfo.vid != 0) {
				num++;
			}
		}
		//显示删除的个数
		if(num==0){
			mBtnDelete.setText(getString(R.string.delete_str));
		}else{
			mBtnDelete.setText(getString(R.string.delete_str)+"("+num+")");
		}
		//全选还是取消全选
		if(num==(historyList.size()-mAdapter.getTitleLump())){
			mBtnSelecteAll.setText(getString(R.string.cancel_selectAll_str));
			isSelectAll=true;
		}else{
			mBtnSelecteAll.setText(getString(R.string.selectAll_str));
			isSelectAll=false;
		}


	}

	/**
	 * Reached only when isLogin is true, so mUserInfo is non-null here; called from
	 * onHandleMessage and after a successful delete.
	 */
	private void getplayHistoryList() {
		RequestParams params = RequestParamsGenerator.generateWithBaseParams();
		params.put("uid", mUserInfo.uuid);
		params.put("from", 2);
		params.put("pageSize", 30);
		if (mBusinessRequester != null) {
			// Uses the base tag VOLLEY_RQ_TAG rather than the delete tag, so Back never cancels a
			// running fetch.
			mBusinessRequester.get(VOLLEY_RQ_TAG, "http://playhistory.service.example/playHistory/get", params, HistoryEntity.class, new NetRequestListener<HistoryEntity>() {

				@Override
				public void onSuccess(HistoryEntity entity) {
					// A non-empty playList replaces the rows and resets selection; any null level
					// or an empty list shows the empty view and hides component 2.
					if (null != entity && null != entity.getData() && null != entity.getData().getPlayList() && entity.getData().getPlayList().size() > 0) {
						historyList.clear();
						historyList.addAll(HistoryPlayRecord.getLoginHistoryList(entity.getData().getPlayList()));
						for (HistoryInfo info : historyList) {
							cacheEditStatusList.put(info.vid, false);
						}
						showHistoryList();
						mAdapter.notifyDataSetChanged();
					} else {
						mRvHistory.setVisibility(View.GONE);
						mLlEmptyHistoryView.setVisibility(View.VISIBLE);
						mTitleBar.setComponentVisibility((byte) 2, View.GONE);
					}
				}

				@Override
				public void onError(int statusCode, String errorMsg, HistoryEntity newErrorEntity) {
					ToastUtil.showToastShort(errorMsg);
				}

				@Override
				public void onFailure(int what, int statusCode, String res, Throwable t) {
					ToastUtil.showToastShort(res);
				}

				@Override
				public boolean isValid() {
					return !isDestroyed;
				}
			});

		}
	}

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean result = false;
        // Back during a delete cancels the delete-tagged request and returns false instead of
        // passing the key on; any other key or state goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsDeleteRequesting && mBusinessRequester != null) {
            mBusinessRequester.cancelRequest(VOLLEY_DELETE_RQ_TAG);
            mIsDeleteRequesting = false;
            progressWheel.setVisibility(View.GONE);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
