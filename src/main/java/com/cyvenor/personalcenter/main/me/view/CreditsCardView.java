/*
 * Renders a personal-center card with a header (icon, title and subtitle), the user's credit count
 * or a prompt in its place, and a carousel of goods. initData binds the first module of the card
 * data and asks the presenter for data only when the card is enabled and a user is logged in.
 * refreshCredits, refreshGoods, failed and the two execute methods apply loaded results to the
 * views. goodsList is the same list object the GoodsAdapter reads, and switchAspect sets the
 * carousel's mode from its size. That mode is only applied after initGoodsList has created the
 * layout manager.
 */
package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.rv2vp.AutoPlayRecyclerView;
import com.rallerel.imgo.rv2vp.CarouselLayoutManager;
import com.rallerel.imgo.rv2vp.ScrollHelper;
import com.rallerel.imgo.rv2vp.ViewPagerLayoutManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.personalcenter.ResourceIds;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.personalcenter.main.me.model.CreditsGoodsEntity;
import com.cyvenor.personalcenter.main.me.presenter.CreditsCardPresenter;
import com.cyvenor.widget.IndicatorLayout;

import java.util.ArrayList;
import java.util.List;

public class CreditsCardView extends BaseCardView {


    /**
     * Codes for failed(): 1 shows the credit prompt instead of the number, 2 hides only the goods
     * carousel, and 3 hides both credit views and the goods; initData passes 3.
     */
    public static final int FAIL_SHOW_TIPS = 0x01;
    public static final int FAIL_HIDE_GOODS = 0x02;
    private static final int FAIL_HIDE_ALL = 0x03;


    private MgFrescoImageView iconImage;
    private TextView titleView;
    private TextView rightTitleView;
    private TextView creditTipsView;
    private LinearLayout creditsContainer;
    private TextView creditsNumView;
    private FrameLayout goodsContainer;
    AutoPlayRecyclerView goodsRecyclerView;
    IndicatorLayout indicatorLayout;

    @Nullable
    private GoodsAdapter goodsAdapter;
    @Nullable
    CarouselLayoutManager carouselLayoutManager;

    private View maskLeftView;
    private View maskRightView;

    /**
     * Set by initGoodsList on the first non-empty goods result, so later refreshGoods calls
     * compare and replace the list instead of rebuilding the carousel.
     */
    private boolean goodsListInitialized;  // 商品列表是否初始化

    /**
     * This exact list instance is handed to GoodsAdapter, so every change to it here must be
     * followed by notifyDataSetChanged for the carousel to show the new items.
     */
    @NonNull
    List<CreditsGoodsEntity.DataBean> goodsList = new ArrayList<>(3);

    @NonNull
    CreditsCardPresenter presenter;

    private View mParentView;

    CreditsCardView(Context context) {
        super(context);
        // The presenter is given this view, and the view later calls getData,
        // restoreGoodsPosition, restoreScroll and jumpToGoodDetailPage on it.
        presenter = new CreditsCardPresenter(context, this);
    }

    @Override
    @WithTryCatchRuntime
    protected View initView(Context ctx) {
        return LayoutInflater.from(ctx).inflate(ResourceIds.LayoutRes2.item_main_me_credits_card, null);
    }

    @Override
    @WithTryCatchRuntime
    protected void bindChildView(View parentView) {
        this.iconImage = parentView.findViewById(ResourceIds.IdRes2.icon);
        this.titleView = parentView.findViewById(ResourceIds.IdRes2.title);
        this.rightTitleView = parentView.findViewById(ResourceIds.IdRes2.rightTitle);

        this.creditTipsView = parentView.findViewById(ResourceIds.IdRes2.tv_credit_tips);
        this.creditsContainer = parentView.findViewById(ResourceIds.IdRes2.ll_credits_container);
        this.creditsNumView = parentView.findViewById(ResourceIds.IdRes2.tv_credits_num);

        this.goodsContainer = parentView.findViewById(ResourceIds.IdRes2.fl_goods_container);
        this.goodsRecyclerView = parentView.findViewById(ResourceIds.IdRes2.rv_goods);
        this.indicatorLayout = parentView.findViewById(ResourceIds.IdRes2.il_indicator);
        this.indicatorLayout.setIndicatorRes(ResourceIds.DrawableRes2.main_me_credits_indicator_unselect,
                ResourceIds.DrawableRes2.main_me_credits_indicator_select);

        this.maskLeftView = parentView.findViewById(ResourceIds.IdRes2.v_mask_left);
        this.maskRightView = parentView.findViewById(ResourceIds.IdRes2.v_mask_right);

        this.mParentView = parentView;

        // All three listeners route to onClick, which casts each view's tag to the CardModuleData
        // stored by initData.
        this.mParentView.setOnClickListener(this);
        this.creditTipsView.setOnClickListener(this);
        this.creditsContainer.setOnClickListener(this);

    }

