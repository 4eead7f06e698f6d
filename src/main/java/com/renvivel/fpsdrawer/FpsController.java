package com.renvivel.fpsdrawer;

import android.graphics.Canvas;

import com.teltenix.model.VASTAd;

/**
 * The timing of a frame-synced ad (a float or corner ad that enters at a point of the video): the
 * ad it belongs to, its kind, and the second of the video it enters at (dotSeconds), which the
 * frame-synced views of this package wait for. Once its resource is in (the drawer that paints
 * it), it follows the content's frames: the host draws it while the frame time is inside its
 * window and is told when the window has passed.
 */
public class FpsController {

    /** Paints the ad's current frame over the video (its size and offset in the view). */
    public interface Drawer {
        void draw(Canvas canvas, float videoWidth, float videoHeight, float xOffset, float yOffset);
    }

    /** The place that a following view keeps to, in percent of the video's width and height. */
    public static class FollowPoint {
        public float xPercent;
        public float yPercent;

        public FollowPoint(float xPercent, float yPercent) {
            this.xPercent = xPercent;
            this.yPercent = yPercent;
        }
    }

    public final VASTAd ad;
    public final int type;
    /** The second of the video the ad enters at. */
    public int dotSeconds;
    /** The frame time (milliseconds) from which the ad shows. */
    public long effectPts;
    public Drawer drawer;
    public FollowPoint followPoint;
    private FpsHost host;
    private boolean valid = true;
    private boolean shown;
    private boolean finished;
    private long pts = -1;

    public FpsController(VASTAd ad, int type) {
        this.ad = ad;
        this.type = type;
    }

    public void setEntryTime(int entryTime) {
        dotSeconds = entryTime;
        effectPts = entryTime * 1000L;
    }

    public void setHost(FpsHost host) {
        this.host = host;
    }

    /** The ad's resource is in: it can be drawn. */
    public void setResource(Drawer drawer, FollowPoint followPoint) {
        this.drawer = drawer;
        this.followPoint = followPoint;
        if (host != null) {
            host.refresh();
        }
    }

    public boolean isResourceReady() {
        return drawer != null;
    }

    public boolean isReady() {
        return isResourceReady();
    }

    /** Ready, and its window has not been passed. */
    public boolean isAvailable() {
        return isReady() && !(finished && !shouldShow(pts));
    }

    /** Whether the player is still to be asked for the frame at the ad's start. */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void markValid(boolean valid) {
        setValid(valid);
    }

    /** Milliseconds of the video at which the ad starts. */
    public long getStartTime() {
        return dotSeconds * 1000L;
    }

    /** Milliseconds that the ad shows. */
    public long getDuration() {
        return ad == null ? 0 : ad.getDuration() * 1000L;
    }

    /** The id of the ad's frame notices at the player. */
    public long getUid() {
        return System.identityHashCode(this);
    }

    public long getClockPts() {
        return getUid();
    }

    public boolean shouldShow(long pts) {
        long start = Math.max(effectPts, getStartTime());
        return pts >= start && pts < start + getDuration();
    }

    /** The content's frame time (-1 when it is not known): the host draws or ends the ad. */
    public void updateTime(long time) {
        pts = time;
        if (host == null || time < 0) {
            return;
        }
        if (shouldShow(time)) {
            shown = true;
            finished = false;
            host.noticeDraw();
        } else if (shown) {
            shown = false;
            finished = true;
            host.noticeFinish();
        }
    }

    public void stop() {
        drawer = null;
        host = null;
    }
}
