/*
 * A FrameLayout that inflates a player layout, fills itself with it and plays a queue of videos
 * back to back. changePlayeSource takes the queue from PlayParams and starts its head. Each
 * completion polls the next entry, and when the queue is empty playback stops. Prepared media
 * start playing at once, and touches are passed through unconsumed so views under the window still
 * get them.
 */
package com.rallerel.common.widget.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.common.controller.IVideoView;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.player.R;

import java.util.Queue;

public class PlayerWindow extends FrameLayout{

	private ImgoPlayer mPlayer;
	private Queue<PlayParams.PlayData> mPlayQueue;
	private boolean mIsFirst;
	
	public PlayerWindow(Context context) {
		super(context);
		initContent(context);
	}

	public PlayerWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContent(context);
	}
	
	public PlayerWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContent(context);
	}
	
	private void initContent(Context context) {
		View container = LayoutInflater.from(context).inflate(R.layout.layout_player_window, null);
		initPlayer(container);	
		addFullView(container);
	}

	private void initPlayer(View container) {
		mPlayer = (ImgoPlayer) container.findViewById(R.id.player);
		// Turns off the player's own touch handling.
		mPlayer.setTouchable(false);
		mPlayer.setOnPreparedListener(new IVideoView.OnPreparedListener() {
			
			@Override
			public void onPrepared(IVideoView mp) {
				mPlayer.play();
			}
		});
		mPlayer.setOnCompletionListener(new IVideoView.OnCompletionListener() {
			
			@Override
			public void onCompletion(IVideoView mp) {
				playFromQueue();
			}
		});
		mPlayer.setOnErrorListener(new IVideoView.OnErrorListener() {
			
			@Override
			public boolean onError(IVideoView mp, int what, int extra) {
				return false;
			}
		});
	}
	
	private void playFromQueue() {
		if(mPlayQueue != null && mPlayQueue.size() > 0) {
			PlayParams.PlayData pollData = mPlayQueue.poll();
			if(pollData != null) {
				// The numeric id is turned into a string by concatenation.
				mPlayer.startPlayer(pollData.videoName, pollData.url, pollData.url, pollData.videoID+"");
				if(mIsFirst) {
					mIsFirst = false;
				}
			}
		}
	}
	
	public void recycle() {
		mPlayer.cleanUp();
	}
	
	public void changePlayeSource(PlayParams params) {
		// The queue is referenced, not copied, so each poll also removes entries from
		// params.mDatas.
		this.mPlayQueue = params.mDatas;
		mIsFirst = true;
		playFromQueue();
	}
	
	public void addFullView(View child) {
		if( child != null ) {
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if( params == null ) {
				// -1 is MATCH_PARENT, so the child fills this layout.
				params = new ViewGroup.LayoutParams(-1,-1);
			}else{
				params.width = -1;
				params.height = -1;
			}
			addView(child, params);
		}
	}
	
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		// A child already present is ignored, so a duplicate add does nothing.
		if( indexOfChild(child) == -1 ) {
			super.addView(child, params);
		}
	}
	
	@Override
	public void removeView(View view) {
		// Removing a view that is not a child does nothing.
		if( indexOfChild(view) != -1 ) {
			super.removeView(view);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/**此方法直接return false，Touch事件不消费，从而不会影响到原界面按钮等得接受*/
		super.onTouchEvent(event);
		// The event is always left unconsumed after the default handling runs.
		return false;
	}
}
