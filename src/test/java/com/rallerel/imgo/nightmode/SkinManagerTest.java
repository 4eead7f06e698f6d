package com.rallerel.imgo.nightmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.BaseApplication;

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
 * after the next start.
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
}
