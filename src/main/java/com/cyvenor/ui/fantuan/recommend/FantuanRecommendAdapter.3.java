package com.cyvenor.ui.fantuan.recommend;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.transform.focus.FocusArea;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.voice.VoiceBinder;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.banner.MZBannerView;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 推荐列表
 */
public class FantuanRecommendAdapter extends CommonRecyclerAdapter {
    protected FantuanItemClickListener itemClickListener;

    private void bindColumnImages(final CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem feedItem, @NonNull List<Object> payloads) {
        // A missing column returns before setFeedCommon, so nothing of this holder is rebound for
        // such an item.
        if (feedItem.feedData == null || feedItem.feedData.column == null) {
            return;
        }
        setFeedCommon(holder, itemPosition, feedItem, payloads);
        final FeedListBean.ColumnBean feed = feedItem.feedData.column;
        // A "feed_show_comment" payload is a partial refresh. Only the common parts are rebound,
        // and the image area is left as already bound, so the banner pages are not rebuilt.
        if (containsPayloadTag(payloads, "feed_show_comment")) {
            return;
        }
        // A null or empty image list hides all three image views, so a recycled holder shows none
        // of the previous item's pictures. No click listeners are set in this case.
        if (feed.images == null || feed.images.size() == 0) {
            holder.getView(R.id.ivPicBanner).setVisibility(View.GONE);
            holder.getView(R.id.ivPicture).setVisibility(View.GONE);
            holder.getView(R.id.ivPicCount).setVisibility(View.GONE);
        } else {
            final MZBannerView bannerView = (MZBannerView) holder.getView(R.id.ivPicBanner);
            final TextView picCount = (TextView) holder.getView(R.id.ivPicCount);
            final MgFrescoImageView singleImage = (MgFrescoImageView) holder.getView(R.id.ivPicture);
            if (feed.images.size() != 1) {
                //多图
                bannerView.setVisibility(View.VISIBLE);
                picCount.setVisibility(View.VISIBLE);
                singleImage.setVisibility(View.GONE);
                // The holder may be recycled, so the banner is cleared before it is set up again.
                bannerView.clean();
                LinearLayout container = bannerView.getIndicatorContainer();
                if (container != null) {
                    container.setGravity(Gravity.CENTER);
                }
                // The initial counter text matches the reset to page 0 before setPages.
                picCount.setText("1/" + feed.images.size());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                if (layoutParams == null)
                    layoutParams = new RelativeLayout.LayoutParams(BaseApplication.getContext(), null);
                // The banner is a square with the full screen width as its side.
                layoutParams.height = ScreenUtil.getScreenWidth(BaseApplication.getContext());
                layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext());
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerView.setLayoutParams(layoutParams);
                // With looping off, the page positions given to the counter and the click callback
                // are used directly as image indexes.
                bannerView.setCanLoop(false);
                bannerView.setIndicatorRes(R.drawable.shape_fantuan_multi_pics_indicator_unselect, R.drawable.shape_fantuan_multi_pics_indicator_select);
                bannerView.setIndicatorPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 1),
                        ScreenUtil.dip2px(BaseApplication.getContext(), 2), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 1));
                bannerView.setIndicatorMargin(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, 0,
                        ScreenUtil.dip2px(BaseApplication.getContext(), 10));
                bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                // A page click passes no holder and the tapped page position. A single-image click
                // passes the holder and 0.
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(51, null, itemPosition, feedItem, position);
                        }
                    }
                });
                bannerView.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The text is 1-based: page 0 of 3 shows "1/3". A position at or beyond
                        // the list size leaves the previous text in place.
                        if (position < feed.images.size()) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(position + 1).append("/").append(feed.images.size());
                            picCount.setText(builder.toString());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                try {
                    //通过反射将 MZBannerView 的内部字段置空
                    Field mAdapterDeField = MZBannerView.class.getDeclaredField("gxd");
                    mAdapterDeField.setAccessible(true);
                    mAdapterDeField.set(bannerView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerView.getViewPager().setCurrentItem(0);
                bannerView.setPages(feed.images, new FeedPictureBannerHolderCreator());
            } else {
                //单图大小：宽不小于高且宽高比不超过21:9时按原图比例缩放，其余统一为正方形
                //无原始尺寸时写死宽高200dp
                bannerView.setVisibility(View.GONE);
                picCount.setVisibility(View.GONE);
                singleImage.setVisibility(View.VISIBLE);
                FeedListBean.ImagesBean singleImageinfo = feed.images.get(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) singleImage.getLayoutParams();
                // The size is read as "W*H", for example "1920*1080". The '*' is escaped because
                // split takes a regex. Anything that does not give exactly two parts falls back to
                // the fixed 200dp size.
                String[] array = TextUtils.isEmpty(singleImageinfo.size) ? null : singleImageinfo.size.split("\\*");
                if (array != null && array.length == 2){
                    // A size that is not two integers, or a width of 0 (0*0 passes the test, then
                    // divides by zero), throws inside this block. setLayoutParams is then skipped
                    // and the error is swallowed silently.
                    try {
                        //依据原始尺寸设定宽高
                        int picwidth = Integer.parseInt(array[0]);
                        int picheight = Integer.parseInt(array[1]);
                        layoutParams.width = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                        // Cross-multiplying keeps the 21:9 test in integers. For example,
                        // 1920*1080 gives 17280 <= 22680, so the original ratio is kept. On a
                        // 1080px screen with 20dp = 60px, that is 1020 x 1020*1080/1920 = 573. A
                        // 2560*1000 image gives 23040 > 21000, and any portrait image fails the
                        // first test; both become a square of screen width minus 20dp.
                        if (picwidth >= picheight && picwidth*9 <= picheight*21) {
                            //宽不小于高，且宽高比不超过21:9， 宽为屏幕宽-20dp
                            layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                            //高宽比按原图比例计算
                            layoutParams.height = (layoutParams.width * picheight) / picwidth;
                        } else {
                            //宽为屏幕宽-20dp
                            layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                            //高为屏幕宽-20dp
                            layoutParams.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                        }
                        singleImage.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                }else {
                    // 写死宽高200dp
                    layoutParams.height = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                    layoutParams.width = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                    singleImage.setLayoutParams(layoutParams);
                }
                singleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(51, holder, itemPosition, feedItem, 0);
                        }
                    }
                });
               // When a big URL exists, it loads with a placeholder and animation. Otherwise the
               // small URL goes through the default loader.
               if(singleImageinfo.getBig() != null) {
                   final ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.defaultRequest)
                           .setAnimated(true)
                           .setScaleType(0)
                           .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder)
                           .build();
                   ImageLoader.loadStringRes(singleImage, singleImageinfo.getBig(), request, null);
               } else {
                   ImageLoader.loadImage(singleImage,singleImageinfo.getSmall());
               }
            }
            // The whole image area and the text areas below all report code 51. Only the image
            // area passes the holder.
            holder.setOnClickListener(R.id.lImgLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(51, holder, itemPosition, feedItem, 0);
                    }
                }
            });
            // This overload passes no holder.
            holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(51, itemPosition, feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.descFrame, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(51, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.tvComment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(51, itemPosition, feedItem, 0);
                    }
                }
            });
        }
    }

    private void bindFeedImages(final CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem feedItem, @NonNull List<Object> payloads) {
        setFeedCommon(holder, itemPosition, feedItem, payloads);
        // On a "feed_show_comment" partial refresh, the image area is kept as it is.
        if (containsPayloadTag(payloads, "feed_show_comment")) {
            return;
        }
        if (feedItem.feedData == null || feedItem.feedData.images == null || feedItem.feedData.images.size() == 0) {
            holder.getView(R.id.ivPicBanner).setVisibility(View.GONE);
            holder.getView(R.id.ivPicture).setVisibility(View.GONE);
            holder.getView(R.id.ivPicCount).setVisibility(View.GONE);
        } else {
            final MZBannerView bannerView = (MZBannerView) holder.getView(R.id.ivPicBanner);
            final TextView picCount = (TextView) holder.getView(R.id.ivPicCount);
            final MgFrescoImageView singleImage = (MgFrescoImageView) holder.getView(R.id.ivPicture);
            if (feedItem.feedData.images.size() != 1) {
                //多图
                bannerView.setVisibility(View.VISIBLE);
                picCount.setVisibility(View.VISIBLE);
                bannerView.setDuration(400);
                singleImage.setVisibility(View.GONE);
                bannerView.clean();
                LinearLayout container = bannerView.getIndicatorContainer();
                if (container != null) {
                    container.setGravity(Gravity.CENTER);
                }
                picCount.setText("1/" + feedItem.feedData.images.size());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                if (layoutParams == null)
                    layoutParams = new RelativeLayout.LayoutParams(BaseApplication.getContext(), null);
                // The banner is a square whose side is the screen width minus 20dp, the same width
                // as the single image.
                layoutParams.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                layoutParams.width = layoutParams.height;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerView.setLayoutParams(layoutParams);
                bannerView.setCanLoop(false);
                bannerView.setIndicatorRes(R.drawable.shape_fantuan_multi_pics_indicator_unselect, R.drawable.shape_fantuan_multi_pics_indicator_select);
                bannerView.setIndicatorPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 1),
                        ScreenUtil.dip2px(BaseApplication.getContext(), 2), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 1));
                bannerView.setIndicatorMargin(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, 0,
                        ScreenUtil.dip2px(BaseApplication.getContext(), 10));
                bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(5, null, itemPosition, feedItem, position);
                        }
                    }
                });
                bannerView.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The list is read when the page changes, not at bind time, so the count
                        // follows whatever feedData.images holds then.
                        if (position < feedItem.feedData.images.size()) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(position + 1).append("/").append(feedItem.feedData.images.size());
                            picCount.setText(builder.toString());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                try {
                    //通过反射将 MZBannerView 的内部字段置空
                    Field mAdapterDeField = MZBannerView.class.getDeclaredField("gxd");
                    mAdapterDeField.setAccessible(true);
                    mAdapterDeField.set(bannerView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerView.getViewPager().setCurrentItem(0);
                bannerView.setPages(feedItem.feedData.images, new FeedPictureBannerHolderCreator());
            } else {
                //单图：宽为屏幕宽-20dp，高按原图比例计算；无原始尺寸时高为200dp
                bannerView.setVisibility(View.GONE);
                picCount.setVisibility(View.GONE);
                singleImage.setVisibility(View.VISIBLE);
                FeedListBean.ImagesBean singleImageinfo = feedItem.feedData.images.get(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) singleImage.getLayoutParams();
                String[] array = TextUtils.isEmpty(singleImageinfo.size) ? null : singleImageinfo.size.split("\\*");
                if (array != null && array.length == 2){
                    // There is no ratio clamp here, unlike the column layout. A 1000*3000 image at
                    // 1020px wide gets a height of 3060px. A width of 0 or non-numeric parts
                    // throw; the error is printed and the view keeps its previous size.
                    try {
                        //依据原始尺寸设定宽高
                        int picwidth = Integer.parseInt(array[0]);
                        int picheight = Integer.parseInt(array[1]);
                        //宽为屏幕宽-20dp
                        layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                        //高宽比按原图比例计算
                        layoutParams.height = (layoutParams.width * picheight) / picwidth;
                        singleImage.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // 高写死200dp，宽为屏幕宽-20dp
                    layoutParams.height = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                    layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                    singleImage.setLayoutParams(layoutParams);
                }
                singleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(5, null, itemPosition, feedItem, 0);
                        }
                    }
                });
                // A focus area is applied only when a point is present, and then the big URL is
                // loaded. Without a point, the small URL is loaded whether or not a big one
                // exists.
                if(singleImageinfo.point != null) {
                    final ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.defaultRequest)
                            .setAnimated(true)
                            .setScaleType(0)
                            .setFocusArea(new FocusArea(singleImageinfo.point.x, singleImageinfo.point.y, singleImageinfo.point.w, singleImageinfo.point.h))
                            .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder)
                            .build();
                    ImageLoader.loadStringRes(singleImage, singleImageinfo.getBig(), request, null);
                } else {
                    ImageLoader.loadImage(singleImage,singleImageinfo.getSmall());
                }
            }
            // In this layout, an image-area click reports code 3, while banner and single-image
            // clicks report code 5.
            holder.setOnClickListener(R.id.lImgLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(3, holder, itemPosition, feedItem, 0);
                    }
                }
            });
        }
    }

    /**
     * Any Throwable from the voice binding or topic handling reaches the caller.
     */
    private void bindFeedContent(CommonViewHolder holder, int itemPosition, FantuanRecommendItem feedItem, List<Object> payloads) throws Throwable{
        setFeedCommon(holder, itemPosition, feedItem, payloads);
        // A new VoiceBinder is made on every bind, including partial refreshes.
        VoiceBinder voiceBinder = new VoiceBinder(holder.getView(R.id.voice));
        voiceBinder.bind(this, feedItem);
        // Only item type 14 gets a container click, and it reports code 4.
        if (feedItem.itemType == 14) {
            holder.setOnClickListener(R.id.rlContainer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(4, itemPosition, feedItem, 0);
                    }
                }
            });
        }

        View rlContainerView = holder.getView(R.id.rlContent);
        if (rlContainerView != null) {
            rlContainerView.setVisibility(View.GONE);
            rlContainerView.setVisibility(View.VISIBLE);
            FeedListBean data = feedItem.feedData;
            // The quoted parent text is "nickName: content". The prefix is dropped when the parent
            // has no user.
            if (data.parentFeed != null) {
                TextView tvContainerView = (TextView) holder.getView(com.cyvenor.live.R.id.ivContent);
                handleTopicWithTopicList(tvContainerView, (data.parentFeed.user != null ? data.parentFeed.user.nickName + ": " : "") + data.parentFeed.content, data.parentFeed.topicList);
                holder.getView(R.id.rlContent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(41, holder, itemPosition, feedItem, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * This is the callback type for reporting an item's adapter position.
     */
    public interface PositionListener {
        void notifyPosition(int itemPosition);
    }
}
