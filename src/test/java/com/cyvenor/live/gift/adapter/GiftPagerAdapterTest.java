package com.cyvenor.live.gift.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.cyvenor.live.R;
import com.cyvenor.live.gift.modelImpl.GiftStyleCardModel;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.rallerel.mglive.data.GiftCardModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live room's gift panel: gifts the server hides are left out, the rest fill pages of rows x
 * columns cells, and a page's grid shows one gift card per gift of that page.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPagerAdapterTest {

    @Test
    public void visibleGiftsFillPagesOfTheGrid() {
        Context context = RuntimeEnvironment.getApplication();
        List<GiftDataModel> gifts = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            GiftDataModel gift = new GiftDataModel();
            gift.setGid(i);
            if (i == 3) {
                gift.setIsShow("1");
            }
            gifts.add(gift);
        }

        GiftPagerAdapter adapter = new GiftPagerAdapter(context, gifts, null, 2, 4, false, false);
        assertEquals(2, adapter.getCount());

        View lastPage = (View) adapter.instantiateItem(new FrameLayout(context), 1);
        GridView grid = (GridView) lastPage.findViewById(R.id.mgv_gift_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        GiftCardModel card = (GiftCardModel) ((GiftStyleCardModel) grid.getAdapter().getItem(0)).getmTarget();
        assertEquals(10L, card.getModel().getGid());

        View firstPage = (View) adapter.instantiateItem(new FrameLayout(context), 0);
        GridView firstGrid = (GridView) firstPage.findViewById(R.id.mgv_gift_gridview);
        assertEquals(8, firstGrid.getAdapter().getCount());
        assertEquals(4L, ((GiftCardModel) ((GiftStyleCardModel) firstGrid.getAdapter().getItem(2)).getmTarget()).getModel().getGid());
    }
}
