/*
 * Builds a horizontal tab bar, with a back button on the left and a search button on the right,
 * inflated from one layout into this LinearLayout. Tab labels come from an ITabEntity list passed
 * through setup to an inner adapter. The adapter tracks one selected index and gives that row the
 * selected size, color and visible indicator. Selecting a tab, by a tap or by markPosition, slowly
 * scrolls the strip toward it, stores the index and rebinds every row. A tap then reports the
 * position to OnTabChangeListener, while back and search taps go to OnActionListener.
 */
package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ITabEntity;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * 顶部tab
 * 两侧支持返回、搜索按钮
 */
public class SmoothTabView extends LinearLayout {
    private FrameLayout mBackView;
    private FrameLayout mSearchView;
    private RecyclerView mTabRecycler;
    private SmoothTabAdapter mSmoothTabAdapter;
    /**
     * Package-private so the inner adapter's row click handler can read it; when null, taps still
     * change the selection but nobody is told.
     */
    OnTabChangeListener mListener;
    /**
     * Null is allowed, since both side-button handlers check it and then do nothing.
     */
    private OnActionListener mActionListener;

    public SmoothTabView(Context context) {
        this(context, null);
    }

    public SmoothTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the child views and the adapter exist before any
        // setter can run.
        initializeUI();
    }

    public void initializeUI() {
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below search that tree.
        View view = inflate(getContext(), R.layout.game_center_view_smooth_tab, this);
        mBackView = view.findViewById(R.id.smooth_tab_left);
        mSearchView = view.findViewById(R.id.smooth_tab_right);
        mTabRecycler = view.findViewById(R.id.smooth_tab_content);

        // Remove simple item animation
        RecyclerViewHelper.removeSimpleAnimator(mTabRecycler);

        // The custom manager makes the recycler's smoothScrollToPosition go through the slower
        // scroller defined below.
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mTabRecycler.setLayoutManager(layoutManager);

        mSmoothTabAdapter = new SmoothTabAdapter(getContext());
        mTabRecycler.setAdapter(mSmoothTabAdapter);
        mSearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onSearchAction();
                }
            }
        });
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onBackAction();
                }
            }
        });
    }

    /**
     * The adapter keeps this same list reference, so later changes to the list are read only when
     * rows are bound again.
     */
    @WithTryCatchRuntime
    public void setup(List<? extends ITabEntity> tabs) {
        if (mSmoothTabAdapter != null) {
            mSmoothTabAdapter.setupTabs(tabs);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    public void hideBack() {
        UserInterfaceHelper.setVisibility(mBackView, GONE);
    }

    public void hideSearch() {
        UserInterfaceHelper.setVisibility(mSearchView, GONE);
    }

    public View getBackView() {
        return mBackView;
    }

    public View getSearchView() {
        return mSearchView;
    }

    public RecyclerView getTabRecycler() {
        return mTabRecycler;
    }

    /**
     * Changes the selection without calling OnTabChangeListener, so a caller can keep the bar in
     * step without an echo. The full rebind is what moves the highlight: the old and new selected
     * rows both repaint, and every row gets a click handler with its current position.
     */
    public void markPosition(int position) {
        if (mTabRecycler != null) {
            mTabRecycler.smoothScrollToPosition(position);
        }
        if (mSmoothTabAdapter != null) {
            mSmoothTabAdapter.updateSelectedIndex(position);
            mSmoothTabAdapter.notifyDataSetChanged();
        }
    }

    class SmoothTabAdapter extends RecyclerView.Adapter<SmoothTabViewHolder> {
        private Context mContext;
        /**
         * Starts at 0; setupTabs does not touch it, so a new list keeps the earlier selected
         * index.
         */
        private int mCurrentIndex;
        private LayoutInflater mLayoutService;
        private List<? extends ITabEntity> mTabs;

        public SmoothTabAdapter(Context context) {
            mContext = context;
            mCurrentIndex = 0;// default
            mLayoutService = LayoutInflater.from(context);
        }

        public void setupTabs(List<? extends ITabEntity> tabs) {
            mTabs = tabs;
            notifyDataSetChanged();
        }

        public void updateSelectedIndex(int index) {
            mCurrentIndex = index;
        }

        @Nullable
        private ITabEntity getItem(int position) {
            // A null list gives null, which onBindViewHolder shows as empty text.
            return mTabs == null ? null : mTabs.get(position);
        }

        @NonNull
        @Override
        public SmoothTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutService.inflate(R.layout.game_center_item_smooth_tab, null);
            return new SmoothTabViewHolder(view);
        }

        @WithTryCatchRuntime
        @Override
        public void onBindViewHolder(@NonNull SmoothTabViewHolder holder, final int position) {
            // Both branches set the full style because recycled holders carry the previous row's
            // look. For example, with index 2 selected, rows 0, 1 and 3 get the unselected size
            // and color and an INVISIBLE indicator.
            if (mCurrentIndex == position) {
                UserInterfaceHelper.setVisibility(holder.mIndicator, VISIBLE);
                // getDimension already returns pixels, hence COMPLEX_UNIT_PX; the default sp unit
                // would scale the value a second time.
                holder.mTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimension(R.dimen.game_center_smooth_tab_selected_text_size));
                holder.mTab.setTextColor(mContext.getResources().getColor(R.color.game_center_smooth_tab_selected_text_color));
            } else {
                UserInterfaceHelper.setVisibility(holder.mIndicator, INVISIBLE);
                holder.mTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimension(R.dimen.game_center_smooth_tab_unselected_text_size));
                holder.mTab.setTextColor(mContext.getResources().getColor(R.color.game_center_smooth_tab_unselected_text_color));
            }

            // Update content
            ITabEntity item = getItem(position);
            holder.mTab.setText(item == null ? "" : item.getTabName());

            // Event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time and stays correct because each
                    // selection change rebinds all rows. The strip is scrolled and restyled before
                    // the listener hears of the change.
                    markPosition(position);
                    if (mListener != null) {
                        mListener.onTabChange(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero before setup, so no row is bound and getItem is never reached with a null list
            // during layout.
            return mTabs == null ? 0 : mTabs.size();
        }
    }

    /**
     * Looks up the label and indicator once per inflated row, so binding only restyles them.
     */
    static class SmoothTabViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView mTab;
        public AppCompatImageView mIndicator;

        public SmoothTabViewHolder(@NonNull View itemView) {
            super(itemView);
            mTab = itemView.findViewById(R.id.smooth_tab_item_name);
            mIndicator = itemView.findViewById(R.id.smooth_tab_item_indicator);
        }
    }

    static class SmoothScrollLayoutManager extends LinearLayoutManager {
        public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @WithTryCatchRuntime
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is made on each call, and only its speed differs from
            // LinearSmoothScroller.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel, scaled by screen density. At 480 dpi this is 150 /
                    // 480 = 0.3125 ms, so a 960 px move takes about 300 ms.
                    return 150f / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * The host implements this for the two side buttons; each callback fires only when a listener
     * has been set.
     */
    public interface OnActionListener {
        void onBackAction();

        void onSearchAction();
    }

    public interface OnTabChangeListener {
        void onTabChange(int position);
    }
}
