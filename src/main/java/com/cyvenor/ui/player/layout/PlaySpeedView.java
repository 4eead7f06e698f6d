package com.cyvenor.ui.player.layout;

import android.content.Context;

/**
 * The player's speed-up ("rocket") view: the built speed view, whose start and end the player
 * view hears as a rocket starting and ending.
 */
public class PlaySpeedView extends com.rallerel.player.widget.PlaySpeedView {

    public interface RocketCallback {
        void onRocketStart();

        void onRocketEnd();
    }

    public PlaySpeedView(Context context) {
        super(context);
    }

    public void setRocketCallback(final RocketCallback callback) {
        setRocketCallback(callback == null ? null : new PlaySpeedCallback() {
            @Override
            public void onStart() {
                callback.onRocketStart();
            }

            @Override
            public void onEnd() {
                callback.onRocketEnd();
            }
        });
    }
}
