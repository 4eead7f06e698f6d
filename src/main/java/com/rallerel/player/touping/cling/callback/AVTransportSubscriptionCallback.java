package com.rallerel.player.touping.cling.callback;

import android.content.Context;

import com.rallerel.player.touping.util.Utils;

import org.fourthline.cling.model.meta.Service;

/**
 * Events of the renderer's AVTransport: transport state (playing, paused, stopped, transitioning),
 * position and track duration.
 */
public class AVTransportSubscriptionCallback extends BaseSubscriptionCallback {

    public AVTransportSubscriptionCallback(Service service, Context context) {
        super(service, context);
    }

    @Override
    void onLastChange(String lastChange) {
        String state = valueOf(lastChange, "TransportState");
        if ("PLAYING".equals(state)) {
            send("playing", null, 0);
        } else if ("PAUSED_PLAYBACK".equals(state)) {
            send("paused_playback", null, 0);
        } else if ("STOPPED".equals(state)) {
            send("stopped", null, 0);
        } else if ("TRANSITIONING".equals(state)) {
            send("transitioning", null, 0);
        }
        String position = valueOf(lastChange, "RelativeTimePosition");
        if (position != null) {
            send("position_callback", "extra_position", Utils.getIntTime(position));
        }
        String duration = valueOf(lastChange, "CurrentTrackDuration");
        if (duration != null) {
            send("duration_callback", "extra_duration", Utils.getIntTime(duration));
        }
    }
}
