/*
 * Provides a no-op PlayerStateSubPub.Subscriber in which every callback body is empty. Subclasses
 * override only the events they care about.
 */
package com.rallerel.player.msg;

public class DefaultSubscriber implements PlayerStateSubPub.Subscriber {
    @Override
    public void playState(boolean isPlaying, boolean isPause, boolean isCompleted) {

    }

    @Override
    public void tick(int time, int buffer, int duration) {

    }

    @Override
    public void dlnaState(int state) {

    }

    @Override
    public void volumeDLNA(int volume) {

    }
}
