/*
 * Overrides appending so that only the new rows are announced. With 3 items and 2 appended,
 * elementIndex is 2, so positions 3 and 4 are reported. A list of one or no items gets a full
 * refresh instead.
 */
package com.cyvenor.noah.module_main.adapter.base;

import java.util.List;

public abstract class BaseNoahRangeAdapter<T> extends BaseNoahAdapter<T> {

    @Override
    public void appendData(List<T> list) {
        List<T> items = getItems();
        if (list != null && items != null) {
            int elementIndex = items.size() - 1;
            items.addAll(list);
            if (elementIndex <= 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(elementIndex + 1, list.size());
            }
        }
    }

}
