/*
 * Drives a periodic tick on a Handler: each UPDATE_TICK message increments a counter, schedules
 * the next message mTickDelay ms later, then calls the listener with the count. start resets the
 * count and ticks at once. pause drops pending ticks but keeps the count, resume ticks at once and
 * keeps counting, and stop resets the count to zero.
 */
package com.rallerel.common.utils;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.util.LogUtil;

import java.lang.ref.WeakReference;

public class PlayerTick {

	private static final int MIN_TICKTIME = 1000;
	private static final int UPDATE_TICK = 50;
	
	private int mTickDelay = MIN_TICKTIME;
	private int mTickCount;
	private onPlayerTickListener mOnTickListener;
	
	/**
	 * The field initializer binds the handler to the constructing thread's Looper, and ticks run
	 * on that thread.
	 */
	private Handler handler = new InternalHandler(this);
	
	
	/**
	 * Static, holding only a WeakReference, so queued messages do not keep the PlayerTick
	 * reachable.
	 */
	private static class InternalHandler extends Handler{
		
		WeakReference<PlayerTick> wrObj;
		
		public InternalHandler(PlayerTick obj) {
			wrObj = new WeakReference<PlayerTick>(obj);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(wrObj != null && wrObj.get() != null) {
				PlayerTick tick = wrObj.get();
				switch(msg.what) {
				case UPDATE_TICK:
					// With no listener nothing is rescheduled, so the chain ends until start or
					// resume is called again.
					if( tick.mOnTickListener != null ) {
						tick.mTickCount++;
						LogUtil.d("txy", "onTick count:"+tick.mTickCount);
						// The next tick is queued before onTick, so a listener that calls pause or
						// stop inside onTick removes it.
						tick.handler.sendEmptyMessageDelayed(UPDATE_TICK, tick.mTickDelay);
						tick.mOnTickListener.onTick(tick.mTickCount);
					}
					break;
				default:
					break;
				}
			}
			
		}
		
	}
	
	/**
	 * 初始化最小周期计时
	 */
	public PlayerTick(int tickDelay) {
		this.mTickDelay = tickDelay;
		// For example, PlayerTick(500) ticks every 1000 ms, and PlayerTick(1500) keeps 1500.
		if (tickDelay < MIN_TICKTIME) {
			this.mTickDelay = MIN_TICKTIME;
		}
	}
	
	
	public void start() {
		stop();
		LogUtil.d("txy", "onTick start");
		handler.sendEmptyMessage(UPDATE_TICK);
	}
	
	/**
	 * 暂停定时
	 */
	public void pause() {
		LogUtil.d("txy","onTick pause");
		handler.removeMessages(UPDATE_TICK);
	}
	
	/**
	 * 恢复定时
	 */
	public void resume() {
		LogUtil.d("txy","onTick resume");
		// Removing first keeps a second chain of ticks from running in parallel.
		handler.removeMessages(UPDATE_TICK);
		handler.sendEmptyMessage(UPDATE_TICK);
	}
	
	/**
	 * 停止定时
	 */
	public void stop() {
		LogUtil.d("txy","onTick stop");
		mTickCount = 0;
		//清除所有回调
		handler.removeMessages(UPDATE_TICK);
	}
	
	public void setCallback(onPlayerTickListener listener) {
		mOnTickListener = listener;
	}
	
	public int getTickDelay() {
		return mTickDelay;
	}

	public interface onPlayerTickListener{
		void onTick(int time);
	}
	
	
}
