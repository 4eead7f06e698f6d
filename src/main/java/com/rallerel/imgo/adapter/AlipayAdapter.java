/*
 * Lists purchasable Alipay service entries as rows, each with a name and a buy button, and gives
 * the rows rounded-corner backgrounds so they look like one grouped block. Pressing buy builds a
 * payment order URL from the entry's strategy, item and service ids plus a ticket read from shared
 * preferences. It then opens that URL in WebActivity under the "url" extra. setData only swaps the
 * list reference, so the caller must call notifyDataSetChanged for the list to redraw.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.BeVipActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.sys.AppSystem;

import java.util.List;

public class AlipayAdapter extends BaseAdapter {
	private static final boolean DEBUG = true;
	private static final String TAG = "imgo:AlipayAdapter";
	/**
	 * mLog depends on this copy of AppSystem.SYS_DEBUG, read once when the class loads; DEBUG is
	 * never consulted.
	 */
	private static boolean debug = AppSystem.SYS_DEBUG;

	private static void mLog(String str) {
		if (debug) {
			AppSystem.log(TAG, str);
		}
	}

	private Context context;
	private List<BeVipActivity.OrderVipData.AlipayService> data;

	private LayoutInflater inflater = null;

	public AlipayAdapter(Context a, List<BeVipActivity.OrderVipData.AlipayService> data) {
		context = a;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final BeVipActivity.OrderVipData.AlipayService s = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.item_alipay, null);
			holder = new ViewHolder();
			holder.btnBuy = (Button) vi.findViewById(R.id.btnBuy);
			holder.tvName = (TextView) vi.findViewById(R.id.tvName);
			holder.rlContainer = (RelativeLayout) vi.findViewById(R.id.rlContainer);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// A lone row gets all corners rounded, the first row its top corners and the last row its
		// bottom corners. For example, with three rows, positions 0, 1 and 2 get top, middle and
		// bottom. The background is set on every bind because a recycled row may now sit at
		// another position.
		if (data.size() == 1) {
			holder.rlContainer.setBackgroundResource(R.drawable.round_corner_full_bg);
		} else if (position == 0) {
			holder.rlContainer.setBackgroundResource(R.drawable.round_corner_top_bg);
		} else if (position == data.size() - 1) {
			holder.rlContainer.setBackgroundResource(R.drawable.round_corner_bottom_bg);
		} else {
			holder.rlContainer.setBackgroundResource(R.drawable.round_corner_middle_bg);
		}

		holder.tvName.setText(s.getServicename());
		// A new listener is attached on every bind, so the captured entry s always matches the row
		// currently shown, even in a recycled view.
		holder.btnBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, WebActivity.class);
				StringBuilder buffer = new StringBuilder();
				buffer.append("http://m.imgo.tv/json/phone/PhonePayPriceOrder.aspx?type=1&");
				buffer.append("strategy_id=");
				buffer.append(s.getStrategy_id());
				buffer.append("&ticket=");
				// The ticket is read when the button is clicked, not when the row is bound, so a
				// ticket saved after the list was drawn is still used.
				buffer.append(getTicket());
				buffer.append("&item_id=");
				buffer.append(s.getItem_id());
				buffer.append("&service_id=");
				buffer.append(s.getService_id());
				intent.putExtra("url", buffer.toString());
				mLog("url : " + buffer.toString());
				context.startActivity(intent);
			}
		});

		return vi;
	}

	public List<BeVipActivity.OrderVipData.AlipayService> getData() {
		return data;
	}

	public void setData(List<BeVipActivity.OrderVipData.AlipayService> data) {
		this.data = data;
	}

	/**
	 * Reads "EXTRATICKET" from the "USERDATA" preferences in mode 0 (private). When the key is
	 * absent it returns an empty string, which the caller appends to the URL unchanged.
	 */
	private String getTicket() {
		SharedPreferences preference = context.getSharedPreferences("USERDATA", 0);
		String ticket = preference.getString("EXTRATICKET", "");
		mLog("ticket = " + ticket);
		return ticket;
	}

	public static class ViewHolder {
		public Button btnBuy;
		public TextView tvName;
		public RelativeLayout rlContainer;
	}

}
