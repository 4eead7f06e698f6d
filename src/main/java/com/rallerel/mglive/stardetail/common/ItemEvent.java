package com.rallerel.mglive.stardetail.common;

import android.widget.AdapterView;

/**
 * Lets one object serve an adapter view as both its item click listener and its item long-click
 * listener.
 */
public interface ItemEvent extends AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
}
