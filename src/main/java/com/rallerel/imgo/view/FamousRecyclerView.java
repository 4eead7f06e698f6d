/*
 * RecyclerView that declines to intercept a move once the list is at an edge and the finger is
 * moving further past it. At the first fully visible item a rightward move is not intercepted, and
 * at the last fully visible item a leftward move is not. Every other event goes to RecyclerView's
 * own interception logic.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rallerel.imgo.util.LogUtil;

@Deprecated
public class FamousRecyclerView extends RecyclerView{
	public FamousRecyclerView(Context context) {
		super(context);
	}
	public FamousRecyclerView(Context context,  AttributeSet attrs) {
		super(context, attrs);

	}
	private float mLastX;
	private float mNewX;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// mLastX holds the down position and is not updated on moves, so each move is compared
		// with the gesture's start. Example: down at 100 and a move to 130 on the first item
		// returns false.
		switch (e.getAction()){
			case MotionEvent.ACTION_DOWN:
				mLastX = e.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				mNewX = e.getX();
				break;
		}
		if(e.getAction()==MotionEvent.ACTION_MOVE){
			LogUtil.d("hjs","new,last:"+mNewX+","+mLastX);
			if((isFirst()&&mNewX>mLastX)||(isLast()&&mNewX<mLastX)){
				LogUtil.d("hjs","parent intercept");
				// Leaves the drag to the parent instead of intercepting here. Assumes the
				// layout manager is a LinearLayoutManager.
				return false;
			}else{
				LogUtil.d("hjs","self intercept");
				return super.onInterceptTouchEvent(e);
			}
		}else{
			return super.onInterceptTouchEvent(e);
		}
	}

	private boolean isFirst(){
		LinearLayoutManager lm = (LinearLayoutManager)getLayoutManager();
		LogUtil.d("hjs",""+lm.findFirstCompletelyVisibleItemPosition());
		// When no item is fully visible, the layout manager returns -1, so this is false.
		return (lm.findFirstCompletelyVisibleItemPosition() == 0);
	}
	private boolean isLast(){
		LinearLayoutManager lm = (LinearLayoutManager)getLayoutManager();
		// Example: with 10 items, this is true when index 9 is fully visible. With no items, both
		// sides are -1, so it is true.
		return lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1;
	}
}
