package com.teltenix.platform.view;

import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.loader.BannerShowClosure;

/**
 * One ad point of the content's ad list: at which second of the content it comes, of which kind
 * (0 mid-roll, 1 corner, 2 pause, 3 progress, 4 and 7 focus, 5 barrage, 11 after the content),
 * and the state of its ads as the content plays over it (requested, shown, closed). A corner
 * point keeps the renderer that shows its ad.
 */
public class PlayerController {

    private int type;
    private int time;
    private int duration;
    private String vastAid;
    private boolean focusEnabled;
    private boolean used;
    private boolean closed;
    private boolean handled;
    private boolean focusShown;
    private boolean adsReady;
    private boolean headPending;
    private boolean shown;
    private PositiveMutual playerState;
    private BannerShowClosure renderer;

    public PlayerController(int type, int time) {
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    /** The content's second of the point. */
    public int getTime() {
        return time;
    }

    /** Seconds that a corner ad of the point stays; 0 when it has no window of its own. */
    public int getDuration() {
        return duration;
    }

    public PlayerController setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** A point with a window of its own fires only while the content is inside it. */
    public boolean isTimeBased() {
        return duration > 0;
    }

    public String getVastAid() {
        return vastAid;
    }

    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void markUsed() {
        used = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /** The point's ads have played to their end. */
    public boolean isHandled() {
        return handled;
    }

    /** The point may fire: it was neither closed by the user nor played to its end. */
    public boolean canTrigger() {
        return !closed && !handled;
    }

    /** A seek away from the point arms it again. */
    public void reset() {
        used = false;
        focusShown = false;
    }

    /** The point's ads are loaded: a focus point may count down to them and play them. */
    public void resetState() {
        adsReady = true;
        focusShown = false;
        headPending = true;
    }

    public boolean isTriggerReady() {
        return adsReady;
    }

    public boolean isFocusReady() {
        return adsReady && focusEnabled;
    }

    public boolean isFocusShown() {
        return focusShown;
    }

    public void setFocusShown(boolean focusShown) {
        this.focusShown = focusShown;
    }

    /** Whether the loaded ads of a focus point wait to be played. */
    public boolean isHeadShown() {
        return headPending;
    }

    /** The waiting ads of a focus point are being played. */
    public void markHeadShown() {
        headPending = false;
    }

    /** The point's ads have played: it does not fire again. */
    public void onEntryEnded() {
        handled = true;
        adsReady = false;
        headPending = false;
    }

    /** A corner point bound to the content's seconds (shown from its second for its duration). */
    public boolean isVvidAd() {
        return isTimeBased();
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** The manager has closed the points of the ad (a closed point is done with). */
    public boolean isCallbackDone() {
        return closed;
    }

    /** The content whose picture a corner ad waits for; null when it does not wait. */
    public PositiveMutual getPlayerState() {
        return playerState;
    }

    public void setPlayerState(PositiveMutual playerState) {
        this.playerState = playerState;
    }

    public boolean needsPlayerCheck() {
        return playerState != null;
    }

    public BannerShowClosure getRenderer() {
        return renderer;
    }

    public void setRenderer(BannerShowClosure renderer) {
        this.renderer = renderer;
    }
}
