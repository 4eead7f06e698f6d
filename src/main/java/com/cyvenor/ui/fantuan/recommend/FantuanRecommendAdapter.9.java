package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.comment.CustomClickableSpan;
import com.rallerel.player.comment.TouchTextView;
import com.rallerel.player.comment.VerticalImageSpan;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FantuanSquareQuickEntity;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.square.view.FantuanSquareStarComingBottomOneView;
import com.cyvenor.ui.fantuan.square.view.FantuanSquareStarComingBottomTwoView;
import com.cyvenor.widget.CircleImageView;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CommonRecyclerViewHolder;
import com.cyvenor.widget.banner.MZBannerView;

import java.lang.ref.WeakReference;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FantuanRecommendAdapter extends CommonRecyclerAdapter {
    private static final JoinPoint.StaticPart setStarComingPoint = null;
    private static final JoinPoint.StaticPart clearBannerPoint = null;
    protected FantuanItemClickListener itemClickListener;
    private FantuanRecommendItem currentItem;
    private View headerView;
    private View bottomView;
    protected Activity mActivity;
    private BannerAdManager adManager;

    /**
     * Applies label icons and external-link replacements to the builder in place. Returns 4 if any
     * span was added, otherwise 0.
     */
    private int applyLabelAndLinkSpans(SpannableStringBuilder spannableStringBuilder, @NonNull final FeedListBean feedListBean, boolean allowLabels) {
        int spanMask = 0;
        if (allowLabels && feedListBean.label != null) {
            // ffIndex walks the two-character slots that handleSpecialText prepended, so label
            // order and the labels it accepts must match that prefixing. Labels other than 1 and 2
            // get neither a slot nor an icon. The flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            int ffIndex = 0;
            for (Integer label : feedListBean.label) {
                if (label == 1) {
                    ImageSpan imageSpan = new ImageSpan(mActivity, R.drawable.icon_fantuan_comments_top);
                    spannableStringBuilder.setSpan(imageSpan, ffIndex, ffIndex + 1, 33);
                    ffIndex += 2;
                    spanMask |= 4;
                } else if (label == 2) {
                    ImageSpan imageSpan2 = new ImageSpan(mActivity, R.drawable.icon_fantuan_comments_hot);
                    spannableStringBuilder.setSpan(imageSpan2, ffIndex, ffIndex + 1, 33);
                    ffIndex += 2;
                    spanMask |= 4;
                }
            }
        }
        if (feedListBean.externalLink != null && !feedListBean.externalLink.isEmpty()) {
            for (FeedListBean.ExternalLinkBean externalLinkBean : feedListBean.externalLink) {
                if (!TextUtils.isEmpty(externalLinkBean.replaceLink)) {
                    String externalLinkTitle = TextUtils.isEmpty(externalLinkBean.title) ? mActivity.getString(R.string.fantuan_hyper_link) : externalLinkBean.title;
                    int indexOf;
                    // The search restarts from the beginning after every replacement, because
                    // earlier replacements shift all later indexes. Every occurrence of
                    // replaceLink gets its own icon and click span.
                    while ((indexOf = spannableStringBuilder.toString().indexOf(externalLinkBean.replaceLink)) != -1) {
                        // The replacement is a space, an icon slot, the title and a trailing
                        // space. For example, "#L#" found at 5 with title "Web" becomes "  Web "
                        // in 5..11. The icon covers index 6, and the click span covers 6..11, so
                        // the leading space is not clickable.
                        spannableStringBuilder.replace(indexOf, externalLinkBean.replaceLink.length() + indexOf, "  " + externalLinkTitle + " ");
                        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_fantuan_weblink);
                        // An ImageSpan draws nothing without bounds, so the drawable is sized to
                        // its own minimum size. A new drawable is made for each occurrence.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        spannableStringBuilder.setSpan(new VerticalImageSpan(drawable), indexOf + 1, indexOf + 2, 17);
                        spannableStringBuilder.setSpan(new CustomClickableSpan(mActivity, externalLinkBean.oriLink, new CustomClickableSpan.OnClickListener() {
                            @Override
                            public void onClick(String url) {
                                if (itemClickListener != null) {
                                    // The click does not report the recommend item. It reports a
                                    // new item built from the link URL, with the feed attached, at
                                    // position 0.
                                    FantuanRecommendItem item = new FantuanRecommendItem(url);
                                    item.feedBean = feedListBean;
                                    itemClickListener.onItemClick(ItemType.HYPER_LINK, 0, item, 0);
                                }
                            }
                        }), indexOf + 1, indexOf + 3 + externalLinkTitle.length(), 18);
                        // The value is only ever 0 or 4. handleSpecialText uses a non-zero total
                        // to decide whether spans were added.
                        spanMask |= 4;
                    }
                }
            }
        }
        return spanMask;
    }

    /**
     * Bit 2 of type enables topic spans and bit 4 enables label and link spans. Null or empty text
     * leaves the view's current text and touch listener unchanged. The touch listener is only
     * installed when spans were added, so plain text keeps the default touch handling.
     */
    private void handleSpecialText(TextView textView, final String text, @NonNull final FeedListBean feedListBean, int type, boolean isLabel) throws Throwable {
        if (!TextUtils.isEmpty(text)) {
            String sourceString = text;
            if (isLabel && feedListBean.label != null) {
                for (Integer label : feedListBean.label) {
                    if (label == 1) {
                        // Each label of 1 or 2 adds a two-space slot at the front, one per label
                        // in list order. applyLabelAndLinkSpans relies on this: it puts an icon on
                        // the first character of each slot. For example, labels [1, 2] turn "hi"
                        // into "    hi", with icons at index 0 and index 2.
                        sourceString = "  " + sourceString;
                    } else if (label == 2) {
                        sourceString = "  " + sourceString;
                    }
                }
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceString);
            boolean isEnable = (type & 2) == 2;
            int spanMask = 0;
            if (isEnable) {
                spanMask += handleTopic(spannableStringBuilder, feedListBean);
            }
            boolean isEnable3 = (type & 4) == 4;
            if (isEnable3) {
                spanMask += applyLabelAndLinkSpans(spannableStringBuilder, feedListBean, isLabel);
            }
            if (spanMask > 0) {
                textView.setText(spannableStringBuilder);
                textView.setOnTouchListener(new TouchTextView(spannableStringBuilder));
            } else {
                textView.setText(sourceString);
            }
        }
    }

    public View getTopView() {
        return headerView;
    }

    public View getBottomView() {
        return bottomView;
    }


    /**
     * 加载图片
     */
    private void loadCircleImage(MgFrescoImageView frescoImageView, String url, int placeHolder, int colorId) {
        // Border width is 2 dp, converted to pixels in loadRoundedImage.
        loadRoundedImage(frescoImageView, url, placeHolder, 2, colorId);
    }

    private void loadRoundedImage(MgFrescoImageView frescoImageView, String url, int placeHolder, float widthBorder, int colorId) {
        //设置头像
        RoundingParams roundingParams = new RoundingParams();
        // colorId is a colour resource id, not a colour value. The border width is given in dp.
        roundingParams.setBorder(BaseApplication.getContext().getResources().getColor(colorId),
                ScreenUtil.dip2px(ImgoApplication.getContext(), widthBorder));
        roundingParams.setRoundAsCircle(true);//设置圆角
        frescoImageView.setVisibility(View.VISIBLE);
        frescoImageView.getHierarchy().setRoundingParams(roundingParams);
        frescoImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        frescoImageView.getHierarchy().setPlaceholderImage(placeHolder);
        // url must not be null, since Uri.parse throws on null.
        ImageRequestBuilder requestBuilder2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Passing the current controller allows it to be reused when a recycled view is bound
        // again.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setOldController(frescoImageView.getController());
        builder.setUri(Uri.parse(url));
        builder.setImageRequest(requestBuilder2.build());
        frescoImageView.setController(builder.build());
    }


    /**
     * 绑定快捷入口
     */

    private void bindQuickEntries(CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item) {
        // If the data is missing, the views are left as they were. They are not hidden.
        if (item == null || item.quickEntity == null || item.quickEntity.data == null || item.quickEntity.data.list == null || item.quickEntity.data.list.isEmpty()) {
            return;
        }
        //全屏
        final View quickFullView = holder.getView(R.id.lQuickStarFull);
        //设置全屏控件宽度
        int qWidth = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 30);
        RelativeLayout.LayoutParams Qflp = (RelativeLayout.LayoutParams) quickFullView.getLayoutParams();
        // The full and half cards share qWidth in the ratio 85:53 of 138, so together they fill
        // the row. For example, qWidth 990 px gives 609 and 380. Multiplying before dividing keeps
        // integer precision.
        Qflp.width = qWidth * 85 / 138;
        quickFullView.setLayoutParams(Qflp);
        // Both cards start hidden, so a reused holder only shows the types found in this item's
        // list.
        quickFullView.setVisibility(View.GONE);
        //设置NO2图片相对父控件的倾斜
        View ivNo2 = holder.getView(R.id.ivNo2);
        RelativeLayout.LayoutParams Iflp = (RelativeLayout.LayoutParams) ivNo2.getLayoutParams();
        int iWidth = Qflp.width;
        // For example, a 609 px card with 164 dp = 492 px gives a margin of 58. The margin goes
        // negative if the card is narrower than 164 dp.
        Iflp.leftMargin = (iWidth - ScreenUtil.dip2px(BaseApplication.getContext(), 164)) / 2;//这里有个魔数，参照系为iwidth
        ivNo2.setLayoutParams(Iflp);
        //半屏
        View quickHalfView = holder.getView(R.id.lQuickHalf);
        RelativeLayout.LayoutParams Hflp = (RelativeLayout.LayoutParams) quickHalfView.getLayoutParams();
        Hflp.width = qWidth * 53 / 138;
        quickHalfView.setLayoutParams(Hflp);
        quickHalfView.setVisibility(View.GONE);
        // Null entries and unknown types are skipped. If two entries share a type, the later one
        // overwrites the title, content and click listener.
        for (final FantuanSquareQuickEntity.DataBean data : item.quickEntity.data.list) {
            if (data == null) {
                continue;
            }
            View mView;
            TextView tTitle;
            TextView tTips;
            CircleImageView civAvatar;
            switch (data.type) {
                case 1://全屏明星快捷入口
                    quickFullView.setVisibility(View.VISIBLE);
                    mView = quickFullView;
                    //绑定标题
                    tTitle = (TextView) holder.getView(R.id.ivName);
                    if (!TextUtils.isEmpty(data.title)) {
                        tTitle.setText(data.title);
                    } else {
                        tTitle.setText("");
                    }
                    //绑定内容
                    tTips = (TextView) holder.getView(R.id.ivBangdan);
                    if (!TextUtils.isEmpty(data.content)) {
                        tTips.setText(data.content);
                    } else {
                        tTips.setText("");
                    }
                    //绑定点击事件
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(ItemType.ITEM_TYPE_44, itemPosition, item, 0);
                            }
                        }
                    });
                    //绑定头像
                    ImageView civAvatar1 = (ImageView) holder.getView(R.id.ivNo1);
                    com.cyvenor.imagelib.ImageLoader.loadImage(civAvatar1, data.icon, R.drawable.icon_default_avatar_70);
                    // ivNo2 and ivNo3 are only loaded when imgList has enough entries. Otherwise
                    // they keep whatever image they showed before.
                    if (data.imgList != null && data.imgList.size() > 0) {
                        civAvatar = (CircleImageView) holder.getView(R.id.ivNo2);
                        com.cyvenor.imagelib.ImageLoader.loadImage(civAvatar, data.imgList.get(0), R.drawable.icon_default_avatar_70);
                        if (data.imgList.size() > 1) {
                            civAvatar = (CircleImageView) holder.getView(R.id.ivNo3);
                            com.cyvenor.imagelib.ImageLoader.loadImage(civAvatar, data.imgList.get(1), R.drawable.icon_default_avatar_70);
                        }
                    }
                    break;
                case 2://半屏明星快捷入口
                    quickHalfView.setVisibility(View.VISIBLE);
                    mView = quickHalfView;
                    //绑定标题
                    tTitle = (TextView) holder.getView(R.id.ivNameHalf);
                    if (!TextUtils.isEmpty(data.title)) {
                        tTitle.setText(data.title);
                    } else {
                        tTitle.setText("");
                    }
                    //绑定内容
                    tTips = (TextView) holder.getView(R.id.ivBangdanHalf);
                    if (!TextUtils.isEmpty(data.content)) {
                        tTips.setText(data.content);
                    } else {
                        tTips.setText("");
                    }
                    //绑定点击事件
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                // The last argument tells the listener which card was tapped: 0
                                // for full, 1 for half.
                                itemClickListener.onItemClick(ItemType.ITEM_TYPE_44, itemPosition, item, 1);
                            }
                        }
                    });
                    //绑定头像
                    ImageView starAvatar = (ImageView) holder.getView(R.id.ivStarAvatar);
                    com.cyvenor.imagelib.ImageLoader.loadImage(starAvatar, data.icon, R.drawable.icon_default_avatar_70);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 绑定预排期卡片
     */
    @WithTryCatchRuntime
    private void setStarComingItem(CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item) throws Throwable {
        // runs bindStarComing inside the try-catch aspect
        JoinPoint joinPoint = Factory.makeJP(setStarComingPoint, this, this, new Object[]{holder, Conversions.intObject(itemPosition), item});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        // This array is in the same order as bindStarComing's parameters. The position is boxed
        // because the array holds objects. Keep the two aligned if either changes.
        Object[] closureState = new Object[]{this, holder, Conversions.intObject(itemPosition), item, joinPoint};
        aspect.excuteWithTryCatch((new ClickCommonParamsClosure(closureState)).linkClosureAndJoinPoint(69648));
    }

    /**
     * An empty or missing list binds nothing. Exactly one entry uses the single card; two or more
     * use the paired card.
     */
    private static final void bindStarComing(final FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item, JoinPoint joinPoint) throws Throwable {
        if (item == null || item.starEntity == null || item.starEntity.data == null || item.starEntity.data.list == null || item.starEntity.data.list.isEmpty()) {
            return;
        }
        FantuanSquareStarComingBottomOneView oneView;
        FantuanSquareStarComingBottomTwoView twoView;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fantuanRecommendAdapter.itemClickListener != null) {
                    fantuanRecommendAdapter.itemClickListener.onItemClick(ItemType.ITEM_TYPE_47, itemPosition, item, 0);
                }
            }
        };
        //听头部的点击事件
        holder.setOnClickListener(R.id.star_title_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fantuanRecommendAdapter.itemClickListener != null) {
                    fantuanRecommendAdapter.itemClickListener.onItemClick(ItemType.ITEM_TYPE_46, itemPosition, item, 0);
                }
            }
        });
        // Remembers the last star item bound.
        fantuanRecommendAdapter.currentItem = item;
        List<FantuanSquareStarListEntity.DataBean> list = item.starEntity.data.list;
        oneView = (FantuanSquareStarComingBottomOneView) holder.getView(R.id.star_one_view);
        twoView = (FantuanSquareStarComingBottomTwoView) holder.getView(R.id.star_two_left_view);
        if (list.size() == 1) {
            if (twoView != null && twoView.getVisibility() == View.VISIBLE) {
                twoView.setVisibility(View.GONE);
            }
            if (oneView.getVisibility() != View.VISIBLE) {
                oneView.setVisibility(View.VISIBLE);
            }
            holder.setOnClickListener(R.id.star_one_view, listener);
            oneView.setData(list.get(0), itemPosition);
            oneView.setLinstener(fantuanRecommendAdapter.starComingClickListener);
            // The shadow colour is in #AARRGGBB form.
            com.cyvenor.ui.fantuan.userhomepage.view.ShadowHelper.setShadow(oneView, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary), MZBannerView.dpToPx(3), Color.parseColor("#1925272B"), MZBannerView.dpToPx(6), 0, 0);
        } else {
            com.cyvenor.ui.fantuan.utils.FantuanViewUtils.initStarView(BaseApplication.getContext(), twoView.getLeftView());
            com.cyvenor.ui.fantuan.utils.FantuanViewUtils.initStarView(BaseApplication.getContext(), twoView.getRightView());
            twoView.getLeftView().setLinstener(fantuanRecommendAdapter.starComingClickListener);
            twoView.getRightView().setLinstener(fantuanRecommendAdapter.starComingClickListener);
            twoView.setData(list, itemPosition);
            oneView.setVisibility(View.GONE);
            twoView.setVisibility(View.VISIBLE);
            twoView.getLeftView().setOnClickListener(listener);
            // The right card reports ITEM_TYPE_45, while the left card and the single card both
            // report ITEM_TYPE_47.
            twoView.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fantuanRecommendAdapter.itemClickListener != null) {
                        fantuanRecommendAdapter.itemClickListener.onItemClick(ItemType.ITEM_TYPE_45, itemPosition, item, 0);
                    }
                }
            });
        }
    }

    public void stopVoiceAnimation(@NonNull CommonRecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The adapter position can be -1 once the holder is detached, so it is range-checked
        // before indexing the data list.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < getDatas().size()) {
            FantuanRecommendItem item = (FantuanRecommendItem) getDatas().get(position);
            if (item.itemType == 4098) {
                View view = holder.getView(R.id.fantuan_voice_comment_icon);
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    Drawable background = imageView.getDrawable();
                    if (background instanceof AnimationDrawable) {
                        AnimationDrawable rocketAnimation = (AnimationDrawable) background;
                        rocketAnimation.stop();
                        // The animation is stopped and detached from the view, and a static image
                        // is set, so a reused view does not keep animating.
                        rocketAnimation.setCallback(null);
                        imageView.setImageResource(R.drawable.fantuan_audio_wave);
                    }
                }
                // Audio is stopped for every item of this type, whether or not the icon was
                // animating.
                com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper.getInstance().stopAudio();
            }
        }
    }

    public void refreshAdViews() {
        adManager.refreshAdViews();
    }

    private static final void clearAdBanners(FantuanRecommendAdapter adapter, JoinPoint joinPoint) {
        adapter.adManager.clearBannerViews();
    }

    @WithTryCatchRuntime
    public void clearBannerView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clearBannerPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureState = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch((new CameraPanelListener(closureState)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // clearBannerView declares no checked exceptions, so anything the aspect call throws
            // is passed on through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 暂停或者播放广告。
     */
    public void setAdPlaying(Boolean isRing) {
        // A null argument throws when unboxed. true resumes the ad and false pauses it.
        if (isRing) {
            adManager.resumeAd();
        } else {
            adManager.pauseAd();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the adapter, item and holder weakly, so a pending report does not keep them alive. If
     * any of them has been collected, the report is ignored.
     */
    private static class FileSizeCallback implements FeedVideoManager.EventListener {

        private WeakReference<FantuanRecommendAdapter> mReference;//自身
        private WeakReference<FantuanRecommendItem> itemRef;
        private WeakReference<CommonViewHolder> holderRef;//view
        private int itemPosition;//位置

        public FileSizeCallback(FantuanRecommendAdapter adapter, FantuanRecommendItem item, CommonViewHolder holder, int position) {
            mReference = new WeakReference<>(adapter);
            itemRef = new WeakReference<>(item);
            holderRef = new WeakReference<>(holder);
            itemPosition = position;
        }

        @Override
        public void onReportStart(String playUrl, String fileSize) {
            if (itemRef.get() != null && mReference.get() != null && holderRef.get() != null) {
                FantuanRecommendItem item = itemRef.get();
                if (item.feedBean != null && item.feedBean.video != null) {
                    // The reported size is stored on the feed's video as well as shown in the
                    // warning.
                    item.feedBean.video.fileSize = fileSize;
                }
                // The last argument is true only while a mobile network is active.
                if (NetworkUtil.isMobileNetworkActive()) {
                    mReference.get().setFlowWarnView(holderRef.get(), itemPosition, item, fileSize, true);
                } else {
                    mReference.get().setFlowWarnView(holderRef.get(), itemPosition, item, fileSize, false);
                }
            }
        }

        @Override
        public void onReportEnd(String filePath, String fileSize) {

        }
    }


    /**
     * Click targets passed as the first argument of onItemClick. Listeners compare them by value,
     * so names sharing a number cannot be told apart.
     */
    public static final class ItemType {
        public static final int UNKNOWN = 0;

        public static final int ITEM_TYPE_1 = 1;

        public static final int NICKNAME = 2;
        public static final int ITEM_TYPE_3 = 3;
        public static final int CONTENT = 4;
        public static final int PICTURE = 5;
        public static final int VIDEO = 6;
        public static final int ITEM_TYPE_7 = 7;
        public static final int SHARE = 8;//点击转发
        public static final int COMMENT = 9;//发表评论
        public static final int ITEM_TYPE_10 = 10;
        public static final int ITEM_TYPE_11 = 11;
        public static final int ITEM_TYPE_12 = 12;
        public static final int ITEM_TYPE_13 = 13;
        public static final int BANNER = 14;//点击广告图
        public static final int ITEM_TYPE_15 = 15;
        public static final int LOGIN = 16;
        public static final int ITEM_TYPE_17 = 17;
        public static final int ITEM_TYPE_18 = 18;
        public static final int ITEM_TYPE_19 = 19;
        public static final int ITEM_TYPE_20 = 20;
        public static final int ITEM_TYPE_21 = 21;
        public static final int ITEM_TYPE_22 = 22;
        public static final int ITEM_TYPE_23 = 23;
        public static final int HYPER_LINK = 24;
        public static final int ITEM_TYPE_25 = 25;
        public static final int ITEM_TYPE_26 = 26;
        public static final int ITEM_TYPE_27 = 27;
        public static final int ITEM_TYPE_28 = 28;
        public static final int ITEM_TYPE_29 = 29;
        public static final int ITEM_TYPE_30 = 30;
        public static final int ITEM_TYPE_31 = 31;
        public static final int ITEM_TYPE_34 = 34;
        public static final int ITEM_TYPE_35 = 35;
        public static final int ITEM_TYPE_36 = 36;
        public static final int ITEM_TYPE_37 = 37;
        public static final int ITEM_TYPE_38 = 38;
        public static final int ITEM_TYPE_39 = 39;
        public static final int ITEM_TYPE_40 = 40;
        public static final int ITEM_TYPE_41 = 41;
        public static final int ITEM_TYPE_42 = 42;
        public static final int ITEM_TYPE_43 = 43;
        public static final int ITEM_TYPE_44 = 44;//明星卡片点击
        public static final int ITEM_TYPE_45 = 45;
        public static final int ITEM_TYPE_46 = 46;
        public static final int ITEM_TYPE_47 = 47;
        public static final int ITEM_TYPE_48 = 48;
        public static final int ITEM_TYPE_49 = 49;
        public static final int ITEM_TYPE_48B = 48;
        public static final int ITEM_TYPE_50 = 50;


        public static final int ITEM_TYPE_51 = 51;

        public static final int ITEM_TYPE_52 = 52;

        public static final int ITEM_TYPE_53 = 53;
        public static final int ITEM_TYPE_55 = 55;
        public static final int ITEM_TYPE_54 = 54;
        public static final int ITEM_TYPE_56 = 56;
        public static final int ITEM_TYPE_57 = 57;
        public static final int ITEM_TYPE_58 = 58;
        public static final int ITEM_TYPE_59 = 59;
        public static final int ITEM_TYPE_60 = 60;
    }

    /**
     * Callback that receives a new position.
     */
    public interface PositionListener {
        void notifyPosition(int newPosition);
    }

}
