package com.cyvenor.noah.module_main.adapter.base;

import static org.junit.Assert.assertEquals;

import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.mango.MangoListAdapter;
import com.cyvenor.widget.recyclerview.AdapterNotices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        List<String> heard = AdapterNotices.of(adapter);

        adapter.appendData(Arrays.asList(new VideoInfo(), new VideoInfo()));

        assertEquals(Arrays.asList("inserted 2+2"), heard);
        assertEquals(4, adapter.getItemCount());
    }
}
