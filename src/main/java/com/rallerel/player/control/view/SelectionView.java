/*
 * Builds and runs a video-selection panel inside the player's control layer, showing either a
 * numbered grid or an image-and-text list, picked from the display type of
 * mControlLayer.mControlData.mModule. It copies the control data's current list into mCurrentList,
 * which backs whichever adapter is built; updateData and updateMore later change that list in
 * place and notify the adapter. Item clicks and load-more requests from either end go out through
 * mControlLayer.mMsgDispatch, and the list scrolls to the selected entry after the first load and
 * each full refresh. Setup needs mControlLayer to be assigned before initViews runs, and detaching
 * the view ends the floating-ad loader through finish.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.BorderSpan;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.interfaces.IFloatAd;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.GridNumItemDecoration;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel view that takes its data and message dispatch from the ControlLayer it is given, and hosts
 * a floating-ad container through IFloatAd.
 */
public class SelectionView extends MgFrameLayout implements IFloatAd {
    /**
     * Nested recycler that reports load-more requests for both ends of the list; found in
     * initViews, so it stays null if inflation is skipped.
     */
    protected PlayerNestRecyclerView mRecyclerView;

    /**
     * Stays null when initAdapter returns early on an empty list or missing module, which is why
     * updateData and updateMore check it before notifying.
     */
    private PlayerRecyclerAdapter<PlayerVideoBean> mAdapter;
    public ControlLayer mControlLayer;
    /**
     * The view's own list, handed to whichever adapter is built; updates mutate this same instance
     * and then notify, rather than giving the adapter a new list.
     */
    private List<PlayerVideoBean> mCurrentList = new ArrayList<>();

    /**
     * Always inflates; mControlLayer is set first because initViews reads its data and dispatcher.
     */
    public SelectionView(@NonNull Context context, ControlLayer controlLayer) throws Throwable {
        super(context);
        mControlLayer = controlLayer;
        initViews();
    }

    /**
     * With init false nothing is inflated, so a caller must run initViews itself before any update
     * or scroll method touches mRecyclerView.
     */
    public SelectionView(@NonNull Context context, ControlLayer controlLayer, boolean init) throws Throwable {
        super(context);
        mControlLayer = controlLayer;
        if (init) {
            initViews();
        }
    }

