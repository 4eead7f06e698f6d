/*
 * Shows the videos of the current category in a full-size overlay for picking one, either as a
 * vertical image-and-text list or as a five-column grid of named or numbered tiles. The host
 * passes a SelectionCallback to the constructor, which inflates the layout, sets the title and
 * pads the content for notched screens. attachToGroup then adds the view to a parent and, only
 * when the given list is non-empty, adopts that list, builds the adapter and scrolls to the
 * selected entry. Later pages arrive through updateMore, and taps and load-more requests go back
 * through the callback as list positions.
 */
package com.cyvenor.ui.interactvod;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.GridNumItemDecoration;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public class InteractSelectionView extends FrameLayout {

    /**
     * initViews already calls getCurrentCategory during construction, so the callback must be able
     * to answer before the constructor returns.
     */
    SelectionCallback callback;
    private PlayerNestRecyclerView mRecyclerView;
    /**
     * Stays null until attachToGroup receives a non-empty list, which is why updateMore checks it
     * before notifying.
     */
    private PlayerRecyclerAdapter<PlayerVideoBean> mAdapter;
    /**
     * Starts empty so updateMore has a list before attach. attachToGroup swaps in the caller's
     * list reference, and later pages are added to that same object, which the adapter, span
     * lookup and scroll logic all read.
     */
    private List<PlayerVideoBean> mCurrentList = new ArrayList<>();
    private Context mContext;

    public InteractSelectionView(@NonNull Context context, SelectionCallback cb) {
        super(context);
        mContext = context;
        callback = cb;
        initViews();
    }
    
    @WithTryCatchRuntime
    public void initViews() {
        // Inflating with attachToRoot true makes this FrameLayout the parent, so the findViewById
        // calls below search the inflated content.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_selection, this, true);
        findViewById(com.cyvenor.live.R.id.llPlaceHolder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPlaceholderClick();
            }
        }); // 占位View
        TextView tvTitle = (TextView) findViewById(com.cyvenor.live.R.id.tvTitle);
        CategoryBean cb = callback.getCurrentCategory();
        // Only data types 2 and 3 with a non-empty ltitle override the title; every other case
        // keeps the layout's own text.
        if (cb != null && (cb.dataType == 2 || cb.dataType ==3) && !TextUtils.isEmpty(cb.ltitle)) {
            tvTitle.setText(cb.ltitle);
        }
        mRecyclerView = (PlayerNestRecyclerView) findViewById(R.id.rvList);
        // Uses the larger of the top and bottom notch sizes, or 0 without a notch. For example, a
        // top of 80 and a bottom of 0 give 80.
        int notchHeight = MgtvNotchHelper.Notch.sHasNotch? Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom):0;
        findViewById(R.id.llContent).setPadding(0, 0, notchHeight, 0); // 适配刘海屏，内容区域不能被遮挡
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.llContent).getLayoutParams();
        // Padding eats into the width, so the width grows by the same amount. For example, with a
        // width of 600 and a notch of 80, the padding is 80 and the width becomes 680, leaving 600
        // for content.
        params.width = params.width + notchHeight; // 留出遮挡区域，且内容区域宽度不能改变，与普通展示保持一致
    }

    private void initAdapter() {
        // The category is read again here, so displayType is the one current at attach time: 2
        // selects the grid and anything else the list.
        if (callback.getCurrentCategory().displayType == 2) {
            initNumGridAdapter();
        } else {
            initImgTxtAdapter();
        }
        mAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                innerClick(position);
            }
        });
        // Reaching the end asks for the following page with false; reaching the front asks for
        // earlier items with true. Both results come back through updateMore.
        mRecyclerView.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                callback.requestLoadMore(false);
            }

            @Override
            public void onLoadMoreFront() {
                callback.requestLoadMore(true);
            }
        });
        // The layout manager and decoration have to be set up by the init methods above before the
        // adapter is attached.
        mRecyclerView.setAdapter(mAdapter);
        scrollToScreen();
    }

    /**
     * Vertical single-column list, with a left margin of 15 and no right margin.
     */
    private void initImgTxtAdapter() {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mCurrentList) {

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_selection_imgtxt_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean item, @NonNull List<Object> payloadList) {
                holder.setImageByUrl(mContext, com.cyvenor.live.R.id.ivImage, item.image, com.cyvenor.live.R.drawable.shape_placeholder);
                holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvDesc, item.desc);
                // Without an ntitle, the name may use two lines and the title row is hidden. With
                // one, the title row appears and the name is held to one line.
                if (TextUtils.isEmpty(item.ntitle)) {
                    ((TextView)holder.getView(R.id.tvName)).setMaxLines(2);
                    holder.getView(com.cyvenor.live.R.id.tvTitle).setVisibility(View.GONE);
                } else {
                    ((TextView)holder.getView(R.id.tvName)).setMaxLines(1);
                    holder.getView(com.cyvenor.live.R.id.tvTitle).setVisibility(View.VISIBLE);
                    ((TextView)holder.getView(com.cyvenor.live.R.id.tvTitle)).setMaxLines(1);
                    holder.setText(com.cyvenor.live.R.id.tvTitle, item.ntitle);
                }
                holder.setText(R.id.tvName, item.name);
                holder.setText(R.id.tvInfo, item.info);
                // A missing cornerLabelStyle is passed as an empty color string and an empty font,
                // never null.
                holder.setTopRightCornerIcon(R.id.tvIconStyle, MgtvColor.parseColor(item.cornerLabelStyle == null ? "" : item.cornerLabelStyle.color, 0),
                        item.cornerLabelStyle == null ? "" : item.cornerLabelStyle.font, 8);
                // The selected entry gets a highlighted name and the playing icon.
                holder.setSelected(R.id.tvName, item.selected);
                holder.setVisibility(R.id.ivPlayingIcon, item.selected ? View.VISIBLE : View.GONE);
            }
        };
        // Turning off change animations makes item updates rebind in place without RecyclerView's
        // default cross-fade.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.leftMargin = ScreenUtil.dip2px(getContext(), 15);
        params.rightMargin = 0;
    }

    private void initNumGridAdapter() {
        // The grid has five columns. Each item's span width comes from the lookup below.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(mContext, 5);
        // Named items of type 0 span as many columns as their text needs, at most 5
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                float size = 1;
                // With an empty list, and for unnamed or non-type-0 items, the size stays 1, so
                // numbered tiles take one column each.
                if (mCurrentList.size() > 0) {
                    PlayerVideoBean videoBean = mCurrentList.get(position);
                    if (videoBean != null && !TextUtils.isEmpty(videoBean.name) &&
                            videoBean.type == 0) {
                        Paint paint = new Paint();
                        paint.setTextSize(ScreenUtil.dip2px(getContext(), 12));
                        float textWidth = paint.measureText(videoBean.name) +
                                ScreenUtil.dip2px(getContext(), 30);
                        // The span is the name's width at 12 plus 30 of padding, divided by 50 per
                        // column, rounded up and capped at 5. For example, a name measuring 70
                        // gives 100/50 = 2.0, so 2 spans; one measuring 80 gives 2.2, so 3 spans;
                        // anything over 220 gives 5.
                        size = textWidth / ScreenUtil.dip2px(getContext(), 50f);
                        int intSize = (int) size;
                        if (size > intSize) {
                            size = intSize + 1;
                        }
                        if (size > 5) {
                            size = 5;
                        }
                    }
                }
                return (int) size;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration puts 13 of spacing around the grid cells.
        int space = ScreenUtil.dip2px(getContext(), 13);
        GridNumItemDecoration decoration = new GridNumItemDecoration(space);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mCurrentList) {

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_selection_grid_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean item, @NonNull List<Object> payloadList) {
                // Types 0 and 8 to 11 use the named recommend tile. All other types fall to
                // default and show the episode number tile.
                switch (item.type) {
                    case 0:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        holder.setVisibility(R.id.rlRecommend, View.VISIBLE);
                        holder.setVisibility(R.id.rlSelected, View.GONE);
                        holder.setText(R.id.tvName, item.name);
                        // For types 9 to 11, names longer than three characters shrink to their
                        // first character plus "...". For example, "Trailer" becomes "T...", while
                        // "Abc" is left as is.
                        if (item.type == 9 || item.type == 10
                                    || item.type == 11) {
                            String text = item.name;
                            if (!TextUtils.isEmpty(text) && text.length() > 3) {
                                text = text.substring(0, 1) + "...";
                                holder.setText(R.id.tvName, text);
                            }
                        }
                        // From API 23 the theme-taking overload is used with a null theme. Older
                        // versions call the single-argument form, and both resolve the same
                        // selector.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.setTextColor(R.id.tvName,
                                    BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text, null));
                        } else {
                            holder.setTextColor(R.id.tvName,
                                    BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text));
                        }
                        holder.setCornerIcon(R.id.tvIconStyleRecommend, color2Drawable(item.cornerLabelStyle == null ? "" : item.cornerLabelStyle.color),
                                item.cornerLabelStyle == null ? "" : item.cornerLabelStyle.font);
                        holder.setSelected(R.id.rlRecommend, item.selected);
                        holder.setSelected(R.id.tvName, item.selected);
                        // The local badge shows when PlayerUtil reports the videoId as a local
                        // video and is hidden otherwise, so a recycled holder never keeps a stale
                        // badge.
                        if (PlayerUtil.isLocalVideo(item.videoId)){
                            holder.setVisibility(R.id.tvIconLocalRecomm, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.tvIconLocalRecomm, View.GONE);
                        }
                        break;
                    default:
                        holder.setVisibility(R.id.rlSelected, View.VISIBLE);
                        holder.setVisibility(R.id.rlRecommend, View.GONE);
                        // This tile shows videoIndex as its text instead of the name.
                        holder.setText(R.id.tvIndex, String.valueOf(item.videoIndex));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.setTextColor(R.id.tvIndex,
                                    BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text, null));
                        } else {
                            holder.setTextColor(R.id.tvIndex,
                                    BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text));
                        }
                        holder.setCornerIcon(R.id.tvIconStyle, color2Drawable(item.cornerLabelStyle == null ? "" : item.cornerLabelStyle.color),
                                item.cornerLabelStyle == null ? "" : item.cornerLabelStyle.font);
                        holder.setSelected(R.id.tvIndex, item.selected);
                        holder.setSelected(R.id.rlSelected, item.selected);
                        if (PlayerUtil.isLocalVideo(item.videoId)){
                            holder.setVisibility(R.id.tvIconLocal, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.tvIconLocal, View.GONE);
                        }
                        break;
                }
            }
        };
        // The grid gets equal left and right margins of 19, unlike the list's 15 on the left only.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.leftMargin = ScreenUtil.dip2px(getContext(), 19);
        params.rightMargin = ScreenUtil.dip2px(getContext(), 19);
    }

    public void attachToGroup(ViewGroup group, List<PlayerVideoBean> currentList) {
        // The view is added even for an empty list. In that case no adapter is built, and nothing
        // shows until a later attach with data.
        ViewUtils.addFullView(group, this);
        if (!ListUtils.isEmpty(currentList)) {
            this.mCurrentList = currentList;
            initAdapter();
            scrollToScreen();
        }
    }

    /**
     * With append, items go to the end and the insert starts at the old size. Otherwise they go to
     * the front. For example, with 10 items, appending 5 notifies positions 10 to 14, while
     * prepending 5 notifies 0 to 4 and shifts the old items to 5 to 14. An empty list changes
     * nothing.
     */
    public void updateMore(List<PlayerVideoBean> list, boolean append) {
        if (!ListUtils.isEmpty(list)) {
            if (append) {
                int start = mCurrentList.size();
                mCurrentList.addAll(list);
                if (mAdapter != null) {
                    mAdapter.notifyItemRangeInserted(start, list.size());
                }
            } else {
                mCurrentList.addAll(0, list);
                if (mAdapter != null) {
                    mAdapter.notifyItemRangeInserted(0, list.size());
                }
            }
        }
    }

    private void scrollToScreen() {
        // Every item is checked, so when several are selected the last one wins. With none
        // selected, index stays -1 and is passed on as is.
        int index = -1;
        for (PlayerVideoBean videoBean: mCurrentList) {
            index = videoBean.selected ? mCurrentList.indexOf(videoBean):index;
        }
        mRecyclerView.scrollToPosition(index);
    }

    private void innerClick(int position) {
        // Positions outside the current list are dropped, so the callback only gets indexes that
        // are valid for mCurrentList, including items added at the front.
        if (position >= 0 && position < mCurrentList.size()) {
            callback.onItemSelected(position);
        }
    }

    private GradientDrawable color2Drawable(String color) {
        int mColor = MgtvColor.parseColor(color == null ? "" : color, 0);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(mColor);
        int radiusPiexl = ScreenUtil.dip2px(BaseApplication.getContext(), 8);
        // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. Here the top-right and bottom-left corners are rounded by 8 and the other
        // two stay square.
        float[] mRadius = new float[]{0, 0, radiusPiexl, radiusPiexl, 0, 0, radiusPiexl, radiusPiexl};
        gd.setCornerRadii(mRadius);
        return gd;
    }

    /**
     * The host gives the category at construction and again at attach, gets list positions on tap,
     * and is asked for earlier items with true or later items with false.
     */
    public interface SelectionCallback {

        CategoryBean getCurrentCategory();

        void onPlaceholderClick();

        void onItemSelected(int position);

        void requestLoadMore(boolean isFront);
    }
}
