/*
 * Drives an endlessly scrolling ViewPager banner of channels. The constructor inflates a fixed
 * pool of channel_item views. instantiateItem maps each virtual position onto a channel and a
 * pooled view, loads its picture, and, when the view is not yet attached, binds its text, like
 * count and favourite icon and wires the like, favourite and item click listeners. Those listeners
 * call support, toggleFavorite and pageListener, whose HTTP callbacks return to incrementCount and
 * setLikedState. Favourites go to the server when logged in and to HistoryManager otherwise.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.PlayerVideoSendLikeDislike;
import com.rallerel.imgo.net.entity.TrumpChannelEntity.TrumpChannelData;
import com.rallerel.imgo.sensor.IntCallback;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * banner的adapter
 * 
 */
public class BannerPagerAdapter extends PagerAdapter {
	/**
	 * One page view per channel (two per channel when there are two) is built up front and reused
	 * for every pager position.
	 */
	private LayoutInflater inflater;
	/**
	 * Filled by the constructor. instantiateItem takes the view at position modulo its size, so
	 * each pooled view always shows the same channel; with two channels, views 0 and 2 both show
	 * channel 0.
	 */
	public List<View> pageViews;

	/**
	 * Listeners and callbacks index this list with a stored channel index, so its order and size
	 * are assumed fixed while pages exist.
	 */
	List<TrumpChannelData> channels;

	/**
	 * Stays true until BannerImageLoadingListener has passed the first finished image load to
	 * firstLoadListener.
	 */
	Boolean firstLoad=true;
	
	/**
	 * Receives the channel index of a tapped page. It may be null, which ItemClickListener checks.
	 */
	IntCallback pageListener;

	private Context context;
	
	private int itemWidth;
	private int extra;
	OnFirstLoadListener firstLoadListener;

	@SuppressLint("InflateParams")
	public BannerPagerAdapter(Context context,
			List<TrumpChannelData> channels, int itemWidth,int extra,
			IntCallback pageListener) {
		super();
		this.channels = channels;
		this.itemWidth = itemWidth;
		this.extra = extra;
		this.pageListener = pageListener;
		inflater = LayoutInflater.from(context);
		pageViews = new ArrayList<View>();
		// With two channels, four views are kept so neighbouring pages on both sides never share one.
		int viewCount = this.channels.size() == 2 ? 4 : this.channels.size();
		for (int i = 0; i < viewCount; i++) {
			View v = inflater.inflate(R.layout.channel_item, null);
			pageViews.add(v);
		}

		this.context=context;
	}

	// pages are kept and reused, so nothing is removed here
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		// The page count is effectively endless so the banner can keep scrolling; real pages
		// repeat every channels.size() positions. An empty list has no pages.
		return channels.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	/**
	 * Point at the page most recently bound by instantiateItem.
	 */
	private TextView titleView,descView,countView,tagView;
	private ImageView iconView;
	private RelativeLayout infoLayout;
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Maps the virtual position onto a channel, e.g. 7 with 3 channels gives index 1.
		int index = position % channels.size();
		// The view index and the channel index agree modulo channels.size(); for example, position
		// 5 with two channels takes view 1 and channel 1.
		View channelView = pageViews.get(position % pageViews.size());
		final ImageView imageView = (ImageView) channelView
				.findViewById(R.id.channel_item_scrollview_image);
		View clickView = channelView.findViewById(R.id.channel_item_linear);
		// Centres an image itemWidth pixels wide in the page, filling its height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(params);
		// The picture loads on every call, even for a view returned early below. Each call gets a
		// new BannerImageLoadingListener, but all of them share this adapter's firstLoad flag.
		ImageLoaderHelper.displayRoundedImageWithListener(R.drawable.empty_banner,
				imageView, channels.get(index).picUrl, new BannerImageLoadingListener(this), 15);
		// a page already attached to the pager is returned as it is
		if (channelView.getParent() != null){
			ViewGroup vg = (ViewGroup)channelView.getParent();
			if (vg.indexOfChild(channelView) >= 0){
				return channelView;
			}
		}
		// These lookups must come before bindChannel, which writes through these fields.
		titleView=(TextView)channelView.findViewById(R.id.channel_item_title);
		descView=(TextView)channelView.findViewById(R.id.channel_item_desc);
		tagView=(TextView)channelView.findViewById(R.id.channel_item_tag);
		countView=(TextView)channelView.findViewById(R.id.channel_item_like_count);
		iconView=(ImageView)channelView.findViewById(R.id.channel_item_icon);
		infoLayout=(RelativeLayout)channelView.findViewById(R.id.channel_item_desc_relative);
		RelativeLayout likeLayout = (RelativeLayout)channelView.findViewById(R.id.clickButton1);
		final TextView likeText = (TextView)channelView.findViewById(R.id.clickText1);
		final ImageView likeImage = (ImageView)channelView.findViewById(R.id.clickImage1);
		final TextView likeCount = (TextView)channelView.findViewById(R.id.clickCount1);
		// The listeners get the channel index, not the pager position, and look the channel up
		// only when clicked.
		likeLayout.setOnClickListener(new LikeClickListener(this, likeImage, index, likeText, likeCount));
		ImageView favImage = (ImageView)channelView.findViewById(R.id.channel_item_fav_image);
		RelativeLayout favLayout = (RelativeLayout)channelView.findViewById(R.id.channel_item_fav_layout);
		favLayout.setOnClickListener(new FavoriteClickListener(this, favImage, index));
		
