/*
 * Shows the saved favourites list, loaded through HobbyDao by a background task, and lets the user
 * open an entry, tick entries in edit mode and delete them, or clear the whole list after a
 * confirmation popup. mVideoList is the shared state: the task fills it, each adapter is built
 * over it, and the click, delete and checkbox handlers read and change its items. mSelectedCount
 * tracks how many items are ticked and sets the delete button's label. The status field (8 normal,
 * 9 popup open) lets the back key close the popup first. onCreate must bind the views before the
 * load starts, because onPostExecute writes into mList.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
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

import com.rallerel.imgo.adapter.LVAdapter4HobbyPage;
import com.rallerel.imgo.dao.HobbyDao;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.vo.Video;

import java.util.ArrayList;
import java.util.List;

public class HobbyPage extends BaseView {

    public static final String TAG = "HistoryPage";
    /** 控件 */
    private TextView mTxtTitle; // 弹出窗体标题
    private PopupWindow mPopup; // 弹出窗体
    private LinearLayout mLayoutBottom; // 底部按钮
    LVAdapter4HobbyPage mAdapter;
    private ListView mList; // 列表
    private TextView mBtnOK;
    private TextView mBtnDelete;
    private TextView mBtnCancel;
    /** 侦听 */
    private MyOnClickListener mOnClickListener;
    /** 页面状态 */
    private int status; // 当前页面状态 8=普通状态，9=弹出窗口状态
    /**
     * Count of ticked items, kept in step by notifyChange and reset to 0 by clearSelected and
     * removeItem; the delete button shows it only when it is above zero.
     */
    private int mSelectedCount = 0;
    /**
     * The one list backing the adapter; removeItem can swap in a new list instance, so every
     * adapter is rebuilt over the current reference.
     */
    private List<Video> mVideoList;// 视频列表
    private HobbyDao mDao;
    private LinearLayout mLayout; // 弹出窗体
    private Button mEditBtn;
    private TextView mBtnClean; // 清除全部
    private RelativeLayout rlData, rlNoData;
    private ImageView ivNoData;
    private TextView tvNoData;
    private TextView mBtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before getData runs, since the task's onPostExecute sets an adapter
        // on mList and toggles rlData and rlNoData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_page);
        mDao = new HobbyDao(this);
        mVideoList = new ArrayList<Video>();
        bindControls();
        getData();

        // The dialog is closed as soon as the load has started, not when it ends; the list fills
        // in later from onPostExecute.
        progressDialog.dismiss();
    }

    /**
     * Shows the empty-state layout only for a non-null list with no items; a null list falls to
     * the else branch and keeps the data layout visible.
     */
    private void isNoData() {
        if (mVideoList != null && mVideoList.size() <= 0) {
            rlData.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            rlNoData.setVisibility(View.GONE);
            rlData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindControls() {
        ((TextView) findViewById(R.id.txt_title)).setText("我的收藏");
        mOnClickListener = new MyOnClickListener();
        mBtnBack = (TextView) this.findViewById(R.id.btn_back);
        mEditBtn = (Button) findViewById(R.id.edit_button);
        mBtnDelete = (TextView) this.findViewById(R.id.btn_delete);
        mBtnClean = (TextView) this.findViewById(R.id.btn_deleteall);
        mList = (ListView) findViewById(R.id.lv_history_page);
        mLayoutBottom = (LinearLayout) this.findViewById(R.id.layout_btn_bottom);

        mBtnBack.setOnClickListener(mOnClickListener);
        mEditBtn.setOnClickListener(mOnClickListener);
        mBtnDelete.setOnClickListener(mOnClickListener);
        mBtnClean.setOnClickListener(mOnClickListener);
        rlData = (RelativeLayout) findViewById(R.id.rlData);
        rlNoData = (RelativeLayout) findViewById(R.id.rlNoData);
        ivNoData = (ImageView) findViewById(R.id.ivNoData);
        ivNoData.setImageResource(R.drawable.favorite_no_data);
        tvNoData = (TextView) findViewById(R.id.tvNoData);

        tvNoData.setText("暂无收藏记录");

        // Branches on the stored type: "P" opens PartDetailActivity, and "V" plays a video. Any
        // other type does nothing.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                try {

                    // Any exception here is caught below and only printed. This includes a
                    // non-numeric value handed to Integer.valueOf, so a bad entry leaves the page
                    // unchanged.
                    Video video = mVideoList.get(pos);
                    if ("P".equals(video.getVtype())) {
                        Intent intent = new Intent(HobbyPage.this, PartDetailActivity.class);
                        // For "P" entries the stored duration and play-url fields are parsed as
                        // integers and passed as the FstlvlId and TypeId extras.
                        intent.putExtra("FstlvlId", Integer.valueOf(video.getDur()));
                        intent.putExtra("TypeId", Integer.valueOf(video.getPlayUrl()));
                        startActivity(intent);
                    } else if ("V".equals(video.getVtype())) {
                        String playurl = video.getPlayUrl();
                        String picurl = video.getPic();
                        String cont = video.getVname();
                        // With no video name, the second-level description is used as the playback
                        // title.
                        if (cont == null) {
                            cont = video.getSndlvlDesc();
                        }
                        // A full http or https address is played as is with mode "vodok". Any
                        // other value is treated as a relative path: "abc.json" becomes the fixed
                        // base address plus "abc.json" and plays with mode "vod".
                        if (playurl.trim().startsWith("http://") || playurl.trim().startsWith("https://")) {
                            PlayUtil.playVideo(playurl, HobbyPage.this, "vodok", picurl, cont);
                        } else {
                            playurl = "http://m.video.example/json/phone/" + playurl;
                            PlayUtil.playVideo(playurl, HobbyPage.this, "vod", picurl, cont);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The bottom delete bar starts hidden and only shows once setRemoveIcon(true) enters edit
        // mode.
        mLayoutBottom.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Runs GetHistoryTask so the DAO read happens off the UI thread; the empty string is its
        // only parameter.
        GetHistoryTask task = new GetHistoryTask();
        task.execute("");
    }

    /**
     * Switches edit mode on or off. It sets each item's checkbox flag and the edit button text,
     * then reserves space above the bottom bar. Finally it rebuilds the adapter over the current
     * mVideoList, which is needed because removeItem may have replaced that list.
     */
    private void setRemoveIcon(boolean isShow) {
        setCheckBoxStatus(isShow);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (isShow) {
            mEditBtn.setText(getString(R.string.common_done));
            mLayoutBottom.setVisibility(View.VISIBLE);
            // When the bar has just become visible its height may still be 0 until the next layout
            // pass, and the bottom margin would then be 0.
            params.setMargins(0, 0, 0, mLayoutBottom.getHeight());
        } else {
            mLayoutBottom.setVisibility(View.GONE);
            params.setMargins(0, 0, 0, 0);
            mEditBtn.setText(getString(R.string.common_edit));
        }
        mList.setLayoutParams(params);
        mAdapter = new LVAdapter4HobbyPage(this, mVideoList);
        mList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        isNoData();
    }

    /**
     * 弹出确认窗口
     */
    private void popConfirmWindow(View view) {
        // 找到弹出窗体
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popWindow = inflater.inflate(R.layout.popup_setting_clear_confirm, null);
        mTxtTitle = (TextView) popWindow.findViewById(R.id.title_popup);
        mBtnOK = (TextView) popWindow.findViewById(R.id.btn_ok);
        mBtnCancel = (TextView) popWindow.findViewById(R.id.btn_cancel);
        mLayout = (LinearLayout) popWindow.findViewById(R.id.layout_total_popup_pay);
        // 侦听
        mBtnOK.setOnClickListener(mOnClickListener);
        mBtnCancel.setOnClickListener(mOnClickListener);

        mTxtTitle.setText(getString(R.string.common_delete_all_title));

        // 更改弹出窗运行位置
        int popMargin = (int) (sHeight * 0.2);
        if (popMargin <= 80) {
            popMargin = 80;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        /**
         * params.setMargins(left, top, right, bottom);设置布局的边距
         */
        params.setMargins(0, popMargin, 0, 0);
        mLayout.setLayoutParams(params);

        PopupWindow popupWindow = new PopupWindow(popWindow, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The popup is anchored to the parent of the clicked "clear all" view and covers the full
        // window from the top.
        popupWindow.showAtLocation((View) view.getParent(), Gravity.TOP, 0, 0);

        // A background drawable is set so the popup can respond to touches outside it; the colour
        // is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

        mPopup = popupWindow;
        mPopup.update();

        // Marks the popup as open so onKeyDown closes it on back instead of leaving the page.
        status = 9;

    }

    /**
     * 删除收藏记录
     *
     * @param isDeleteAll 是否删除所有收藏记录，为false时，只删除选中项
     */
    private void removeItem(boolean isDeleteAll) {
        int size = mVideoList.size();
        Video video = new Video();
        // Clear-all removes each item's vid from the DAO, then empties the list in place.
        if (isDeleteAll) {
            for (int i = 0; i < size; i++) {
                video = mVideoList.get(i);
                mDao.remove(Integer.valueOf(video.getVid()));
            }
            mVideoList.clear();
            mSelectedCount = 0;
            mBtnDelete.setText(getString(R.string.common_delete));
        } else {
            // Selective delete keeps unselected items in a new list. With items A, B, C and only B
            // ticked, B's vid is removed from the DAO and the list becomes A, C. mVideoList is
            // then pointed at this new list.
            List<Video> tempList = new ArrayList<Video>();
            for (int i = 0; i < size; i++) {
                video = mVideoList.get(i);
                if (video.isSelected()) {
                    mDao.remove(Integer.valueOf(video.getVid()));
                } else {
                    tempList.add(video);
                }
            }

            mVideoList.clear();
            mVideoList = tempList;
            mSelectedCount = 0;
            mBtnDelete.setText(getString(R.string.common_delete));
        }
        // Leaving edit mode also rebuilds the adapter over the updated list and refreshes the
        // empty-state view.
        setRemoveIcon(false);
        mEditBtn.setText(getString(R.string.common_edit));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSuccess = false;
        // The back key is consumed only while the popup is open (status 9); otherwise it goes to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && status == 9) {
            mPopup.dismiss();
            status = 8;
            isSuccess = true;
        } else {
            isSuccess = super.onKeyDown(keyCode, event);
        }
        return isSuccess;
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View target) {

            switch (target.getId()) {
            // 返回
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.edit_button:
                    // The button's current text serves as the mode state: "edit" enters edit mode,
                    // "done" unticks everything and leaves it. An empty list leaves the page as it
                    // is.
                    if (mEditBtn.getText().equals(getString(R.string.common_edit))) {
                        if (mVideoList == null || mVideoList.size() == 0) {
                        } else {
                            setRemoveIcon(true);
                        }
                    } else if (mEditBtn.getText().equals(getString(R.string.common_done))) {
                        clearSelected();
                        setRemoveIcon(false);
                    }

                    break;
                case R.id.btn_delete:
                    // Scans for the first ticked item; if none is found, a toast is shown instead
                    // of deleting anything.
                    int size = mVideoList.size();
                    Video video = new Video();
                    boolean hasSelected = false;
                    for (int i = 0; i < size; i++) {
                        video = mVideoList.get(i);
                        if (video.isSelected()) {
                            hasSelected = true;
                            break;
                        }
                    }
                    if (hasSelected) {
                        removeItem(false);
                    } else {
                        Toast.makeText(HobbyPage.this, R.string.common_history_remind, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_deleteall:
                    popConfirmWindow(target);
                    break;
                case R.id.btn_ok:
                    // 删除所有收藏
                    mPopup.dismiss();
                    status = 8;
                    removeItem(true);
                    break;
                case R.id.btn_cancel:
                    mPopup.dismiss();
                    status = 8;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called with an item's position and its new tick state. Ticking adds one and unticking
     * subtracts one, never going below 0. For example, from 2 ticked, unticking one gives 1, and
     * the label becomes the delete text followed by " (1)".
     */
    public void notifyChange(int position, boolean isChecked) {
        if (isChecked) {
            mSelectedCount++;
        } else {
            mSelectedCount--;
            if (mSelectedCount < 0) {
                mSelectedCount = 0;
            }
        }

        // The Video's own selected flag is what btn_delete and removeItem check, so it must be
        // kept in step with the count.
        mVideoList.get(position).setSelected(isChecked);
        if (mSelectedCount == 0) {
            mBtnDelete.setText(getString(R.string.common_delete));
        } else {
            mBtnDelete.setText(getString(R.string.common_delete) + " (" + mSelectedCount + ")");
        }
    }

    /**
     * Unticks every item and resets the count and the label, so that leaving edit mode with "done"
     * keeps no stale selection.
     */
    private void clearSelected() {
        int size = mVideoList.size();
        for (int i = 0; i < size; i++) {
            mVideoList.get(i).setSelected(false);
        }
        mSelectedCount = 0;
        mBtnDelete.setText(getString(R.string.common_delete));
    }

    /**
     * Sets the show-checkbox flag on each item; setRemoveIcon then hands the list to a fresh
     * adapter.
     */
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

    class GetHistoryTask extends AsyncTask {

        String partInfoUrl;

        List<Video> videoListTemp;

        @Override
        protected Object doInBackground(Object... params) {
            // Reads the URL parameter; the load itself only queries the DAO.
            partInfoUrl = (String) params[0];

            // Reads the favourites from the DAO with arguments 0 and 50, on the background thread.
            videoListTemp = mDao.getAllData(0, 50);
            return videoListTemp;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result shows a network-error dialog. Otherwise the list is refilled in place,
            // keeping the same instance, and a new adapter is set over it.
            if (result != null) {
                mVideoList.clear();
                for (int i = 0; i < videoListTemp.size(); i++) {
                    mVideoList.add(videoListTemp.get(i));
                }

                mAdapter = new LVAdapter4HobbyPage(HobbyPage.this, mVideoList);
                mList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                isNoData();

            } else {
                showDialog(getString(R.string.common_remind), getString(R.string.error_neterror_retry));
            }
        }
    }
}
