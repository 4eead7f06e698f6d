/*
 * Relays player state from publishers to any number of listeners through one process-wide
 * instance. A publisher registered here is handed the shared relay subscriber and calls its
 * methods. Each call is then forwarded, in registration order, to every subscriber in the list,
 * and null entries are skipped.
 */
package com.rallerel.player.msg;

import java.util.ArrayList;
import java.util.List;

public class PlayerStateSubPub {
    /**
     * A plain ArrayList with no locking. Registering or unregistering from inside a callback makes
     * the for-each loop throw ConcurrentModificationException.
     */
    private List<Subscriber> mSubscribers = new ArrayList<>();//监听者们
    private static volatile PlayerStateSubPub mInstance;

    private PlayerStateSubPub() {
    }

    /**
     * Double-checked locking, where the volatile field keeps a thread from seeing a half-built
     * instance.
     */
    public static PlayerStateSubPub getInstance() {
        if (mInstance == null) {
            synchronized (PlayerStateSubPub.class) {
                if (mInstance == null) {
                    mInstance = new PlayerStateSubPub();
                }
            }
        }
        return mInstance;
    }

    /**
     * Handed to every publisher. It keeps no state of its own, so all publishers feed the same
     * list.
     */
    private Subscriber mController = new Subscriber() {
        @Override
        public void playState(boolean isMute, boolean isPlaying, boolean isPause) {
            for (Subscriber subscriber : mSubscribers) {
                if (subscriber != null) {
                    subscriber.playState(isMute, isPlaying, isPause);
                }
            }
        }

        @Override
        public void tick(int currentSec, int totalSec, int bufferLength) {
            for (Subscriber subscriber : mSubscribers) {
                if (subscriber != null) {
                    subscriber.tick(currentSec, totalSec, bufferLength);
                }
            }
        }

        @Override
        public void dlnaState(int state) {
            for (Subscriber subscriber : mSubscribers) {
                if (subscriber != null) {
                    subscriber.dlnaState(state);
                }
            }
        }

        @Override
        public void volumeDLNA(int volume) {
            for (Subscriber subscriber : mSubscribers) {
                if (subscriber != null) {
                    subscriber.volumeDLNA(volume);
                }
            }
        }


    };

    public void registerPublisher(Publisher p) {
        //下发一个订阅者，便于p发布消息
        p.receiverPublishHandler(mController);
    }

    /**
     * Duplicates are kept, so a subscriber added twice gets each event twice.
     */
    public void registerSubscriber(Subscriber subscriber) {
        mSubscribers.add(subscriber);
    }

    /**
     * Removes only the first matching entry.
     */
    public void unregisterSubscriber(Subscriber subscriber) {
        mSubscribers.remove(subscriber);
    }

    public interface Publisher {
        void receiverPublishHandler(Subscriber p);
    }

    public interface Subscriber {
        void playState(boolean isMute, boolean isPlaying, boolean isPause);

        void tick(int currentSec, int totalSec, int bufferLength);

        void dlnaState(int playState);

        void volumeDLNA(int volume);//dlna音量发生变化
    }
}
