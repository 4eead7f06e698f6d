/*
 * Compound view that inflates the item_config_button layout into itself with a 20 dp left margin.
 * It exposes setters for its icon, from a resource or from a URL with a default, and for its
 * label, from a string or a resource.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.ScreenUtil;

public class ConfigableButton extends LinearLayout{
	private ImageView mImageView;
	private Context mContext;
	private TextView mBtnName;
	public ConfigableButton(Context context) {
		// Delegates with null attributes, so both constructors run init.
		this(context, null);
	}

	public ConfigableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Because the root is null, the layout's own root params are dropped and replaced by the
		// MATCH_PARENT params with a margin below.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_config_button, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.leftMargin = ScreenUtil.dip2px(20);
		this.addView(view, lp);
		mImageView = (ImageView) view.findViewById(R.id.config_btn_icon);
		mBtnName = (TextView) view.findViewById(R.id.config_btn_name);
	}

	public void setIcon(String url, int defaultIcon){
		// The URL and the fallback resource are passed together to ImageLoaderHelper.
		ImageLoaderHelper.displayImage(defaultIcon, mImageView, url);
	}
	public void setIcon(int id){
		mImageView.setImageResource(id);
	}
	public void setmBtnName(String name) {
		mBtnName.setText(name);
	}
	public void setmBtnName(int id) {
		mBtnName.setText(getResources().getString(id));
	}
}
