/*
 * Drives the offline video list, where an entry whose dataType is -1000 is drawn as a
 * download-progress header and every other entry as a cached collection or single video.
 * getItemViewType turns each entry into a view type, obtainLayoutResourceID turns that type into a
 * layout, and bindCollection fills the row. Binding the header keeps its views in fields, so
 * setDownloadNum, setCachingName and the wave animation methods can update it later. Values set
 * before the header is bound are stored and applied when it binds. onClick reads the entry stored
 * in the row's tag and opens the matching screen.
 */
package com.cyvenor.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.ui.download.bean.Collection;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.WaveLoadingView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class OfflineVideoAdapter extends CommonRecyclerAdapter implements View.OnClickListener {
    private static final String TAG = "OfflineVideoAdapter";
    /**
     * Marker value in Collection.dataType that identifies the header entry; onClick tests the same
     * value as a literal.
     */
    private static final int HEADER_DATA_TYPE = -1000;
    private static final int VIEW_TYPE_DOWNLOADING = 1;
    private static final int VIEW_TYPE_VIDEO = 2;

    /**
     * These views are only held after a header row has been bound and stay null until then, which
     * is why each setter checks for null.
     */
    private TextView downloadNumView, cachingTextView;
    private View mHeaderView;
    private WaveLoadingView waveLoadingView;
    /**
     * Latest values from the setters, kept so a header bound later can show them.
     */
    private String downloadNum, cachingName;

    public OfflineVideoAdapter(@NonNull List dataSource, @NonNull LayoutInflater inflater) {
        super(dataSource, inflater);
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        if (viewType == VIEW_TYPE_DOWNLOADING) {
            return R.layout.item_offline_downloading;
        } else if (viewType == VIEW_TYPE_VIDEO) {
            return R.layout.item_offline_video;
        }
        // Returns 0 for any other type, including the -1 that getItemViewType gives for an
        // out-of-range position.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;

        List<Collection> collections = getDatas();

        // A null list or a position past the end leaves the type at -1; a null entry counts as a
        // video row.
        if (collections != null && collections.size() > position) {
            Collection collection = collections.get(position);
            if (collection != null && collection.dataType == HEADER_DATA_TYPE) {
                type = VIEW_TYPE_DOWNLOADING;
            } else {
                type = VIEW_TYPE_VIDEO;
            }
        }

        return type;
    }
    @Override
    public void setUI(CommonViewHolder holder, int i, Object o, @NonNull List list) {
        bindCollection(holder,i, (Collection) o, list);
    }

    /**
     * 绑定显示数据
     *
     * @param position
     * @param collection
     */
    public void bindCollection(CommonViewHolder holder, int position, Collection collection,@NonNull List<Object> payloads) {

        // Normal rows show icon, title and, for collections without a single video, a count such
        // as "3" formatted through offline_count_video; single videos hide the count.
        if (collection.dataType != HEADER_DATA_TYPE) {
            holder.setImageByUrl(BaseApplication.getContext(), com.doman.core.R.id.icon, collection.img);
            holder.setText(com.doman.core.R.id.title, TextUtils.isEmpty(collection.name) ? "" :
                    collection.name);
            if (collection.single == null) {
                holder.setText(R.id.tvNum, BaseApplication.getContext().getString(R.string.offline_count_video, String.valueOf(collection.count)));
                holder.setVisibility(R.id.tvNum, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tvNum, View.GONE);
            }

        } else {
            // The header's views are captured here and the stored values are replayed, so text set
            // before the header existed is not lost.
            mHeaderView = holder.getItemView();
            downloadNumView = mHeaderView.findViewById(R.id.downloadNum);
            cachingTextView = mHeaderView.findViewById(com.doman.core.R.id.title);
            waveLoadingView = mHeaderView.findViewById(R.id.wave_loadingview);
            setCachingName(cachingName);
            setDownloadNum(downloadNum);
            startWaveAnimation();
        }
        // onClick depends on this tag to know which entry was tapped.
        holder.getItemView().setTag(collection);
        holder.getItemView().setOnClickListener(this);
    }


    /**
     * With visible false, a header is put at index 0 if the list is empty or does not start with
     * one; with visible true, a leading header is removed; in any other case the list is left
     * alone. The adapter is not notified here.
     */
    public void setHeaderVisible(boolean visible) {
        if (getDatas() == null) {
            return;
        }
        Collection header = new Collection();
        header.dataType = HEADER_DATA_TYPE;

        Collection first = null;
        if (!getDatas().isEmpty()) {
            first = (Collection) getDatas().get(0);
        }
        if (first != null && first.dataType != HEADER_DATA_TYPE && !visible) {
            getDatas().add(0, header);
        } else if (first != null && first.dataType == HEADER_DATA_TYPE && visible) {
            getDatas().remove(0);
        } else if (first == null && !visible) {
            getDatas().add(0, header);
        }
    }

    /**
     * 设置已缓存数
     *
     * @param count
     */
    public void setDownloadNum(String count) {
        // The value is stored even when it is empty, but the view is only updated for non-empty
        // text.
        this.downloadNum = count;
        if (downloadNumView != null && !TextUtils.isEmpty(count)) {
            downloadNumView.setText(count);
        }
    }

    /**
     * 设置正在缓存的节目名
     *
     * @param cachingName
     */
    public void setCachingName(String cachingName) {
        this.cachingName = cachingName;
        if (cachingTextView != null && !TextUtils.isEmpty(cachingName)) {
            // Shows the caching label on one line and the title on the next.
            cachingTextView.setText(String.format("%s\n%s", BaseApplication.getContext().getResources().getString(R.string.download_is_caching), cachingName));
        }
    }

    /**
     * 离线下载入口点击事件
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Collection) {
            Collection collection = (Collection) tag;

            // Header tap opens the caching screen; a collection without a single video opens its
            // sub-collection page; a single video opens the player.
            if (collection.dataType == -1000) {
                Intent intent = new Intent(v.getContext(), DownloadCachingActivity.class);
                v.getContext().startActivity(intent);
                ClickEvent.createEvent(v.getContext()).reportOfflineClick("3", "");
            } else if (collection.single == null) {
                MLog.i("20", TAG, String.format("entry subCollection, name:%1$s", collection.name));
                Intent intent = new Intent(v.getContext(), DownloadSubCollectionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_collection", collection);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);

                // The report key follows a fixed order: clipId first (sent as "plid="), then plId
                // (as "bdid="), then the entry id (as "vid=").
                String rft = "";
                if (!TextUtils.isEmpty(collection.clipId)) {
                    rft = "plid=" + collection.clipId;
                } else if (!TextUtils.isEmpty(collection.plId)) {
                    rft = "bdid=" + collection.plId;
                } else {
                    rft = "vid=" + collection.getId();
                }
                try {
                    ClickEvent.createEvent(v.getContext()).reportOfflineClick("3", URLDecoder.decode(rft, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                DownloadInfo info = ((Collection) tag).single.getDownloadInfo();
                if (info != null) {
                    String clipId = "";
                    String plid = "";
                    // Missing ids fall back to empty strings, and to -1 for the video id, which is
                    // passed to the router as the string "-1".
                    int videoId = -1;
                    if (info.getClipId() != null) {
                        clipId = info.getClipId();
                    }
                    if (info.getPlId() != null) {
                        plid = info.getPlId();
                    }
                    if (info.getVideoId() != null) {
                        videoId = info.getVideoId();
                    }
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").
                            withString("videoid", String.valueOf(videoId)).
                            withString("plid", plid).
                            withString("clipid", clipId).
                            withLong("comment_id", -1L).
                            withString("report_fpn", "43").
                            build().open(v.getContext());
                }
            }
        }
    }

    /**
     * Both animation methods do nothing until a header has been bound.
     */
    public void startWaveAnimation() {
        if (waveLoadingView != null) {
            waveLoadingView.start();
        }
    }

    public void pauseWaveAnimation() {
        if (waveLoadingView != null) {
            waveLoadingView.pause();
        }
    }
}
