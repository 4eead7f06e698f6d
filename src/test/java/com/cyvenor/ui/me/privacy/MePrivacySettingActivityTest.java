package com.cyvenor.ui.me.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Privacy settings: the four permissions are listed, and turning personalised recommendations
 * off is kept for the channel feeds to read.
 */
@RunWith(RobolectricTestRunner.class)
public class MePrivacySettingActivityTest {

    @Test
    public void recommendationsCanBeTurnedOff() {
        FirstStart.pass();
        MePrivacySettingActivity privacy = Robolectric.buildActivity(MePrivacySettingActivity.class).setup().get();
        RecyclerView list = privacy.findViewById(R.id.mgrv_setting_privacy_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(5, list.getAdapter().getItemCount());

        CompoundButton recommendations = list.getChildAt(4).findViewById(R.id.s_adv);
        assertTrue(recommendations.isChecked());
        recommendations.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PreferencesUtil.getBoolean(MePrivacySettingActivity.KEY_REC_SWITCH, true));
    }
}
