/*
 * Binds a list of ActivityReply records to reply_item rows, reusing each inflated row through a
 * ViewHolder stored as the view's tag. Each row shows the time, the email and the comment. A reply
 * line, prefixed with a localized label, appears only when the reply text is non-empty.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.vo.ActivityReply;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {

	private Activity activity;

	private List<ActivityReply> data;

	private LayoutInflater inflater = null;
	private int sWidth;

	public ActivityAdapter(Activity a, List<ActivityReply> d, int sWidth, int sHeight, int sDensity) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.sWidth = sWidth;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the ActivityReply, so a caller that needs the record
	 * must read it from the list passed to the constructor.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View vi = convertView;

		ViewHolder holder;
		// A row is inflated and its views looked up only when no recycled view is offered;
		// otherwise the holder tagged on it at inflation is reused, which requires every recycled
		// row to have come from this method.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.reply_item, null);
			holder = new ViewHolder();
			holder.mydate = (TextView) vi.findViewById(R.id.mydate);
			holder.mymail = (TextView) vi.findViewById(R.id.mymail);
			holder.mycommet = (TextView) vi.findViewById(R.id.mycommet);
			holder.myreply = (TextView) vi.findViewById(R.id.myreply);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// getReply() must not return null, since length() is called on it below.
		ActivityReply ar = data.get(position);
		holder.mydate.setText(ar.getTime());
		holder.mymail.setText(ar.getEmail());
		String temp = ar.getReply();
		// Visibility is set in both branches because a recycled row may still carry the state of
		// the item it showed before.
		if (temp.length() > 0) {
			holder.myreply.setVisibility(View.VISIBLE);
			String str = activity.getString(R.string.common_imgo_reply);
			holder.myreply.setText(str + ":" + ar.getReply());

		} else {
			holder.myreply.setVisibility(View.GONE);
		}
		holder.mycommet.setText(ar.getComment());

		return vi;
	}
	public static class ViewHolder {
		public TextView mycommet;
		public TextView myreply;
		public TextView mydate;
		public TextView mymail;

	}

}
