/*
 * Puts video thumbnails into ImageViews through the shared PicCache, keyed by a prefix plus the
 * MediaStore id. loadThumbnail runs on the UI thread and records which id each view wants. It
 * shows the cached bitmap, or the default picture while a worker-thread job fetches the thumbnail,
 * stores it in PicCache and posts it back to the UI. UpdateImageRunable sets the bitmap only if
 * the view still wants the same id, which keeps recycled grid cells from showing another video's
 * thumbnail.
 */
package com.cyvenor.live.publisher.video;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.cyvenor.live.publisher.pic.ImgWorkThread;
import com.cyvenor.live.publisher.pic.PicCache;
import com.cyvenor.live.publisher.video.VideoQueryProvider.VideoItem;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;

public class VideoThumbsCache {

    /**
     * Passed as the kind argument of MediaStore.Video.Thumbnails.getThumbnail, where 1 is
     * MINI_KIND.
     */
    public static final int THUMB_QUALITY_LIST = 1;
    public static final int THUMB_QUALITY_PREVIEW = 5;

    private static VideoThumbsCache sInstance = null;

    /** Latest video id requested for each view; read and written on the UI thread. */
    private final Map<ImageView, Integer> mViewIds = new WeakHashMap<ImageView, Integer>();

    /**
     * Created on first call; the shown callers reach it from the UI thread.
     */
    public static VideoThumbsCache getInstance() {
        if (sInstance == null) {
            sInstance = new VideoThumbsCache();
        }
        return sInstance;
    }

    public void loadThumbnail(final ContentResolver resolver, final ImageView imageView, int defIconResId,
            final VideoItem item) {
        // Must be recorded before UpdateImageRunable is built, because its constructor takes a
        // snapshot of this entry to compare against later.
        mViewIds.put(imageView, item.mId);
        Bitmap bm = getCahceThumbnail(item.mId);
        if (bm == null) {
            imageView.setImageResource(defIconResId);
            cacheThumbsnail(resolver, item, new UpdateImageRunable(imageView));
        } else {
            imageView.setImageBitmap(bm);
        }
    }

    private void cacheThumbsnail(final ContentResolver resolver, final VideoItem item,
            final UpdateImageRunable updateImage) {
        ImgWorkThread.getInstance().postToWorkThread(new Runnable() {

            public void run() {
                Bitmap bm = getVideoThumbnail(resolver, item.mId);

                // When no thumbnail is produced, nothing is cached and the view keeps the default
                // picture; the next load for that id tries again.
                if (bm != null)  {
                    PicCache.getInstance().putBitmap(getUri(item.mId), bm);
                    updateImage.UpdateImage(bm);
                }
            }

        });
    }

    /**
     * The key joins the prefix and the id, e.g. id 42 -> "thumb:\video-42", with a literal
     * backslash.
     */
    private static final String URI_HEAD = "thumb:\\video-";

    private String getUri(int videoId) {
        return URI_HEAD + videoId;
    }

    public Bitmap getCahceThumbnail(final int videoId) {
        return PicCache.getInstance().getBitmap(getUri(videoId));
    }

    private Bitmap getVideoThumbnail(ContentResolver resolver, int videoId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        // RGB_565 takes 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        return MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, THUMB_QUALITY_LIST, opts);
    }

    /**
     * Built on the UI thread to capture the id the view wants; UpdateImage is called from the
     * worker thread, stores the bitmap and posts this runnable back to the UI thread.
     */
    private class UpdateImageRunable implements Runnable {

        private ImageView mView;
        private Bitmap mBitmap;
        private Integer mId;

        public UpdateImageRunable(ImageView view) {
            mView = view;
            mId = mViewIds.get(view);
        }

        public void UpdateImage(Bitmap bitmap) {
            mBitmap = bitmap;
            ThreadManager.getInstance().postOnUIHandler(this);
        }

        @Override
        public void run() {
            // If the view was rebound to another id while the fetch ran, e.g. through scrolling,
            // the stale bitmap is dropped here.
            if (mBitmap != null && mView != null && mId != null && mId.equals(mViewIds.get(mView))) {
                mView.setImageBitmap(mBitmap);
            }
        }

    }

}
