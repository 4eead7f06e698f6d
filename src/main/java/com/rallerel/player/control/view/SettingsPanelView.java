package com.rallerel.player.control.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.utils.ScreenBrightnessUtil;

import java.util.List;

/**
 * The player's settings panel (full screen, slides in from the right): playback speed, timed stop
 * (type 2 off, 3 after this episode, 4 in 30 minutes, 5 in 60 minutes, as ControlData counts them),
 * screen brightness and the entry to the bullet-comment settings.
 */
public class SettingsPanelView extends MgFrameLayout {
    protected final ControlLayer mControlLayer;
    protected final boolean isPortrait;
    protected RadioGroup mSpeedGroup;
    protected HorizontalScrollView mSpeedScroll;
    private RadioGroup mAutoStopGroup;
    private RadioButton mAutoStop30;
    private RadioButton mAutoStop60;
    private SeekBar mBrightness;
    private TextView mBarrageEntry;
    /** set while the panel itself checks a button, so that no change goes back to ControlData */
    private boolean mUpdating;

    public SettingsPanelView(Context context, ControlLayer controlLayer) {
        this(context, controlLayer, false);
    }

    protected SettingsPanelView(Context context, ControlLayer controlLayer, boolean portrait) {
        super(context);
        mControlLayer = controlLayer;
        isPortrait = portrait;
        LayoutInflater.from(context).inflate(R.layout.layout_player_settings_panel, this, true);
        mSpeedScroll = findViewById(R.id.hsvSettingsSpeed);
        mSpeedGroup = findViewById(R.id.rgSettingsSpeed);
        mAutoStopGroup = findViewById(R.id.rgSettingsAutoStop);
        mAutoStop30 = findViewById(R.id.rbSettingsAutoStop30);
        mAutoStop60 = findViewById(R.id.rbSettingsAutoStop60);
        mBrightness = findViewById(R.id.sbSettingsBrightness);
        mBarrageEntry = findViewById(R.id.tvSettingsBarrage);

        mAutoStopGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int type = autoStopTypeOf(checkedId);
                if (!mUpdating && type != 0) {
                    mControlLayer.mControlData.onAutoStopChanged(type);
                }
            }
        });
        mBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Activity activity = (Activity) getContext();
                if (fromUser) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.screenBrightness = Math.max(progress, 1) / 100f;
                    activity.getWindow().setAttributes(lp);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mBarrageEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.hideViewAnimationRight();
                mControlLayer.showBarrageSettingsDialog(true);
            }
        });
        setSpeedData();
        updateBrightness();
    }

    /** Fills the speed buttons from the source's speed list and checks the current speed. */
    public void setSpeedData() {
        mSpeedGroup.removeAllViews();
        List<PlayerSourceEntity.SpeedConfigEntity.SpeedEntity> speeds = mControlLayer.mControlData.getSpeedList();
        if (speeds == null) {
            return;
        }
        for (final PlayerSourceEntity.SpeedConfigEntity.SpeedEntity entity : speeds) {
            final float speed = NumericUtil.parseFloat(entity.value);
            RadioButton button = new RadioButton(getContext());
            button.setText(entity.name);
            button.setTextColor(0xFFFFFFFF);
            button.setId(View.generateViewId());
            button.setTag(speed);
            mSpeedGroup.addView(button);
            button.setChecked(Math.abs(speed - mControlLayer.mControlData.mCurSpeed) < 0.01f);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A paid speed tapped by a non-VIP user opens the VIP prompt; the speed stays.
                    if (entity.needPay == 1 && !SessionManager.isUserVIP()) {
                        if (isPortrait) {
                            mControlLayer.hideSpeedViewShowVipForPortrait(entity.tips);
                        } else {
                            mControlLayer.hideSpeedViewShowVip(entity.tips);
                        }
                        setSpeedData();
                    } else {
                        mControlLayer.mControlData.onPlaySpeedChanged(speed, true);
                    }
                }
            });
        }
    }

    /** Checks the button of {@code speed} after a change made elsewhere (the speed panel). */
    public void updateSpeedUI(float speed) {
        for (int i = 0; i < mSpeedGroup.getChildCount(); i++) {
            View button = mSpeedGroup.getChildAt(i);
            if (button.getTag() instanceof Float && Math.abs((Float) button.getTag() - speed) < 0.01f) {
                mSpeedGroup.check(button.getId());
                return;
            }
        }
    }

    /** The bullet-comment settings are offered only while bullet comments are on. */
    public void handleBarrageEntry() {
        mBarrageEntry.setVisibility(mControlLayer.mControlData.isBarrageSwitchOpen ? VISIBLE : GONE);
    }

    /** The panel's layout has no ad slot, so there is no float ad to request for it. */
    public void requestFloatAd() {
    }

    /** Shows the window's brightness (the system's while the window follows it). */
    public void updateBrightness() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0 || brightness > 1) {
            brightness = ScreenBrightnessUtil.getScreenBrightness(activity);
        }
        mBrightness.setProgress((int) (brightness * 100));
    }

    /** Keeps the content clear of a notch of {@code padding} px on the panel's open side. */
    public void setPadding(int padding) {
        findViewById(R.id.llSettingsContent).setPadding(ScreenUtil.dip2px(getContext(), 16f),
                ScreenUtil.dip2px(getContext(), 16f), padding + ScreenUtil.dip2px(getContext(), 16f),
                ScreenUtil.dip2px(getContext(), 16f));
    }

    public void checkAutoStopType(int type) {
        int id;
        switch (type) {
            case 3:
                id = R.id.rbSettingsAutoStopEpisode;
                break;
            case 4:
                id = R.id.rbSettingsAutoStop30;
                break;
            case 5:
                id = R.id.rbSettingsAutoStop60;
                break;
            default:
                id = R.id.rbSettingsAutoStopOff;
                break;
        }
        mUpdating = true;
        mAutoStopGroup.check(id);
        mUpdating = false;
    }

    /** Back to "off" once the timed stop is cancelled or done. */
    public void normalAutoStop() {
        checkAutoStopType(2);
    }

    /** text of the 30-minute button: its label, or the time left while it counts down */
    public void updateRadioButton30Text(String text) {
        mAutoStop30.setText(text);
    }

    public void updateRadioButton60Text(String text) {
        mAutoStop60.setText(text);
    }

    private static int autoStopTypeOf(int checkedId) {
        if (checkedId == R.id.rbSettingsAutoStopOff) {
            return 2;
        } else if (checkedId == R.id.rbSettingsAutoStopEpisode) {
            return 3;
        } else if (checkedId == R.id.rbSettingsAutoStop30) {
            return 4;
        } else if (checkedId == R.id.rbSettingsAutoStop60) {
            return 5;
        }
        return 0;
    }
}
