package com.rallerel.mglive.player.ui.adpater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyvenor.live.tools.data.entertainer.ContrData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guard dialog's pages: as the pager moves on it drops the page left behind and builds the
 * next one, and the container then holds exactly the pages in reach.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionPageAdapterTest {

    @Test
    public void movingOnDropsTheLeftPageAndAddsTheNext() {
        Context context = RuntimeEnvironment.getApplication();
        List<ContrData> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ContrData item = new ContrData();
            item.setName("Guard " + i);
            item.setCyc("1");
            item.setPrice("10");
            items.add(item);
        }
        ContributionPageAdapter adapter = new ContributionPageAdapter(context);
        adapter.setContrDatas(items);
        FrameLayout container = new FrameLayout(context);
        Object first = adapter.instantiateItem(container, 0);
        Object second = adapter.instantiateItem(container, 1);
        Object third = adapter.instantiateItem(container, 2);

        adapter.destroyItem(container, 0, first);
        Object fourth = adapter.instantiateItem(container, 3);

        assertEquals(3, container.getChildCount());
        assertSame(second, container.getChildAt(0));
        assertSame(third, container.getChildAt(1));
        assertSame(fourth, container.getChildAt(2));
    }
}
