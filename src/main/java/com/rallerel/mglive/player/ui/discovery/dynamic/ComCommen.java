/*
 * A horizontal row for one comment in a dynamic feed, with a blue nickname text on the left and a
 * grey message text to its right, both 12dip. Callers fill the texts through the two getters,
 * since the row sets no text itself.
 */
package com.rallerel.mglive.player.ui.discovery.dynamic;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 动态评论
 */
public class ComCommen extends LinearLayout{
	/** 昵称 **/
	TextView mNickName;

	/** 消息详情 **/
	TextView mMsgDetails;

	public ComCommen(Context context) {
		super(context);
		init();
	}
	
	/**
	 * The nickname is added first so it sits before the message in the horizontal row; swapping
	 * the two addView calls would swap their order on screen.
	 */
	protected void init() {
		
		setOrientation(LinearLayout.HORIZONTAL);
		mNickName = new TextView(getContext());
        mNickName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        mNickName.setTextColor(0XFF56BAFC);
        
		mMsgDetails = new TextView(getContext());
        mMsgDetails.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        mMsgDetails.setTextColor(0XFF999999);
        
        addView(mNickName);
        addView(mMsgDetails);
	}
	
	public TextView getNickName() {
		return mNickName;
	}

	public TextView getMsgDetails() {
		return mMsgDetails;
	}
}
