/*
 * Combines the AdapterView item click and long-click listener interfaces into one type.
 */
package com.cyvenor.live.livedetail.common;

import android.widget.AdapterView;

public interface ItemEvent extends AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
}
