/*
 * Keeps one lazily created instance that places a single ImageView as a small floating window near
 * the right edge and toggles its visibility. The constructor converts the dp sizes to pixels
 * before setPopImageView builds layout parameters from them. Show and hide do nothing until a view
 * is set, or after releaseFloatView clears it; destroyManager drops the instance so the next
 * getInstance rebuilds it.
 */
package com.rallerel.imgo.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.imgo.util.ScreenUtil;

/**
 * 滚动图和文字悬浮小窗口,单例
 */
public class FloatViewManager {
	
	private static FloatViewManager mManager;//单例模式,仅初始化一次
	private ImageView mFloatView;
	
	/**
	 * Pixel defaults that initLayoutSize replaces with dp conversions on construction; being
	 * static, every instance shares them.
	 */
	private static int FLOAT_VIEW_WITH = 180;
	private static int FLOAT_VIEW_HIGHT = 128;
	private static final int MARGIN_RIGHT = 18;
	private static final int DP_FLOAT_VIEW_WITH = 70;
	private static final int DP_FLOAT_VIEW_HIGHT = 50;
	
	private FloatViewManager(){
		initLayoutSize();
	}
	
	public static FloatViewManager getInstance(){
		if(mManager==null){
			mManager = new FloatViewManager();
		}
		return mManager;
	}
	
	public void setParentLayout(FrameLayout view){
	}

	public void setPopImageView(ImageView view){
		mFloatView = view;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FLOAT_VIEW_WITH, FLOAT_VIEW_HIGHT);
		lp.setMargins(getXLeftMargin(), getYTopMargin(), MARGIN_RIGHT, 0);
		mFloatView.setLayoutParams(lp);
		mFloatView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示浮动小窗口
	 */
	public void showFloatView(){
		if(mFloatView!=null){
			mFloatView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏浮动小窗口
	 */
	public void hideFloatView(){
		if(mFloatView!=null){
			mFloatView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 释放浮动小窗口
	 */
	public void releaseFloatView(){
		mFloatView = null;
	}
	
	/**
	 * 销毁单例
	 */
	public void destroyManager(){
		mManager = null;
	}
	
	private int getXLeftMargin(){
		int totalW = ScreenUtil.getScreenWidth();
		// If dip2px(70) gave 210 on a 1080-pixel-wide screen, the left margin is 1080-18-210 =
		// 852.
		return totalW-MARGIN_RIGHT-FLOAT_VIEW_WITH;
	}
	private int getYTopMargin(){
		int totalH = ScreenUtil.getScreenHeight();
		int playerH = ScreenUtil.getPlayerHeight();
		// Half of the height left after subtracting player and view heights: 1920-608-150 = 1162,
		// giving 581.
		return (totalH-playerH-FLOAT_VIEW_HIGHT)/2;
	}

	private void initLayoutSize(){
		FLOAT_VIEW_WITH = ScreenUtil.dip2px(DP_FLOAT_VIEW_WITH);
		FLOAT_VIEW_HIGHT = ScreenUtil.dip2px(DP_FLOAT_VIEW_HIGHT);
	}
}
