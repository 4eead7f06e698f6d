/*
 * Callback contract for the action bar's back button and its two kinds of right-side control.
 */
package com.rallerel.mglive.widget.common;

public interface IActionBarClickListener {
	public void onBackClick();// 返回按钮
	
	public void onRightBtnClick();// 右边是TextView
	
	public void onRightImgBtnClick();// 右边是按钮
}
