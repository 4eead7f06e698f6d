/*
 * Shows one vote: loads its title and items from the server for the voteId passed in the intent,
 * lists them, lets the user pick a single item and submits that pick. onCreate reads the id and
 * quits early if it is absent; bindControls wires the views, and getData fetches the items into
 * mDataList and the adapter. Item clicks keep at most one item selected and adjust its local vote
 * count so the list shows the pending vote. The confirm click checks that a selection exists,
 * sends its list position, then locks the list and the button.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.adapter.LVAdapter4VotePage;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.MyJSON;
import com.rallerel.imgo.vo.VoteItem;
import com.rallerel.imgo.vo.Votes;

import java.util.ArrayList;

public class VotePage extends BaseView {

	public static final String TAG = "VotePage";

	/* 控件定义 */
	private TextView mTxtTitle; // 投票题目
	private TextView mTxtConfirm; // 投票按钮
	private ListView mList; // 投票列表条目
	private TextView mBtnBack; // 返回按钮

	private ArrayList<VoteItem> mDataList; // 投票数据
	private LVAdapter4VotePage mAdapter; // 投票适配器
	private Votes mVotes;
	/**
	 * Defaults to 8, but onCreate always overwrites it from the voteId extra, using -1 when the
	 * extra is absent.
	 */
	private int mId = 8; // 投票Id

	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View target) {
			switch (target.getId()) {
			case R.id.btn_back:// 返回
				finish();
				break;
			case R.id.txt_ok_vote_page:// 投票
				if (checkHasOne()) {
					int size = mDataList.size();
					for (int i = 0; i < size; i++) {
						if (mDataList.get(i).isSelected()) {
							// ItemId is the item's position in mDataList, not a field of the
							// VoteItem; the loop stops after the first selected item, and the item
							// click handler allows only one.
							MgqRestClient.get(
									"http://m.videoportal.example/json/phone/SetVote_amgafx.aspx?VoteId="
											+ mId + "&ItemId=" + i, null,
									new MgqDataHandler(VotePage.this, true,
											false) {
										@Override
										public void onSuccess(String response) {
											super.onSuccess(response);
											try {
												VoteResult vResult = (VoteResult) MyJSON
														.parseObject(response,
																VoteResult.class);
												// Code 0 shows the server's Desc and closes the
												// page; a non-zero code shows Desc in a dialog; a
												// null result or a parse exception falls back to the
												// generic retry message.
												if (vResult != null
														&& vResult.getCode() == 0) {
													Toast.makeText(
															VotePage.this,
															vResult.Desc,
															Toast.LENGTH_SHORT)
															.show();
													finish();
												} else if (vResult != null) {
													showDialog(
															getString(R.string.common_remind),
															vResult.Desc);
												} else {
													showDialog(
															getString(R.string.common_remind),
															getString(R.string.error_neterror_retry));
												}
											} catch (Exception e) {
												e.printStackTrace();
												showDialog(
														getString(R.string.common_remind),
														getString(R.string.error_neterror_retry));
											}
										}

									}, VotePage.this);
							break;
						}
					}
					// Runs on the click itself, not in onSuccess, so the list and button stay
					// locked even when the server reports an error.
					mAdapter.setIsSetted();
					mAdapter.notifyDataSetChanged();
					mList.setOnItemClickListener(null);
					target.setClickable(false); // 点击之后按钮不能再次点击
				} else {
					showToast(getString(R.string.common_toast_vote));
				}
				break;
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_page);

		mId = getIntent().getIntExtra("voteId", -1);

		// finish() does not return, so setup is skipped explicitly when mId is -1.
		if (mId == -1) {
			showToast("未获取到数据,请稍后重试");
			finish();
			return;
		}

		bindControls();
		getData();
		progressDialog.dismiss();
	}

	@Override
	public void bindControls() {
		MyOnClickListener listener = new MyOnClickListener();

		mTxtTitle = (TextView) findViewById(R.id.txt_top_vote_page);
		mTxtConfirm = (TextView) findViewById(R.id.txt_ok_vote_page);
		mList = (ListView) findViewById(R.id.lv_vote_page);
		mBtnBack = (TextView) findViewById(R.id.btn_back);

		mTxtConfirm.setOnClickListener(listener);
		mBtnBack.setOnClickListener(listener);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Tapping an unselected item clears every other selection, taking one vote off
				// whichever was selected, and adds one to the tapped item; tapping the selected
				// item removes its vote. With counts [5,3]: tap item 1 gives [5,4], tap item 0
				// gives [6,3], and tap item 0 again gives [5,3] with nothing selected.
				int size = mDataList.size();
				VoteItem item = mDataList.get(arg2);
				if (!item.isSelected()) {
					for (int i = 0; i < size; i++) {
						if (mDataList.get(i).isSelected()) {
							mDataList.get(i).setTotalvote(
									mDataList.get(i).getTotalvote() - 1);
						}
						mDataList.get(i).setSelected(false); // 但针对第二次点击
															// 由于被设置成false
															// 所以还是只有一个可以添加
					}
					item.setTotalvote(item.getTotalvote() + 1);
					item.setSelected(true);
				} else {
					item.setTotalvote(item.getTotalvote() - 1);
					item.setSelected(false);
				}
				mAdapter.setDataList(mDataList);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	public void getData() {
		// Starts with an empty list so checkHasOne sees no selection until the data arrives.
		mDataList = new ArrayList<VoteItem>();
		mVotes = new Votes();
		MgqRestClient.get("http://m.videoportal.example/json/phone/GetSpecial_VoteItem_amgafx.aspx?VoteId=" + mId,
				null, new MgqDataHandler(this, true, false) {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							// A null parse result and any exception both end in the same retry
							// dialog; the adapter is created only on success.
							mVotes = JsonParse.parse2Votes(response);
							if (mVotes == null) {
								showDialog(getString(R.string.common_remind),
										getString(R.string.error_neterror_retry));
							} else {
								mDataList = (ArrayList<VoteItem>) mVotes
										.getList();
								mTxtTitle.setText(mVotes.getVotetitle());
								mAdapter = new LVAdapter4VotePage(
										VotePage.this, mDataList);
								mList.setAdapter(mAdapter);
							}

						} catch (Exception e) {
							e.printStackTrace();
							showDialog(getString(R.string.common_remind),
									getString(R.string.error_neterror_retry));
						}
					}

				}, this);
	}

	/**
	 * True as soon as any item is selected; false for an empty list.
	 */
	public boolean checkHasOne() {
		boolean isHasOne = false;
		int size = mDataList.size();
		for (int i = 0; i < size; i++) {
			if (mDataList.get(i).isSelected()) {
				isHasOne = true;
				break;
			}
		}
		return isHasOne;
	}

	/**
	 * Response of the submit request; onSuccess treats Code 0 as success and shows Desc either
	 * way.
	 */
	public static class VoteResult {

		private int Code;
		private String Desc;

		public int getCode() {
			return Code;
		}

		public void setCode(int code) {
			Code = code;
		}

		public String getDesc() {
			return Desc;
		}

		public void setDesc(String desc) {
			Desc = desc;
		}
	}

}
