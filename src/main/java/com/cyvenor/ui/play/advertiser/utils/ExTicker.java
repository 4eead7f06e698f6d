/*
 * Counts ticks at a fixed period through an Android Handler. start() resets the count and posts an
 * immediate message. Each handled message raises the count, schedules the next message one period
 * later and then reports the count to the listener. pause() drops the pending message but keeps
 * the count, resume() posts an immediate message again, and stop() zeroes the count. The state
 * field gates these calls. The listener must be set before start(), since a message handled with
 * no listener schedules nothing and ticking ends there.
 */
package com.cyvenor.ui.play.advertiser.utils;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.util.LogUtil;

import java.lang.ref.WeakReference;

/**extend Ticker
 *
 */
public class ExTicker
{
	
	/**
	 * tick 消息
	 */
	private static final int UPDATE_TICK = 50;
	/**
	 * 开始
	 */
	public static final int STATE_START = 1;
	/**
	 * 暂停
	 */
	public static final int STATE_PAUSE = 2;
	/**
	 * 停止
	 */
	public static final int STATE_STOP = 3;
	/**
	 * 最小刷新频率100ms
	 */
	private static final int MIN_TICKTIME = 100;
	/**
	 * 
	 * 刷新时间 毫秒
	 */
	private int mTickDuration = 100;
	private int mTickCount;
	private onTickListener mOnTickListener;
	/**
	 * Built at construction, so tick messages run on the looper of the thread that creates the
	 * ticker.
	 */
	private Handler handler = new InternalHandler(this);

	private int mCurState = STATE_STOP;

	public ExTicker(int tickduration)
	{
		this.mTickDuration = tickduration;
		// Durations under 100 ms are raised to 100: a duration of 50 becomes 100, while 250 stays
		// 250.
		if (tickduration < MIN_TICKTIME)
		{
			this.mTickDuration = MIN_TICKTIME;
		}

	}

	public void start()
	{
		// Calling stop first clears any pending message and the count, so a second start never
		// runs two tick chains at once.
		this.stop();
		this.mCurState = STATE_START;
		this.handler.sendEmptyMessage(UPDATE_TICK);
	}

	public void pause()
	{
		if (this.mCurState == STATE_START)
		{
			this.mCurState = STATE_PAUSE;
			this.handler.removeMessages(UPDATE_TICK);

		}
	}

	public void resume()
	{
		if (this.mCurState == STATE_PAUSE)
		{
			this.mCurState = STATE_START;
			this.handler.removeMessages(UPDATE_TICK);
			this.handler.sendEmptyMessage(UPDATE_TICK);
		}
	}

	public void stop()
	{
		this.mTickCount = 0;
		this.mCurState = STATE_STOP;
		this.handler.removeMessages(UPDATE_TICK);
	}

	public void setCallback(onTickListener l)
	{
		this.mOnTickListener = l;
	}

	private static class InternalHandler extends Handler
	{

		WeakReference<ExTicker> wrObj;

		public InternalHandler(ExTicker obj)
		{
			this.wrObj = new WeakReference<ExTicker>(obj);
		}

		@Override
		public void handleMessage(Message msg)
		{

			super.handleMessage(msg);
			if (wrObj == null || wrObj.get() == null)
			{
				return;
			}

			ExTicker tick = wrObj.get();
			switch (msg.what)
			{
				case UPDATE_TICK:
				{
					if (tick.mOnTickListener != null)
					{
						tick.mTickCount++;
						LogUtil.d("tick", "count:" + tick.mTickCount);
						// Scheduled before onTick, so a listener that calls stop or pause inside
						// onTick removes this message.
						tick.handler.sendEmptyMessageDelayed(UPDATE_TICK, tick.mTickDuration);
						tick.mOnTickListener.onTick(tick.mTickCount);
					}

				}
				break;
			}

		}

	}

	public interface onTickListener
	{
		/**
		 * 
		 * @param tickCount 已经 tick 的次数
		 */
		public void onTick(int tickCount);
	}

	public void setTickListener(TickListener l)
	{
		setCallback(l);
	}

	/**
	 * A listener that names the tick count as seconds; it ticks through setTickListener.
	 */
	public interface TickListener extends onTickListener
	{
	}

	/**
	 * Hands each tick count on as a long to onTicked.
	 */
	public static abstract class ExTickCallbackWrapper implements onTickListener
	{
		@Override
		public void onTick(int tickCount)
		{
			onTicked(tickCount);
		}

		public abstract void onTicked(long tickCount);
	}

	/**
	 * Milliseconds ticked since start: the tick count times the tick duration.
	 */
	public int getElapsedTime()
	{
		return mTickCount * mTickDuration;
	}

	public int getTickCount()
	{
		return mTickCount;
	}

	public int getTickTime()
	{
		return mTickDuration;
	}
}
