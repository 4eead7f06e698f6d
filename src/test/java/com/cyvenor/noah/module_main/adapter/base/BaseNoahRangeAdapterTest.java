package com.cyvenor.noah.module_main.adapter.base;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.mango.MangoListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The next page of a list appended under the rows it already shows. */
@RunWith(RobolectricTestRunner.class)
public class BaseNoahRangeAdapterTest {

    /** Two videos appended to two: the list hears of two rows inserted at 2, and nothing changed. */
    @Test
    public void theNextPageIsInsertedAfterTheRowsShown() {
        MangoListAdapter adapter = new MangoListAdapter(null, null);
        adapter.setData(Arrays.asList(new VideoInfo(), new VideoInfo()));
        final List<String> heard = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                heard.add("changed");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                heard.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                onItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                heard.add("inserted " + positionStart + "+" + itemCount);
            }
        });

        adapter.appendData(Arrays.asList(new VideoInfo(), new VideoInfo()));

        assertEquals(Arrays.asList("inserted 2+2"), heard);
        assertEquals(4, adapter.getItemCount());
    }
}
