/*
 * Click handler for one service center row: it keeps the bind-time position and, on click, passes
 * it to the adapter's listener if one is set.
 */
package com.talvibex.reconfiguration.adapter.me;

import android.view.View;

class ServiceCenterAdapter$1 implements View.OnClickListener {
    final ServiceCenterAdapter adapter;
    final int val$position;

    ServiceCenterAdapter$1(ServiceCenterAdapter serviceCenterAdapter, int i) {
        adapter = serviceCenterAdapter;
        val$position = i;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mOnItemClickListener != null)
            adapter.mOnItemClickListener.onItemClick(val$position);
    }
}
