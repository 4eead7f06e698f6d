/*
 * Shows channels from a list the caller supplies, each with a circular icon, a name and a dislike
 * marker. The adapter keeps that list itself, so addChannel and removeSelected also change the
 * caller's list, and each calls notifyDataSetChanged so the view redraws. The selected entry is
 * tracked by index in selectedPosition, where -1 means none; removeSelected removes that index and
 * resets it to -1. Rows reuse their views through a ChannelViewHolder kept in each row's tag.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.ChannelListEntity.Channel;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
	
	private List<Channel> channels;

	/**
	 * Index into channels of the chosen entry; -1 means nothing is chosen, and removeSelected
	 * needs a valid index here.
	 */
	public int selectedPosition = -1;


	public void removeSelected() {
		channels.remove(selectedPosition);
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	private Context context;
	public ChannelAdapter(Context context, List<Channel> channels) {
		this.context = context;
		this.channels = channels;
	}

	public void addChannel(Channel channel) {
		// Channels added here are marked as disliked, so getView shows their dislike icon.
		channel.isDislike = true;
		channels.add(channel);
		notifyDataSetChanged();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	boolean enabled = true;

	public Channel getChannel(int index) {
		// An empty or absent list gives null for any index; otherwise the index must be within the
		// list.
		return channels == null || channels.size() == 0 ? null : channels.get(index);
	}

	public List<Channel> getChannels() {
		return channels;
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position serves as the row id; with no list it returns 0.
		return channels == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Channel c = channels.get(position);
		ChannelViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.channel_item, null);
			holder = new ChannelViewHolder();
			holder.container = (LinearLayout) convertView.findViewById(R.id.channel_item_container);
			holder.icon = (ImageView) convertView.findViewById(R.id.channel_item_icon);
            holder.dislikeIcon = (ImageView) convertView.findViewById(R.id.channel_dislike_icon);
			holder.name = (TextView) convertView.findViewById(R.id.channel_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}
		
		// An empty icon URL or name shows the default icon or an empty name.
		if (!TextUtils.isEmpty(c.iconUrl)) {
			ImageLoaderHelper.displayCircleImage(2130837616, holder.icon, c.iconUrl);
		} else {
			holder.icon.setImageResource(2130837616);
		}
		
		if (!TextUtils.isEmpty(c.channelName)) {
			holder.name.setText(c.channelName);
		} else {
			holder.name.setText("");
		}
		// Visibility is set on every bind because a recycled row may still show the previous
		// channel's dislike state.
		holder.dislikeIcon.setVisibility(c.isDislike ? View.VISIBLE : View.GONE);
		return convertView;
	}

}
