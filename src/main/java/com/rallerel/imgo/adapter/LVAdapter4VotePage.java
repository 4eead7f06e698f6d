/*
 * Shows vote options as rows, each with its text, a vote count suffixed with "票", and a bar sized
 * relative to the most-voted option. It also shows a selected or unselected marker. The owning
 * VotePage can switch the adapter into a one-way "set" mode through setIsSetted; after that,
 * selected options draw their bar in orange instead of grey. The data list can be read or
 * replaced, and rows are rebuilt from it on each getView.
 */
package com.rallerel.imgo.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VotePage;
import com.rallerel.imgo.vo.VoteItem;

import java.util.ArrayList;

import org.evlaro.widget.VoteDisplayImageView;

/**
 * 
 * 使用VoteDisplayImageView 表示投票的次数
 * 
 */
public class LVAdapter4VotePage extends BaseAdapter {
	public static final String TAG = "LVAdapter4VotePage";
	private ArrayList<VoteItem> dataList;
	private VotePage page;
	/**
	 * Starts false and can only be turned on, never back off, within this adapter.
	 */
	private boolean isSetted = false;

	public LVAdapter4VotePage(VotePage page, ArrayList<VoteItem> data) {

		this.page = page;
		dataList = data;

	}

	public void setIsSetted() {
		this.isSetted = true;
	}

	/**
	 * A null or empty list yields zero rows.
	 */
	public int getCount() {
		return ((dataList == null || dataList.size() == 0) ? 0 : dataList.size());
	}

	public Object getItem(int position) {

		return ((dataList == null || dataList.size() == 0) ? null : dataList.get(position));
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		if (convertView == null) {
			vi = page.getLayoutInflater().inflate(R.layout.vote_page_lv_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) vi.findViewById(R.id.txt_lv_item_votepage);
			holder.image = (ImageView) vi.findViewById(R.id.iv_lv_item_votepage);
			holder.tvVoteCount = (TextView) vi.findViewById(R.id.txt_lv_item_votecount);
			holder.vdImage = (VoteDisplayImageView) vi.findViewById(R.id.civ_item_process_view);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		VoteItem item = dataList.get(position);
		holder.text.setText(item.getItemText());
		holder.tvVoteCount.setText(item.getTotalvote() + "票");
		// The maximum vote count is recomputed over the whole list on every bind, so each row is
		// scaled against the current leader.
		int max = 0;

		for (VoteItem item1 : dataList) {
			if (max < item1.getTotalvote()) {
				max = item1.getTotalvote();
			}
		}

		// When no option has more than zero votes, every bar is empty, which also avoids dividing
		// by zero.
		if (max <= 0) {
			holder.vdImage.setPercent(0);
		} else {
			// Integer percentage of the leader: with 30 votes against a maximum of 120, 30*100/120
			// gives 25; the leader itself always gets 100.
			holder.vdImage.setPercent((dataList.get(position).getTotalvote() * 100) / max);
		}

		// A selected option shows the orange bar only after setIsSetted; before that, and for
		// unselected options, the bar is grey (184,184,184).
		if (item.isSelected()) {
			if (isSetted) {
				holder.vdImage.setForegroundColor(Color.rgb(244, 152, 52));
			} else {
				holder.vdImage.setForegroundColor(Color.rgb(184, 184, 184));
			}
			holder.image.setBackgroundResource(R.drawable.vote_selected);
		} else {
			holder.vdImage.setForegroundColor(Color.rgb(184, 184, 184));
			holder.image.setBackgroundResource(R.drawable.vote_unselect);
		}

		return vi;
	}

	public static class ViewHolder {
		public TextView text;
		public ImageView image;
		public VoteDisplayImageView vdImage;
		public TextView tvVoteCount;
	}

	public ArrayList<VoteItem> getDataList() {
		return dataList;
	}

	/**
	 * Replaces the list reference without notifying; the caller has to call notifyDataSetChanged
	 * for rows to refresh.
	 */
	public void setDataList(ArrayList<VoteItem> dataList) {
		this.dataList = dataList;
	}

}
