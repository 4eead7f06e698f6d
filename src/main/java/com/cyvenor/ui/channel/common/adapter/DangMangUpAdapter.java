/*
 * Shows the same channel rows as ChannelIndexAdapter but at most eight of them: with 12 rows
 * getCount returns 8, and null data gives 0.
 */
package com.cyvenor.ui.channel.common.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.List;

public class DangMangUpAdapter extends ChannelIndexAdapter {

    public DangMangUpAdapter(@NonNull Activity context, List<RenderData> data) {
        super(context, data);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size() > 8 ? 8 : mDatas.size();
    }
}
