/*
 * Builds a side panel with two tabbed pages, each a vertical image-and-text list copied from the
 * control layer's shared data: page 0 from the film list, page 1 from the current package list. A
 * tab layout and a swipeable pager are linked over these two pages, and the start page follows the
 * selected package entry. Row clicks and edge-scroll load requests go to the control layer's
 * message dispatcher. Results come back through packageLoadMore and filmLoadMore, and full
 * replacements through updatePackageData and updateFilmData. Each of these changes its list in
 * place and then notifies the matching adapter. The flag isFilmSelected is set once at build time
 * and decides at bind time whether film rows may look selected.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.BorderSpan;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.player.widget.ScrollViewPager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选集
 */
public class PackageView extends MgFrameLayout {
    /**
     * Source of the shared lists and modules (mControlData), the dispatcher (mMsgDispatch), the
     * context and the hide animation; both constructors store it before initViews reads it.
     */
    public ControlLayer mControlLayer;
    /**
     * Filled from the control data's film list, then grown or replaced in place; every change is
     * followed by a call on mFilmAdapter when that adapter exists.
     */
    List<PlayerVideoBean> mFilmList = new ArrayList();
    private PlayerRecyclerAdapter<PlayerVideoBean> mFilmAdapter;
    protected PlayerNestRecyclerView mFilmRv;
    protected List<PlayerVideoBean> mPackageList = new ArrayList();
    private PlayerRecyclerAdapter<PlayerVideoBean> mPackageAdapter;
    protected PlayerNestRecyclerView mPackageRv;
    /**
     * Written only by the loop in initViews, after initPackageAdapter has filled mPackageList; the
     * later update methods leave it as it is.
     */
    protected boolean isFilmSelected;

    /**
     * Supplies the tab views: position 0 gets the film tab layout, and every other position gets
     * the package tab layout.
     */
    public static class SmartTabProvider implements SmartTabLayout.TabProvider {
        private Context mContext;

        public SmartTabProvider(Context context) {
            mContext = context;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View filmView = LayoutInflater.from(mContext).inflate(R.layout.layout_package_tab_film_text, null);
            View packView = LayoutInflater.from(mContext).inflate(R.layout.layout_package_tab_pack_text, null);
            return position == 0 ? filmView : packView;
        }
    }

    /**
     * Serves pre-built page views: instantiateItem adds the view and returns that same view as the
     * page key, which is why isViewFromObject is an identity check and destroyItem can cast the
     * key back to View.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> viewList;

        @Override
        @WithTryCatchRuntime
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = viewList.get(position);
            // A page is null when its list was not built, because mFilmRv or mPackageRv then stays
            // null; in that case nothing is added to the container.
            if (itemView != null) {
                container.addView(itemView);
            }
            return itemView;
        }

        @Override
        @WithTryCatchRuntime
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        @WithTryCatchRuntime
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two views that initViews passes in and the two tab
            // layouts.
            return 2;
        }

        public ViewPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each intercept check asks the ancestors not to intercept the current gesture, so outer
        // containers don't take drags that start inside the panel; this view's own decision still
        // comes from FrameLayout.
        requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Builds the whole panel at once, so the control data must already hold the lists.
     */
    public PackageView(@NonNull Context context, ControlLayer controlLayer) throws Throwable {
        super(context);
        mControlLayer = controlLayer;
        initViews();
    }

    /**
     * With needInit false nothing is inflated, and all views, lists and adapters stay empty or
     * null.
     */
    public PackageView(@NonNull Context context, ControlLayer controlLayer, boolean needInit) throws Throwable {
        super(context);
        mControlLayer = controlLayer;
        if (needInit) {
            initViews();
        }
    }

