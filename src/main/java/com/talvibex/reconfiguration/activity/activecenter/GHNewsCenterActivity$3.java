/*
 * Item click listener for the news list: it maps a clicked position to the NewsBean in the
 * activity's data list and opens the detail screen with that item's id.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import android.content.Intent;

import com.talvibex.activity.GameHallActivityDetailActivity;
import com.talvibex.reconfiguration.activity.details.bean.NewsBean;
import com.talvibex.reconfiguration.adapter.giftandnews.NewsCenterAdapter;

class GHNewsCenterActivity$3 implements NewsCenterAdapter.OnItemClickListener {
    final /*synthetic*/ GHNewsCenterActivity this$0;

    GHNewsCenterActivity$3(GHNewsCenterActivity this$0) {
        this.this$0 = this$0;
    }

    public void onItemClick(int position) {
        // Position indexes getDatas() with no range check, so it must lie within the list; a null
        // list or a null entry ignores the click.
        if (this.this$0.getDatas() != null) {
            NewsBean newsBean = (NewsBean) this.this$0.getDatas().get(position);
            if (newsBean != null) {
                Intent intent = new Intent(this.this$0.getViewContext(), GameHallActivityDetailActivity.class);
                intent.putExtra("id", newsBean.getId());
                this.this$0.startActivity(intent);
            }
        }
    }
}
