package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;

import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A channel page refreshed in place (ChannelIndexAdapter): a module kept as it was is left alone,
 * a module of the same kind with new data is rebound where it stands, and an extra module (rank,
 * suggestions, fan groups …) is always dropped and put in anew.
 */
public class ChannelDiffCallBackTest {

    private static RenderData module(String type) {
        RenderData data = new RenderData();
        data.data = new ChannelIndexEntity.DataBean();
        data.data.moduleType = type;
        return data;
    }

    @Test
    public void onlyChangedModulesAreReboundAndExtraModulesReplaced() {
        RenderData banner = module("banner");
        List<RenderData> before = Arrays.asList(banner, module("tcross1"), module("rank1"));
        List<RenderData> after = Arrays.asList(banner, module("tcross1"), module("rank1"));

        final List<String> updates = new ArrayList<>();
        DiffUtil.calculateDiff(new ChannelDiffCallBack(before, after), false).dispatchUpdatesTo(new ListUpdateCallback() {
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

        assertEquals(Arrays.asList("remove 2+1", "insert 2+1", "change 1+1"), updates);
    }
}
