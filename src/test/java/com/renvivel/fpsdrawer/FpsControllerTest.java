package com.renvivel.fpsdrawer;

import static org.junit.Assert.assertFalse;

import com.teltenix.model.VASTAd;

import org.junit.Test;

/**
 * A frame-synced ad follows the content's frame time: once the video has played past its window,
 * it is no longer available to draw.
 */
public class FpsControllerTest {

    @Test
    public void anAdIsNotAvailableOnceItsWindowHasPassed() {
        VASTAd ad = new VASTAd();
        ad.setDuration(5);
        FpsController controller = new FpsController(ad, 0);
        controller.setEntryTime(10);
        controller.setHost(new FpsHost() {
            @Override
            public void setNextFrameTimeTick(long timeTick, long uid) {
            }

            @Override
            public int getVideoFormat() {
                return 0;
            }

            @Override
            public float getSpeed() {
                return 1f;
            }

            @Override
            public int getResolution() {
                return 0;
            }
        });
        controller.setResource((canvas, videoWidth, videoHeight, xOffset, yOffset) -> { }, null);
        controller.updateTime(12000);
        controller.updateTime(16000);
        assertFalse(controller.isAvailable());
    }
}
