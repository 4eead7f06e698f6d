package com.cyvenor.ui.search.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.bean.SearchModuleType;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.ui.search.transfer.SearchTransferFragment;

import java.util.List;

/**
 * The result list of the search transfer page: the search result rows, opened from the chat
 * room's float page when asked, with the episode last watched (the newest play record of the
 * page's series) marked in the episode row.
 */
public class SearchTransferAdapter extends SearchResultAdapter {
    @Nullable
    private PlayRecordEntityDB playRecord;

    public SearchTransferAdapter(@NonNull SearchTransferFragment fragment, @NonNull List<SearchResultRenderData> items) {
        super(fragment.getActivity(), items);
    }

    public void setFloatPageMode(boolean floatPageMode) {
        setFromChat(floatPageMode);
    }

    public void setPlayRecord(@Nullable PlayRecordEntityDB playRecord) {
        this.playRecord = playRecord;
    }

    @Override
    public void renderItem(@NonNull CommonViewHolder holder, int position, SearchResultRenderData item) {
        super.renderItem(holder, position, item);
        if (item == null || item.data == null || SearchModuleType.getModuleType(item.type) != SearchModuleType.jcross) {
            return;
        }
        View content = holder.getItemView().findViewById(com.rallerel.imgo.activity.R.id.llContent);
        if (!(content instanceof ViewGroup)) {
            return;
        }
        String watched = playRecord == null ? null : String.valueOf(playRecord.getVid());
        ViewGroup entries = (ViewGroup) content;
        for (int i = 0; i < entries.getChildCount() && i < item.data.length; i++) {
            View entry = entries.getChildAt(i);
            boolean last = watched != null && item.data[i] != null && watched.equals(item.data[i].partId);
            entry.setSelected(last);
            if (entry instanceof LinearLayout && ((LinearLayout) entry).getChildCount() > 0) {
                View title = ((LinearLayout) entry).getChildAt(((LinearLayout) entry).getChildCount() - 1);
                if (title instanceof TextView) {
                    ((TextView) title).setTextColor(last ? Color.parseColor("#FFFF6600") : Color.parseColor("#FF222222"));
                }
            }
        }
    }
}
