/*
 * Loads up to the records returned by getAllData(0,50) from HistoryDao on a background task, shows
 * them in a list, plays a tapped entry, and lets the user select and delete entries or clear them
 * all after a confirmation popup. onCreate binds the views, then starts GetHistoryTask, whose
 * onPostExecute fills mVideoList and installs a new adapter over it. Edit mode is chosen by
 * comparing the edit button's text with the edit and done strings, and setRemoveIcon flips each
 * Video's checkbox flag and rebuilds the adapter. The adapter reports selections through
 * notifyChange, which keeps mSelectedCount and the delete label in step, and removeItem deletes
 * from both the DAO and the list. The status field is 9 while the confirm popup is up, so the back
 * key closes only the popup.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.adapter.LVAdapter4HistoryPage;
import com.rallerel.imgo.dao.HistoryDao;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.vo.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史
 */
public class HistoryPage extends BaseView {
	
	public static final String TAG = "HistoryPage";

	private TextView mBtnBack;
	private Button mEditBtn;
	private TextView mBtnDelete;
	private TextView mBtnClean;

	private TextView mBtnOK;
	private TextView mBtnCancel;
	private TextView mTxtTitle;

	private LinearLayout mLayout;

	/**
	 * 9 while the clear-all popup is showing and 8 once it is dismissed; it starts at 0, and
	 * onKeyDown only tests for 9.
	 */
	private int status;
	private PopupWindow mPopup;
	
	/**
	 * Moved by notifyChange and reset to 0 by clearSelected and removeItem; the Video selected
	 * flags, not this count, decide what gets deleted.
	 */
	private int mSelectedCount = 0; // 记录当前选中个数
	
	private MyOnClickListener mOnClickListener;
	private HistoryDao mDao;
	private ListView mList;
	private LinearLayout mLayoutBottom;
	LVAdapter4HistoryPage mAdapter;

	/**
	 * Backing list for the adapter; removeItem(false) replaces it with a new list, which is why
	 * setRemoveIcon builds a fresh adapter afterwards.
	 */
	private List<Video> mVideoList;

