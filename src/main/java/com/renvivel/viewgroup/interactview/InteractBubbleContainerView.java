/*
 * Queues bubbles and shows them one at a time, each in its own InteractBubbleView child, playing
 * each bubble's sound through the shared media player. addBubble stores a clone of the incoming
 * bubble under a fresh random id, and showNextBubble shows the head of the queue. When a child
 * reports onFinish, that bubble is removed by id and the new head is shown; once the queue is
 * empty, the container clears itself and detaches from its parent. A single TaskPollingManager is
 * created lazily and handed to every child. The pause, resume, orientation and destroy callbacks
 * start, cancel or destroy that manager.
 */
package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velroZo.util.AppConfig;
import com.velroZo.listener.BubbleClickListener;
import com.velroZo.bean.Bubble;
import com.velroZo.bean.InterativeData;
import com.velroZo.bean.InterativeVideoData;
import com.renvivel.audio.StreamMediaPlayer;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.mgutil.TaskPollingManager;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.listener.BubbleCallback;
import com.teltenix.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class InteractBubbleContainerView extends InteractLifeRelativeLayout {
    private StreamMediaPlayer mediaPlayer;
    private InterativeVideoData interativeVideoData;
    private BubbleClickListener bubbleClickListener;
    /**
     * Holds the queue in insertion order; index 0 is the bubble on screen, and it stays in the
     * list until its view finishes.
     */
    private ArrayList<Bubble> bubbles;
    /**
     * Stays null until the first showBubble call, is shared by every child bubble view, and is set
     * back to null by destroyView.
     */
    private TaskPollingManager pollingManager;

    public InteractBubbleContainerView(Context context, InterativeVideoData interativeVideoData, StreamMediaPlayer mediaPlayer) {
        super(context);
        this.interativeVideoData = interativeVideoData;
        this.mediaPlayer = mediaPlayer;
        bubbles = new ArrayList<>();
        // Inflates the container layout straight into this view, so reset's removeAllViews removes
        // it along with any bubble views.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_interact_custom_layout, this, true);
    }

    /**
     * Returns zero offset and duration and false for every flag below, so the container itself is
     * not timed; each child built in showBubble is timed instead and reports its own bubble's
     * duration.
     */
    @Override
    protected float getStartOffset() {
        return 0;
    }

    @Override
    protected float getDuration() {
        return 0;
    }

    @Override
    protected boolean isTimed() {
        return false;
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    protected boolean isPausable() {
        return false;
    }

    @Override
    protected boolean isVisibleOnPlay() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != pollingManager) {
            pollingManager.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != pollingManager) {
            pollingManager.start();
        }

    }

    @Override
    public void onOrientationChange(int expectedOrientation) {
        super.onOrientationChange(expectedOrientation);
        // An expectedOrientation of 90 or 270 restarts polling; any other value, such as 0,
        // cancels it, so shown bubbles only advance in those two orientations.
        if (expectedOrientation == 90 || expectedOrientation == 270) {
            if (null != pollingManager) {
                pollingManager.start();
            }
        } else {
            if (null != pollingManager) {
                pollingManager.cancel();
            }
        }
    }

    @Override
    protected void destroyView() {
        super.destroyView();
        if (null != bubbles) {
            bubbles.clear();
        }
        if (null != pollingManager) {
            pollingManager.destory();
            // Cleared after destroying, so a later showBubble builds a new manager instead of
            // reusing a destroyed one.
            pollingManager = null;
        }
    }

    public void setInteractBubbleClickListener(BubbleClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    public void addBubble(InterativeData interativeData) {
        // Ignores null data and data without a bubble.
        if (null != interativeData && null != interativeData.bubble) {
            try {
                // Queues a clone, so each queued entry gets its own id and removal by id never
                // touches the caller's bubble; if cloning fails, nothing is queued.
                Bubble bubble = interativeData.bubble.clone();
                // A random id keeps two queued copies of the same source bubble apart when one of
                // them is removed.
                bubble.id = UUID.randomUUID().toString();
                bubbles.add(bubble);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    public void showNextBubble() {
        if (null != bubbles && bubbles.size() > 0) {
            // Shows the head without removing it; removal happens only when that bubble's view
            // calls onFinish.
            showBubble(getNextBubble(), bubbleClickListener);
        }
    }

    /**
     * Peeks at the head; returns null for an empty queue.
     */
    private Bubble getNextBubble() {
        Bubble current = null;
        if (null != bubbles && bubbles.size() > 0) {
            current = bubbles.get(0);
        }
        return current;
    }

    /**
     * Drops every entry whose id matches, using the iterator so that removal during the loop is
     * allowed; an empty id changes nothing, and the method always returns null.
     */
    private Bubble removeBubble(String bubbleId) {
        if (!TextUtils.isEmpty(bubbleId) && null != bubbles && bubbles.size() > 0) {
            Iterator<Bubble> iterator = bubbles.iterator();
            while (iterator.hasNext()) {
                Bubble current = iterator.next();
                if (bubbleId.equals(current.id)) {
                    iterator.remove();
                }
            }
        }
        return null;
    }

    public void reset() {
        // Removes every child, including the inflated layout, then empties the queue.
        removeAllViews();
        if (null != bubbles) {
            bubbles.clear();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void showBubble(final Bubble bubble, final BubbleClickListener listener) {
        if (null != bubble) {
            // The manager is built once, with a 1000L argument, and restarted for each bubble, so
            // a cancel from a pause or orientation change is undone.
            if (null == pollingManager) {
                pollingManager = new TaskPollingManager(1000L);
            }
            pollingManager.start();
            // Passing true makes the child timed, so its duration comes from bubble.duration.
            InteractBubbleView<Bubble> bubbleView = new InteractBubbleView<>(getContext(), true);
            bubbleView.setTaskPollingManager(pollingManager);
            bubbleView.setInteractBubbleClickListener(listener);
            bubbleView.showBubble(bubble, null, new BubbleCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    // Removes the finished bubble first, so the following head lookup returns the
                    // next bubble, or null when none is left.
                    removeBubble(bubble.id);
                    Bubble nextBubble = getNextBubble();
                    if (null != bubbles && null != nextBubble) {
                        showBubble(nextBubble, listener);
                    } else {
                        reset();
                        // With the queue empty, the container clears itself and leaves its parent
                        // view.
                        ViewUtils2.removeView((ViewGroup) getParent(), InteractBubbleContainerView.this);
                    }
                }

                @Override
                public void onUpdate() {

                }
            });
            ViewUtils2.addView(this, bubbleView);
            // Resolves the bubble's sound against the video's media list and stops any playing
            // audio before starting the new URL; an empty result leaves current playback
            // untouched.
            if (null != mediaPlayer && null != interativeVideoData) {
                String source = AppConfig.getMediaUrl(bubble.sound, interativeVideoData.medias);
                if (!TextUtils.isEmpty(source)) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.playUrl(source);
                }
            }
        }
    }
}
