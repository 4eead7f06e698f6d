package com.rallerel.imgo.util;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A message is not shown again while its toast lasts, even when an earlier toast's time runs
 * out meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void newerMessageIsNotRepeatedWhenAnEarlierToastEnds() {
        ToastUtils.showToast("已收藏");
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        ToastUtils.showToast("已取消收藏");
        // The first toast's 2 s are over, the second's not.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        ToastUtils.showToast("已取消收藏");

        assertEquals(2, ShadowToast.shownToastCount());
    }
}
