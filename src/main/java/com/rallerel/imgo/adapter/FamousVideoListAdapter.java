/*
 * Shows one search tab's videos as a row of cards and turns a tap into either a special jump or
 * video playback. The constructor takes the tab's video list as is and creates a search report
 * event. onBindViewHolder fills each card, sizes the edge spacers, and installs a click handler.
 * That handler first reports the search click, then asks jump() whether the entry's jumpType is
 * handled there. Only when jump() returns false is VideoPlayerActivity started with search source
 * tags and the search key.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.LiveBarrageActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SpecialActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.global.CUrl;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.entity.SearchResult;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.vod.SourceData;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;

import java.util.List;

/**
 * 名场面视频列表
 */
public class FamousVideoListAdapter extends RecyclerView.Adapter<FamousVideoListAdapter.SubVideoViewHolder>{
	private SearchResult.Data.TabList mTabList;
	private Activity mActivity;

	private String mSearchKey;
    private SearchReportEvent mSearchReportEvent;

	/**
	 * Same list object as the tab's videos field; getItemCount treats null as empty.
	 */
	private List<SearchResult.Data.TablistVideo> mVideos;

	public FamousVideoListAdapter(Activity activity, SearchResult.Data.TabList tabLists, String searchKey) {
		mActivity = activity;
		mTabList = tabLists;
		mSearchKey = searchKey;
		mVideos = tabLists.videos;
        mSearchReportEvent = SearchReportEvent.createEvent(ImgoApplication.getContext());
	}

	@Override
	public int getItemCount() {
		return mVideos == null ? 0 : mVideos.size();
	}