    @WithTryCatchRuntime
    protected void initViews() throws Throwable {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById works right after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_selection, this, true);
        // Tapping the placeholder area closes the panel with a slide to the right; the report
        // passes false here, paired with the true report made when the panel opens.
        findViewById(R.id.llPlaceHolder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.hideViewAnimationRight();
                mControlLayer.mMsgDispatch.msgFloatReport(false, "96");
                ReportManager.getInstance().reportCv("c_xuanjifuceng", "v_play", null);
            }
        });

        //标题更换
        TextView title = findViewById(R.id.tvTitle);
        // The layout's default title is replaced only for dataType 2 or 3 with a non-empty ltitle;
        // every other case keeps the inflated text.
        if (mControlLayer.mControlData.mModule != null &&
                (mControlLayer.mControlData.mModule.dataType == 2 || mControlLayer.mControlData.mModule.dataType == 3) &&
                !TextUtils.isEmpty(mControlLayer.mControlData.mModule.ltitle)
        ) {
            title.setText(mControlLayer.mControlData.mModule.ltitle);
        }
        mRecyclerView = findViewById(R.id.rvList);
        initAdapter();

        //配置刘海屏padding
        int notchHeight = MgtvNotchHelper.Notch.sHasNotch ? Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom) : 0;
        // Right padding and width grow by the same notch size, so the inner area keeps its
        // original width; with a 300px width and an 80px notch, the width becomes 380 with 80
        // padding, leaving 300 for content.
        findViewById(R.id.llContent).setPadding(0, 0, notchHeight, 0);
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.llContent).getLayoutParams();
        ((LinearLayout.LayoutParams)layoutParams).width = ((LinearLayout.LayoutParams)layoutParams).width + notchHeight;
        mControlLayer.mMsgDispatch.msgFloatReport(true, "96");
        ReportManager.getInstance().reportCv("c_xuanjifuceng", "v_play", null);
    }

    protected void initAdapter() {
        // With no items or no module the method returns before any layout manager or adapter
        // exists, leaving mAdapter null.
        if (CollectionUtil.isEmpty(mControlLayer.mControlData.mCurrentList) || mControlLayer.mControlData.mModule == null) {
            return;
        }
        mCurrentList.addAll(mControlLayer.mControlData.mCurrentList);
        // DISPLAY_TYPE_NUM_CARD selects the numbered grid, and every other value selects the
        // image-and-text list.
        if (mControlLayer.mControlData.mModule.displayType == CategoryBean.DISPLAY_TYPE_NUM_CARD) {
            initNumGridAdapter();
        } else {
            initImgTxtAdapter();
        }

        // Positions from the adapter go through innerClick, which drops any index outside
        // mCurrentList.
        mAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                innerClick(position);
            }
        });

        // The boolean tells the dispatcher which end to load: true for the end of the list, false
        // for the front, mirroring updateMore's append or prepend.
        mRecyclerView.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                mControlLayer.mMsgDispatch.msgSelectionLoadMore(mControlLayer.mControlData.mModule.dataType, true, 0);
            }

            @Override
            public void onLoadMoreFront() {
                mControlLayer.mMsgDispatch.msgSelectionLoadMore(mControlLayer.mControlData.mModule.dataType, false, 0);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Runs only after setAdapter so the recycler has items to scroll to.
        scrollToScreen();
    }

    /**
     * 图文列表
     */
    private void initImgTxtAdapter() {
        // A single vertical column, one image-and-text row per item.
        LinearLayoutManagerWrapper mLinearLayoutManager = new LinearLayoutManagerWrapper(mControlLayer.mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mCurrentList) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_selection_imgtxt_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean item, @NonNull List<Object> payloads) {
                holder.setImageByUrl(mControlLayer.mContext, R.id.ivImage,item.image, R.drawable.shape_placeholder);
                // The description row is removed from layout entirely when empty rather than left
                // as blank space.
                holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvDesc, item.desc);
                // Without ntitle the name may wrap to two lines and the title row is hidden; with
                // ntitle both name and title are held to one line each.
                if(TextUtils.isEmpty(item.ntitle)){
                    ((TextView) holder.getView(R.id.tvName)).setMaxLines(2);
                    holder.getView(R.id.tvTitle).setVisibility(View.GONE);
                }else{
                    ((TextView) holder.getView(R.id.tvName)).setMaxLines(1);
                    holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tvTitle)).setMaxLines(1);
                    holder.setText(R.id.tvTitle, item.ntitle);
                }
                holder.setText(R.id.tvName, item.name);
                holder.setText(R.id.tvInfo, item.info);
                // For local videos a badge is prefixed to the first visible, non-empty line: the
                // title if shown, else the info; failing both, the title row is shown holding only
                // the badge. This runs after the plain setText calls because it overwrites them.
                if (PlayerUtil.isLocalVideo(item.videoId)) {
                    if (holder.getView(R.id.tvTitle).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(item.ntitle)) {
                        holder.setText(R.id.tvTitle, localIconFront(item.ntitle));
                    } else if (holder.getView(R.id.tvInfo).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(item.info)) {
                        holder.setText(R.id.tvInfo, localIconFront(item.info));
                    } else {
                        holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tvTitle, localIconFront(""));
                    }
                }
                // Falls back to empty strings when the item has no corner style, with
                // Color.TRANSPARENT given to parseColor as the default colour.
                holder.setTopRightCornerIcon(R.id.tvIconStyle,
                        MgtvColor.parseColor(null != item.cornerLabelStyle ? item.cornerLabelStyle.color : "", Color.TRANSPARENT),
                        null != item.cornerLabelStyle ? item.cornerLabelStyle.font : "",
                        8
                        );

                holder.setSelected(R.id.tvName, item.selected);
                holder.setVisibility(R.id.ivPlayingIcon, item.selected ? View.VISIBLE : View.GONE);
            }
        };

        // Turning off change animations stops rows from cross-fading each time
        // notifyDataSetChanged or an item change rebinds them.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        //设置列表左右边距
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        ((LinearLayout.LayoutParams)layoutParams).leftMargin = ScreenUtil.dip2px(getContext(), 15f);
        ((LinearLayout.LayoutParams)layoutParams).rightMargin = 0;
    }

    /**
     * 数字列表
     */
    private void initNumGridAdapter() {
        // Five spans per row; each item's width in spans comes from the lookup below.
        final GridLayoutManagerWrapper gridLayoutManager = new GridLayoutManagerWrapper(mControlLayer.mContext, 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                // Only type 0 items with a name get wider cells; all others, and any call on an
                // empty list, take one span.
                if(mCurrentList.size()>0){
                    PlayerVideoBean item = mCurrentList.get(position);
                    if (null != item && !TextUtils.isEmpty(item.name) && item.type == 0) {
                        Paint paint = new Paint();
                        paint.setTextSize(ScreenUtil.dip2px(getContext(), 12f));
                        float width = paint.measureText(item.name);
                        // Span count is the ceiling of (30dp plus text width at 12dp) divided by
                        // 50dp, capped at 5; at 2px per dp, a 100px name gives (60+100)/100 = 1.6,
                        // rounded up to 2, and exactly 2.0 stays 2.
                        float rectWidth = (ScreenUtil.dip2px(getContext(), 30f)+width)/ScreenUtil.dip2px(getContext(), 50f);
                        if(rectWidth>(int)rectWidth){
                            return (int)rectWidth+1>5?5:(int)rectWidth+1;
                        }
                        return (int)rectWidth>5?5:(int)rectWidth;
                    }
                }
                return 1;
            }
        });


        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 13dp of spacing between grid cells, applied through the item decoration.
        int itemSpace = ScreenUtil.dip2px(getContext(), 13f);
        GridNumItemDecoration recommendSpace = new GridNumItemDecoration(itemSpace);
        mRecyclerView.addItemDecoration(recommendSpace);

        mAdapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mCurrentList) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_selection_grid_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean item, @NonNull List<Object> payloads) {
                // Types 0, 8, 9, 10 and 11 show the named cell; every other type shows the
                // numbered cell with videoIndex, and each branch hides the other cell.
                switch (item.type) {
                    case 0:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        holder.setVisibility(R.id.rlRecommend, View.VISIBLE);
                        holder.setVisibility(R.id.rlSelected, View.GONE);
                        holder.setText(R.id.tvName, item.name);

                        //较长名称截断为首字加省略号
                        if (item.type == 9 || item.type == 10 || item.type == 11) {
                            // For types 9 to 11, names longer than three characters become the
                            // first character plus an ellipsis, so "ABCD" shows as "A...", while
                            // "ABC" is kept whole.
                            String adName = item.name;
                            if (!TextUtils.isEmpty(adName) && adName.length() > 3) {
                                adName = adName.substring(0, 1) + "...";
                                holder.setText(R.id.tvName, adName);
                            }
                        }

                        // From API 23 the theme-aware getColorStateList overload is used, here
                        // with a null theme; older versions use the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.setTextColor(R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text, null));
                        } else {
                            holder.setTextColor(R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text));
                        }
                        holder.setCornerIcon(R.id.tvIconStyleRecommend, color2Drawable(null != item.cornerLabelStyle ? item.cornerLabelStyle.color : ""), null != item.cornerLabelStyle ? item.cornerLabelStyle.font : "");
                        // Selection is set on both the cell and its text so the colour selector
                        // and the background both reflect the playing item.
                        holder.setSelected(R.id.rlRecommend, item.selected);
                        holder.setSelected(R.id.tvName, item.selected);
                        // The local badge is set visible or gone on every bind, so a recycled cell
                        // never keeps a badge from an earlier item.
                        if (PlayerUtil.isLocalVideo(item.videoId)) {
                            holder.setVisibility(R.id.tvIconLocalRecomm, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.tvIconLocalRecomm, View.GONE);
                        }
                        break;
                    default:
                        holder.setVisibility(R.id.rlSelected, View.VISIBLE);
                        holder.setVisibility(R.id.rlRecommend, View.GONE);
                        holder.setText(R.id.tvIndex, String.valueOf(item.videoIndex));

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.setTextColor(R.id.tvIndex, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text, null));
                        } else {
                            holder.setTextColor(R.id.tvIndex, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text));
                        }
                        holder.setCornerIcon(R.id.tvIconStyle, color2Drawable(null != item.cornerLabelStyle ? item.cornerLabelStyle.color : ""), null != item.cornerLabelStyle ? item.cornerLabelStyle.font : "");
                        holder.setSelected(R.id.tvIndex, item.selected);
                        holder.setSelected(R.id.rlSelected, item.selected);
                        if (PlayerUtil.isLocalVideo(item.videoId)) {
                            holder.setVisibility(R.id.tvIconLocal, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.tvIconLocal, View.GONE);
                        }
                        break;
                }
            }
        };

        //设置列表左右边距
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        ((LinearLayout.LayoutParams)layoutParams).leftMargin = ScreenUtil.dip2px(getContext(), 19f);
        ((LinearLayout.LayoutParams)layoutParams).rightMargin = ScreenUtil.dip2px(getContext(), 19f);
    }

    /**
     * An empty source list is ignored, so the panel keeps its old items instead of clearing.
     */
    public void updateData() {
        if (CollectionUtil.isEmpty(mControlLayer.mControlData.mCurrentList)) {
            return;
        }
        // The list is cleared and refilled in place so the adapter holding this list sees the new
        // items.
        mCurrentList.clear();
        mCurrentList.addAll(mControlLayer.mControlData.mCurrentList);
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        scrollToScreen();
    }

    /**
     * isLast true appends and reports inserts from the old size; with 10 items and 5 new ones the
     * range is positions 10 to 14. Otherwise items go in at 0 and existing entries shift down by
     * the batch size.
     */
    public void updateMore(List<PlayerVideoBean> selections, boolean isLast) {
        if (CollectionUtil.isEmpty(selections)) {
            return;
        }
        if (isLast) {
            int origin = mCurrentList.size();
            mCurrentList.addAll(selections);
            if (null != mAdapter) {
                mAdapter.notifyItemRangeInserted(origin, selections.size());
            }
        } else {
            mCurrentList.addAll(0, selections);
            if (null != mAdapter) {
                mAdapter.notifyItemRangeInserted(0, selections.size());
            }
        }
    }


    /**
     * Walks the whole list, so when several items are selected the last one wins; selected stays
     * -1 when none is and is passed on as is.
     */
    private void scrollToScreen() {
        int selected = -1;
        for (PlayerVideoBean item : mCurrentList) {
            selected = item.selected ? mCurrentList.indexOf(item) : selected;
        }
        mRecyclerView.scrollToPosition(selected);
    }

    /**
     * 处理点击
     */
    private void innerClick(int position) {
        // Guards against positions reported after the list has changed under the adapter.
        if (position >= 0 && position < mCurrentList.size()) {
            //点击item
            mControlLayer.mMsgDispatch.msgClickSelectionItem(mCurrentList.get(position),0);
        }
    }

    /**
     * Builds the corner-label background, using Color.TRANSPARENT as the parse default for a null
     * or unusable colour.
     */
    private GradientDrawable color2Drawable(String color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int cornerIcon = MgtvColor.parseColor(null != color ? color : "", Color.TRANSPARENT);
        gradientDrawable.setColor(cornerIcon);

        float rightHalf = ScreenUtil.dip2px(BaseApplication.getContext(), 8f);
        // The radii array is read as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top-right and bottom-left corners are rounded by 8dp.
        gradientDrawable.setCornerRadii(new float[]{0, 0, rightHalf, rightHalf, 0, 0, rightHalf, rightHalf});

        return gradientDrawable;
    }

    private SpannableString localIconFront(String title) {
        // The badge text and a space are put before the title; an empty title yields just the
        // badge and the space.
        title = getContext().getResources().getString(R.string.player_local_icon_txt) + " " + title;
        SpannableString spanText = new SpannableString(title);
        BorderSpan d = new BorderSpan(getContext(),
                                -9743290,
                                getContext().getResources().getColor(R.color.color_FF4500),
                getContext().getResources().getString(R.string.player_local_icon_txt),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getContext().getResources().getDisplayMetrics()),
                Typeface.BOLD, ScreenUtil.dip2px(getContext() ,4f) );
        // The border span covers indices 0 to 2 of the combined text, with a 10dp text size, bold
        // face and 4dp passed to BorderSpan.
        spanText.setSpan(d, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanText;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks ancestors not to intercept this gesture so drags inside the panel stay with it,
        // then defers to the default interception logic.
        requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window releases the ad loader through finish, so it also runs when
        // the panel is hidden by removal.
        finish();
    }

    /**
     * 请求浮层广告
     */
    @Override
    public void requestFloatAd() {
        // Hands the panel's own ad container, together with a fixed ID, to the control data, which
        // does the loading.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_ad_container);
        this.mControlLayer.mControlData.requestFloatAd(9000160L, frameLayout);
    }


    @Override
    public void finish() {
        // The null check lets finish run even if the control layer was never assigned.
        if (mControlLayer != null) {
            mControlLayer.mControlData.finishAdLoader();
        }
    }
}
