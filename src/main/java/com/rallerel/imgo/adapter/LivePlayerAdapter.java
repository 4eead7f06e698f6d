/*
 * Binds a live channel list to rows, marking one selected channel and shaping each row's
 * background by where it sits in the list. Every method reads channelList.data directly, and
 * setCurrentPosition changes which row is marked and then redraws all rows. Rows are reused
 * through a ViewHolder tag, and each call resets the tag, selection, spacers and background so
 * recycled rows keep no stale state.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.entity.PlayerVideoLive;

public class LivePlayerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Index of the marked channel; it starts at 0, so the first channel is marked until
     * setCurrentPosition is called.
     */
    private int currentPosition;
    private PlayerVideoLive channelList;

    public LivePlayerAdapter(Context context, PlayerVideoLive channelList) {
	super();
	this.context = context;
	this.channelList = channelList;
    }

    @Override
    public int getCount() {
	return channelList.data.size();
    }

    @Override
    public Object getItem(int position) {
	return channelList.data.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	if (convertView == null) {
	    holder = new ViewHolder();
	    convertView = View.inflate(context, R.layout.item_live_player_channel, null);
	    holder.vTopView = convertView.findViewById(R.id.vTopView);
	    holder.vBottomView = convertView.findViewById(R.id.vBottomView);
	    holder.ivLeftTag = (ImageView) convertView.findViewById(R.id.ivLeftTag);
	    holder.tvChannelName = (TextView) convertView.findViewById(R.id.tvChannelName);
	    holder.rlChannelItemBg = (RelativeLayout) convertView.findViewById(R.id.rlChannelItemBg);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	holder.tvChannelName.setText(channelList.data.get(position).channelName);
	// Only the row at currentPosition shows the left tag and a selected name; the others hide the
	// tag with INVISIBLE, so it still takes its space and the names stay lined up.
	if (position == currentPosition) {
	    holder.ivLeftTag.setVisibility(View.VISIBLE);
	    holder.tvChannelName.setSelected(true);
	} else {
	    holder.ivLeftTag.setVisibility(View.INVISIBLE);
	    holder.tvChannelName.setSelected(false);
	}
	// A single channel gets the all-corners background; otherwise the first row gets top corners
	// and a top spacer, the last gets bottom corners and a bottom spacer, and middle rows get
	// neither. With 3 channels, rows 0, 1 and 2 take the top, plain and bottom styles.
	if (channelList.data.size() == 1) {
	    holder.rlChannelItemBg.setBackgroundResource(R.drawable.selector_shape_rectangle_corner_bg);
	    holder.vTopView.setVisibility(View.VISIBLE);
	    holder.vBottomView.setVisibility(View.GONE);
	} else if (position == 0) {
	    holder.rlChannelItemBg.setBackgroundResource(R.drawable.selector_shape_top_corner_rectangle_bg);
	    holder.vTopView.setVisibility(View.VISIBLE);
	    holder.vBottomView.setVisibility(View.GONE);
	} else if (position == (channelList.data.size() - 1)) {
	    holder.rlChannelItemBg.setBackgroundResource(R.drawable.selector_shape_bottom_corner_rectangle_bg);
	    holder.vTopView.setVisibility(View.GONE);
	    holder.vBottomView.setVisibility(View.VISIBLE);
	} else {
	    holder.rlChannelItemBg.setBackgroundResource(R.drawable.selector_rectangle_bg_color);
	    holder.vTopView.setVisibility(View.GONE);
	    holder.vBottomView.setVisibility(View.GONE);
	}

	return convertView;
    }

    static class ViewHolder {
	RelativeLayout rlChannelItemBg;
	View vTopView;
	View vBottomView;
	ImageView ivLeftTag;
	TextView tvChannelName;
    }

    public void setCurrentPosition(int position) {
	this.currentPosition = position;
	// Redraws the list so the old marked row clears and the new one shows its tag.
	notifyDataSetChanged();
    }

}
