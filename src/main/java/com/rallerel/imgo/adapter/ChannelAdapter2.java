/*
 * Turns a channel page into ListView rows, one per ChannelData entry, whose type string picks a
 * template layout. getItemViewType maps that type to a TemplateType ordinal, and getView switches
 * on it. Each case either binds the row inline or hands it to a helper. Helpers that keep a holder
 * in the view's tag reuse a recycled convertView when the tag has the right holder class; the rest
 * inflate a fresh view on every call. Image sizes come from the screen-width measures computed
 * once in the constructor. Many taps end in openTarget, which starts a screen chosen by the
 * template's jumpType.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.ChannelLibraryActivity;
import com.rallerel.imgo.activity.LiveConcertActivity;
import com.rallerel.imgo.activity.LivePlayerActivity;
import com.rallerel.imgo.activity.SpecialActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.net.entity.ChannelDetailEntity.ChannelData;
import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;
import com.rallerel.imgo.sensor.IntCallback;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.AutoScrollViewPager;

import java.util.List;

/**
 * InflateParams is suppressed because rows and cards are inflated with a null parent and sized in
 * code instead of through parent layout params.
 */
@SuppressLint("InflateParams")
public class ChannelAdapter2 extends BaseAdapter {

	/**
	 * Taken from the adapter's context once, so every row and indicator is inflated with the same
	 * inflater.
	 */
	private LayoutInflater inflater;
	/**
	 * The rows shown, in order; it may be null, and getCount then reports zero rows.
	 */
	private List<ChannelDetailEntity.ChannelData> channels;
	/**
	 * Horizontal margin in pixels, read from a dimension resource; it feeds every width measure
	 * below and the left and right padding of most rows.
	 */
	private int sidePadding;
	/**
	 * Top padding in pixels applied by getView to ordinary rows and to the last row.
	 */
	private int topPadding;
	/**
	 * Read from a dimension resource but not used by any layout code in this class.
	 */
	private int gapLarge;
	/**
	 * Bottom padding given only to the final row, so the list ends with a small gap.
	 */
	private int gapSmall;

	/** 大位置宽 */
	private int itemWidth;
	/** 大位置高 */
	private int itemHeight;
	/** 小位置宽 */
	private int smallItemWidth;
	/** 小位置高 */
	private int smallItemHeight;
	/**
	 * Stored from the constructor; the shown methods do not read it.
	 */
	private int channelId;
	/**
	 * Passed as "type_id" when a template opens the video library, so the library opens for this
	 * adapter's type and not for the tapped item.
	 */
	private int typeId;
	/**
	 * Sent as the library screen's "name" extra in place of the template's own name.
	 */
	private String channelName;
	/**
	 * Used to inflate, to create placeholder views and to start every activity, so it has to be a
	 * context that can start activities.
	 */
	Context context;

	/**
	 * Takes the row list from the entity and measures every size once, so a change in screen width
	 * needs a new adapter.
	 */
	public ChannelAdapter2(Context context, ChannelDetailEntity channelDetailEntity, int channelId, int typeId, String channelName) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.channels = channelDetailEntity.data;
		this.sidePadding = (int) context.getResources().getDimension(R.dimen.tab_item_padding);
		this.topPadding = (int) context.getResources().getDimension(R.dimen.tab_item_padding_top);
		this.gapLarge = (int) context.getResources().getDimension(R.dimen.tab_item_gap_1);
		this.gapSmall = (int) context.getResources().getDimension(R.dimen.tab_item_gap_0);
		// One full-width card is the screen minus both side margins. With a 1080 px screen and 30
		// px padding: 1080 - 60 = 1020 px.
		itemWidth = ScreenUtil.getScreenWidth() - sidePadding * 2;
		// Height is width divided by 2.3076923, truncated. 1020 / 2.3076923 gives 442 px.
		itemHeight = (int) ((float) itemWidth / 2.3076923f);
		// Two cards share a row with three gaps: left, middle and right. With the same numbers:
		// (1080 - 90) / 2 = 495 px.
		smallItemWidth = (ScreenUtil.getScreenWidth() - sidePadding * 3) / 2;
		// 495 / 1.7777778 = 278.4, truncated to 278 px.
		smallItemHeight = (int) ((float) smallItemWidth / 1.7777778f);

