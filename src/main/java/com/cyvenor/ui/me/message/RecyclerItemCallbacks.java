package com.cyvenor.ui.me.message;

import android.view.View;

/**
 * Callbacks of the message centre's list rows.
 */
public interface RecyclerItemCallbacks {

    interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
