package com.cyvenor.ui.player.record;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.commonmodel.PlayRecordEntityV3;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.player.record.PlayRecordItem;
import com.rallerel.player.record.PlayRecordItemFilter;
import com.rallerel.player.record.PlayRecordItemRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The play-record page's list: the filter switch on top, the records, and for a guest the row
 * that asks to sign in for more. In edit mode the records can be ticked. A tap on a row reaches
 * the page as part 0 (a tap on the filter row turns its switch first), a tap on a record's next
 * episode as part 10, with the record's entity.
 */
public class BaseListFragment extends MGBaseRecyclerAdapter<PlayRecordItem> {

    private static final int CLICK_ITEM = 0;
    private static final int CLICK_NEXT = 10;

    private final PlayRecordItemFilter filterItem = new PlayRecordItemFilter();
    private final List<PlayRecordItemRecord> records = new ArrayList<>();
    private boolean loggedIn;
    private boolean selectable;

    public BaseListFragment(Context context) {
        super(context);
    }

    public void setFilterState(boolean filter, boolean login) {
        filterItem.setSwitchOn(filter);
        loggedIn = login;
        rebuild();
    }

    public boolean isFilterChecked() {
        return filterItem.isSwitchOn();
    }

    /** Turns the filter switch back after its refresh failed. */
    public void revertFilter() {
        filterItem.setSwitchOn(!filterItem.isSwitchOn());
        rebuild();
    }

    public void setRecords(@Nullable List<PlayRecordItem> data, PlayRecordEntityV3 entity) {
        records.clear();
        appendRecords(data, entity);
    }

    public void appendRecords(@Nullable List<PlayRecordItem> data, PlayRecordEntityV3 entity) {
        if (data != null) {
            for (PlayRecordItem item : data) {
                if (item instanceof PlayRecordItemRecord) {
                    records.add((PlayRecordItemRecord) item);
                }
            }
        }
        rebuild();
    }

    /** True when there is no record to show. */
    public boolean isDataEmpty() {
        return records.isEmpty();
    }

    /** The item's place among the records (the reported position), -1 for other rows. */
    public int getEntityIndex(PlayRecordItem item) {
        return records.indexOf(item);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void selectAll(boolean selected) {
        setAllSelected(selected);
    }

    public void setAllSelected(boolean selected) {
        for (PlayRecordItemRecord record : records) {
            record.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setAllSelected(false);
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    public List<PlayRecordItem> getSelectedItems() {
        List<PlayRecordItem> selected = new ArrayList<>();
        for (PlayRecordItemRecord record : records) {
            if (record.isSelected()) {
                selected.add(record);
            }
        }
        return selected;
    }

    public void removeSelectedItems() {
        records.removeAll(getSelectedItems());
        rebuild();
    }

    /** The ad shows in the page's own container above the list: the rows stay as they are. */
    public void onAdShown() {
    }

    public void onAdHidden() {
    }

    private void rebuild() {
        List<PlayRecordItem> rows = new ArrayList<>();
        rows.add(filterItem);
        rows.addAll(records);
        if (!loggedIn) {
            rows.add(new PlayRecordItem(PlayRecordItem.Type.LOGIN));
        }
        setList(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        PlayRecordItem item = getItem(position);
        return item == null ? 0 : item.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new CheckBox(context));
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView next = new TextView(context);
        next.setText(R.string.play_record_next);
        row.addView(next);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PlayRecordItem item = getItem(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        CheckBox check = (CheckBox) row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        View next = row.getChildAt(2);
        final PlayRecordEntityV3.PlayListEntity entity = item instanceof PlayRecordItemRecord
                ? ((PlayRecordItemRecord) item).getEntity() : null;
        check.setOnCheckedChangeListener(null);
        check.setVisibility(item == filterItem || (selectable && item instanceof PlayRecordItemRecord) ? View.VISIBLE : View.GONE);
        check.setClickable(false);
        next.setVisibility(!selectable && entity != null && entity.nextVid > 0 ? View.VISIBLE : View.GONE);
        if (item == filterItem) {
            check.setChecked(filterItem.isSwitchOn());
            text.setText(R.string.play_record_filter);
        } else if (item instanceof PlayRecordItemRecord) {
            check.setChecked(((PlayRecordItemRecord) item).isSelected());
            text.setText(entity == null ? "" : holder.itemView.getContext().getString(R.string.play_record_item,
                    String.valueOf(entity.vid), entity.watchTime / 60, entity.watchTime % 60));
        } else {
            text.setText(R.string.play_record_login_more);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = holder.getAdapterPosition();
                if (item == filterItem) {
                    filterItem.setSwitchOn(!filterItem.isSwitchOn());
                    notifyItemChanged(index);
                } else if (selectable && item instanceof PlayRecordItemRecord) {
                    PlayRecordItemRecord record = (PlayRecordItemRecord) item;
                    record.setSelected(!record.isSelected());
                    notifyItemChanged(index);
                }
                click(view, index, CLICK_ITEM, entity);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view, holder.getAdapterPosition(), CLICK_NEXT, entity);
            }
        });
    }

    private void click(View view, int index, int part, @Nullable Object entity) {
        if (getOnItemComponentExtClickListener() != null) {
            getOnItemComponentExtClickListener().onItemComponentClick(view, index, part, entity);
        }
    }
}
