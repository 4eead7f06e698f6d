/*
 * Shows the battery level icon and the current time in a small inflated layout. Each refreshData
 * call sets the clock text to the current HH:mm time. It also registers a receiver for the
 * battery-changed broadcast. The first delivery unregisters that receiver and maps the reported
 * level to one of six icon steps, so each refresh reads the battery once.
 */
package com.rallerel.player.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.player.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电池/时间栏目
 */
public class PowerClockView extends RelativeLayout {

    private ImageView mPower;
    private TextView mTime;


    public PowerClockView(Context context) {
        super(context);
        initView();
    }

    public PowerClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PowerClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated with this view as its root, so the returned view is this view and
     * both children are found inside it.
     */
    private void initView() {
        RelativeLayout itemView = (RelativeLayout) inflate(getContext(), R.layout.item_player_controller_powerclock_view, this);
        mPower = itemView.findViewById(R.id.ivPower);
        mTime = itemView.findViewById(R.id.tvTime);
    }

    public void refreshData() {
        refreshBatteryData();
        if (mTime != null) {
            mTime.setText(getCurrentTime());
        }
    }

    /**
     * This uses 24-hour HH:mm in the default locale, falling back to "00:00" if formatting throws.
     */
    private String getCurrentTime() {
        String time = "00:00";
        try {
            SimpleDateFormat sTimeFormat = new SimpleDateFormat("HH:mm");
            time = sTimeFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * This tracks whether the receiver is currently registered, so onReceive unregisters it at
     * most once per registration.
     */
    private boolean mRegistered = false;

    /**
     * Battery-changed is a sticky broadcast, so registering usually causes an immediate delivery
     * with the latest battery state.
     */
    private void refreshBatteryData() {
        if (mBatteryLevelReceiver != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            mRegistered = true;
            getContext().registerReceiver(mBatteryLevelReceiver, filter);
        }
    }

    private BroadcastReceiver mBatteryLevelReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Unregistering on the first delivery makes each refresh a one-shot reading instead of
            // a continuous subscription.
            if (mRegistered) {
                try {
                    context.unregisterReceiver(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mRegistered = false;
            }
            if (mPower != null) {
                try {
                    int rawlevel = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    int level = -1;
                    // The percentage is level * 100 / scale using integer division. For example,
                    // level 45 at scale 50 gives 90, which shows the 80 icon. Missing or invalid
                    // extras leave -1, which falls into the lowest bucket.
                    if (rawlevel >= 0 && scale > 0) {
                        level = (rawlevel * 100) / scale;
                    }
                    if (level == 100) {
                        mPower.setImageResource(R.drawable.icon_player_battery_100);
                    } else if (level < 100 && level > 80) {
                        mPower.setImageResource(R.drawable.icon_player_battery_80);
                    } else if (level <= 80 && level > 60) {
                        mPower.setImageResource(R.drawable.icon_player_battery_60);
                    } else if (level <= 60 && level >35 ) {
                        mPower.setImageResource(R.drawable.icon_player_battery_40);
                    } else if (level <= 35 && level > 15) {
                        mPower.setImageResource(R.drawable.icon_player_battery_20);
                    } else if (level <= 15) {
                        mPower.setImageResource(R.drawable.icon_player_battery_0);
                    }
                } catch (Exception ex) {
                }
            }
        }
    };

}