	private RelativeLayout rlData,rlNoData;
	private ImageView ivNoData;
	private TextView tvNoData;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_page);
		mDao = new HistoryDao(this);
		mVideoList = new ArrayList<Video>();
		bindControls();
		getData();
		progressDialog.dismiss();
	}
	
	@Override
	public void bindControls() {
		((TextView) findViewById(R.id.txt_title)).setText("播放记录");
		
		mOnClickListener = new MyOnClickListener();
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mEditBtn = (Button) findViewById(R.id.edit_button);
		mBtnDelete = (TextView) findViewById(R.id.btn_delete);
		mBtnClean = (TextView) findViewById(R.id.btn_deleteall);
		
		mList = (ListView) findViewById(R.id.lv_history_page);
		mLayoutBottom = (LinearLayout) findViewById(R.id.layout_btn_bottom);

		mBtnBack.setOnClickListener(mOnClickListener);
		mEditBtn.setOnClickListener(mOnClickListener);
		mBtnDelete.setOnClickListener(mOnClickListener);
		mBtnClean.setOnClickListener(mOnClickListener);
		
		// 是否有数据
		rlData = (RelativeLayout) findViewById(R.id.rlData);
		rlNoData = (RelativeLayout) findViewById(R.id.rlNoData);
		ivNoData = (ImageView) findViewById(R.id.ivNoData);
		ivNoData.setImageResource(R.drawable.history_no_data);
		tvNoData = (TextView) findViewById(R.id.tvNoData);
		tvNoData.setText("暂无播放记录");
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
				// pos indexes mVideoList directly, which holds because both adapter installs are
				// given this same list.
				Video video = mVideoList.get(pos);

				String playurl = video.getPlayUrl();
				String picurl = video.getPic();
				String cont= video.getVname();
				// Without a video name, the second-level description is passed to the player as
				// the caption instead.
				if(cont==null){
					cont = video.getSndlvlDesc();
				}
				PlayUtil.playVideo(playurl, HistoryPage.this, "vod",picurl,cont);
			}
		});
		// INVISIBLE rather than GONE keeps the bar laid out, so it has a measured height when
		// setRemoveIcon(true) reads getHeight for the list's bottom margin.
		mLayoutBottom.setVisibility(View.INVISIBLE);
	}

	public void getData(){
		GetHistoryTask task = new GetHistoryTask();
		// doInBackground casts params[0] to String, so an argument has to be passed even though
		// the query does not use it.
		task.execute("");
	}
	


	/* 设置界面状态 (编辑or完成)  */
	private void setRemoveIcon(boolean isShow) {
		// Checkbox flags are set before the adapter is rebuilt below, so the new rows pick up the
		// current mode.
		setCheckBoxStatus(isShow);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		if (isShow) {
			mEditBtn.setText(getString(R.string.common_done));
			mLayoutBottom.setVisibility(View.VISIBLE);
			// The bottom margin equals the bar's height, so the last rows are not hidden under the
			// visible bar.
			params.setMargins(0, 0, 0, mLayoutBottom.getHeight());
		} else {
			mLayoutBottom.setVisibility(View.GONE);
			params.setMargins(0, 0, 0, 0);
			mEditBtn.setText(getString(R.string.common_edit));
		}
		mList.setLayoutParams(params);
		mAdapter = new LVAdapter4HistoryPage(this, mVideoList);
		mList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// Called after each rebuild, so deleting the last entries switches to the empty
		// placeholder.
		isNoData();
	}
	
	/** 是否有数据 */
	private void isNoData(){
		// A null list falls through to the data layout; only a non-null list with no items shows
		// the placeholder.
		if(mVideoList!=null && mVideoList.size()<=0){
			rlData.setVisibility(View.GONE);
			rlNoData.setVisibility(View.VISIBLE);
		}else{
			rlNoData.setVisibility(View.GONE);
			rlData.setVisibility(View.VISIBLE);
		}
	}

	/* 弹出确认窗口  */
	@SuppressWarnings("deprecation")
	private void popConfirmWindow(View view) {
		View popWindow = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_setting_clear_confirm,null);
		
		mTxtTitle = (TextView) popWindow.findViewById(R.id.title_popup);
		mBtnOK = (TextView) popWindow.findViewById(R.id.btn_ok);
		mBtnCancel = (TextView) popWindow.findViewById(R.id.btn_cancel);
		mLayout = (LinearLayout) popWindow.findViewById(R.id.layout_total_popup_pay);

		mBtnOK.setOnClickListener(mOnClickListener);
		mBtnCancel.setOnClickListener(mOnClickListener);

		mTxtTitle.setText(getString(R.string.common_delete_all_title));
		// The top margin is 20% of sHeight with a floor of 80, e.g. sHeight 1280 gives 256, while
		// sHeight 300 gives 60, which is raised to 80.
		int popMargin = (int) (sHeight * 0.2);
		if (popMargin <= 80) {
			popMargin = 80;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, popMargin, 0, 0);
		mLayout.setLayoutParams(params);

		PopupWindow popupWindow = new PopupWindow(popWindow,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.showAtLocation((View) view.getParent(), Gravity.TOP, 0, 0);
		// A transparent background drawable is set on the popup.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		mPopup = popupWindow;
		mPopup.update();
		// Lets onKeyDown tell that the popup is open.
		status = 9; // 确认窗口显示中
	}
	
	
	/* 删除数据 */
	private void removeItem(boolean isDeleteAll){
		int size = mVideoList.size();
		Video video = new Video();
		if(isDeleteAll){
			for (int i = 0; i < size; i++) {
				video = mVideoList.get(i);
				mDao.remove(new Integer[]{Integer.valueOf(video.getVid())}); // 数据库
			}
			// Each entry was already removed from the DAO one vid at a time in the loop above.
			mVideoList.clear();
			mSelectedCount=0;
			mBtnDelete.setText(getString(R.string.common_delete));
		}else{
			// Unselected items are copied into tempList, which becomes the new mVideoList; the old
			// list is cleared before the swap.
			List<Video> tempList = new ArrayList<Video>();
			for (int i = 0; i < size; i++) {
				video = mVideoList.get(i);
				if(video.isSelected()){
					mDao.remove(new Integer[]{Integer.valueOf(video.getVid())}); // 数据库
				}else{
					tempList.add(video);
				}
			}
			mVideoList.clear();
			mVideoList = tempList;
			mSelectedCount = 0;
			mBtnDelete.setText(getString(R.string.common_delete));
		}
		// Hides the checkboxes, rebuilds the adapter over the new list and updates the empty-state
		// layout.
		setRemoveIcon(false); // 更新UI
		mEditBtn.setText(getString(R.string.common_edit));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the popup open, back only dismisses it and consumes the event; otherwise the
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && status == 9) {
			mPopup.dismiss();
			status = 8;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 选中状态变化通知(适配器调用)
	 * 
	 * @param pos
	 *            列表位置
	 * @param isSelected
	 *            是否选中
	 */
	public void notifyChange(int pos, boolean isSelected) {
		if (isSelected) {
			mSelectedCount++;
		} else {
			// A deselect that arrives while the count is already 0 is clamped back to 0.
			mSelectedCount--;
			if (mSelectedCount < 0) {
				mSelectedCount = 0;
			}
		}
		// This flag is what the delete handler and removeItem read.
		mVideoList.get(pos).setSelected(isSelected);
		if (mSelectedCount == 0) {
			mBtnDelete.setText(getString(R.string.common_delete));
		} else {
			// For example, three selections give the delete label followed by " (3)".
			mBtnDelete.setText(getString(R.string.common_delete) + " (" + mSelectedCount + ")");
		}
	}
	
	/* 清空选中状态  */
	private void clearSelected() {
		// Run when leaving edit mode with Done, so stale selections do not carry into the next
		// edit session.
		int size = mVideoList.size();
		for (int i = 0; i < size; i++) {
			mVideoList.get(i).setSelected(false);
		}
		mSelectedCount=0;
		mBtnDelete.setText(getString(R.string.common_delete));
	}
	
	/** 设置checkbox是否可见  */
	private void setCheckBoxStatus(boolean isVisiable) {
		if (isVisiable) {
			int size = mVideoList.size();
			for (int i = 0; i < size; i++) {
				mVideoList.get(i).setShowCheckBox(true);
			}
		} else {
			int size = mVideoList.size();
			for (int i = 0; i < size; i++) {
				mVideoList.get(i).setShowCheckBox(false);
			}
		}
	}
	
	/* 点击事件 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View target) {
			switch (target.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.edit_button: {
				// The mode is read from the button text, so these strings must match what
				// setRemoveIcon writes; with an empty list, edit mode is not entered.
				if (mEditBtn.getText().equals(getString(R.string.common_edit))) {		// 按钮文字为(编辑) 列表为空时 不进入编辑状态
					if (mVideoList != null && mVideoList.size() != 0) {
						setRemoveIcon(true);
					}
				} else if (mEditBtn.getText().equals(getString(R.string.common_done))) { // 按钮文字为(完成)
					clearSelected();
					setRemoveIcon(false);
				}
				break;
			}
			case R.id.btn_delete: {
				int size = mVideoList.size();
				boolean isContinue = false;
				Video video = new Video();
				// Stops at the first selected item; if none is found, a toast is shown and nothing
				// is deleted.
				for (int i = 0; i < size; i++) {
					video = mVideoList.get(i); 
					if(video.isSelected()){		// 按钮文字为(删除) 无选中状态或为空时 不删除
						isContinue = true;
						break;
					}
				}
				if(isContinue){
					removeItem(false); // 删除后 选中状态被还原
				}else{
					Toast.makeText(HistoryPage.this, R.string.common_history_remind, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.btn_deleteall:
				// The popup is shown against the parent view of the tapped button.
				popConfirmWindow(target);
				break;
			case R.id.btn_ok:
				// Status is reset before deletion, so a later back press is not swallowed by a
				// popup that is already closed.
				mPopup.dismiss();
				status = 8;
				removeItem(true); // 删除后 选中状态被还原
				break;
			case R.id.btn_cancel:
				mPopup.dismiss();
				status = 8;
				break;
			}
		}
	}

	class GetHistoryTask extends AsyncTask<Object, Object, Object> {

        String partInfoUrl;
        // 临时用来存放后台返回的List
        List<Video> videoListTemp;
       
		@Override
		protected Object doInBackground(Object... params) {
			partInfoUrl = (String) params[0];
			// Runs off the main thread; the returned list is read again by onPostExecute.
			videoListTemp = mDao.getAllData(0,50);
			return videoListTemp;
		}

		// 运行在主线程
        @Override
        protected void onPostExecute(Object result) {
            if (result != null) {
            	// The existing list object is refilled rather than replaced, so other references
            	// to mVideoList stay valid.
            	mVideoList.clear();
            	for(int i = 0; i < videoListTemp.size(); ++i) {
            		mVideoList.add(videoListTemp.get(i));
            	}
                    mAdapter = new LVAdapter4HistoryPage(HistoryPage.this, mVideoList);
                    mList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    isNoData();
            }
            else// 没有取到数据，显示error_retry
            	showDialog(getString(R.string.common_remind), getString(R.string.error_neterror_retry));
        }
    }
}
