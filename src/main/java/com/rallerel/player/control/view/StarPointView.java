/*
 * Builds a side panel in the player's control layer that lists star-point segments and
 * time-stamped points, each on its own page of a ViewPager with custom tabs. Which pages exist
 * depends on mControlData.mPointType. Type 0 shows both, star points first, type 1 shows only star
 * points, and type 2 shows only points; the same check drives list creation, tab views, page count
 * and report codes. Picking a star point writes the selection into the shared control data,
 * notifies the dispatcher, redraws seek-bar marks and hides the panel. Tapping a point description
 * seeks to it, and tapping outside the content closes the panel.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.player.widget.ScrollViewPager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel view whose state lives mostly in mControlLayer.mControlData, which it reads and writes
 * directly.
 */
public class StarPointView extends MgFrameLayout {

    /**
     * Shared control layer; supplies control data, the message dispatcher and the hide/show and
     * seek calls used throughout.
     */
    public ControlLayer mControlLayer;

    /**
     * Backing list of the star-point adapter. Index 0 always holds the synthetic whole-video item,
     * and click positions index this list directly.
     */
    List<StarPointEntity.Data> mStarPointList = new ArrayList<>();
    /**
     * Created only when mPointType is 0 or 1; otherwise it stays null.
     */
    private PlayerNestRecyclerView mStarPointRv;
    /**
     * Created only when mPointType is 0 or 2; otherwise it stays null.
     */
    private PlayerNestRecyclerView mPointRv;
    /**
     * Holds the same PointEntity objects as mControlData.points, so red flags set in
     * initPointAdapter show here. Each entry yields two adapter rows.
     */
    private List<PlayerSourceEntity.PointEntity> mPointList = new ArrayList<>();



    /**
     * controlLayer must be non-null with its control data set, because initViews reads mPointType
     * immediately.
     */
    public StarPointView(@NonNull Context context, ControlLayer controlLayer) {
        super(context);
        mControlLayer = controlLayer;
        initViews();
    }

