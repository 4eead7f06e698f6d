/*
 * A padded label showing a two-digit counter, driven by a Timer. start schedules a CountDownTask
 * every 500 ms after a 500 ms delay, and the task posts to a CountDownHandler, which calls the
 * playback listener on the handler's thread. pause cancels the timer and sets stopped. Clearing
 * the listener also cancels the timer and drops queued messages.
 */
package com.rallerel.imgo.vast;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

public class CountDown extends RelativeLayout
{
	PlaybackCallback listener;
	private TextView label;
	int duration;
	private Timer timer;
	
	boolean stopped = false;
	
	public CountDown(final Context context)
	{
		super(context);
		initViews();
	}

	public CountDown(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}
	
	private void initViews()
	{
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		label = new TextView(getContext());
		label.setTextColor(Color.WHITE);
		label.setTextSize(20);
		addView(label, lp);
		
		setPadding(10, 10, 5, 10);
	}
	
	final void updateLabel()
	{
		// Values under 10 get a leading zero: 7 shows "07", 12 shows "12".
		String str = duration >= 10 ? String.valueOf(duration) : "0" + String.valueOf(duration);
			
		label.setTextColor(Color.rgb(0xf0, 0x60, 0));
		label.setText(str);
	}
	
	Handler handler = new CountDownHandler(this);
	
	public void start() {
		stopped = false;
		setVisibility(View.VISIBLE);
		// A cancelled Timer cannot be rescheduled, so a new one is made each time; cancelling the
		// old one first keeps two timers from running after a restart.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new CountDownTask(this), 500, 500);
		
	}
	
	public void reduce(int time) {
		this.duration -= time;
		// Clamped at zero: duration 3 reduced by 5 gives 0.
		this.duration = Math.max(0, duration);
	}
	
	public void setListener(PlaybackCallback listener)
	{
		this.listener = listener;
		// A null listener also stops the timer and clears queued messages, so no callback arrives
		// afterwards.
		if(this.listener == null)
		{
			if(handler != null)
			{
				handler.removeCallbacksAndMessages(null);
			}
			if(timer != null)
			{
				timer.cancel();
				timer = null;
			}
		}
	}

	public void pause() {

		if(timer != null)
		{
			timer.cancel();
		}
		// Also makes a task already queued on the timer cancel itself on its next run.
		stopped = true;
	}

	public void restart() {
		start();
	}
	
	public int getDuration() {
		return duration;
	}
	
	private int initialDuration;

	public void setDuration(int d) {
		// A negative input is shown as 0, while initialDuration keeps the value as given.
		duration = d < 0 ? 0 : d;
		initialDuration = d;
		updateLabel();
	}
	
	public void setTextSize(int size){
		label.setTextSize(size);
	}
	
}
