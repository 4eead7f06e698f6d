package com.rallerel.imgo.nightmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.nightmode.view.SkinnableCoordinatorLayout;
import com.rallerel.imgo.nightmode.view.SkinnableFrameLayout;
import com.rallerel.imgo.nightmode.view.SkinnableLinearLayout;
import com.rallerel.imgo.nightmode.view.SkinnableRelativeLayout;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.nightmode.view.SkinnableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Night mode as the settings switch it: the screens that listen are told, and the choice is back
 * after the next start. A background that code set last stays when a screen re-applies the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    @Before
    public void setUp() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nightModeReachesListenersAndSurvivesARestart() {
        SkinManager manager = SkinManager.getInstance();
        manager.init(null, null);
        assertFalse(manager.isNightMode());

        final List<SkinModel> told = new ArrayList<>();
        SkinManager.OnSkinChangedListener listener = new SkinManager.OnSkinChangedListener() {
            @Override
            public void onSkinChanged(SkinModel skin) {
                told.add(skin);
            }
        };
        manager.addOnSkinChangedListener(listener);
        manager.changeSkin(SkinManager.SKIN_DEFAULT_NIGHT, null);
        ShadowLooper.idleMainLooper();
        manager.removeOnSkinChangedListener(listener);

        assertEquals(1, told.size());
        assertEquals(SkinManager.SKIN_DEFAULT_NIGHT, told.get(0));
        manager.init(null, null);
        assertTrue(manager.isNightMode());
        assertFalse(manager.isSkinEnabled());
    }

    @Test
    public void theBackgroundCodeSetLastStaysThroughASwitch() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat);
        View[] views = {new SkinnableView(context), new SkinnableLinearLayout(context),
                new SkinnableRelativeLayout(context), new SkinnableFrameLayout(context),
                new SkinnableCoordinatorLayout(context), new SkinnableTextView(context)};
        for (View view : views) {
            view.setBackgroundResource(android.R.color.white);
            view.setBackgroundColor(Color.RED);
            ViewRefreshTool.applyDayNightForView(view);
            assertEquals(view.getClass().getSimpleName(), Color.RED, ((ColorDrawable) view.getBackground()).getColor());

            view.setBackgroundResource(android.R.color.white);
            view.setBackground(new ColorDrawable(Color.BLUE));
            ViewRefreshTool.applyDayNightForView(view);
            assertEquals(view.getClass().getSimpleName(), Color.BLUE, ((ColorDrawable) view.getBackground()).getColor());
        }
    }
}
