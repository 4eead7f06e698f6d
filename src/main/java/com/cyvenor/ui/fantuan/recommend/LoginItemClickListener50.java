/*
 * Forwards a tap as code 50, passing the view holder as well as the row position and item, and
 * only once the login check passes.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.login.compat.LoginUtil;

class LoginItemClickListener50 implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    final CommonViewHolder holder;
    final int position;
    final FantuanRecommendItem item;


    LoginItemClickListener50(FantuanRecommendAdapter adapter, CommonViewHolder holder, int position,
                              FantuanRecommendItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        // The listener is tested first, so LoginUtil.checkLogin is never called when nobody
        // listens. A false result from checkLogin drops the tap.
        if (adapter.itemClickListener != null) {
            if (LoginUtil.checkLogin(adapter.mActivity)) {
                adapter.itemClickListener.onItemClick(50, holder, position, item, 0);
            }
        }
    }
}
