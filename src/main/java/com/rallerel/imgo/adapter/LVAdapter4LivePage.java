/*
 * Feeds the live-channel list with one row per LiveChannel, reusing row views through a ViewHolder
 * stored as each view's tag. Each row shows the channel name and picture. What else it shows
 * depends on the hosting LivePage's status: a pay badge, no extra handling, or a play button that
 * opens the player. Tapping the row opens the channel detail screen when the channel id is
 * non-zero. toPage maps a server Result error code to a toast, playback or another screen.
 */
package com.rallerel.imgo.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.activity.LiveDetailActivity;
import com.rallerel.imgo.activity.LivePlayerActivity;
import com.rallerel.imgo.activity.LivePage;
import com.rallerel.imgo.activity.LoginPage;
import com.rallerel.imgo.activity.OrderChannelPage;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.LiveChannel;
import com.rallerel.imgo.vo.Result;

import java.util.ArrayList;

/*
 * 直播页面的list的适配器
 */
public class LVAdapter4LivePage extends BaseAdapter {
	public static final String TAG = "LVAdapter4LivePage";
	private ArrayList<LiveChannel> data;
	private LayoutInflater inflater = null;
	private LivePage page;
	private int sWidth;
	private int sHeight;

	/**
	 * The list is kept by reference, not copied, so changes the page makes to it show up after the
	 * page notifies this adapter. The inflater comes from the page itself.
	 */
	public LVAdapter4LivePage(LivePage page, ArrayList<LiveChannel> data) {
		this.page = page;
		this.data = data;
		this.inflater = page.getLayoutInflater();
	}

	/**
	 * A null list counts as empty, so the list view shows no rows instead of failing.
	 */
	public int getCount() {
		return ((data == null || data.size() == 0) ? 0 : data.size());
	}

	/**
	 * Returns null for a null or empty list; otherwise a position outside the list throws from
	 * ArrayList.get.
	 */
	public Object getItem(int position) {
		return ((data == null || data.size() == 0) ? null : data.get(position));
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		// A new row is inflated and its child views are looked up once; recycled rows get them
		// back from the tag, which avoids findViewById on every scroll.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.lv_item_livepage, null);
			holder = new ViewHolder();
			holder.image = (ImageView) vi
					.findViewById(R.id.iv_live_lv_items);
			holder.txtTitle = (TextView) vi
					.findViewById(R.id.txt_channel_title_live_lv_items);
			holder.layout = (LinearLayout) vi
					.findViewById(R.id.layout_all_livepage_lvitem);
			holder.payImage = (ImageView) vi
					.findViewById(R.id.iv_live_pay_lv_items);
			holder.playImage = (ImageView) vi
					.findViewById(R.id.btn_play_live_lv_items);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// The item is final so both click listeners below capture the channel this row was bound
		// to.
		final LiveChannel item = data.get(position);
		TLog.i(TAG, item.toString());
		holder.txtTitle.setText(item.getChannelName());

		ImageLoaderHelper.displayImage(R.drawable.default_ht, holder.image,
				item.getPic());
		// Status 2 shows the pay badge only for a paid channel while the user is logged in; for
		// example, a paid channel seen while logged out hides the badge.
		if (page.getmStatus() == 2) {
			if (item.isPay() && page.isLogin()) {
				holder.payImage.setVisibility(View.VISIBLE);
			} else {
				holder.payImage.setVisibility(View.INVISIBLE);
			}
		} else if (page.getmStatus() == 3) {
			// no play button handling in this status
		} else {
			// Any status other than 2 or 3 attaches a new play listener on every bind, so a
			// recycled row always plays the channel it currently shows.
			holder.playImage.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// A null, empty or whitespace-only video id means there is nothing to play, so
					// the user gets a toast and the player is not started.
					if (item.getVideoId() == null || item.getVideoId().trim().equals("")) {
						Toast.makeText(page,"对不起，此频道暂时不可用", Toast.LENGTH_SHORT).show();
						return ;
					}
					
					Intent intent = new Intent(page, LivePlayerActivity.class);
					
					// The player receives the video id under the key "channelId", not the numeric
					// channel id.
					intent.putExtra("channelId", item.getVideoId());
					page.startActivity(intent);
					// The same animation is given for entering and leaving, so both sides of the
					// switch use it.
					page.overridePendingTransition(R.anim.i_no_slide, R.anim.i_no_slide);
				}
			});
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int id = item.getChannelId();
				String name = item.getChannelName();
				// A channel id of 0 marks a channel that cannot be shown, which leads to the toast
				// in the else branch.
				if (id != 0) {
					// The "tvid" extra is only added when the channel has a non-zero ImgoTV id;
					// otherwise the detail screen gets the same extras without it.
					if(item.getImgoTV_ChannelId()!=0){
						Intent intent = new Intent();
						intent.setClass(page, LiveDetailActivity.class);
						intent.putExtra("videoId", item.getVideoId());
						intent.putExtra("id", id);
						intent.putExtra("name", name);  
						intent.putExtra("pay", item.isPay());
						intent.putExtra("pic", item.getPic());
						intent.putExtra("tvid", item.getImgoTV_ChannelId());
						page.startActivity(intent);
						}else{
						Intent intent = new Intent();
						intent.setClass(page, LiveDetailActivity.class);
						intent.putExtra("videoId", item.getVideoId());
						intent.putExtra("id", id);
						intent.putExtra("pic", item.getPic());
						intent.putExtra("name", name);
						intent.putExtra("pay", item.isPay());
						page.startActivity(intent);}
				} else {
					Toast.makeText(page,
							page.getString(R.string.common_no_show_channel),
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		return vi;
	}

	/**
	 * Dispatches on resp's error code; a null resp, or a code outside -1 to 4, does nothing. Code
	 * 0 passes the message text to PlayUtil.playVideo as a "live" play. Codes -1 and 3 only show
	 * the message. Code 1 shows it and opens LoginPage. Code 2 shows it and opens OrderChannelPage
	 * with payId as "id". Code 4 opens LiveDetailActivity with id, name and pay.
	 */
	private void toPage(final Result resp, int id, String name, boolean pay, int payId) {
		if (resp != null) {
			final int code = resp.getErr_code();
			String mesg = resp.getErr_msg();
			if(code==0){
				PlayUtil.playVideo(mesg, page, "live", "", "");
			}else if(code==-1){
				Toast.makeText(page.getApplicationContext(), mesg, Toast.LENGTH_SHORT)
						.show();
			} else if(code==1){
				Toast.makeText(page.getApplicationContext(), mesg, Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent();
				intent.setClass(page, LoginPage.class);
				page.startActivity(intent);
				// 没有登陆
			} else if(code==2){
				Toast.makeText(page.getApplicationContext(), mesg, Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent();
				intent.setClass(page, OrderChannelPage.class);
				intent.putExtra("id", payId);
				page.startActivity(intent);
			} else if(code==3){
				Toast.makeText(page.getApplicationContext(), mesg, Toast.LENGTH_SHORT)
						.show();
			}else if(code==4){
				Intent intent = new Intent();
				intent.setClass(page, LiveDetailActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("name", name);
				intent.putExtra("pay", pay);
				page.startActivity(intent);
			}
		}
	}

	/**
	 * Caches a row's child views so they are looked up once per inflated row; it lives in the row
	 * view's tag.
	 */
	public static class ViewHolder {

		public LinearLayout layout;
		public TextView txtTitle;
		public TextView txtProgram;
		public TextView txtTime;
		public ImageView image;
		public ImageView payImage;
		public ImageView playImage;
	}
}
