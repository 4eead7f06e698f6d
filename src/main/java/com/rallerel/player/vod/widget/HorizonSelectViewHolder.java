/*
 * One row of the selection list. The constructor looks up the subviews once, and bind fills them
 * from a data bean. bind also keeps the bean and position so that a click on the row can report
 * them to the listener. The selected state shows the now-playing marker and puts the name and
 * description views into their selected state, so the name switches between two state colors.
 */
package com.rallerel.player.vod.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.R;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.cyvenor.imagelib.ImageLoader;

public class HorizonSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private ImageView ivImage;
	private View ivNowPlaying;
	private TextView tvName;
	private TextView tvDesc;
	private LinearLayout llRightCorner;
	private TextView tvRightCorner;
	private HorizonSelectView.OnItemClickListener mOnItemClickListener;
	private int mPosition;
	private VodVideoRecommendDataBean mData;

	public HorizonSelectViewHolder(View itemView) {
		super(itemView);
		if (itemView != null) {
			ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
			ivNowPlaying = itemView.findViewById(R.id.ivNowPlaying);
			tvName = (TextView) itemView.findViewById(R.id.tvName);
			tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
			llRightCorner = (LinearLayout) itemView.findViewById(R.id.llRightCorner);
			tvRightCorner = (TextView) itemView.findViewById(R.id.tvRightCorner);
			itemView.setOnClickListener(this);
			// The name color is a state list keyed on selection, so tvName.setSelected in
			// setSelected switches it between the two color resources.
			tvName.setTextColor(BackgroundCreator.newStateColor4Select(R.color.color_888888, R.color.color_F06000));
		}
	}
	
	public void bind(VodVideoRecommendDataBean data, int position, boolean isSelected) {
		this.mData = data;
		ImageLoader.loadImage(ivImage, mData.image, R.drawable.shape_placeholder);
		// The corner label is shown only when a style is present. If its color string has a form
		// parseColor does not handle, the background falls back to 0, which Android draws as fully
		// transparent.
		if (mData.cornerLabelStyle != null) {
			llRightCorner.setVisibility(View.VISIBLE);
			tvRightCorner.setText(mData.cornerLabelStyle.getFont());
			llRightCorner.setBackgroundColor(parseColor(mData.cornerLabelStyle.getColor(), 0));
		} else {
			llRightCorner.setVisibility(View.GONE);
		}
		tvName.setText(mData.name);
		tvDesc.setText(mData.desc);
		this.mPosition = position;
		setSelected(isSelected);
	}

	public void setSelected(boolean isSelected) {
		if (isSelected) {
			ivNowPlaying.setVisibility(View.VISIBLE);
		} else {
			ivNowPlaying.setVisibility(View.GONE);
		}
		tvName.setSelected(isSelected);
		tvDesc.setSelected(isSelected);
	}

	@Override
	public void onClick(View view) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, mData, mPosition);
		}
	}
	
	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public HorizonSelectViewHolder setOnItemClickListener(HorizonSelectView.OnItemClickListener l) {
		this.mOnItemClickListener = l;
		return this;
	}
	
	/**
	 * Only strings that start with "#" are parsed. A seven-character string gets an opaque alpha,
	 * so "#FF0000" becomes 0xFFFF0000, and any other length returns defColor. Non-hex digits make
	 * Long.parseLong throw a NumberFormatException.
	 */
	private static int parseColor(String str, int defColor) {
		int ret = defColor;
		if (!TextUtils.isEmpty(str) && str.startsWith("#")) {
			long color = Long.parseLong(str.substring(1), 16);
			if (str.length() == 7) {
				// "#RRGGBB": add an opaque alpha channel
				color |= 0xffffffffff000000L;
				ret = (int) color;
			} else if (str.length() == 9) {
			}
		}
		return ret;
	}

	
}
