/*
 * Shows "guess you like" recommendations for a search as a list of thumbnails with names. Tapping
 * a row first logs the 1-based position, then starts VideoPlayerActivity with search source tags.
 * It then sends Umeng events, a recommendation event carrying every listed video id with the
 * response's ver and reqid, and a search click report.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.entity.GuessYouLikeData;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.vod.SourceData;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;

public class GuessYouLikeAdapter extends BaseAdapter {

    private Context context;
    private GuessYouLikeData data;
    private String searchKey;
    /**
     * Both report events are created once per adapter from the application context.
     */
    private RecommendEvent mRecommendEvent;
    private SearchReportEvent mSearchReportEvent;

    public GuessYouLikeAdapter(Context context, GuessYouLikeData data, String searchKey) {
        this.context = context;
        this.data = data;
        this.searchKey = searchKey;
        mRecommendEvent = RecommendEvent.createEvent(ImgoApplication.getContext());
        mSearchReportEvent = SearchReportEvent.createEvent(ImgoApplication.getContext());
    }

    @Override
    public int getCount() {
        // Reads data.data directly, so data and its list must be non-null.
        return data.data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.data.size() == 0 ? null : data.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The click handler is replaced on every bind, so a recycled row reports the position it
        // currently shows.
        final int clickposition = position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_guess_you_like, parent, false);
            holder.tvName = ((TextView) convertView.findViewById(R.id.tvName));
            holder.ivImage = ((ImageView) convertView.findViewById(R.id.ivImage));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured per bind so the click plays the video shown in this row.
        final GuessYouLikeData.Data item = data.data.get(position);
        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.ivImage, item.image);
        holder.tvName.setText(item.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventData umengVVSourceEventData = new UmengEventData("VS4", "3");
                UmengEventData umengPVSourceEventData = new UmengEventData("PS4", "3");
                // Source tags "3" and search tag "5" mark playback begun from this list, unlike
                // "1" in FamousVideoListAdapter.
                UmengEventData umengSearchVVEventData = new UmengEventData("SC2", String.valueOf(5));
                umengClickPosition(clickposition);
                SourceData sourceData = new SourceData("search", searchKey);
                VideoPlayerActivity.play(context, item.videoId, umengVVSourceEventData, umengPVSourceEventData, umengSearchVVEventData, sourceData);
                UmengEventUtil.searchResult(context, UmengEventUtil.SEARCH_RESULT_TO_PLAYER);
                UmengEventUtil.playView(context, UmengEventUtil.PLAYVIEW_SEARCH_RESULT);
                // Joins every listed video id with commas, with none after the last: ids 11, 22
                // and 33 give "11,22,33".
                StringBuilder videoIds = new StringBuilder();

                for (GuessYouLikeData.Data itemData : data.data) {
                    videoIds.append(itemData.videoId);
                    if (data.data.indexOf(itemData) != data.data.size() - 1) {
                        videoIds.append(",");
                    }
                }
                // clickposition + 1 reports a 1-based rank, so tapping the first row sends 1.
                mRecommendEvent.sendRecommendUserData(AppInfoUtil.getUUId(), data.ver, data.reqid, videoIds.toString(), String.valueOf(item.videoId), AppInfoUtil.getChannel(), clickposition + 1, Constants.YF_OPEN);
                // Unlike the playback source data, this report passes the tapped item's name as
                // the keyword instead of searchKey.
                mSearchReportEvent.reportSearchClick(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, item.name, 0,
                        String.valueOf(item.videoId), clickposition + 1, Constants.YF_OPEN, 0, 1, 0);
            }
        });
        return convertView;
    }

    static class ViewHolder {

        public TextView tvName;
        public ImageView ivImage;
    }

    private void umengClickPosition(int position) {
        // Logs the 1-based position under the SEARCHNEW event with key SC5.
        UmengEventData umengEventData = new UmengEventData("SC5", String.valueOf(position + 1));
        UmengEventUtil.event(context, "SEARCHNEW", umengEventData);
    }
}
