/*
 * Presents a playback-speed picker as a radio group and passes the choice to the shared
 * LayerCallback. The constructor only stores the callback, so initViews must be called afterwards
 * to inflate the layout, wire the listeners and preselect the current speed. Each selection writes
 * the matching label into the callback's speedText, hands the rate to changeSpeed and then asks
 * the callback to slide the panel out to the right. Tapping the placeholder area around the
 * options closes the panel without changing the speed.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velroZo.api.layer.LayerCallback;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.teltenix.ResourceIds.StringRes2;

public class SpeedPlayView extends FrameLayout {

    /**
     * Supplied by the caller; every handler here dereferences it, so it must be non-null before
     * initViews runs.
     */
    public LayerCallback speedLayer;

    public SpeedPlayView(@NonNull Context context, LayerCallback speedLayer) {
        super(context);
        this.speedLayer = speedLayer;
    }

    /**
     * Must run once after construction; inflating with attachToRoot true adds the layout as this
     * view's children, which the findViewById calls below rely on.
     */
    public void initViews(float currentSpeed) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.mgmi_interact_player_speed, this, true);
        findViewById(IdRes2.llPlaceHolder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                speedLayer.hideViewAnimationRight();
            }
        });
        ((RadioGroup) findViewById(IdRes2.rgHalfSpeed)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id maps to one of five fixed rates; an id matching none of them
                // changes nothing but still hides the panel.
                if (i == IdRes2.rbHalfSpeed) {
                    //0.5x
                    speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_0_5));
                    speedLayer.changeSpeed(0.5f, true);
                } else if (i == IdRes2.rbNormalSpeed) {
                    //1.0x
                    speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_normal));
                    speedLayer.changeSpeed(1.0f, true);
                } else if (i == IdRes2.rbOneHalfHalfSpeed) {
                    speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_toast_01));
                    speedLayer.changeSpeed(1.25f, true);
                } else if (i == IdRes2.rbOneHalfSpeed) {
                    //1.5x
                    speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_1_5));
                    speedLayer.changeSpeed(1.5f, true);
                } else if (i == IdRes2.rbTwoSpeed) {
                    //2.0x
                    speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_2_0));
                    speedLayer.changeSpeed(2.0f, true);
                }
                //播放倍速直接隐藏
                speedLayer.hideViewAnimationRight();
            }
        });
        // Runs after the group listener is set, so checking a button that was not already checked
        // also fires that listener, applying the rate and hiding the panel.
        selectSpeed(currentSpeed);
    }

    private void selectSpeed(float speed) {
        // The float is compared exactly with 0.5, 1.0, 1.25, 1.5 and 2.0; any other value, such as
        // 0.75, checks no button and leaves the label text as it was.
        if (speed == 0.5) {
            ((RadioButton) findViewById(IdRes2.rbHalfSpeed)).setChecked(true);
            speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_0_5));
        } else if (speed == 1.0) {
            ((RadioButton) findViewById(IdRes2.rbNormalSpeed)).setChecked(true);
            speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_normal));
        } else if (speed == 1.25) {
            ((RadioButton) findViewById(IdRes2.rbOneHalfHalfSpeed)).setChecked(true);
            speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_1_25));
        } else if (speed == 1.5) {
            ((RadioButton) findViewById(IdRes2.rbOneHalfSpeed)).setChecked(true);
            speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_1_5));
        } else if (speed == 2.0) {
            ((RadioButton) findViewById(IdRes2.rbTwoSpeed)).setChecked(true);
            speedLayer.speedText.setText(getContext().getResources().getString(StringRes2.mginteract_speed_2_0));
        }
    }

}