		// Binding runs only for a view that was not attached, so text, like count and favourite
		// icon are refreshed each time a view is newly attached.
		bindChannel(channels.get(index),likeCount,favImage);
		((ViewPager) container).addView(channelView);
		// Taps on the item area pass the channel index to pageListener through ItemClickListener.
		clickView.setOnClickListener(new ItemClickListener(this, index));
		return channelView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so an identity comparison
		// matches a page to its view.
		return arg0 == arg1;
	}

	/**
	 * Shows the state through the view's selected flag: 1 selects it and any other value clears
	 * it. With showAnim, the rotate animation also plays.
	 */
	void setLikedState(int state, boolean showAnim, ImageView imageView){
		if (showAnim) {
			Animation animate = AnimationUtils.loadAnimation(context,
					R.anim.colloction_rotate);
			imageView.startAnimation(animate);
		}
		if (state == 1) {
			imageView.setSelected(true);
		} else {
			imageView.setSelected(false);
		}
	}
	
	/**
	 * When logged in, it disables the button and sends an add or remove request chosen by
	 * channel.isFavorite, leaving the icon and toast to the callback. When logged out, it toggles
	 * a Favorite record in HistoryManager at once and updates the icon and toast here. A null
	 * channel does nothing.
	 */
	void toggleFavorite(View button, TrumpChannelData channel, final ImageView favImage) {
		if (channel == null)
			return;
		
		if (DeviceInfo.isLoggedIn()) {
			button.setClickable(false);
			RequestParamsBuilder builder = new RequestParamsBuilder();
			builder.put("videoId", channel.videoId);
			// Only 0 sends an add; any other value sends a remove.
			if (channel.isFavorite == 0) {
				HttpDispatcher.request("/user/addFavorite", builder.addCommonParams(), EmptyEntity.class, 
						new AddFavoriteCallback(this, channel, 
								favImage, button));
				StatsEvents.trackFav(context);
			} else {
				//取消收藏
				HttpDispatcher.request("/user/removeFavorite", builder.addCommonParams(), EmptyEntity.class, 
						new RemoveFavoriteCallback(this, 
								channel, favImage, button));
				StatsEvents.trackUnfav(context);
			}
		} else {
			// HistoryManager checks this freshly built record to decide between removing and
			// adding.
			Favorite favorite = new Favorite();
			favorite.createTime = System.currentTimeMillis();
			favorite.image = channel.image;
			favorite.title = channel.name;
			favorite.videoId = channel.videoId;
			if (HistoryManager.isFavorite(favorite)) {
				HistoryManager.removeFavorite(favorite);
				setLikedState(0, true, favImage);
				StatsEvents.trackUnfav(context);
                ToastUtils.showToast(R.string.submit_cancel_fav_success);
			} else {
				HistoryManager.addFavorite(favorite);
				setLikedState(1, true, favImage);
				StatsEvents.trackFav(context);
                ToastUtils.showToast(R.string.submit_collection_success);
			}
		}
	}
	
	/**
	 * Adds one to the number shown, so "41" becomes "42". Text that is not a plain integer stays
	 * unchanged, because the NumberFormatException is swallowed.
	 */
	void incrementCount(TextView likeCount) {
		try {
			int value = Integer.parseInt(likeCount.getText().toString());
			likeCount.setText(String.valueOf(value+1));
		} catch (NumberFormatException e) {
		}
	}
	
	private void updateFavoriteIcon(TrumpChannelData channel, ImageView favImage) {
		if (channel == null) {
            return;
        }
		
		// Logged-in users see the server flag kept in channel.isFavorite; others see whether
		// HistoryManager holds the video id.
		if (DeviceInfo.isLoggedIn()) {
			setLikedState(channel.isFavorite, false, favImage);
		} else {
			setLikedState(HistoryManager.hasFavorite(channel.videoId) ? 1 : 0, false, favImage);
		}
	}

	/**
	 * Fills the fields found in instantiateItem from the channel. The like count is written as
	 * text that incrementCount later parses. A null channel leaves the page as it was.
	 */
	private void bindChannel(TrumpChannelData channel,TextView likeCount, ImageView favImage) {
		if (channel!=null) {
			titleView.setText(channel.name);
			descView.setText(channel.desc);
			likeCount.setText(channel.admireCount+"");
			tagView.setText(channel.tag);
			ImageLoaderHelper.displayImage(0, iconView, channel.icon);
			updateFavoriteIcon(channel, favImage);
		}
	}
	
	/**
	 * Sends a /video/support request with op and videoId. SupportCallback bumps likeCount only for
	 * op "1", and only after a successful reply.
	 */
	final void support(String op, int videoId, int position, 
			ImageView likeImage, TextView likeText, final TextView likeCount) {
		// For op "1" the icon is selected before the request goes out, so LikeClickListener
		// ignores later taps on this page.
		if ("1".equals(op)) {
			likeImage.setSelected(true);
			Animation animate = AnimationUtils.loadAnimation(
					context, R.anim.colloction_rotate);
			likeImage.startAnimation(animate);
			Animation textAnimate = AnimationUtils.loadAnimation(context, R.anim.alpha);
			likeText.startAnimation(textAnimate);
		}
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.put("op", op);
		params.put("videoId", String.valueOf(videoId));
		HttpDispatcher.request("/video/support", params.addCommonParams(), PlayerVideoSendLikeDislike.class, 
				new SupportCallback(this, op, likeCount, position));
		if ("1".equals(op)) {
		}
	}
	
	/**
	 * If this is set after some images have loaded, the next completed load still fires it,
	 * because firstLoad is cleared only once a listener has been called.
	 */
	public void setOnFirstLoadListener(OnFirstLoadListener listener) {
		firstLoadListener = listener;
	}
}