    @Override
    @WithTryCatchRuntime
    public void initData(final CardData.CardDataBean dataBean) {
        // With no card data or no module nothing is bound and no data is requested.
        if (dataBean == null || dataBean.moduleData == null || dataBean.moduleData.isEmpty()) {
            return;
        }
        // Only the first module is used; it becomes the tag of every clickable view so a click can
        // hand it to MeJumper.
        final CardData.CardModuleData moduleData = dataBean.moduleData.get(0);
        mParentView.setTag(moduleData);
        creditTipsView.setTag(moduleData);
        creditsContainer.setTag(moduleData);

        this.titleView.setText(moduleData.name);
        this.rightTitleView.setText(moduleData.subName);

        iconImage.setBackground(null);
        ImageLoader.loadImage(this.iconImage, moduleData.image, ResourceIds.DrawableRes2.icon_oval_credits_receive);

        // A disabled card keeps its header but hides the credits and goods and never asks the
        // presenter for data.
        if(!this.cardEnabled){
            failed(FAIL_HIDE_ALL);
            return;
        }

        //判断是否已经登陆
        if(!SessionManager.isUserLogined()) {
            failed(FAIL_HIDE_ALL);
        }else{
            //已经登陆
            this.presenter.getData();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Every click jumps with the module tag first; the statistics event code then tells the
        // views apart: 4 for the whole card, 7 for the prompt, 5 for the credit count.
        MeJumper.jump(this.mContext, (CardData.CardModuleData) v.getTag());
        if (v == mParentView) {
            ClickEvent.createEvent(mContext).reportData(new EventClickData("score", "4", ""));
        } else if (v == this.creditTipsView) {
            ClickEvent.createEvent(mContext).reportData(new EventClickData("score", "7", ""));
        } else if (v == this.creditsContainer) {
            ClickEvent.createEvent(mContext).reportData(new EventClickData("score", "5", ""));
        }
    }

    /**
     * 更新积分
     *
     * @param credits 新积分值
     */
    @WithTryCatchRuntime
    public void refreshCredits(int credits) {
        // Zero or a negative value shows the prompt instead; 99999 is shown as "99999", while
        // 100000 or more shows a fixed string resource rather than the digits.
        if (credits > 0) {
            this.creditTipsView.setVisibility(View.GONE);
            this.creditsContainer.setVisibility(View.VISIBLE);
            if (credits > 99999) {
                this.creditsNumView.setText(ResourceIds.StringRes2.text_credits_greater_10w);
            } else {
                this.creditsNumView.setText(String.valueOf(credits));
            }
        } else {
            this.creditTipsView.setVisibility(View.VISIBLE);
            this.creditsContainer.setVisibility(View.GONE);
        }
    }


    /**
     * 更新商品列表
     *
     * @param goods 商品列表
     */
    @WithTryCatchRuntime
    public void refreshGoods(CreditsGoodsEntity goods) {
        // A missing or empty result hides the carousel and empties the shared list; switchAspect
        // then sets the indicator count to 0 and, if the carousel exists, switches it to its
        // static, non-looping mode.
        if (goods == null || goods.data == null || goods.data.isEmpty()) {
            if (this.goodsContainer.getVisibility() != View.GONE) {
                this.goodsContainer.setVisibility(View.GONE);
            }
            this.goodsList.clear();
            switchAspect();
            return;
        }

        if (this.goodsContainer.getVisibility() != View.VISIBLE) {
            this.goodsContainer.setVisibility(View.VISIBLE);
        }
        // First non-empty result: copy the items, build the carousel once, then pick its mode from
        // the item count.
        if (!this.goodsListInitialized) {
            this.goodsList.addAll(goods.data);
            this.goodsListInitialized = initGoodsList();
            switchAspect();
        } else {
            // Same size: items are compared in order with equals. At the first difference the
            // whole list is replaced and the carousel returns to the start. If all items match,
            // nothing is touched, and the mode is kept because the count is unchanged.
            if (this.goodsList.size() == goods.data.size()) {
                for (int i = 0; i < this.goodsList.size(); i++) {
                    if (!this.goodsList.get(i).equals(goods.data.get(i))) {
                        this.goodsList.clear();
                        this.goodsList.addAll(goods.data);
                        if (this.goodsAdapter != null) {
                            this.goodsAdapter.notifyDataSetChanged();
                        }
                        this.presenter.restoreGoodsPosition();
                        break;
                    }
                }
            } else {
                // A change in size can cross the two-item limit used by switchAspect, so the mode
                // is recomputed here, unlike the same-size branch.
                this.goodsList.clear();
                this.goodsList.addAll(goods.data);
                if (this.goodsAdapter != null) {
                    this.goodsAdapter.notifyDataSetChanged();
                }
                switchAspect();
                this.presenter.restoreGoodsPosition();
            }
        }
        // Reached on every non-empty result, whichever branch ran.
        this.presenter.restoreScroll();
    }


    /**
     * 失败时隐藏对应区域
     *
     * @param which 哪块区域失败了，1：积分区域、2：商品区域、3：积分和商品区域
     */
    @WithTryCatchRuntime
    public void failed(int which) {
        // Codes other than the three constants change nothing.
        switch (which) {
            case FAIL_SHOW_TIPS:
                this.creditTipsView.setVisibility(View.VISIBLE);
                this.creditsContainer.setVisibility(View.GONE);
                break;
            case FAIL_HIDE_GOODS:
                this.goodsContainer.setVisibility(View.GONE);
                break;
            case FAIL_HIDE_ALL:
                this.creditTipsView.setVisibility(View.GONE);
                this.creditsContainer.setVisibility(View.GONE);
                this.goodsContainer.setVisibility(View.GONE);
                break;
        }
    }

    @WithTryCatchRuntime
    public void executeRestoreGoodsPosition() {
        // Scrolls back to the first item; before initGoodsList has run there is no layout manager,
        // so the call does nothing.
        if (this.carouselLayoutManager != null) {
            this.carouselLayoutManager.smoothScrollToPosition(this.goodsRecyclerView, null, 0);
        }
    }


    @WithTryCatchRuntime
    public void executeRestoreScroll() {
        // 开始播放自动滚动
        if (this.goodsList.size() > 2) {
            this.goodsRecyclerView.startAutoPlay();
        }
    }

    /**
     * 初始化商品列表
     */
    @WithTryCatchRuntime
    private boolean initGoodsList() {
        // With no item animator, notifyDataSetChanged swaps items without change animations.
        this.goodsRecyclerView.setItemAnimator(null);
        // 应用左右滑动
        this.carouselLayoutManager = new CarouselLayoutManager(this.mContext, RecyclerView.HORIZONTAL);
        // Keeps the indicator dots in step with the page the layout manager reports as selected.
        this.carouselLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @WithTryCatchRuntime
            @Override
            public void onPageSelected(int position) {
                indicatorLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        this.goodsRecyclerView.setLayoutManager(this.carouselLayoutManager);
        this.goodsAdapter = new GoodsAdapter(this.mContext, this.goodsList);
        // getItemId returns the position, so a stable ID names a slot in the list, not a
        // particular product.
        this.goodsAdapter.setHasStableIds(true);
        this.goodsAdapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A tap stops auto play, moves the indicator and scrolls to the tapped item. In
                // looping mode it scrolls by the tapped view through ScrollHelper, otherwise by
                // adapter position. It then opens the item's url if one is set and reports event
                // 6.
                goodsRecyclerView.pauseAutoPlay();
                indicatorLayout.onPageSelected(postion);
                if (carouselLayoutManager.getInfinite()) {
                    ScrollHelper.smoothScrollToTargetView(goodsRecyclerView, view);
                } else {
                    carouselLayoutManager.smoothScrollToPosition(goodsRecyclerView, null, postion);
                }
                if (goodsList.get(postion) != null && !TextUtils.isEmpty(goodsList.get(postion).url)) {
                    presenter.jumpToGoodDetailPage(goodsList.get(postion).url);
                }
                ClickEvent.createEvent(mContext).reportData(new EventClickData("score", "6", ""));
            }
        });
        this.goodsRecyclerView.setAdapter(this.goodsAdapter);
        this.goodsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 3dp on each side, so two neighbouring items end up 6dp apart.
                outRect.left = outRect.right = ScreenUtil.dip2px(mContext, 3);
            }
        });

        // Always true, so goodsListInitialized becomes true after the first call and the carousel
        // is built only once.
        return true;
    }


    @WithTryCatchRuntime
    private void switchAspect() {
        // The count follows the list size even when the indicator is hidden, so it is right again
        // when a later result has more items.
        this.indicatorLayout.setIndicatorCount(this.goodsList.size());
        if (this.carouselLayoutManager != null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            // Screens with a density above 2.25 use 44.5dp, others 43dp. For example, density 3
            // takes 44.5dp, which dip2px turns into pixels for setItemSpace.
            float spacing = density > 2.25f ? 44.5f : 43; // 默认item距离
            int itemSpace = ScreenUtil.dip2px(mContext, spacing);
            // Two or fewer goods: both masks are shown, the indicator is hidden, and the items sit
            // at full size with no spacing, looping or auto play. Three or more: masks go, auto
            // play starts, and the carousel loops with item spacing and a minimum scale of 0.8.
            if (this.goodsList.size() <= 2) {
                this.maskLeftView.setVisibility(View.VISIBLE);
                this.maskRightView.setVisibility(View.VISIBLE);
                this.indicatorLayout.setVisibility(View.GONE);
                this.goodsRecyclerView.pauseAutoPlay();
                this.carouselLayoutManager.setItemSpace(0);
                this.carouselLayoutManager.setMinScale(1);
                this.carouselLayoutManager.setInfinite(false);
            } else {
                this.maskLeftView.setVisibility(View.GONE);
                this.maskRightView.setVisibility(View.GONE);
                this.goodsRecyclerView.startAutoPlay();
                this.carouselLayoutManager.setItemSpace(itemSpace);
                this.carouselLayoutManager.setMinScale(0.8f);
                this.carouselLayoutManager.setInfinite(true);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void sendShowEvent(int page) {
        // The page argument is not used; the same exposure event is reported for every page.
        ExposureEvent.createEvent(this.mContext).reportData("4", "111", "user_ihome");
    }


    /**
     * Reads the list it was given directly, so it sees every change CreditsCardView makes to
     * goodsList once notified.
     */
    static class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodViewHolder> {
        private Context mContext;
        private List<CreditsGoodsEntity.DataBean> mList;

        GoodsAdapter(Context ctx, List<CreditsGoodsEntity.DataBean> list) {
            this.mContext = ctx;
            this.mList = list;
        }

        @NonNull
        @Override
        @WithTryCatchRuntime
        public GoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            View v = LayoutInflater.from(this.mContext).inflate(ResourceIds.LayoutRes2.item_main_me_credits_goods, parent, false);
            return new GoodViewHolder(v);
        }

        @Override
        @WithTryCatchRuntime
        public void onBindViewHolder(@NonNull GoodViewHolder goodViewHolder, int position) {
            CreditsGoodsEntity.DataBean goods = mList.get(position);
            // Null entries in the list are skipped when binding.
            if (goods != null) {
                // Each bind builds a request from the default one with a placeholder shape and
                // center crop before loading the small image.
                ImageRequest2 imageRequest2 = ImageRequest2.newBuilder(ImageLoader.defaultRequest)
                        .setPlaceholder(ResourceIds.DrawableRes2.shape_placeholder)
                        .setScaleType(ImageRequest2.SCALE_CENTER_CROP)
                        .build();
                ImageLoader.loadStringRes(goodViewHolder.goodImage, goods.smallImage, imageRequest2, null);
                goodViewHolder.goodName.setText(goods.title);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @WithTryCatchRuntime
        public int getItemCount() {
            // A null list counts as empty rather than failing.
            return this.mList == null ? 0 : this.mList.size();
        }

        private OnItemClickListener itemClickListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        interface OnItemClickListener {
            void onItemClick(View view, int postion);
        }

        class GoodViewHolder extends RecyclerView.ViewHolder {
            ImageView goodImage;
            TextView goodName;

            GoodViewHolder(@NonNull View itemView) {
                super(itemView);
                this.goodImage = itemView.findViewById(ResourceIds.IdRes2.iv_good_pic);
                this.goodName = itemView.findViewById(ResourceIds.IdRes2.tv_good_name);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Passes the holder's current adapter position, which the card uses as
                            // an index into goodsList.
                            itemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }// ~~GoodsAdapter End.
}
