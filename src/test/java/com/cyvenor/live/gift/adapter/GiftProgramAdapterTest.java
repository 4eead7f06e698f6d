package com.cyvenor.live.gift.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.gift.ClassifyGiftModel;
import com.cyvenor.live.tools.data.gift.GiftBoxDataModel;
import com.cyvenor.live.tools.data.gift.GiftBoxModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift panel's category tabs: one row per class of gifts, named after it, and a last row for
 * the blind box.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftProgramAdapterTest {

    @Test
    public void eachClassRowShowsItsNameAndTheLastRowTheBox() {
        Context context = RuntimeEnvironment.getApplication();
        ClassifyGiftModel hot = new ClassifyGiftModel();
        hot.setClassifyName("Hot");
        ClassifyGiftModel luxury = new ClassifyGiftModel();
        luxury.setClassifyName("Luxury");
        GiftBoxModel box = new GiftBoxModel();
        box.setBoxGift(new ArrayList<>(Arrays.asList(new GiftBoxDataModel())));

        GiftProgramAdapter adapter = new GiftProgramAdapter(context);
        adapter.setClassifyGifts(Arrays.asList(hot, luxury));
        adapter.setGiftBox(box);
        assertEquals(3, adapter.getCount());

        FrameLayout parent = new FrameLayout(context);
        View first = adapter.getView(0, null, parent);
        assertEquals("Hot", ((TextView) first.findViewById(R.id.tv_program)).getText().toString());
        View boxRow = adapter.getView(2, null, parent);
        assertEquals(context.getString(R.string.box_gift_program),
                ((TextView) boxRow.findViewById(R.id.tv_program)).getText().toString());
        // the box row's view, recycled for a class row, shows that class
        View recycled = adapter.getView(1, boxRow, parent);
        assertEquals("Luxury", ((TextView) recycled.findViewById(R.id.tv_program)).getText().toString());
    }
}
