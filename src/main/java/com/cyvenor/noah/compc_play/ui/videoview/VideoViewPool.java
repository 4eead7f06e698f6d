package com.cyvenor.noah.compc_play.ui.videoview;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvenor.noah.compc_play.ui.videoview.callback.OnVideoViewReleaseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lends the players of the short-video lists, so that scrolling reuses a few players instead of
 * making one per item. The feed and the other lists have a pool each, of at most MAX_VIEWS players:
 * a recycled player is lent again first; when all are lent, the one lent longest ago is taken from
 * its holder (onDetach) and lent anew. recycle gives a player back (onRelease), destroy releases it
 * for good (onRelease). Either way the player leaves its parent view.
 */
public final class VideoViewPool {

    static final int MAX_VIEWS = 3;

    private static final VideoViewPool INSTANCE = new VideoViewPool();

    private final Pool mPool = new Pool();
    private final Pool mFeedPool = new Pool();

    public static VideoViewPool getInstance() {
        return INSTANCE;
    }

    private VideoViewPool() {
    }

    public ComcPlayVideoView obtainVideoView(Context context, int textureViewType, OnVideoViewReleaseListener listener) {
        return mPool.obtain(context, textureViewType, listener);
    }

    public ComcPlayVideoView obtainFeedVideoView(Context context, int textureViewType, OnVideoViewReleaseListener listener) {
        return mFeedPool.obtain(context, textureViewType, listener);
    }

    public void recycleVideoView(ComcPlayVideoView view) {
        mPool.recycle(view);
    }

    public void recycleFeedVideoView(ComcPlayVideoView view) {
        mFeedPool.recycle(view);
    }

    public void destroyVideoView(ComcPlayVideoView view) {
        mPool.destroy(view);
    }

    public void destroyFeedVideoView(ComcPlayVideoView view) {
        mFeedPool.destroy(view);
    }

    private static final class Entry {
        final ComcPlayVideoView view;
        final int textureViewType;
        OnVideoViewReleaseListener holder;

        Entry(ComcPlayVideoView view, int textureViewType) {
            this.view = view;
            this.textureViewType = textureViewType;
        }
    }

    private static final class Pool {
        /** Free players first, lent ones in the order they were lent. */
        private final List<Entry> mFree = new ArrayList<>();
        private final List<Entry> mLent = new ArrayList<>();

        ComcPlayVideoView obtain(Context context, int textureViewType, OnVideoViewReleaseListener listener) {
            Entry entry = null;
            for (Iterator<Entry> it = mFree.iterator(); it.hasNext(); ) {
                Entry free = it.next();
                if (free.textureViewType == textureViewType) {
                    it.remove();
                    entry = free;
                    break;
                }
            }
            if (entry == null && mFree.size() + mLent.size() >= MAX_VIEWS && !mLent.isEmpty()
                    && mLent.get(0).textureViewType == textureViewType) {
                entry = mLent.remove(0);
                OnVideoViewReleaseListener old = entry.holder;
                entry.holder = null;
                removeFromParent(entry.view);
                if (old != null) {
                    old.onDetach();
                }
            }
            if (entry == null) {
                entry = new Entry(new ComcPlayVideoView(context, textureViewType), textureViewType);
            }
            entry.holder = listener;
            mLent.add(entry);
            return entry.view;
        }

        void recycle(ComcPlayVideoView view) {
            Entry entry = takeLent(view);
            if (entry != null) {
                mFree.add(entry);
                notifyRelease(entry);
            }
        }

        void destroy(ComcPlayVideoView view) {
            Entry entry = takeLent(view);
            if (entry == null) {
                for (Iterator<Entry> it = mFree.iterator(); it.hasNext(); ) {
                    if (it.next().view == view) {
                        it.remove();
                    }
                }
            }
            view.release();
            if (entry != null) {
                notifyRelease(entry);
            } else {
                removeFromParent(view);
            }
        }

        private Entry takeLent(ComcPlayVideoView view) {
            for (Iterator<Entry> it = mLent.iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                if (entry.view == view) {
                    it.remove();
                    return entry;
                }
            }
            return null;
        }

        private static void notifyRelease(Entry entry) {
            OnVideoViewReleaseListener holder = entry.holder;
            entry.holder = null;
            removeFromParent(entry.view);
            if (holder != null) {
                holder.onRelease();
            }
        }

        private static void removeFromParent(ComcPlayVideoView view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
