/*
 * Reads videos from the external MediaStore video table, keeping only those no longer than a limit
 * given in seconds. queryVideoList runs getVideoList on the image worker thread's handler and
 * passes the list to the callback on that same thread. getVideoList can also be called directly
 * and then blocks the caller on the content query.
 */
package com.cyvenor.live.publisher.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Video.Media;

import com.cyvenor.live.publisher.pic.ImgWorkThread;

import java.util.ArrayList;
import java.util.List;

public class VideoQueryProvider {

    /**
     * One row of the query: MediaStore _ID, file path (DATA), duration in milliseconds and size in
     * bytes.
     */
    public class VideoItem {
        int mId;
        String mPath;
        long mDuration;
        long mSize;
    }

    private Context mContext;

    public interface VideoQueryCallback {

        void queryComplete(List<VideoItem> mVideoList);
    }

    public VideoQueryProvider(Context context) {
        mContext = context;
    }

    /**
     * The callback runs on the worker thread, not the UI thread, and may receive null.
     */
    public void queryVideoList(final long maxDuringSec, final VideoQueryCallback callback) {
        ImgWorkThread.getInstance().getWorkThreadHandler().post(new Runnable() {

            @Override
            public void run() {
                List<VideoItem> videoList = getVideoList(maxDuringSec);
                if (callback != null) {
                    callback.queryComplete(videoList);
                }
            }
        });
    }

    /**
     * Returns null when there is no context or the query yields no cursor, and an empty list when
     * no row fits the limit.
     */
    public List<VideoItem> getVideoList(long maxDuringSec) {
        List<VideoItem> videoList = null;
        if (mContext != null) {
            String[] proj_video = { Media._ID, Media.DATA, Media.DURATION, Media.SIZE };
            Cursor cursor = mContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, proj_video, null, null,
                    Media.DATE_ADDED);
            if (cursor != null) {
                videoList = new ArrayList<VideoItem>();
                while (cursor.moveToNext()) {
                    VideoItem item = new VideoItem();
                    item.mId = cursor.getInt(cursor.getColumnIndexOrThrow(Media._ID));
                    item.mPath = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
                    item.mDuration = cursor.getLong(cursor.getColumnIndexOrThrow(Media.DURATION));
                    item.mSize = cursor.getLong(cursor.getColumnIndexOrThrow(Media.SIZE));
                    // The limit is converted to milliseconds, e.g. 1200 s -> 1200000 ms; a video
                    // of exactly that length is kept.
                    if (item.mDuration <= maxDuringSec * 1000) {
                        videoList.add(item);
                    }
                }
                cursor.close();
            }
        }
        return videoList;
    }
}
