/*
 * Shows an ActivityModule item as a topic row with its name, a play-count label and a divider, and
 * opens the activity page after reporting the click. The constructor stores from and dataSize and
 * registers the holder as the row's click listener. update casts the item for bindActivity, which
 * keeps it for onClick.
 */
package com.cyvenor.noah.module_main.adapter.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.res.ResourceIds;

public class TopicViewHolder extends AbstractViewHolder implements View.OnClickListener {
    private TextView mTagTv;
    private TextView      descTv;
    private View          divider;

    private ActivityModule activity;
    private int from;
    private int dataSize;

    @Override
    public void update(Object o) {
        // A non-ActivityModule item throws ClassCastException here; bindActivity ignores null.
        ActivityModule root = (ActivityModule) o;
        bindActivity(root);
    }

    public TopicViewHolder(View root, int from, int dataSize) {
        super(root);

        this.from = from;
        this.dataSize = dataSize;
        mTagTv = (TextView) root.findViewById(ResourceIds.id.tagTv);
        descTv = (TextView) root.findViewById(ResourceIds.id.desTv);
        divider = root.findViewById(ResourceIds.id.line);
        root.setOnClickListener(this);
    }


    public void bindActivity(ActivityModule root) {
        if (root != null) {
            activity = root;
            mTagTv.setText(activity.getName());
            // The label is the play-count string followed directly by a localized suffix.
            descTv.setText(activity.getPlayCountStr() + itemView.getContext().getString(ResourceIds.string.noah_search_user_count));

            // With from equal to 1 the divider is hidden only on the last row, for example
            // position 2 when dataSize is 3; any other value of from leaves the divider unchanged.
            if (from == 1) {
                divider.setVisibility(getLayoutPosition() == dataSize - 1 ? View.GONE : View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Nothing happens before a bind or for an activity with an empty aid.
        if (activity != null && !TextUtils.isEmpty(activity.getAid())) {
            BusinessReporter.reportClick(activity.getRdata());

            MediumApi.openActivityPage(activity.getAid());
        }
    }
}