	@Override
	public void onBindViewHolder(SubVideoViewHolder holder, final int pos) {
		LogUtil.d("hjs", "pos:" + pos);
		if(!TextUtils.isEmpty(mVideos.get(pos).updateDesc)){
			holder.mDesc.setVisibility(View.VISIBLE);
			holder.mDesc.setText(mVideos.get(pos).updateDesc);
		} else{
			// INVISIBLE rather than GONE keeps the space the description takes in the layout.
			holder.mDesc.setVisibility(View.INVISIBLE);
		}
		holder.mTitle.setText(mVideos.get(pos).name);
		ImageLoaderHelper.displayImage(0, holder.mSubView, mVideos.get(pos).image);
		// The leading spacer is 10 dp on the first card and 3 dp on the rest, giving a wider
		// margin at the row start. It is made visible in both branches because a holder may be
		// rebound to any position.
		if(pos == 0) {
			holder.mFirstSpace.setVisibility(View.VISIBLE);
            holder.mFirstSpace.getLayoutParams().width  = ScreenUtil.dip2px(10);
		} else {
			holder.mFirstSpace.setVisibility(View.VISIBLE);
            holder.mFirstSpace.getLayoutParams().width = ScreenUtil.dip2px(3);
		}

		// Only the last card shows the trailing spacer; the else branch resets it for rebound
		// holders.
		if(pos == mVideos.size() - 1) {
			holder.mEndSpace.setVisibility(View.VISIBLE);
		} else {
			holder.mEndSpace.setVisibility(View.GONE);
		}

		holder.mSubView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The item is looked up by the bound position when the click happens, not at bind
                // time.
                SearchResult.Data.TablistVideo item = mVideos.get(pos);
                // The search report goes out before any navigation, whichever path follows.
                mSearchReportEvent.reportSearchClick(AppInfoUtil.getUUId(),
                        AppInfoUtil.getChannel(), true, mSearchKey, 0,
                        item.qwid, item.idx, Constants.YF_OPEN, 1, 0, 0);
                // Source tags "1" mark playback started from this adapter, unlike "3" used in
                // GuessYouLikeAdapter.
                if (!jump(item.videoId, item.activityId, item.jumpType, item.webUrl, item.name, item.subjectId)) {
                    UmengEventData umengVVSourceEventData = new UmengEventData("VS4", "1");
                    UmengEventData umengPVSourceEventData = new UmengEventData("PS4", "1");
                    UmengEventData umengSearchVVEventData = new UmengEventData("SC2", String.valueOf(1));
                    SourceData sourceData = new SourceData("search", mSearchKey);
                    VideoPlayerActivity.play(mActivity, item.videoId, umengVVSourceEventData, umengPVSourceEventData, umengSearchVVEventData, sourceData);
                }
			}
		});
	}

	@Override
	public SubVideoViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
		// Inflated without a parent, so the XML root's layout attributes are not applied;
		// WRAP_CONTENT params are set explicitly instead.
		View convertView = View.inflate(parent.getContext(), R.layout.adapter_template_famousvideo, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(params);
		return new SubVideoViewHolder(convertView);
	}

    /**
     * Returns true when the entry is handled here and the caller must not start the player. This
     * holds even when the chosen branch opens nothing, such as a blank webUrl or an activityId of
     * 0 or less.
     */
    public boolean jump(int videoId, int activityId, String jumpType, String webUrl, String name, int subjectId) {
        boolean isJump = false;
        LogUtil.d("SearchResultAdapter", "jumpType:" + jumpType + ", url:" + webUrl);
        // Plain video entries are not handled here; the caller starts the player
        if (jumpType != null && (webUrl != null || jumpType.equals("concertLivePlayer")) && !jumpType.equals("videoPlayer")) {
            // Examples: "webView" with a null webUrl fails the check and returns false, so the
            // video plays. "concertLivePlayer" passes even without a url. "videoPlayer" never
            // passes.
            isJump = true;
            if (jumpType.equals("concertLivePlayer")) {
                if (activityId > 0) {
                    LiveBarrageActivity.play(mActivity,
                            activityId, false, getUmengVVSourceEventData());
                }
            } else if (jumpType.equals("webView")) {
                if (webUrl != null && !webUrl.trim().isEmpty()) {
                    WebActivity.startWebActivity(mActivity, webUrl);
                }
            } else if (jumpType.equals("browser")) {
                if (webUrl != null && !webUrl.trim().isEmpty()) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(webUrl));
                    mActivity.startActivity(intent);//启动浏览器
                }
            } else if (jumpType.equals("subjectpage")) {
                Intent mIntent = new Intent(mActivity, SpecialActivity.class);
                mIntent.putExtra("subjectName", name);
                mIntent.putExtra("subjectId", subjectId);
                mActivity.startActivity(mIntent);
            } else {
                // Any other jumpType that reaches here with a webUrl opens an error page on
                // CUrl.BASE_URL carrying the app and OS versions, rather than the given url.
                WebActivity.startWebActivity(mActivity, CUrl.BASE_URL + "/mobile/playerror?code=10021&appVersion="
                        + AppInfoUtil.getVersionName() + "&osVersion=" + AppInfoUtil.getOsVersion());
            }
        }
        return isJump;
    }

    /**
     * Source tag "2" separates live-player starts from the "1" used for plain playback in this
     * adapter.
     */
    private UmengEventData getUmengVVSourceEventData() {
        return new UmengEventData("VS4", "2");
    }

	/**
	 * Caches the card's image, title, description and both spacer views, so binding does no view
	 * lookups.
	 */
	class SubVideoViewHolder extends RecyclerView.ViewHolder {
		private ImageView mSubView;
		private View mFirstSpace;
		private View mEndSpace;
		private TextView mDesc;
		private TextView mTitle;

		public SubVideoViewHolder(View itemView) {
			super(itemView);
			mFirstSpace = itemView.findViewById(R.id.first_space);
			mEndSpace = itemView.findViewById(R.id.end_space);
			mSubView = (ImageView) itemView.findViewById(R.id.videoImage);
			mDesc = (TextView) itemView.findViewById(R.id.desc);
			mTitle = (TextView) itemView.findViewById(R.id.title);
		}
		
	}
}
