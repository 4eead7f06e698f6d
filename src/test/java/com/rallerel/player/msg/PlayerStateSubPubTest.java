package com.rallerel.player.msg;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The player's state reaches the layers that follow it: what the player layer publishes goes to
 * every subscribed layer in order, and a layer that unsubscribed hears nothing more.
 */
public class PlayerStateSubPubTest {

    @Test
    public void publishedStateReachesSubscribersUntilTheyLeave() {
        PlayerStateSubPub hub = PlayerStateSubPub.getInstance();
        List<String> heard = new ArrayList<>();
        Recorder controls = new Recorder("controls", heard);
        Recorder barrage = new Recorder("barrage", heard);
        hub.registerSubscriber(controls);
        hub.registerSubscriber(barrage);
        PlayerStateSubPub.Subscriber[] publisher = new PlayerStateSubPub.Subscriber[1];
        hub.registerPublisher(p -> publisher[0] = p);

        publisher[0].playState(false, true, false);
        publisher[0].tick(12, 300, 40);
        hub.unregisterSubscriber(barrage);
        publisher[0].dlnaState(3);

        assertEquals(List.of("controls play=true", "barrage play=true", "controls tick=12/300",
                "barrage tick=12/300", "controls dlna=3"), heard);
        hub.unregisterSubscriber(controls);
    }

    private static final class Recorder implements PlayerStateSubPub.Subscriber {
        private final String name;
        private final List<String> heard;

        Recorder(String name, List<String> heard) {
            this.name = name;
            this.heard = heard;
        }

        @Override
        public void playState(boolean isMute, boolean isPlaying, boolean isPause) {
            heard.add(name + " play=" + isPlaying);
        }

        @Override
        public void tick(int currentSec, int totalSec, int bufferLength) {
            heard.add(name + " tick=" + currentSec + "/" + totalSec);
        }

        @Override
        public void dlnaState(int playState) {
            heard.add(name + " dlna=" + playState);
        }

        @Override
        public void volumeDLNA(int volume) {
            heard.add(name + " volume=" + volume);
        }
    }
}
