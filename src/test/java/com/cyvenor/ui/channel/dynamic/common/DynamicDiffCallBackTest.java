package com.cyvenor.ui.channel.dynamic.common;

import static org.junit.Assert.assertEquals;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;

import com.google.gson.JsonObject;
import com.cyvenor.ui.channel.dynamic.data.ModuleData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dynamic channel refreshed in place: a template row kept as it was is left alone, a row with
 * the same DSL id but new data is rebound where it stands, a row of another template is replaced,
 * and rows past the old end are inserted.
 */
public class DynamicDiffCallBackTest {

    private static ModuleData.DataBean.DSLBean row(String dslId) {
        ModuleData.DataBean.DSLBean bean = new ModuleData.DataBean.DSLBean();
        bean.DSLID = dslId;
        bean.data = new JsonObject();
        return bean;
    }

    @Test
    public void refreshRebindsChangedRowsOnly() {
        ModuleData.DataBean.DSLBean banner = row("banner");
        List<ModuleData.DataBean.DSLBean> before = Arrays.asList(banner, row("cross"), row("rank"));
        List<ModuleData.DataBean.DSLBean> after = Arrays.asList(banner, row("cross"), row("live"), row("more"));

        final List<String> updates = new ArrayList<>();
        DiffUtil.calculateDiff(new DynamicDiffCallBack(before, after), false).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                updates.add("insert " + position + "+" + count);
            }

            @Override
            public void onRemoved(int position, int count) {
                updates.add("remove " + position + "+" + count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                updates.add("move " + fromPosition + ">" + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                updates.add("change " + position + "+" + count);
            }
        });

        assertEquals(Arrays.asList("remove 2+1", "insert 2+2", "change 1+1"), updates);
    }
}
