/*
 * Performs a deferred step of moving a channel on the management screen. It finds where the last
 * visible item of the other grid sits in the window and animates the view from its start location
 * to that point. It then removes the channel at the given position from the selected list.
 */
package com.rallerel.imgo.activity;

import android.widget.ImageView;

import com.rallerel.imgo.net.entity.ChannelListEntity;

class ChannelImageRunnable implements Runnable {

    final ChannelManagementActivity activity;

    final ChannelListEntity.Channel channel;

    final ImageView view;

    final int location[];

    final int position;

    ChannelImageRunnable(ChannelManagementActivity channelmanagementactivity,
            ImageView imageview, int ai[], ChannelListEntity.Channel channel1, int i) {
        activity = channelmanagementactivity;
        view = imageview;
        location = ai;
        channel = channel1;
        position = i;
    }

    @Override
    public void run() {
        // If getChildAt returns null, the NullPointerException is swallowed, and no animation or
        // removal happens.
        try {
            // getLocationInWindow fills index 0 with x and index 1 with y; this point is the
            // animation's end.
            int[] endLocation = new int[2];
            activity.otherChannelGrid.getChildAt(activity.otherChannelGrid.getLastVisiblePosition())
                    .getLocationInWindow(endLocation);
            activity.animateItemMove(view, location, endLocation, channel, activity.selectedChannelGrid);
            activity.selectedChannelAdapter.setSelectedPosition(position);
            activity.selectedChannelAdapter.removeSelected();
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