    @WithTryCatchRuntime
    private void initViews() throws Throwable {
        // Attaches the layout to this view, so the findViewById calls below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_package, this, true);
        // A tap outside the content sends two reports and then slides the panel out to the right.
        findViewById(R.id.placeHolder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.mMsgDispatch.msgFloatReport(false, "96");
                ReportManager reportManager = ReportManager.getInstance();
                reportManager.reportCv("c_xuanjifuceng", "v_play", null);
                mControlLayer.hideViewAnimationRight();
            }
        });
        SmartTabProvider tabProvider = new SmartTabProvider(getContext());
        SmartTabLayout smartTabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        smartTabLayout.setCustomTabView(tabProvider);
        // The adapters must be built before the page list is assembled, because these calls are
        // what set mFilmRv and mPackageRv.
        initFilmAdapter();
        initPackageAdapter();
        ScrollViewPager scrollViewPager = (ScrollViewPager) findViewById(R.id.vpPager);
        List<View> views = new ArrayList();
        views.add(mFilmRv);
        views.add(mPackageRv);
        scrollViewPager.setAdapter(new ViewPagerAdapter(views));
        // Linking happens after setAdapter so the tab layout can build one tab per page from the
        // pager's adapter.
        smartTabLayout.setViewPager(scrollViewPager);
        // The last selected entry in the package list decides the start tab: TYPE_FILM opens the
        // film tab (page 0). If nothing is selected, isFilmSelected stays false and page 1 opens.
        for (PlayerVideoBean player : mPackageList) {
            if (player != null && player.selected) {
                isFilmSelected = player.type == PlayerVideoBean.TYPE_FILM;
            }
        }
        // For example, if the last selected package entry has type TYPE_FILM, page 0 (films)
        // opens; otherwise page 1 opens.
        scrollViewPager.setCurrentItem(isFilmSelected ? 0 : 1);
        int notchWidth = 0;
        // On a notched screen the larger of the top and bottom notch sizes is used. For example,
        // sTop 80 and sBottom 0 give 80px of right padding and 80px of extra width.
        if (MgtvNotchHelper.Notch.sHasNotch) {
            notchWidth = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
        }
        findViewById(R.id.llContent).setPadding(0, 0, notchWidth, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.llContent).getLayoutParams();
        // The width grows by the same amount as the padding, so the content area itself does not
        // shrink.
        params.width += notchWidth;
    }

    @WithTryCatchRuntime
    protected void initFilmAdapter() throws Throwable {
        // The film page is built only when the film list is non-empty and a film module exists;
        // the load-more callbacks read that module's dataType.
        if (!CollectionUtil.isEmpty(mControlLayer.mControlData.mFilmList) && mControlLayer.mControlData.mFilmModule != null) {
            LinearLayout rvLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_package_recyclerview, null);
            mFilmRv = (PlayerNestRecyclerView) rvLayout.findViewById(R.id.rvList);
            mFilmList.addAll(mControlLayer.mControlData.mFilmList);
            mFilmAdapter = initImgTxtAdapter(mFilmRv, mFilmList);
            mFilmAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // The film list maps to source code 1 in innerClick.
                    innerClick(mFilmList, position);
                }
            });
            // onLoadMore asks for more rows after the end (true), and onLoadMoreFront asks for
            // rows before the start (false); the answers are expected through filmLoadMore with
            // the matching isNext.
            mFilmRv.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
                @Override
                public void onLoadMore() {
                    mControlLayer.mMsgDispatch.msgSelectionLoadMore(mControlLayer.mControlData.mFilmModule.dataType, true, 0);
                }

                @Override
                public void onLoadMoreFront() {
                    mControlLayer.mMsgDispatch.msgSelectionLoadMore(mControlLayer.mControlData.mFilmModule.dataType, false, 0);
                }
            });
            mFilmRv.setAdapter(mFilmAdapter);
            // Opens the list at its last selected or related row.
            scrollToScreen(mFilmRv, mFilmList);
        }
    }

    @WithTryCatchRuntime
    protected void initPackageAdapter() throws Throwable {
        // The package list is built only for module DATA_TYPE_PACKAGE or DATA_TYPE_NEW_PACKAGE with
        // a non-empty current list; otherwise mPackageRv stays null.
        if (!CollectionUtil.isEmpty(mControlLayer.mControlData.mCurrentList) && mControlLayer.mControlData.mModule != null && (mControlLayer.mControlData.mModule.dataType == CategoryBean.DATA_TYPE_PACKAGE
                || mControlLayer.mControlData.mModule.dataType == CategoryBean.DATA_TYPE_NEW_PACKAGE)) {
            LinearLayout rvLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_package_recyclerview, null);
            mPackageRv = (PlayerNestRecyclerView) rvLayout.findViewById(R.id.rvList);
            mPackageList.addAll(mControlLayer.mControlData.mCurrentList);
            // Both pages share one row layout and binding; the film or package difference is
            // decided inside setUI by comparing rv.
            mPackageAdapter = initImgTxtAdapter(mPackageRv, mPackageList);
            mPackageAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    innerClick(mPackageList, position);
                }
            });
            mPackageRv.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
                @Override
                public void onLoadMore() {
                    // Requests use the current module's dataType, not the film module's.
                    mControlLayer.mMsgDispatch.msgSelectionLoadMore(mControlLayer.mControlData.mModule.dataType, true, 0);
                }

                @Override
                public void onLoadMoreFront() {
                    mControlLayer.mMsgDispatch.msgSelectionLoadMore(mControlLayer.mControlData.mModule.dataType, false, 0);
                }
            });
            mPackageRv.setAdapter(mPackageAdapter);
            scrollToScreen(mPackageRv, mPackageList);
        }
    }

    @WithTryCatchRuntime
    private PlayerRecyclerAdapter initImgTxtAdapter(final PlayerNestRecyclerView rv, List<PlayerVideoBean> list) throws Throwable {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mControlLayer.mContext);
        layoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        rv.setLayoutManager(layoutManager);
        PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(list) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_selection_imgtxt_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder playerRecyclerViewHolder, int position, PlayerVideoBean itemData, @NonNull List<Object> payloads) {
                // Stays visible unless the row is neither selected nor related.
                int playingIconVisibility = View.VISIBLE;
                playerRecyclerViewHolder.setImageByUrl(mControlLayer.mContext, R.id.ivImage, itemData.image, R.drawable.shape_placeholder);
                playerRecyclerViewHolder.setVisibility(R.id.tvDesc, !TextUtils.isEmpty(itemData.desc) ? View.VISIBLE : View.GONE);
                playerRecyclerViewHolder.setText(R.id.tvDesc, itemData.desc);
                // Without ntitle, the name may use two lines and the title is hidden; with ntitle,
                // the name and title get one line each.
                if (TextUtils.isEmpty(itemData.ntitle)) {
                    ((TextView) playerRecyclerViewHolder.getView(R.id.tvName)).setMaxLines(2);
                    playerRecyclerViewHolder.getView(R.id.tvTitle).setVisibility(View.GONE);
                } else {
                    ((TextView) playerRecyclerViewHolder.getView(R.id.tvName)).setMaxLines(1);
                    playerRecyclerViewHolder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                    ((TextView) playerRecyclerViewHolder.getView(R.id.tvTitle)).setMaxLines(1);
                    playerRecyclerViewHolder.setText(R.id.tvTitle, itemData.ntitle);
                }
                playerRecyclerViewHolder.setText(R.id.tvName, itemData.name);
                playerRecyclerViewHolder.setText(R.id.tvInfo, itemData.info);
                // For a local video the badge goes in front of the title if the title is shown and
                // non-empty, otherwise in front of the info if the info is shown and non-empty,
                // otherwise into a forced-visible title with the badge alone. For example, an
                // empty ntitle with info "12 min" puts the badge in front of "12 min".
                if (PlayerUtil.isLocalVideo(itemData.videoId)) {
                    if (playerRecyclerViewHolder.getView(R.id.tvTitle).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(itemData.ntitle)) {
                        playerRecyclerViewHolder.setText(R.id.tvTitle, localIconFront(itemData.ntitle));
                    } else if (playerRecyclerViewHolder.getView(R.id.tvInfo).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(itemData.info)) {
                        playerRecyclerViewHolder.setText(R.id.tvInfo, localIconFront(itemData.info));
                    } else {
                        playerRecyclerViewHolder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                        playerRecyclerViewHolder.setText(R.id.tvTitle, localIconFront(""));
                    }
                }
                // A missing style gives an empty color string, parsed with fallback 0, and an
                // empty font.
                int cornerColor = MgtvColor.parseColor(itemData.cornerLabelStyle == null ? "" : itemData.cornerLabelStyle.color, 0);
                String cornerFont = itemData.cornerLabelStyle == null ? "" : itemData.cornerLabelStyle.font;
                playerRecyclerViewHolder.setTopRightCornerIcon(R.id.tvIconStyle, cornerColor, cornerFont, 8);
                // Film rows never look selected while the start selection was not a film, even if
                // their own flags say selected.
                if (rv == mFilmRv && !isFilmSelected) {
                    playerRecyclerViewHolder.setSelected(R.id.tvName, false);
                    playerRecyclerViewHolder.setVisibility(R.id.ivPlayingIcon, View.GONE);
                } else {
                    playerRecyclerViewHolder.setSelected(R.id.tvName, itemData.selected || itemData.related);
                    if (!itemData.selected) {
                        if (!itemData.related) {
                            playingIconVisibility = View.GONE;
                        }
                    }
                    playerRecyclerViewHolder.setVisibility(R.id.ivPlayingIcon, playingIconVisibility);
                }
            }
        };
        // Without change animations, notifyDataSetChanged and item updates redraw rows in place
        // instead of cross-fading them.
        if (rv.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // rv sits inside the inflated LinearLayout, so its params are LinearLayout params; it gets
        // a 15dp left margin and no right margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rv.getLayoutParams();
        params.leftMargin = ScreenUtil.dip2px(getContext(), 15.0f);
        params.rightMargin = 0;
        return adapter;
    }

    /**
     * Scrolls to the last entry in the list that is selected or related. indexOf returns the first
     * equal element, so with duplicate entries the earlier copy wins. For example, with five rows
     * where only row 3 is selected, pos becomes 3. A null rv, meaning a page that was not built,
     * returns at once.
     */
    private void scrollToScreen(PlayerNestRecyclerView rv, List<PlayerVideoBean> list) {
        if (rv == null) {
            return;
        }
        int pos = -1;
        for (PlayerVideoBean bean : list) {
            if (bean.selected || bean.related) {
                pos = list.indexOf(bean);
            }
        }
        rv.scrollToPosition(pos);
    }

    final void innerClick(List<PlayerVideoBean> list, int position) {
        // Positions outside the list are ignored. The second argument is 0 only when list is the
        // same object as mPackageList, and 1 for the film list.
        if (position >= 0 && position < list.size()) {
            this.mControlLayer.mMsgDispatch.msgClickSelectionItem(list.get(position), list == this.mPackageList ? 0 : 1);
        }
    }

    @WithTryCatchRuntime
    public void packageLoadMore(List<PlayerVideoBean> list, boolean isNext) throws Throwable {
        if (!CollectionUtil.isEmpty(list)) {
            if (isNext) {
                int start = mPackageList.size();
                mPackageList.addAll(list);
                // Without an adapter the list still grows, so it is ready if a page is built
                // later.
                if (mPackageAdapter != null) {
                    mPackageAdapter.notifyItemRangeInserted(start, list.size());
                    return;
                }
                return;
            }
            mPackageList.addAll(0, list);
            if (mPackageAdapter != null) {
                mPackageAdapter.notifyItemRangeInserted(0, list.size());
            }
        }
    }

    @WithTryCatchRuntime
    public void filmLoadMore(List<PlayerVideoBean> list, boolean isNext) throws Throwable {
        if (!ListUtils.isEmpty(list)) {
            if (isNext) {
                int start = mFilmList.size();
                mFilmList.addAll(list);
                if (mFilmAdapter != null) {
                    mFilmAdapter.notifyItemRangeInserted(start, list.size());
                    return;
                }
                return;
            }
            mFilmList.addAll(0, list);
            if (mFilmAdapter != null) {
                mFilmAdapter.notifyItemRangeInserted(0, list.size());
            }
        }
    }

    public void updatePackageData() {
        // Replaces the package rows with the control data's current list, refreshes every row and
        // scrolls to the selected row again; an empty source leaves the shown rows untouched.
        if (!ListUtils.isEmpty(this.mControlLayer.mControlData.mCurrentList)) {
            this.mPackageList.clear();
            this.mPackageList.addAll(this.mControlLayer.mControlData.mCurrentList);
            if (this.mPackageAdapter != null) {
                this.mPackageAdapter.notifyDataSetChanged();
            }
            scrollToScreen(this.mPackageRv, this.mPackageList);
        }
    }

    public void updateFilmData() {
        // Replaces the film rows the same way; isFilmSelected is not recomputed, so film
        // highlighting keeps following the start selection.
        if (!ListUtils.isEmpty(this.mControlLayer.mControlData.mFilmList)) {
            this.mFilmList.clear();
            this.mFilmList.addAll(this.mControlLayer.mControlData.mFilmList);
            if (this.mFilmAdapter != null) {
                this.mFilmAdapter.notifyDataSetChanged();
            }
            scrollToScreen(this.mFilmRv, this.mFilmList);
        }
    }

    final SpannableString localIconFront(String text) {
        // Prefixes text with the local icon label and a space; for an empty text the result is
        // only the label and the space.
        SpannableString spannableString = new SpannableString(getContext().getResources().getString(R.string.player_local_icon_txt) + " " + text);
        // The border span covers characters 0 to 2 only, so it fits the icon label only while that
        // string is two characters long; the space and the text after it stay plain. The size is
        // 10dp.
        spannableString.setSpan(new BorderSpan(getContext(), -9743290, getContext().getResources().getColor(R.color.color_FF4500), getContext().getResources().getString(R.string.player_local_icon_txt), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getContext().getResources().getDisplayMetrics()), Typeface.BOLD, ScreenUtil.dip2px(getContext(), 4.0f)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
