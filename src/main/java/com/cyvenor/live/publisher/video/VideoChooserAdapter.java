/*
 * Feeds the video chooser grid from VideoQueryProvider. The constructor starts the query at once,
 * and it runs on the image worker thread. queryComplete copies the result and swaps it into
 * mVideoList on the UI thread before calling notifyDataSetChanged, so the list is only changed
 * where the grid reads it. getView shows each video's duration as mm:ss and leaves the thumbnail
 * to VideoThumbsCache.
 */
package com.cyvenor.live.publisher.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.publisher.video.VideoQueryProvider.VideoItem;
import com.cyvenor.live.publisher.video.VideoQueryProvider.VideoQueryCallback;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class VideoChooserAdapter extends BaseAdapter implements VideoQueryCallback {

    /**
     * A limit in seconds that the provider turns into milliseconds, so videos longer than 1200 s
     * (20 min) never reach the grid.
     */
    public static final long MAX_DURING_SEC = 1200;

    /**
     * Stored as the cell view's tag, so recycled cells skip the findViewById lookups.
     */
    class ItemHolder {
        public ImageView mVideoThumb;
        public TextView mVideoDuring;
        public int mPosition;
    }

    private ArrayList<VideoItem> mVideoList = new ArrayList<VideoItem>();
    private Context mContext;
    private VideoQueryProvider mVideoProvider;

    public VideoChooserAdapter(Context context) {
        mContext = context;
        mVideoProvider = new VideoQueryProvider(mContext);
        // The query is asynchronous, so the grid stays empty until queryComplete posts the list.
        mVideoProvider.queryVideoList(MAX_DURING_SEC, this);
    }

    /**
     * Runs on the worker thread. The list is replaced wholesale on the UI thread, and a null or
     * empty result empties the grid.
     */
    @Override
    public void queryComplete(List<VideoItem> videoList) {
        // The copy is built on the worker thread, so the UI-thread runnable only touches its own
        // list and never the provider's.
        final ArrayList<VideoItem> newList = new ArrayList<VideoItem>();
        if (videoList != null && !videoList.isEmpty()) {
            newList.addAll(videoList);
        }
        ThreadManager.getInstance().postOnUIHandler(new Runnable() {

            @Override
            public void run() {
                mVideoList.clear();
                mVideoList.addAll(newList);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Turns seconds into mm:ss, e.g. 125 -> 2 min 5 s -> "02:05"; zero, negative values and
     * anything of 3600 s or more all show "00:00".
     */
    private String secToTime(long timer) {
        String time;
        if (timer > 0 && timer <= 3599) {
            long minute = timer / 60;
            long second = timer % 60;

            StringBuilder strBuriner = new StringBuilder("");
            strBuriner.append(unitFormat(minute));
            strBuriner.append(":");
            strBuriner.append(unitFormat(second));
            time = strBuriner.toString();
        } else {
            time = "00:00";
        }
        return time;
    }

    private String unitFormat(long time) {
        String timeStr;
        // Pads single digits with a leading zero, e.g. 5 -> "05", while 12 stays "12".
        if (time >= 0 && time < 10) {
            timeStr = "0" + Long.toString(time);
        } else {
            timeStr = "" + time;
        }
        return timeStr;
    }

    @Override
    public int getCount() {
        return mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItem item = mVideoList.get(position);
        ItemHolder h = null;
        if (null == item) {
            return null;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.publisher_videochooser_item, null);
            h = new ItemHolder();
            h.mVideoThumb = (ImageView) convertView.findViewById(R.id.video_thumb);
            h.mVideoDuring = (TextView) convertView.findViewById(R.id.video_during);
            convertView.setTag(h);
        } else {
            h = (ItemHolder) convertView.getTag();
        }
        h.mPosition = position;
        // Shows a cached bitmap or the default picture at once; the cache checks the view's latest
        // requested id, so a recycled cell does not receive a stale thumbnail.
        VideoThumbsCache.getInstance().loadThumbnail(mContext.getContentResolver(), h.mVideoThumb,
                R.drawable.publisher_defaultpic, item);
        // mDuration is in milliseconds, and integer division drops the remainder, e.g. 8999 ms ->
        // 8 -> "00:08".
        h.mVideoDuring.setText(secToTime(item.mDuration / 1000));
        return convertView;
    }
}
