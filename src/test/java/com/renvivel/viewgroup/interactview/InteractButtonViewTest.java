package com.renvivel.viewgroup.interactview;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.velroZo.bean.Dot;
import com.velroZo.bean.GlobalFactor;
import com.velroZo.bean.IconButtonViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The red dot of an interactive button, driven by the story's global factors.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractButtonViewTest {

    @Test
    public void factorChangeLeavesADotWithoutFactorAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InteractButtonView<IconButtonViewData> button = new InteractButtonView<>(activity, false);
        IconButtonViewData data = new IconButtonViewData();
        data.dot = new Dot();
        button.bindData(data, "tap", false, false, "", false, 0, null);
        GlobalFactor score = new GlobalFactor();
        score.name = "score";
        score.init = 1L;

        button.updateDotForFactor(Collections.singletonList(score), "score");

        assertFalse(data.dot.isShow);
    }
}
