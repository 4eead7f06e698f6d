package com.rallerel.imgo.swipebacklib;

/**
 * An activity that supports closing by swiping back.
 */
public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	 SwipeBackLayout getSwipeBackLayout();

	 void setSwipeBackEnable(boolean enable);

	 /**
	  * Scrolls the swipe layout away and finishes the activity.
	  */
	 void scrollToFinishActivity();
}
