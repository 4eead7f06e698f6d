package com.rallerel.player.touping.cling.callback;

import android.content.Context;

import com.rallerel.imgo.util.NumericUtil;

import org.fourthline.cling.model.meta.Service;

/**
 * Events of the renderer's RenderingControl: its volume.
 */
public class RenderingControlSubscriptionCallback extends BaseSubscriptionCallback {

    public RenderingControlSubscriptionCallback(Service service, Context context) {
        super(service, context);
    }

    @Override
    void onLastChange(String lastChange) {
        String volume = valueOf(lastChange, "Volume");
        if (volume != null) {
            send("volume_callback", "extra_volume", NumericUtil.parseInt(volume));
        }
    }
}
