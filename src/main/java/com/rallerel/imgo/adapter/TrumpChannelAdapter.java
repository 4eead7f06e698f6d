/*
 * Supplies the pages of an endlessly scrolling banner pager, where each page shows one item's
 * picture, title, description, tag, like count and favourite state. Clicks on a page go to the
 * item listener, to a like request and to a favourite toggle. The constructor inflates a fixed
 * pool of page views, and instantiateItem maps the pager's raw position onto both the data and the
 * pool by modulo. Views stay attached because destroyItem does nothing. Favourites go to the
 * server for a logged-in user and to the local cache otherwise, and the one-time image callback is
 * set separately through setDisplayImageCallback.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.cache.CacheManager;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.listener.ItemClickListener;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.PlayerVideoSendLikeDislike;
import com.rallerel.imgo.net.entity.TrumpChannelEntity;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UmengEventUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class TrumpChannelAdapter extends PagerAdapter {

    /**
     * Query key and value for the like request; OP_DING also decides whether the heart animates
     * and the shown count rises.
     */
    private static final String OP = "op";
    private static final String OP_DING = "1";
    /**
     * Pool of page views, one per data item, or four when there are two items; pages reuse these
     * by modulo instead of inflating new ones.
     */
    public List<View> mViews;
    private List<TrumpChannelEntity.TrumpChannelData> mData;
    private int mWidth;
    private int mHeight;
    private LayoutInflater mInflater;
    /**
     * The title, description, tag, favourite and type fields point at the views of whichever page
     * instantiateItem set up last; initBottomViewData reads them, so they must be looked up on the
     * same view first.
     */
    private RelativeLayout mTrumpChannelContextRel;
    private TextView mTrumpChannelTitle;
    private TextView mTrumpChannelDescrip;
    private TextView mTrumpChannelDescripNum;
    private TextView mTrumpChannelFavorite;
    private ImageView mTrumpChannelType;
    private LinearLayout mTrumpChannelLinear;
    private ItemClickListener mListener;
    private Context mContext;
    private CacheManager mCacheManager;
    private Requester mRequester;

    /**
     * Lets the display callback fire once, for the first picture that finishes loading on any
     * page; it stays true while no callback is set, so a callback set later can still be called.
     */
    private Boolean mIsFirstLoadImg = true;

    /**
     * The data list must not be null.
     */
    @SuppressLint("InflateParams")
    public TrumpChannelAdapter(Context context, List<TrumpChannelEntity.TrumpChannelData> data, int width, int height, ItemClickListener listener) {
        // The list is kept as passed in, and the pool size is fixed from its size at this point.
        mData = data;
        mWidth = width;
        mHeight = height;
        mListener = listener;
        mInflater = LayoutInflater.from(context);
        mViews = new ArrayList<>();
        // The views are inflated with no parent, so none of them is attached until instantiateItem
        // adds it to the pager. With two items, four views are kept so neighbouring pages on both
        // sides never share one.
        int viewCount = mData.size() == 2 ? 4 : mData.size();
        for (int i = 0; i < viewCount; i++) {
            View view = mInflater.inflate(R.layout.trump_item_banner_view, null);
            mViews.add(view);
        }
        mContext = context;
        mCacheManager = CacheManager.getManager(ImgoApplication.getContext());
        mRequester = ImgoApplication.getRequester();
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        return view == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int oldPosition) {

        // The pager reports a huge count, so positions wrap around the data
        int position = oldPosition % mData.size();

        // With two items, oldPosition 5 gives data item 1 and view 1, and oldPosition 7 gives data
        // item 1 and view 3, so adjacent pages get different views; with three items both indexes
        // are equal.
        View view = mViews.get(oldPosition % mViews.size());

        ImageView img = (ImageView) view.findViewById(R.id.banner_image);
        View viewCornner = view.findViewById(R.id.banner_corner);
        // The picture is sized to the given width and centred. This and the image load also run
        // for a view that is returned early below, so a reused page gets its picture reloaded.
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(mWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        imgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(imgLp);

        ImageLoaderHelper.displayRoundedImageWithListener(R.drawable.trump_img_bg, img, mData.get(position).picUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mIsFirstLoadImg && mDisplayImageCallback != null) {
                    mDisplayImageCallback.imageLoadComplete();
                    mIsFirstLoadImg = false;
                }
            }
        }, 15);

        // The cached view is already attached to the pager; nothing more to set up
        if (view.getParent() != null) {
            ViewGroup viewParent = (ViewGroup) view.getParent();
            if (viewParent.indexOfChild(view) >= 0) {
                return view;
            }
        }
        // Reached only for a view not yet in the pager; the shared fields are pointed at this view
        // before initBottomViewData fills them.
        mTrumpChannelTitle = (TextView) view.findViewById(R.id.trump_channel_title);
        mTrumpChannelDescrip = (TextView) view.findViewById(R.id.trump_channel_description);
        mTrumpChannelDescripNum = (TextView) view.findViewById(R.id.trump_channel_description_num);
        mTrumpChannelFavorite = (TextView) view.findViewById(R.id.trump_favorite);
        mTrumpChannelType = (ImageView) view.findViewById(R.id.trump_channel_type);

        mTrumpChannelContextRel = (RelativeLayout) view.findViewById(R.id.trump_channel_context_rel);
        RelativeLayout rlPraise = (RelativeLayout) view.findViewById(R.id.rlPraise);
        final TextView tvLikePlusOne = (TextView) view.findViewById(R.id.tvLikePlusOne);
        final ImageView ivLike = (ImageView) view.findViewById(R.id.ivLike);
        final TextView tvPraise = (TextView) view.findViewById(R.id.tvPraise);

        rlPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart is selected as soon as a like is sent, so later taps on the same view
                // send nothing.
                if (!ivLike.isSelected()) {
                    sendLikeDislikeInfo(OP_DING, mData.get(position).videoId, position, ivLike, tvLikePlusOne, tvPraise);
                }
            }
        });

        final ImageView ivAddFavorite = (ImageView) view.findViewById(R.id.ivAddFavorite);
        RelativeLayout rlAddFavorite = (RelativeLayout) view.findViewById(R.id.rlAddFavorite);
        rlAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFavorite(v, mData.get(position), ivAddFavorite);
            }
        });

        initBottomViewData(mData.get(position), tvPraise, ivAddFavorite);

        ViewPager container1 = (ViewPager) container;
        // Adding the view here is what lets the parent check above skip setup the next time this
        // pooled view is requested.
        container1.addView(view);
        viewCornner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the wrapped data position, not the pager's raw position.
                    mListener.onClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Fills this page's texts from the item and sets the favourite icon without animation; a null
     * item leaves the views as they were.
     */
    private void initBottomViewData(TrumpChannelEntity.TrumpChannelData data, TextView tvPraise, ImageView ivAddFavorite) {
        if (data != null) {
            mTrumpChannelTitle.setText(data.name);
            mTrumpChannelDescrip.setText(data.desc);
            tvPraise.setText(data.admireCount + "");
            mTrumpChannelDescripNum.setText(data.tag);
            ImageLoaderHelper.displayImage(0, mTrumpChannelType, data.icon);
            findFavorite(data, ivAddFavorite);
        }
    }

    /**
     * Does nothing, so pages stay attached after they scroll away; instantiateItem relies on that
     * to spot a pooled view that needs no setup.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        // The huge count gives endless paging, and instantiateItem wraps it back onto the data
        // with the modulo. An empty list has no pages.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * For a like, the heart is selected and animated and the +1 label fades up before the request
     * goes out; the shown count rises by one only when the request succeeds.
     */
    private void sendLikeDislikeInfo(final String type, int currentVideoId, final int position, final ImageView ivLike, final TextView tvLikePlusOne, final TextView tvPraise) {
        if (OP_DING.equals(type)) {
            ivLike.setSelected(true);
            ivLike.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.heart_beat_scale));
            tvLikePlusOne.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_up));
        }
        RequestParamsGenerator params = new RequestParamsGenerator();
        params.put(OP, type);
        params.put("videoId", String.valueOf(currentVideoId));
        // Sends op and videoId as query parameters to the support endpoint; position is used only
        // in the log lines.
        mRequester.get("/video/support", params.generate(), PlayerVideoSendLikeDislike.class, new RequestListener<PlayerVideoSendLikeDislike>() {
            @Override
            public void onSuccess(PlayerVideoSendLikeDislike entity) {
                if (OP_DING.equals(type)) {
                    updateLikeDislikeUI(tvPraise);
                }
                LogUtil.i("lww", "onSuccess position == " + position);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                super.onFailure(statusCode, errorCode, errorMsg, throwable);
                if (OP_DING.equals(type)) {
                }
                LogUtil.i("lww", "onFailure position == " + position);
            }

        });
        if (OP_DING.equals(type)) {
        }
    }

    /**
     * Reads the count back from the shown text, so "12" becomes "13"; text that is not a whole
     * number is left as it is.
     */
    private void updateLikeDislikeUI(TextView view) {
        try {
            int intVal = Integer.parseInt(view.getText().toString());
            view.setText(String.valueOf(intVal + 1));
        } catch (NumberFormatException e) {
        }
    }

    /**
     * A logged-in user's state comes from the item's isFavorite field; a guest's comes from
     * whether the local cache holds the video id.
     */
    private void findFavorite(TrumpChannelEntity.TrumpChannelData data, ImageView ivAddFavorite) {
        if (data != null) {
            if (AppInfoUtil.isUserLogin()) {
                changeFavoriteIcon(data.isFavorite, false, ivAddFavorite);
            } else {
                changeFavoriteIcon(mCacheManager.isFavoriteExist(data.videoId) ? 1 : 0, false, ivAddFavorite);
            }
        }
    }

    /**
     * For a logged-in user, the clicked view stays unclickable until the request finishes. The add
     * or remove endpoint is chosen from isFavorite, and the item and icon change only when the
     * reply has err_code 200. The analytics event is sent as soon as the request is issued. For a
     * guest, the toggle happens at once in the local cache.
     */
    private void addFavorite(final View clickedView, final TrumpChannelEntity.TrumpChannelData data, final ImageView ivAddFavorite) {
        if (data != null) {
            if (AppInfoUtil.isUserLogin()) {
                clickedView.setClickable(false);
                RequestParamsGenerator params = new RequestParamsGenerator();
                params.put("videoId", data.videoId);

                if (data.isFavorite == 0) {
                    mRequester.get("/user/addFavorite", params.generate(), EmptyEntity.class, new RequestListener<EmptyEntity>() {
                        @Override
                        public void onSuccess(EmptyEntity entity) {
                            if (entity.err_code == 200) {
                                ToastUtil.showToastShort(R.string.player_add_favorite_success);
                                data.isFavorite = 1;
                                changeFavoriteIcon(1, true, ivAddFavorite);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            clickedView.setClickable(true);
                        }
                    });
                    UmengEventUtil.favorite(mContext);
                } else {
                    mRequester.get("/user/removeFavorite", params.generate(), EmptyEntity.class, new RequestListener<EmptyEntity>() {
                        @Override
                        public void onSuccess(EmptyEntity entity) {
                            if (entity.err_code == 200) {
                                ToastUtil.showToastShort(R.string.remove_favorite_success);
                                data.isFavorite = 0;
                                changeFavoriteIcon(0, true, ivAddFavorite);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            clickedView.setClickable(true);
                        }
                    });
                    UmengEventUtil.unfavorite(mContext);
                }

            } else {
                // A guest's favourite is a record built from the item and stamped with the current
                // time; the cache is checked with this record to choose between delete and add.
                Favorite favorite = new Favorite();
                favorite.createTime = System.currentTimeMillis();
                favorite.image = data.image;
                favorite.title = data.name;
                favorite.videoId = data.videoId;

                if (mCacheManager.isFavoriteExist(favorite)) {
                    mCacheManager.deleteFavorite(favorite);
                    changeFavoriteIcon(0, true, ivAddFavorite);
                    UmengEventUtil.unfavorite(mContext);
                    ToastUtil.showToastShort(R.string.remove_favorite_success);
                } else {
                    mCacheManager.cacheFavorite(favorite);
                    changeFavoriteIcon(1, true, ivAddFavorite);
                    UmengEventUtil.favorite(mContext);
                    ToastUtil.showToastShort(R.string.player_add_favorite_success);
                }
            }
        }
    }

    /**
     * Only the value 1 selects the icon and any other value clears it; the heartbeat animation
     * plays only when the change comes from a tap.
     */
    private void changeFavoriteIcon(int isFavorite, boolean fromUser, ImageView ivAddFavorite) {
        if (fromUser) {
            Animation animSet = AnimationUtils.loadAnimation(mContext, R.anim.heart_beat_scale);
            ivAddFavorite.startAnimation(animSet);
        }
        if (isFavorite == 1) {
            ivAddFavorite.setSelected(true);
        } else {
            ivAddFavorite.setSelected(false);
        }
    }

    /**
     * Implemented by the owner to learn when the first banner picture has loaded.
     */
    public interface DisplayImageCallback {
        void imageLoadComplete();
    }

    private DisplayImageCallback mDisplayImageCallback;

    /**
     * Can be set after the adapter is built; if it is set before any picture loads, it is called
     * once.
     */
    public void setDisplayImageCallback(DisplayImageCallback displayImageCallback) {
        this.mDisplayImageCallback = displayImageCallback;
    }
}
