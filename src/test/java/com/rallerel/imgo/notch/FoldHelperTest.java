package com.rallerel.imgo.notch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A foldable phone counts as unfolded when its screen is the nearly square inner one.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldHelperTest {

    @Test
    @Config(qualifiers = "w1100dp-h1240dp-xhdpi")
    public void squareScreenIsUnfolded() {
        assertTrue(FoldHelper.isUnfoldStatus(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "w574dp-h1240dp-xhdpi")
    public void narrowScreenIsFolded() {
        assertFalse(FoldHelper.isUnfoldStatus(RuntimeEnvironment.getApplication()));
    }
}