    @WithTryCatchRuntime
    private void initViews() {
        // Attaches the inflated layout to this view, so the later findViewById calls search it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_startpoint, this, true);

        // The placeholder is the area outside the content. Tapping it closes the panel and sends a
        // report with the flag false and code "8127".
        findViewById(R.id.placeHolder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.hideViewAnimationRight();
                mControlLayer.mMsgDispatch.msgFloatReport(false, "8127");
            }
        });

        SmartTabProvider smartTabProvider = new SmartTabProvider(getContext());

        SmartTabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setCustomTabView(smartTabProvider);

        // Lists must be built before viewList is assembled below, since viewList takes the
        // RecyclerView fields as they stand.
        if (mControlLayer.mControlData.mPointType == 0 || mControlLayer.mControlData.mPointType == 1) {
            initStarPointAdapter();
        }
        if (mControlLayer.mControlData.mPointType == 0 || mControlLayer.mControlData.mPointType == 2) {
            initPointAdapter();
        }

        // Initial report for page 0, which is the star-point page for types 0 and 1 and the point
        // page for type 2.
        if (mControlLayer.mControlData.mPointType == 0 || mControlLayer.mControlData.mPointType == 1) {
            mControlLayer.mMsgDispatch.msgFloatReport(true, "8127");
        } else if (mControlLayer.mControlData.mPointType == 2) {
            mControlLayer.mMsgDispatch.msgFloatReport(true, "8128");
        }

        ScrollViewPager vpPager = findViewById(R.id.vpPager);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 follows the same type rule as the initial report. Page 1 exists only for
                // type 0 and is always the point page.
                if (i == 0) {
                    if (mControlLayer.mControlData.mPointType == 0 || mControlLayer.mControlData.mPointType == 1) {
                        mControlLayer.mMsgDispatch.msgFloatReport(true, "8127");
                    } else if (mControlLayer.mControlData.mPointType == 2) {
                        mControlLayer.mMsgDispatch.msgFloatReport(true, "8128");
                    }
                } else if (i == 1) {
                    mControlLayer.mMsgDispatch.msgFloatReport(true, "8128");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The add order fixes the page order and must match the tab order chosen in
        // SmartTabProvider.
        List<View> viewList = new ArrayList<>();
        if (mControlLayer.mControlData.mPointType == 0 || mControlLayer.mControlData.mPointType == 1) {
            viewList.add(mStarPointRv);
        }
        if (mControlLayer.mControlData.mPointType == 0 || mControlLayer.mControlData.mPointType == 2) {
            viewList.add(mPointRv);
        }
        vpPager.setAdapter(new ViewPagerAdapter(viewList));
        // Set after the adapter, since the tab layout builds its tabs from the pager's adapter
        // count.
        tabLayout.setViewPager(vpPager);
        vpPager.setCurrentItem(0);

        int notchMargin = 0;
        // Reserves room for a notch on the right. For example, sTop 80 and sBottom 0 give 80 px of
        // right padding, and the width grows by the same 80 so the space for children stays
        // unchanged.
        if (MgtvNotchHelper.Notch.sHasNotch) {
            notchMargin = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
        }
        findViewById(R.id.llContent).setPadding(0, 0, notchMargin, 0);
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) findViewById(R.id.llContent).getLayoutParams();
        llParams.width += notchMargin;

    }

    /**
     * 禁止父布局拦截该布局容器的触摸事件
     * 避免播放页其它控件拦截事件，而响应页面操作的问题
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for each event that passes through this view, so ancestors stop intercepting the
        // rest of the gesture. Interception by this view itself stays the FrameLayout default.
        requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Pages are the prebuilt RecyclerViews themselves rather than fragments, so adding and
     * removing them is the whole lifecycle.
     */
    protected class ViewPagerAdapter extends PagerAdapter {

        private List<View> viewList;

        ViewPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            // Gives 2 for type 0 and 1 otherwise, which matches the size of viewList for types 0,
            // 1 and 2.
            return mControlLayer.mControlData.mPointType == 0 ? 2 : 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = null;
            // Out-of-range positions add nothing and return null.
            if (position != -1 && position < this.viewList.size()) {
                itemView = viewList.get(position);
                if (itemView != null) {
                    container.addView(itemView);
                }
            }
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * tab 页签自定义布局类
     */
    private class SmartTabProvider implements SmartTabLayout.TabProvider {

        private Context context;

        SmartTabProvider(Context context) {
            this.context = context;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // Both tab layouts are inflated on every call and one is returned. For example, type 0
            // at position 1 returns the point tab; types 1 and 2 ignore position.
            View starPointTab = LayoutInflater.from(context).inflate(R.layout.layout_starpoint_tab_text, null);
            View pointTab = LayoutInflater.from(context).inflate(R.layout.layout_point_tab_text, null);
            if (mControlLayer.mControlData.mPointType == 0) {
                return position == 0 ? starPointTab : pointTab;
            } else if (mControlLayer.mControlData.mPointType == 2) {
                return pointTab;
            } else {
                return starPointTab;
            }
        }
    }

    /**
     * 初始化 星点 列表
     */
    @WithTryCatchRuntime
    private void initStarPointAdapter() {
        // Only the inner RecyclerView is kept from the inflated wrapper. Its layout params remain
        // LinearLayout params, which the cast in the adapter setup relies on.
        mStarPointRv = (PlayerNestRecyclerView) ((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_package_recyclerview, null)).findViewById(R.id.rvList);
        // The whole-video item goes in first so it always sits at index 0, ahead of any server
        // entries.
        mStarPointList.add(0, initStarPointFirstItem());

        if (null != mControlLayer && null != mControlLayer.mControlData && null != mControlLayer.mControlData.mStarPointList) {
            mStarPointList.addAll(mControlLayer.mControlData.mStarPointList);
        }

        PlayerRecyclerAdapter<StarPointEntity.Data> starPointAdapter = initStarPointAdapter(mStarPointRv, mStarPointList);
        starPointAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A position of -1 carries no item and is ignored.
                if (position == -1) {
                    return;
                }
                final StarPointEntity.Data item = mStarPointList.get(position);
                // Tapping the already selected item does nothing. Clearing the previous selection
                // keeps at most one item marked selected.
                if (null != item && !item.selected) {
                    if (mControlLayer.mControlData.mStarPointSelected != null) {
                        mControlLayer.mControlData.mStarPointSelected.selected = false;
                    }
                    item.selected = true;
                    // Resets these control-data flags whenever the segment changes.
                    mControlLayer.mControlData.isStarPointToastShow = false;
                    mControlLayer.mControlData.mDragSeekBar = 0;
                    mControlLayer.mControlData.isPlaySpeeding = 0;
                    mControlLayer.mControlData.mStarPointSelected = item;

                    // Notifies the dispatcher first, then redraws seek-bar marks from the new
                    // selection, then closes the panel.
                    mControlLayer.mMsgDispatch.msgStarPointSelected(item);
                    mControlLayer.drawSeekBarPoint();
                    mControlLayer.hideViewAnimationRight();

                    // For a real segment, the controls reappear after 800 + 300 = 1100 ms. The
                    // whole-video choice does not reshow them.
                    if (!mControlLayer.mControlData.mStarPointSelected.whole) {
                        mControlLayer.mControlView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mControlLayer.show();
                            }
                        }, 800 + 300);
                    }
                }
            }
        });
        mStarPointRv.setAdapter(starPointAdapter);
    }

    /**
     * 初始化 星点 列表 第一项数据
     *
     * @return 第一项item
     */
    @WithTryCatchRuntime
    private StarPointEntity.Data initStarPointFirstItem() {
        // Synthetic entry for the whole video, timed with the control data's duration.
        StarPointEntity.Data wholeStarPoint = new StarPointEntity.Data();
        wholeStarPoint.whole = true;
        wholeStarPoint.tag_title = getContext().getResources().getString(R.string.player_star_point_first_item_title);
        wholeStarPoint.total_time = mControlLayer.mControlData.duration;
        // Becomes the selection when nothing is selected yet or the previous selection was a whole
        // item. The new object replaces it, so the instance in this list carries the selected
        // flag.
        if (mControlLayer.mControlData.mStarPointSelected == null || mControlLayer.mControlData.mStarPointSelected.whole) {
            wholeStarPoint.selected = true;
            mControlLayer.mControlData.mStarPointSelected = wholeStarPoint;
        }
        return wholeStarPoint;
    }

    /**
     * Crops avatars to a square. A 200x100 bitmap gives x offset (200-100)/2 = 50 and a 100x100
     * centre crop. A 100x160 bitmap keeps the top 100x100, since the vertical offset stays 0. A
     * null input or factory returns null.
     */
    private static final BasePostprocessor BASE_POSTPROCESSOR = new BasePostprocessor() {
        @Override
        public CloseableReference<Bitmap> process(Bitmap srcBitmap, PlatformBitmapFactory bitmapFactory) {
            CloseableReference<Bitmap> cr = null;
            if (null != srcBitmap && null != bitmapFactory) {
                int newWidth;
                int newHeight;
                int verticalPadding = 0;
                int horizontalPadding = 0;
                final int width = srcBitmap.getWidth();
                final int height = srcBitmap.getHeight();
                if (width >= height) {
                    newWidth = newHeight = height;
                    horizontalPadding = (width - height) / 2;
                } else {
                    newWidth = newHeight = width;
                    verticalPadding = 0;
                }
                cr = bitmapFactory.createBitmap(srcBitmap, horizontalPadding, verticalPadding, newWidth, newHeight);
            }
            return cr;
        }
    };

    /**
     * 加载头像，并且进行自定义裁剪
     *
     * @param imageView 头像控件
     * @param url       头像Url
     */
    @WithTryCatchRuntime
    final void loadCircleHeadFromTop(ImageView imageView, String url) {
        // Loads the url into the view with the default avatar drawable and the square-crop
        // postprocessor above.
        ImageLoader.loadWithPostprocessor(imageView, url, R.drawable.icon_default_avatar_70, BASE_POSTPROCESSOR);
    }

    /**
     * 初始化 星点 列表 适配器
     *
     * @param recyclerView rv
     * @param list         星点数据列表
     * @return 创建好的适配器
     */
    @WithTryCatchRuntime
    private PlayerRecyclerAdapter<StarPointEntity.Data> initStarPointAdapter(PlayerNestRecyclerView recyclerView, List<StarPointEntity.Data> list) {
        // Vertical list built on the control layer's context.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mControlLayer.mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        PlayerRecyclerAdapter<StarPointEntity.Data> rvAdapter = new PlayerRecyclerAdapter<StarPointEntity.Data>(list) {
            @Override
            public int obtainLayoutResourceID(int title) {
                return R.layout.player_starpoint_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, final int position, final StarPointEntity.Data item, @NonNull List<Object> payloads) {
                // Two or more cp entries show a double head from the first two avatars. Otherwise
                // a single head is shown, and the whole item uses a fixed icon instead of a url.
                if (item.cp_list != null && item.cp_list.size() >= 2) {
                    holder.setVisibility(R.id.ivSingleHead, View.GONE);
                    holder.setVisibility(R.id.llDoubleHead, View.VISIBLE);
                    loadCircleHeadFromTop((ImageView) holder.getView(R.id.ivLeftHead), item.cp_list.get(0).avatar);
                    loadCircleHeadFromTop((ImageView) holder.getView(R.id.ivRightHead), item.cp_list.get(1).avatar);
                } else {
                    holder.setVisibility(R.id.ivSingleHead, View.VISIBLE);
                    holder.setVisibility(R.id.llDoubleHead, View.GONE);
                    if (item.whole) {
                        holder.setImageResource(R.id.ivSingleHead, R.drawable.icon_full_star_point);
                    } else {
                        loadCircleHeadFromTop((ImageView) holder.getView(R.id.ivSingleHead), item.avatar);
                    }
                }

                holder.setText(R.id.tvTitle, item.tag_title);
                holder.setSelected(R.id.tvTitle, item.selected);
                // The whole item's total_time is the duration passed as-is, while other items are
                // multiplied by 1000 first. Their total_time is therefore in a unit a thousandth
                // of duration's.
                if (item.whole) {
                    holder.setText(R.id.tvTime, PlayerUtil.stringForTime2(item.total_time));
                } else {
                    holder.setText(R.id.tvTime, getContext().getResources().getString(R.string.player_star_point_time_head,
                            PlayerUtil.stringForTime2(item.total_time * 1000)));
                }
            }

        };
        // Turning off change animations stops the cross-fade flash when a row rebinds after its
        // selection changes.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The cast holds because the RecyclerView's parent is the LinearLayout wrapper inflated
        // with it. This sets a 15 dp left margin and no right margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtil.dip2px(getContext(), 15);
        layoutParams.rightMargin = 0;
        return rvAdapter;
    }


    //初始化打点列表
    private void initPointAdapter() {
        // Uses the same wrapper layout as the star-point list, keeping only the inner
        // RecyclerView.
        mPointRv = (PlayerNestRecyclerView) ((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_package_recyclerview, null)).findViewById(R.id.rvList);
        //init dynamic points data
        for (int i = 0; i < mControlLayer.mControlData.points.size(); i++) {
            PlayerSourceEntity.PointEntity pointEntity = mControlLayer.mControlData.points.get(i);
            //mark the latest point reached by the current position
            if (pointEntity.pointStart <= mControlLayer.mControlData.position / 1000 + 10) {
                pointEntity.red = true;
                //划过节点处理
                if (i > 0) {
                    mControlLayer.mControlData.points.get(i - 1).red = false;
                }
            } else {
                mControlLayer.mControlData.points.get(i).red = false;
            }
        }
        // Copies references, so the red flags just set on the control-data points show in this
        // list.
        mPointList.addAll(mControlLayer.mControlData.points);
        mPointRv.setLayoutManager(new LinearLayoutManager(getContext()));
        PointAdapter pointAdapter = new PointAdapter();
        mPointRv.setAdapter(pointAdapter);
    }


    /**
     * Interleaves two rows per point: even positions are time rows and odd positions are
     * description rows.
     */
    class PointAdapter extends RecyclerView.Adapter {

        static final int VIEW_TYPE_TIME = 0;
        static final int VIEW_TYPE_DESC = 1;

        @Override
        @NonNull
        @WithTryCatchRuntime
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_TIME) {
                return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_player_points_type_time, parent, false));
            } else {
                return new DescViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_player_points_type_desc, parent, false));
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Integer division maps both rows to one point. For example, position 5 gives point
            // 2's description row.
            PlayerSourceEntity.PointEntity point = mPointList.get(position / 2);
            //时间打点
            if (holder instanceof TimeViewHolder) {
                ((TimeViewHolder) holder).vLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                ((TimeViewHolder) holder).ivRedDot.setSelected(point.red);
                ((TimeViewHolder) holder).tvTime.setText(PlayerUtil.stringForTime(point.pointStart * 1000));
                // Context.getColor exists from API 23; older versions use the Resources call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((TimeViewHolder) holder).tvTime.setTextColor(getOuter().getContext().getColor(point.red ? R.color.color_FF4500 : R.color.color_888888));
                } else {
                    ((TimeViewHolder) holder).tvTime.setTextColor(getOuter().getContext().getResources().getColor(point.red ? R.color.color_FF4500 : R.color.color_888888));
                }
            } else if (holder instanceof DescViewHolder) {
                //描述段落
                ((DescViewHolder) holder).tvDesc.setText(point.pointTitle);
                ((DescViewHolder) holder).tvDesc.setOnClickListener(new OnClickListener() {
                    // Seeks to the tapped point, then closes the panel.
                    public void onClick(View view) {
                        mControlLayer.pointSeekTo(point);
                        mControlLayer.hideViewAnimationRight();
                    }
                });
            }
        }

        @WithTryCatchRuntime
        @Override
        public int getItemCount() {
            // Twice the point count, one time row plus one description row each, and 0 when the
            // list is null.
            return mPointList == null ? 0 : mPointList.size() * 2;
        }

        @Override
        @WithTryCatchRuntime
        public int getItemViewType(int position) {
            // Parity picks the row type, matching the position/2 mapping in onBindViewHolder.
            return position % 2 == 0 ? VIEW_TYPE_TIME : VIEW_TYPE_DESC;
        }

        /**
         * Gives the bind code access to the outer view's context for color lookup.
         */
        private StarPointView getOuter() {
            return StarPointView.this;
        }
    }

    /**
     * Time row: a connector line, which is hidden on the very first row, a dot that is selected
     * when its point is red, and the formatted start time.
     */
    private static class TimeViewHolder extends RecyclerView.ViewHolder {

        View vLine;
        ImageView ivRedDot;
        TextView tvTime;


        TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.v_line1);
            ivRedDot = itemView.findViewById(R.id.iv_red_dot);
            tvTime = itemView.findViewById(R.id.tv_point_time);
        }
    }

    /**
     * Description row, whose text carries the tap-to-seek listener.
     */
    private static class DescViewHolder extends RecyclerView.ViewHolder {

        TextView tvDesc;

        DescViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_point_desc);
        }
    }

}
