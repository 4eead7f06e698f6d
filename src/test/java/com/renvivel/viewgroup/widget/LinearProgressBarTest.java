package com.renvivel.viewgroup.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.teltenix.ResourceIds;
import com.velroZo.bean.CountDown;
import com.velroZo.bean.Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The interactive countdown bar, as code creates it: its style colors the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class LinearProgressBarTest {

    @Test
    public void barCreatedInCodeTakesTheCountDownColors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearProgressBar bar = new LinearProgressBar(activity);
        bar.findViewById(ResourceIds.IdRes2.interact_progresscolor).setBackground(new GradientDrawable());
        View background = bar.findViewById(ResourceIds.IdRes2.interact_backgroundcolor);
        background.setBackground(new ColorDrawable(Color.BLACK));
        CountDown countDown = new CountDown();
        countDown.style = new Style();
        countDown.style.progressColor = "#FF0000";
        countDown.style.backgroundColor = "#00FF00";

        bar.applyCountDownStyle(countDown);

        assertEquals(Color.GREEN, ((ColorDrawable) background.getBackground()).getColor());
    }
}