		this.channelId = channelId;
		this.typeId = typeId;
		this.channelName = channelName;
	}

	/**
	 * Chooses the destination from jumpType by exact, case-sensitive match. An unknown or null
	 * jumpType, or a branch whose guard fails, starts nothing. The pageType argument is accepted
	 * but not read.
	 */
	void openTarget(TemplateData templateData, String pageType) {

		String jumpType = templateData.jumpType;
		String webUrl = templateData.webUrl;
		String playUrl = templateData.playUrl;
		int videoId = templateData.videoId;
		int subjectId = templateData.subjectId;
		String name = templateData.name;
		String splitItem = templateData.splitItem;
		int ext = templateData.ext;

		// A special page needs a positive subjectId; zero or negative ids are ignored. The
		// template's webUrl and picUrl go along as the share link and share image.
		if ("subjectPage".equals(jumpType)) {// 专题页跳转
			if (subjectId > 0) {
				Intent intent = new Intent(context, SpecialActivity.class);
				intent.putExtra("subjectId", subjectId);
				intent.putExtra("subjectName", name);
				intent.putExtra("shareUrl", templateData.webUrl);
				intent.putExtra("shareImage", templateData.picUrl);
				intent.putExtra("canShare", templateData.canShare);
				context.startActivity(intent);
			}

		} else if ("videoPlayer".equals(jumpType)) {// 视频页跳转
			// Only positive video ids open the player; 0 is taken as no video.
			if (videoId > 0) {
				VideoPlayerActivity.launch(context,
						templateData.videoId);
			}

		}  else if ("concertLivePlayer".equals(jumpType)) {// 演唱会直播跳转
			// ext chooses the concert screen's boolean flag: 0 passes false and any other value,
			// including negatives, passes true. Unlike the video branch, videoId is not checked.
			if (ext==0) {
				LiveConcertActivity.launch(context, videoId, false);
			} else {
				LiveConcertActivity.launch(context, videoId, true);
			}
		} else if ("livePlayer".equals(jumpType)) {// 直播跳转
			// Starts the live player with no guard, so a null or empty playUrl is passed on
			// unchanged.
			LivePlayerActivity.start(context, name, playUrl);

		} else if ("videoLibrary".equals(jumpType)) {// 视频库页跳转
			// Uses the adapter's channelName and typeId plus the template's splitItem. The tapped
			// template's name and ids are not sent.
			Intent intent = new Intent(context, ChannelLibraryActivity.class);
			intent.putExtra("name", channelName);
			intent.putExtra("type_id", typeId);
			intent.putExtra("split_item", splitItem);

			context.startActivity(intent);
		} else if ("webView".equals(jumpType)) {
			// Blank or whitespace-only URLs are skipped, so " " opens nothing.
			if (webUrl != null && !webUrl.trim().isEmpty()) {
				WebActivity.startWebActivity(context, webUrl);
			}

		} else if ("browser".equals(jumpType)) {
			if (webUrl != null && !webUrl.trim().isEmpty()) {
				// Hands the URL to whatever app handles an ACTION_VIEW of that URI, such as an
				// external browser, instead of the in-app web screen.
				Intent intent = new Intent(
						Intent.ACTION_VIEW);
				intent.setData(Uri.parse(webUrl));
				context.startActivity(intent);
			}
		}

	}

	/**
	 * Only swaps the reference. The caller still has to call notifyDataSetChanged for the ListView
	 * to rebind.
	 */
	public void setChannels(List<ChannelDetailEntity.ChannelData> channels) {
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int pos) {
		// Does not check for null the way getCount does, so it is called only for positions that
		// getCount has already vouched for.
		return channels.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids are not stable across setChannels calls.
		return pos;
	}

	@Override
	public int getItemViewType(int pos) {
		// A null entry maps to the notype ordinal. Any other entry maps its type string through
		// TemplateType.parse, and the ordinal is what the ListView uses to group recycled views.
		ChannelData data = channels.get(pos);
		return data == null ? TemplateType.notype.ordinal() : TemplateType.parse(data.type).ordinal();
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View view;
		ChannelData channelData = channels.get(i);
		if (channelData != null && channelData.templateData != null && channelData.templateData.size() != 0) {
			int viewType = getItemViewType(i);
			// values()[viewType] reverses the ordinal from getItemViewType, so the enum order must
			// not change between the two calls.
			switch (TemplateType.values()[viewType]) {
			case movieportrait:
			case tvportrait:
				view = getPortraitListView(convertView, channelData.templateData, channelData.type);
				break;

			case normallandscape:
				view = getLandscapeListView(convertView,channelData.templateData,channelData.type,true);
				break;

			case normallandscapenodesc:
				view = getLandscapeListView(convertView,channelData.templateData,channelData.type,false);
				break;

			case largeportrait:
				// Inflated fresh on each call, so the convertView that the ListView offers for
				// this type is ignored.
				view = inflater.inflate(R.layout.list_content_tabitem_templateb, null);

				bindLargePortrait(view, channelData.templateData, channelData.type);
				break;

			case banner:
				// A fresh inflate also means the indicator group starts empty before bindBanner
				// adds one button per template.
				view = inflater.inflate(R.layout.list_content_tabitem_templatea, null);

				bindBanner(view, channelData.templateData, channelData.type);
				break;

			case recommendapp:
				view = inflater.inflate(R.layout.list_content_tabitem_newsletter,
				null);
				ListView list = (ListView) view.findViewById(R.id.lv_letter);
				// Every template in the row goes to the inner list, unlike the single-card cases
				// that read only index 0.
				list.setAdapter(new ChannelTemplateAdapter(context, channelData.templateData));
				break;

			case live:
				// Only the first template is shown; any further entries in the row are ignored.
				view = getLiveView(convertView,channelData.templateData.get(0), channelData.type);
				break;

			case ranklist:
				view = getRankView(convertView,channelData.templateData.get(0));
				break;

			case normalavatortext:
				view = inflater.inflate(R.layout.list_cardbox, null);
				GridView cardBoxGridView = (GridView) view.findViewById(R.id.card_gridview);
				// The callback carries the whole ChannelData so that a tapped card index can be
				// resolved against the row's list and type.
				cardBoxGridView.setAdapter(new ChannelTemplateAdapter2(context, channelData.templateData, new ChannelTemplateCallback(this, channelData)));
				break;

			case roundavatortext:
				view = inflater.inflate(R.layout.list_cardbox, null);
				GridView cardGridView = (GridView) view.findViewById(R.id.card_gridview);
				cardGridView.setAdapter(new ChannelTemplateListAdapter(context, channelData.templateData, new ChannelTemplateItemCallback(this, channelData)));
				break;

			case splitlabel:
				view = inflater.inflate(R.layout.list_cardbox, null);
				GridView splitGridView = (GridView) view.findViewById(R.id.card_gridview);
				// Unlike the two card grids above, this listener is an inner class that captures
				// the adapter, and it opens the tapped template directly.
				splitGridView.setAdapter(new ChannelTemplateCardAdapter(context, channelData.templateData, new ChannelIndexListener(channelData)));
				break;
				
			case title:
				view = inflater.inflate(R.layout.tab_item_title, null);
				// Only the first template supplies the heading text, the "more" link target and
				// the divider flag.
				TemplateData templateData = channelData.templateData.get(0);
				TextView titleView = (TextView) view.findViewById(R.id.iv_title_sub);
				titleView.setText(templateData.name);

				TextView moreView = (TextView) view.findViewById(R.id.tab_item_more);
				// subjectId为0时隐藏“更多”
				if (templateData.subjectId == 0) {
					moreView.setVisibility(View.GONE);
				} else {
					moreView.setVisibility(View.VISIBLE);
					// A negative subjectId still shows "more", but its click does nothing because
					// the listener only acts on positive ids.
					moreView.setOnClickListener(new ChannelTypeClickListener(templateData, channelData));
				}
				View line = view.findViewById(R.id.divider);
				// The divider is only ever made visible here. Since the view is freshly inflated,
				// its visibility for other tags is whatever the layout sets.
				if ("hasLine".equals(templateData.tag)) {
					line.setVisibility(View.VISIBLE);
				}
				break;

				
			case aceseason:
				view = inflater.inflate(R.layout.tab_item_aceseason, null);
				bindAceSeason(view, channelData.templateData.get(0), channelData.type);
				break;

			case subjecthead:
				TemplateData subData = channelData.templateData.get(0);

				view = inflater.inflate(R.layout.tab_item_topic, null);
				ImageView subImage = (ImageView) view.findViewById(R.id.iv_big_image);
				TextView subTitle = (TextView) view.findViewById(R.id.iv_title_sub);

				int screenWidth = ScreenUtil.getScreenWidth();
				// The banner image keeps a 640:420 shape at full width. With 1080 px: 1080 * 420 /
				// 640 = 708 px after integer division.
				int subjectHeight = screenWidth * 420 / 640;
				subImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, subjectHeight));

				ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, subImage, subData.picUrl);
				subTitle.setText(subData.name);

				// The whole header is tappable and goes through openTarget with the row type as
				// pageType.
				view.setOnClickListener(new ChannelClickListener(subData, channelData));
				break;

			case largelandscape:
				TemplateData largeData = channelData.templateData.get(0);
				view = getLandscapeView(convertView,largeData, channelData.type, true);
				break;

			case largelandscapenodesc:
				TemplateData largeData2 = channelData.templateData.get(0);
				view = getLandscapeView(convertView, largeData2, channelData.type, false);
				break;

			case notype:
				// A type that parses to notype while still carrying data gets the same hidden
				// placeholder as an empty row.
				view = new View(context);
				view.setVisibility(View.GONE);
				break;

			default:
				// If no case matches, the recycled view is returned as is, and it may be null.
				view = convertView;
				break;
			}

			// The last row is checked first, so it always gets side margins, topPadding and the
			// small bottom gap, whatever its type.
			if (i == getCount() - 1) {
				view.setPadding(sidePadding, topPadding, sidePadding, gapSmall);
			} else if ("title".equalsIgnoreCase(channelData.type)) {
				// Headings get a 5 dp top gap and no right or bottom padding.
				view.setPadding(sidePadding, ScreenUtil.dp2px(5.0f), 0, 0);
			} else if ("banner".equalsIgnoreCase(channelData.type) || "subjectHead".equalsIgnoreCase(channelData.type)) {
				// The banner and the topic header run edge to edge.
				view.setPadding(0, 0, 0, 0);
			} else if ("roundavatortext".equalsIgnoreCase(channelData.type) || "splitlabel".equalsIgnoreCase(channelData.type) || "normalavatortext".equalsIgnoreCase(channelData.type)) {
				// Card grids get no right padding and a 15 dp bottom gap.
				view.setPadding(sidePadding, 0, 0, ScreenUtil.dp2px(15.0f));
			} else {
				view.setPadding(sidePadding, topPadding, sidePadding, ScreenUtil.dp2px(10.0f));
			}
		} else {
			view = new View(context);
			view.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Fills up to two landscape cards from the first two templates. A recycled view is reused when
	 * its tag is a BannerViewHolder array; otherwise the layout is inflated and one holder is
	 * built per used overlay.
	 */
	private View getLandscapeListView(View convertView, List<TemplateData> templateDatas, String pageType, boolean showDesc) {
		View convertedView = convertView;
		BannerViewHolder[] holders;

		// The layout has exactly two overlay slots, so the count is capped at 2. For 5 templates
		// it is 2; for 1 it is 1.
		int length = templateDatas.size() > 2 ? 2 : templateDatas.size();
		if (convertedView != null && convertedView.getTag() != null && convertedView.getTag() instanceof BannerViewHolder[]) {
			holders = (BannerViewHolder[])convertedView.getTag();
		} else {
			convertedView = inflater.inflate(R.layout.tab_item_landscape_list, null);

			holders = new BannerViewHolder[length];

			View lefView = convertedView.findViewById(R.id.list_content_tabitem_movie_left_overlay);
			View rightView = convertedView.findViewById(R.id.list_content_tabitem_movie_right_overlay);

			View[] allViews = {lefView, rightView};

			// A holder is created only for the slots in use, so with one template the right
			// overlay gets no holder and is not bound.
			for (int i = 0; i < length; i++) {
				holders[i] = new BannerViewHolder();

				holders[i].container = allViews[i];
				holders[i].image = (ImageView) holders[i].container.findViewById(R.id.iv_big_image);
				holders[i].icon = (ImageView) holders[i].container.findViewById(R.id.iv_logo);
				holders[i].title = (TextView) holders[i].container.findViewById(R.id.iv_title);
				holders[i].subtitle = (TextView) holders[i].container.findViewById(R.id.iv_title_sub);
				holders[i].tag = (TextView) holders[i].container.findViewById(R.id.movie_view_tag);
			}

			convertedView.setTag(holders);
		}

		View dividerView = convertedView.findViewById(R.id.divider);
		// The divider between the two cards is reset to its resource width on every bind.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.width_grid_divider), LinearLayout.LayoutParams.MATCH_PARENT);
		dividerView.setLayoutParams(params);

		// Bounded by both counts, because a recycled array may have been built for fewer templates
		// than this row has.
		int listLength = Math.min(holders.length, length);
		for (int i = 0; i < listLength; i++) {
			// Each card image gets the two-across size from the constructor, for example 495 by
			// 278 px.
			holders[i].image.setLayoutParams(new RelativeLayout.LayoutParams(smallItemWidth, smallItemHeight));
			ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, holders[i].image, templateDatas.get(i).picUrl);

			String iconUrl = templateDatas.get(i).icon;
			if (iconUrl != null && !iconUrl.trim().isEmpty()) {
				holders[i].icon.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(0, holders[i].icon, iconUrl);
			} else {
				holders[i].icon.setVisibility(View.GONE);
			}

			String tagTitle = templateDatas.get(i).tag;
			if (tagTitle != null && !tagTitle.trim().isEmpty()) {
				holders[i].title.setVisibility(View.VISIBLE);
				holders[i].title.setText(tagTitle);
			} else {
				holders[i].title.setVisibility(View.GONE);
			}
			if (templateDatas.get(i).name != null && !templateDatas.get(i).name.trim().isEmpty()) {
				holders[i].subtitle.setVisibility(View.VISIBLE);
				holders[i].subtitle.setText(templateDatas.get(i).name);
			} else {
				holders[i].subtitle.setVisibility(View.GONE);
			}
			// With showDesc false the description is hidden even when desc has text. That is what
			// separates the landscape and the no-description variants.
			if (showDesc) {
				holders[i].tag.setVisibility(View.VISIBLE);
				holders[i].tag.setText(templateDatas.get(i).desc);
			} else {
				holders[i].tag.setVisibility(View.GONE);
			}

			// The listener gets the whole list plus the index, so each card resolves its own
			// template.
			holders[i].container.setOnClickListener(new TemplateTabClickListener(this, templateDatas, i, pageType));
		}

		return convertedView;
	}

	/**
	 * Binds one ranking card from a single template. A VideoViewHolder tag marks a reusable view.
	 */
	private View getRankView(View convertView, TemplateData templateData) {
		View view;
		VideoViewHolder holder;

		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof VideoViewHolder) {
			view = convertView;
			holder = (VideoViewHolder)convertView.getTag();
		} else {
			view = inflater.inflate(R.layout.list_content_tabitem_rank, null);

			holder = new VideoViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.iv_big_image);
			holder.icon = (ImageView) view.findViewById(R.id.list_content_tabitem_rank_icon);
			holder.title = (TextView) view.findViewById(R.id.iv_title_sub);
			holder.subtitle = (TextView) view.findViewById(R.id.list_content_tabitem_rank_subtitle);
			holder.desc = (TextView) view.findViewById(R.id.iv_title);
			holder.tag = (TextView) view.findViewById(R.id.list_content_tabitem_rank_badge_text);
			holder.badge = (ImageView) view.findViewById(R.id.list_content_tabitem_rank_badge);
			holder.container = view.findViewById(R.id.list_content_tabitem_movie_info);

			view.setTag(holder);
		}

		// Half the usable width minus 10 px. With 1080 px and 30 px padding: (1080 - 60) / 2 - 10
		// = 500 px, and height = 500 / 1.835443, truncated to 272 px.
		int width = (ScreenUtil.getScreenWidth() - sidePadding * 2) / 2 - 10;
		int height = (int) (width / 1.835443f);

		// The cast expects the image's parent in the layout to be a RelativeLayout, or it throws
		// ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		params.width = width;
		params.height = height;
		holder.image.setLayoutParams(params);

		RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
		// The info container is 20 px wider than the image (520 px in the example) and as tall as
		// it, centred vertically.
		containerParams.width = width + 20;
		containerParams.height = height;
		containerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		holder.container.setLayoutParams(containerParams);

		ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, holder.image, templateData.picUrl);
		if (!TextUtils.isEmpty(templateData.icon)) {
			holder.icon.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, holder.icon, templateData.icon);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		holder.title.setText(templateData.name);
		holder.subtitle.setText(templateData.desc);

		if (templateData.tag != null && !templateData.tag.trim().isEmpty()) {
			holder.desc.setVisibility(View.VISIBLE);
			holder.desc.setText(templateData.tag);
		} else {
			holder.desc.setVisibility(View.GONE);
		}
		// hotDegree is set as the badge text as is, without an empty check.
		holder.tag.setText(templateData.hotDegree);
		// hotType 1, 2 and 0 choose a badge colour; any other value hides the badge. The badge is
		// made visible first on each bind, so a recycled view that once hid it shows it again.
		holder.badge.setVisibility(View.VISIBLE);
		if (templateData.hotType == 1) {
			holder.badge.setImageResource(R.drawable.shape_item_blue);
		} else if (templateData.hotType == 2) {
			holder.badge.setImageResource(R.drawable.shape_item_orange);
		} else if (templateData.hotType == 0){
			holder.badge.setImageResource(R.drawable.shape_item_red);
		} else {
			holder.badge.setVisibility(View.GONE);
		}

		view.setOnClickListener(new VideoClickListener(this, templateData));

		return view;
	}

	/**
	 * Binds one full-width landscape card; a TemplateViewHolder tag marks a reusable view.
	 */
	private View getLandscapeView(View convertView, TemplateData templateData, String pageType, boolean showDesc) {
		View view;
		TemplateViewHolder holder;

		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof TemplateViewHolder) {
			view = convertView;
			holder = (TemplateViewHolder)convertView.getTag();
		} else {
			view = inflater.inflate(R.layout.list_content_tabitem_large_landscape, null);

			holder = new TemplateViewHolder();
			holder.posterImage = (ImageView) view.findViewById(R.id.iv_big_image);
			holder.iconImage = (ImageView) view.findViewById(R.id.iv_logo);
			holder.titleText = (TextView) view.findViewById(R.id.iv_title);
			holder.subtitleText = (TextView) view.findViewById(R.id.iv_title_sub);
			holder.extraText = (TextView) view.findViewById(R.id.movie_view_tag);

			view.setTag(holder);
		}

		// Uses the full-card size from the constructor, for example 1020 by 442 px.
		holder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
		ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, holder.posterImage, templateData.picUrl);

		String iconUrl = templateData.icon;
		if (iconUrl != null && !iconUrl.trim().isEmpty()) {
			holder.iconImage.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, holder.iconImage, iconUrl);
		} else {
			holder.iconImage.setVisibility(View.GONE);
		}

		String title = templateData.tag;
		if (title != null && !title.trim().isEmpty()) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(title);
		} else {
			holder.titleText.setVisibility(View.GONE);
		}
		// The name is set even when empty, unlike the tag line above it, which hides itself when
		// blank.
		holder.subtitleText.setText(templateData.name);

		// The description shows only when showDesc is true and desc is non-empty. A
		// whitespace-only desc still counts as present here, because TextUtils.isEmpty does not
		// trim.
		if (showDesc && !TextUtils.isEmpty(templateData.desc)) {
			holder.extraText.setVisibility(View.VISIBLE);
			holder.extraText.setText(templateData.desc);
		} else {
			holder.extraText.setVisibility(View.GONE);
		}

		view.setOnClickListener(new TemplateOwnerClickListener(this, templateData, pageType));

		return view;
	}

	/**
	 * Fills a freshly inflated row, so it needs no holder. Every optional image and text is hidden
	 * when its value is missing.
	 */
	private void bindAceSeason(View view, TemplateData templateData, String pageType) {
		ImageView poster = (ImageView) view.findViewById(R.id.iv_big_image);
		ImageView cornerIcon = (ImageView) view.findViewById(R.id.iv_logo);
		ImageView countIcon = (ImageView) view.findViewById(R.id.list_content_tabitem_movie_play_time_icon);
		TextView tag = (TextView) view.findViewById(R.id.iv_title);
		TextView title = (TextView) view.findViewById(R.id.iv_title_sub);
		TextView description = (TextView) view.findViewById(R.id.movie_view_tag);

		// Same full-width size as the large landscape card.
		poster.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
		ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, poster, templateData.picUrl);

		String iconUrl = templateData.icon;
		if (iconUrl != null && !iconUrl.trim().isEmpty()) {
			cornerIcon.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, cornerIcon, iconUrl);
		} else {
			cornerIcon.setVisibility(View.GONE);
		}

		// A second, separate icon URL, independent of the corner icon above.
		String countIconUrl = templateData.playTimeIconUrl;
		if (countIconUrl != null && !countIconUrl.trim().isEmpty()) {
			countIcon.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, countIcon, countIconUrl);
		} else {
			countIcon.setVisibility(View.GONE);
		}

		String tagTitle = templateData.tag;
		if (tagTitle != null && !tagTitle.trim().isEmpty()) {
			tag.setVisibility(View.VISIBLE);
			tag.setText(tagTitle);
		} else {
			tag.setVisibility(View.GONE);
		}

		// Name and desc use TextUtils.isEmpty, so a whitespace-only value is shown, while tag is
		// trimmed before the check.
		if (!TextUtils.isEmpty(templateData.name)) {
			title.setVisibility(View.VISIBLE);
			title.setText(templateData.name);
		} else {
			title.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(templateData.desc)) {
			description.setVisibility(View.VISIBLE);
			description.setText(templateData.desc);
		} else {
			description.setVisibility(View.GONE);
		}

		view.setOnClickListener(new TemplateRowClickListener(this, templateData, pageType));
	}

	/**
	 * Binds a compact live row; a SingleCardViewHolder tag marks a reusable view.
	 */
	private View getLiveView(View convertView, TemplateData templateData, String pageType) {
		View view;
		SingleCardViewHolder holder;

		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof SingleCardViewHolder) {
			view = convertView;
			holder = (SingleCardViewHolder)convertView.getTag();
		} else {
			view = inflater.inflate(R.layout.list_content_tabitem_live, null);

			holder = new SingleCardViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.iv_big_image);
			holder.container = view.findViewById(R.id.list_content_tabitem_live_container);
			holder.title = (TextView) view.findViewById(R.id.iv_title_sub);
			holder.subtitle = (TextView) view.findViewById(R.id.movie_view_tag);

			view.setTag(holder);
		}

		// The thumbnail is 80 dp wide and 0.709 of that tall. At 240 px wide the height is 170 px.
		int width = ScreenUtil.dp2px(80.0f);
		int height = (int) (width * 0.709);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		holder.image.setLayoutParams(params);
		// The container's existing params are changed in place so the text column matches the
		// thumbnail height.
		holder.container.getLayoutParams().height = height;

		ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, holder.image, templateData.picUrl);

		holder.title.setText(templateData.name);

		if (templateData.desc != null && !templateData.desc.trim().isEmpty()) {
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.subtitle.setText(templateData.desc);
		} else {
			holder.subtitle.setVisibility(View.GONE);
			// With no description, the title alone is centred vertically beside the thumbnail.
			RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
			textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		}

		view.setOnClickListener(new TemplateItemClickListener(this, templateData, pageType));

		return view;
	}

	/**
	 * Shows only the first template, as one large square image, on a freshly inflated view.
	 */
	private void bindLargePortrait(View view, List<TemplateData> templates, String channelType) {
		ImageView leftImage = (ImageView) view.findViewById(R.id.iv_big_image);
		ImageView leftIcon = (ImageView) view.findViewById(R.id.iv_logo);
		TextView leftTitle = (TextView) view.findViewById(R.id.iv_title_sub);
		TextView leftDescription = (TextView) view.findViewById(R.id.movie_view_tag);
		TextView leftTag = (TextView) view.findViewById(R.id.iv_title);
		View leftContainer = view;

		// The image is square: itemWidth on both sides, for example 1020 by 1020 px.
		leftImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));

		TemplateData templateData = templates.get(0);
		// The whole row view is the tap target.
		leftContainer.setOnClickListener(new ModuleClickListener(this, templateData, channelType));
		ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, leftImage, templateData.picUrl);

		// Name and desc are set without checks; only the tag and the icon are hidden when blank.
		leftTitle.setText(templateData.name);
		leftDescription.setText(templateData.desc);

		if (templateData.tag != null && !templateData.tag.trim().isEmpty()) {
			leftTag.setVisibility(View.VISIBLE);
			leftTag.setText(templateData.tag);
		} else {
			leftTag.setVisibility(View.GONE);
		}

		String iconUrl = templateData.icon;
		if (iconUrl != null && !iconUrl.trim().isEmpty()) {
			leftIcon.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, leftIcon, iconUrl);
		} else {
			leftIcon.setVisibility(View.GONE);
		}
	}

	@SuppressLint("InflateParams")
	private void bindBanner(View view, List<TemplateData> templates, String channelType) {
		final AutoScrollViewPager moviewPager = (AutoScrollViewPager) view.findViewById(R.id.movie_pager);

		int width = ScreenUtil.getScreenWidth();
		// Full screen width at a 640:300 shape: 1080 * 300 / 640 = 506 px after integer division.
		int height = width * 300 / 640;
		moviewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

		TextView movieBannerTitle = (TextView) view.findViewById(R.id.movie_banner_title);
		ImageView movieBannerIcon = (ImageView) view.findViewById(R.id.movie_banner_icon);
		final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.movie_indicator_group);

		for (int i = 0; i < templates.size(); i++) {
			// Inflated with the group as parent but not attached, then added by hand so the button
			// keeps the group's layout params.
			final RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.movie_guide_indicator, radioGroup, false);
			radioButton.setFocusable(false);
			radioGroup.addView(radioButton);

			// Only the first page's indicator is pre-checked, and only its title and icon are
			// written now.
			if (i == 0) {
				radioButton.setChecked(true);

				movieBannerTitle.setText(templates.get(0).name);
				// The icon is never hidden here. A fresh view leaves it at the layout's own
				// visibility when there is no icon.
				if (!TextUtils.isEmpty(templates.get(0).icon)) {
					movieBannerIcon.setVisibility(View.VISIBLE);
					ImageLoaderHelper.displayImage(0, movieBannerIcon, templates.get(0).icon);
				}
			}
		}

		moviewPager.setAdapter(new BannerAdapter(context, templates, width, height, new BannerIndexListener(this, templates, channelType)));
		moviewPager.setOnPageChangeListener(new BannerPageChangeListener(this, templates, radioGroup, movieBannerTitle
				, movieBannerIcon));

		// Several pages start far from index 0, at size * 50, for example 200 for four templates,
		// and scroll on their own. A single page sits at 0 with no auto-scroll.
		if (templates.size() > 1) {
			moviewPager.setCurrentItem(templates.size() * 50);
			moviewPager.startAutoScroll();
		} else {
			moviewPager.setCurrentItem(0);
		}
		view.setOnClickListener(new NoOpClickListener(this));
	}

	/**
	 * Binds one or two portrait cards from the first two templates. A DoubleCardViewHolder tag
	 * marks a reusable view.
	 */
	private View getPortraitListView(View convertView, List<TemplateData> templates, String channelType) {
		View view;
		DoubleCardViewHolder holder;

		// An empty list yields a hidden placeholder before any inflating or recycling.
		if (templates.size() == 0) {
			view = new View(context);
			view.setVisibility(View.GONE);
			return view;
		}

		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof DoubleCardViewHolder) {
			view = convertView;
			holder = (DoubleCardViewHolder) convertView.getTag();
		} else {
			view = inflater.inflate(R.layout.list_content_tabitem_movie_list, null);

			holder = new DoubleCardViewHolder();
			// leftRoot is bound to the divider view, not to the left card; the left card's root is
			// leftOverlay.
			holder.leftRoot = view.findViewById(R.id.divider);
			holder.leftOverlay = view.findViewById(R.id.list_content_tabitem_movie_left_overlay);
			holder.leftImage = (ImageView) holder.leftOverlay.findViewById(R.id.iv_big_image);
			holder.leftIcon = (ImageView) holder.leftOverlay.findViewById(R.id.iv_logo);
			holder.leftTitle = (TextView) holder.leftOverlay.findViewById(R.id.iv_title);
			holder.leftInfo = (LinearLayout) holder.leftOverlay.findViewById(R.id.list_content_tabitem_movie_info);
			holder.leftSubtitle = (TextView) holder.leftOverlay.findViewById(R.id.iv_title_sub);
			holder.leftTag = (TextView) holder.leftOverlay.findViewById(R.id.movie_view_tag);

			holder.rightRoot = view.findViewById(R.id.list_content_tabitem_movie_right_overlay);
			holder.rightImage = (ImageView) holder.rightRoot.findViewById(R.id.iv_big_image);
			holder.rightIcon = (ImageView) holder.rightRoot.findViewById(R.id.iv_logo);
			holder.rightTitle = (TextView) holder.rightRoot.findViewById(R.id.iv_title);
			holder.rightInfo = (LinearLayout) holder.rightRoot.findViewById(R.id.list_content_tabitem_movie_info);
			holder.rightSubtitle = (TextView) holder.rightRoot.findViewById(R.id.iv_title_sub);
			holder.rightTag = (TextView) holder.rightRoot.findViewById(R.id.movie_view_tag);

			view.setTag(holder);
		}

		// The gap between the two cards is as wide as the side margin.
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(sidePadding, RelativeLayout.LayoutParams.MATCH_PARENT);
		holder.leftRoot.setLayoutParams(dividerParams);

		// Height is width / 0.71428573, about 1.4 times the width. 495 px gives close to 693
		// before the cast truncates it.
		int height =  (int) (smallItemWidth / 0.71428573f);
		holder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(smallItemWidth, height));

		// Exact, case-sensitive match. For this type the title and info strip are pinned over the
		// image's bottom edge on a background with white text.
		if ("moviePortrait".equals(channelType)) {
			//重新设置底部蒙层布局
			RelativeLayout.LayoutParams leftTitleParams = (RelativeLayout.LayoutParams) holder.leftTitle.getLayoutParams();
			leftTitleParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_big_image);
			leftTitleParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_big_image);
			leftTitleParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_big_image);
			holder.leftTitle.setLayoutParams(leftTitleParams);

			RelativeLayout.LayoutParams  leftInfoParams = (RelativeLayout.LayoutParams) holder.leftInfo.getLayoutParams();
			leftInfoParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_big_image);
			leftInfoParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_big_image);
			leftInfoParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_big_image);
			holder.leftInfo.setBackgroundResource(R.drawable.movie_list_bg);
			holder.leftSubtitle.setTextColor(Color.WHITE);
			holder.leftSubtitle.setPadding((int) context.getResources().getDimension(R.dimen.item_left_padding), 0, 0, 0);
			holder.leftInfo.setLayoutParams(leftInfoParams);
		}

		TemplateData templateData = templates.get(0);
		// The left card's tap goes to the first template.
		holder.leftOverlay.setOnClickListener(new SectionClickListener(this, templateData, channelType));

		ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, holder.leftImage, templateData.picUrl);

		if (templateData.name != null && !templateData.name.trim().isEmpty()) {
			holder.leftSubtitle.setVisibility(View.VISIBLE);
			holder.leftSubtitle.setText(templateData.name);
		} else {
			holder.leftSubtitle.setVisibility(View.GONE);
		}

		if (templateData.desc != null && !templateData.desc.trim().isEmpty()) {
			holder.leftTag.setVisibility(View.VISIBLE);
			holder.leftTag.setText(templateData.desc);
		} else {
			holder.leftTag.setVisibility(View.GONE);
		}

		if (templateData.tag != null && !templateData.tag.trim().isEmpty()) {
			holder.leftTitle.setVisibility(View.VISIBLE);
			holder.leftTitle.setText(templateData.tag);
		} else {
			holder.leftTitle.setVisibility(View.GONE);
		}

		String leftIcon = templateData.icon;
		if (leftIcon != null && !leftIcon.trim().isEmpty()) {
			holder.leftIcon.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, holder.leftIcon, leftIcon);
		} else {
			holder.leftIcon.setVisibility(View.GONE);
		}

		// With one entry, the right card is hidden and binding stops. With two entries, the right
		// card is shown again, so a recycled view from a one-entry row displays it.
		if (templates.size() == 1) {
			holder.rightRoot.setVisibility(View.GONE);

			return view;
		}
		holder.rightRoot.setVisibility(View.VISIBLE);

		// The right card reuses the left card's computed height so both images line up.
		holder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(smallItemWidth, height));
		final TemplateData rightTemplateData = templates.get(1);
		// The right card's tap goes to the second template. Templates past index 1 are never
		// shown.
		holder.rightRoot.setOnClickListener(new BlockClickListener(this, rightTemplateData, channelType));
		if ("moviePortrait".equals(channelType)) {
			//重新设置底部蒙层布局
			RelativeLayout.LayoutParams rightTitleParams = (RelativeLayout.LayoutParams) holder.rightTitle.getLayoutParams();
			rightTitleParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_big_image);
			rightTitleParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_big_image);
			rightTitleParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_big_image);
			holder.rightTitle.setLayoutParams(rightTitleParams);

			RelativeLayout.LayoutParams rightInfoParams = (RelativeLayout.LayoutParams) holder.rightInfo.getLayoutParams();
			rightInfoParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_big_image);
			rightInfoParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_big_image);
			rightInfoParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_big_image);
			holder.rightInfo.setBackgroundResource(R.drawable.movie_list_bg);
			holder.rightSubtitle.setTextColor(Color.WHITE);
			holder.rightSubtitle.setPadding((int) context.getResources().getDimension(R.dimen.item_left_padding), 0, 0, 0);
			holder.rightInfo.setLayoutParams(rightInfoParams);
		}

		ImageLoaderHelper.displayImage(R.drawable.shape_bg_world_cup, holder.rightImage, rightTemplateData.picUrl);
		if (rightTemplateData.name != null && !rightTemplateData.name.trim().isEmpty()) {
			holder.rightSubtitle.setVisibility(View.VISIBLE);
			holder.rightSubtitle.setText(rightTemplateData.name);
		} else {
			holder.rightSubtitle.setVisibility(View.GONE);
		}

		if (rightTemplateData.desc != null && !rightTemplateData.desc.trim().isEmpty()) {
			holder.rightTag.setVisibility(View.VISIBLE);
			holder.rightTag.setText(rightTemplateData.desc);
		} else {
			holder.rightTag.setVisibility(View.GONE);
		}

		if (rightTemplateData.tag != null && !rightTemplateData.tag.trim().isEmpty()) {
			holder.rightTitle.setVisibility(View.VISIBLE);
			holder.rightTitle.setText(rightTemplateData.tag);
		} else {
			holder.rightTitle.setVisibility(View.GONE);
		}

		if (rightTemplateData.icon != null && !rightTemplateData.icon.trim().isEmpty()) {
			holder.rightIcon.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, holder.rightIcon, rightTemplateData.icon);
		} else {
			holder.rightIcon.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per enum constant, so every ordinal returned by getItemViewType is in
		// range.
		return TemplateType.values().length;
	}

	// Click Listeners

	private class ChannelClickListener implements View.OnClickListener {
		/**
		 * The template opened when the topic header is tapped.
		 */
		TemplateData subData;
		/**
		 * Kept so the tap can pass the row's type to openTarget as pageType.
		 */
		ChannelData channelData;

		ChannelClickListener(TemplateData templateData, ChannelData channel) {
			subData = templateData;
			channelData = channel;
		}

		@Override
		public void onClick(View v) {
			openTarget(subData, channelData.type);
		}
	}

	/**
	 * The heading's "more" link target. Only its subject fields are read when tapped.
	 */
	private class ChannelTypeClickListener implements View.OnClickListener {
		TemplateData subjectTemplateData;
		ChannelData channelData;

		ChannelTypeClickListener(TemplateData data, ChannelData channel) {
			subjectTemplateData = data;
			channelData = channel;
		}

		@Override
		public void onClick(View v) {
			// This mirrors the subjectPage branch of openTarget: it opens the special
			// page only for a positive subjectId.
			if (subjectTemplateData.subjectId > 0) {
				Intent intent = new Intent(context, SpecialActivity.class);
				intent.putExtra("subjectId", subjectTemplateData.subjectId);
				intent.putExtra("subjectName", subjectTemplateData.name);
				intent.putExtra("shareUrl", subjectTemplateData.webUrl);
				intent.putExtra("shareImage", subjectTemplateData.picUrl);
				intent.putExtra("canShare", subjectTemplateData.canShare);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * The split-label cards' tap: opens the tapped template, with the same index guard as
	 * ChannelTemplateCallback (a null list or an index past the end does nothing).
	 */
	private class ChannelIndexListener implements IntCallback {
		/**
		 * The whole row entry, which supplies both the template list to index into and the type
		 * passed as pageType.
		 */
		private ChannelData channels;

		ChannelIndexListener(ChannelData data) {
			channels = data;
		}

		@Override
		public void accept(int position) {
			if (channels.templateData != null && channels.templateData.size() >= position + 1) {
				openTarget(channels.templateData.get(position), channels.type);
			}
		}
	}
}
