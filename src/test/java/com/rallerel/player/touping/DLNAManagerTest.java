package com.rallerel.player.touping;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cast state that the TV reports: a stop near the end of a known duration is the end of the
 * episode, any other stop is only a stop.
 */
@RunWith(RobolectricTestRunner.class)
public class DLNAManagerTest {

    @Test
    public void aStopBeforeTheDurationIsKnownIsNoCompletion() {
        DLNAManager manager = DLNAManager.getInstance();
        int[] completions = {0};
        manager.setRemoteDeviceCallback(new DLNAManager.RemoteDeviceCallback() {
            @Override
            public void onRemoteVolumeUpdate(int volume) {
            }

            @Override
            public void onRemotePositionUpdate(int position) {
            }

            @Override
            public void onRemoteStateChanged(int state) {
            }

            @Override
            public void onRemoteComplete() {
                completions[0]++;
            }
        });
        try {
            manager.setDLNADuration(0);
            manager.setCurrentDLANState(100);
            manager.setDLNAPosition(30000);
            manager.setCurrentDLANState(202);
            assertEquals(0, completions[0]);
        } finally {
            manager.setRemoteDeviceCallback(null);
            manager.setDLNAPosition(0);
            manager.setCurrentDLANState(0);
        }
    }
}
