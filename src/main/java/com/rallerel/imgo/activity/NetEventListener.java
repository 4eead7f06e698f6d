/*
 * Reacts to heartbeat request results for tag 1: a success starts the beat at once and a failure
 * schedules a later start. Any other tag and a null heartbeat are ignored in both callbacks.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.net.heartbeat.HeartBeat;
import com.rallerel.imgo.net.heartbeat.HeartBeatListener;

class NetEventListener implements HeartBeatListener {
    @Override
    public void onSuccess(HeartBeat heartbeat, int tag, String response) {
        switch (tag) {
            case 1:
                if (heartbeat != null) {
                    heartbeat.startBeat();
                }
                break;
        }
    }

    @Override
    public void onFailure(HeartBeat heartbeat, int tag, String response) {
        switch (tag) {
            case 1:
                if (heartbeat != null) {
                    heartbeat.scheduleStartBeat();
                }
                break;
        }
    }
}
