/*
 * Click handler for the share view set up by ChannelDetailCallback; it reads the share settings
 * from the activity at click time, so values changed after rendering are used.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.DeviceInfo;

class ChannelEntryClickListener implements View.OnClickListener {

    final ChannelDetailCallback owner;

    ChannelEntryClickListener(ChannelDetailCallback cal) {
        owner = cal;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless sharing is allowed and both the share URL and the share image are
        // non-empty.
        if (owner.activity.canShare && !TextUtils.isEmpty(owner.activity.shareUrl)
                && !TextUtils.isEmpty(owner.activity.shareImage)) {
            DeviceInfo.share(owner.activity, owner.activity.subjectName, owner.activity.shareUrl,
                    owner.activity.shareImage);
        }
    }

}
