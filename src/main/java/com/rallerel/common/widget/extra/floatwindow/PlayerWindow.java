/*
 * Frame layout that inflates a player layout, fills itself with it and plays a queue of videos one
 * after another. changePlayeSource takes the queue from PlayParams and starts the first entry, and
 * each completion polls the next one. Playback begins as soon as a source is prepared. Touch
 * handling on the player is switched off and the frame never consumes touch events.
 */
package com.rallerel.common.widget.extra.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.common.controller.IVideoView;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.player.R;

import java.util.Queue;

public class PlayerWindow extends FrameLayout {

    private ImgoPlayer mPlayer;
    private Queue<PlayParams.PlayData> mPlayQueue;
    private boolean mIsFirst;

    public PlayerWindow(Context context) {
        super(context);
        initContent(context);
    }

    public PlayerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent(context);
    }

    public PlayerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent(context);
    }

    private void initContent(Context context) {
        // Inflated with no parent, so the root has no layout params and addFullView supplies
        // MATCH_PARENT ones.
        View container = LayoutInflater.from(context).inflate(R.layout.layout_player_window, null);
        initPlayer(container);
        addFullView(container);
    }

    private void initPlayer(View container) {
        mPlayer = (ImgoPlayer) container.findViewById(R.id.player);
        mPlayer.setTouchable(false);

        mPlayer.setOnPreparedListener(new IVideoView.OnPreparedListener() {
            @Override
            public void onPrepared(IVideoView mp) {
                mPlayer.play();
            }
        });
        mPlayer.setOnCompletionListener(new IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(IVideoView mp) {
                // Completion moves on to the next queued item; with an empty queue playback simply
                // stops.
                playFromQueue();
            }
        });
        mPlayer.setOnErrorListener(new IVideoView.OnErrorListener() {
            @Override
            public boolean onError(IVideoView mp, int what, int extra) {
                // Errors do not advance the queue.
                return false;
            }
        });
    }

    /**
     * Polling removes the head, so each item plays once; the url is passed for both source
     * arguments and the id as a string.
     */
    private void playFromQueue() {
        if (null != mPlayQueue && mPlayQueue.size() > 0) {
            PlayParams.PlayData playData = mPlayQueue.poll();
            if (playData != null) {
                mPlayer.startPlayer(playData.videoName, playData.url, playData.url, "" + playData.videoID);
                if (mIsFirst) {
                    mIsFirst = false;
                }
            }
        }
    }

    /**
     * Releases the player through cleanUp; the queue reference is kept.
     */
    public void recycle() {
        mPlayer.cleanUp();
    }

    /**
     * Shares the params' queue instead of copying it, so items added to that PlayParams later
     * still play and played items disappear from it.
     */
    public void changePlayeSource(PlayParams params) {
        this.mPlayQueue = params.mDatas;
        mIsFirst = true;
        playFromQueue();
    }

    /**
     * Forces MATCH_PARENT on both sides, reusing the child's params object when it has one; null
     * children are ignored.
     */
    public void addFullView(View child) {
        if (null != child) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            addView(child, params);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // A view that is already a child is skipped, where super.addView would reject a child that
        // already has a parent.
        if (indexOfChild(child) == -1) {
            super.addView(child, params);
        }
    }

    @Override
    public void removeView(View view) {
        // Removal is skipped for a view that is not a child.
        if (indexOfChild(view) != -1) {
            super.removeView(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs the default handling but always reports the event as unconsumed, so touches pass on
        // to the parent.
        super.onTouchEvent(event);
        return false;
    }
}
