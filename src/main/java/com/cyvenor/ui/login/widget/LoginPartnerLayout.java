/*
 * Shows a horizontal strip of login-option icons, four to a visible page, with a row of
 * radio-button dots marking the current page. A caller first supplies the item ids with
 * setDataList and a listener with setOnItemClickListener, then calls initView, which inflates the
 * layout, builds the adapter over that same list and creates one dot per page. Tapping an icon
 * passes its id to the listener. When scrolling settles, updateIndicator works out the page from
 * the last visible item and checks the matching dot, sharing mCurrentIndex and mLayoutManager with
 * initView.
 */
package com.cyvenor.ui.login.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.login.compat.LoginTypeUtil;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * 合作伙伴
 */
public class LoginPartnerLayout extends RelativeLayout {
    /**
     * Held in a static field so every instance shares one decoration; its sizes are converted from
     * dp through the application context once, when the class loads.
     */
    private static final ItemSpaceDecoration spaceDecoration = new ItemSpaceDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 33), ScreenUtil.dip2px(BaseApplication.getContext(), 16));
    private RadioGroup indicatorGroup;
    private LayoutInflater mLayoutInflater;
    /**
     * The adapter reads this same list, so later changes to it show only after the adapter is
     * notified or initView runs again.
     */
    List<Integer> mDataList;
    /**
     * Index of the page whose dot is checked; initView resets it to 0 and checks the first dot to
     * match.
     */
    private int mCurrentIndex;
    private LinearLayoutManagerWrapper mLayoutManager;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(int itemId);
    }

    /**
     * May stay null, in which case icon taps do nothing.
     */
    OnItemClickListener itemClickListener;

    public LoginPartnerLayout(Context context) {
        this(context, null);
    }

    public LoginPartnerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginPartnerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<Integer> data) {
        this.mDataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Must run after setDataList, since the adapter and the page count are taken from mDataList
     * here. Each call inflates the layout into this view again.
     */
    @WithTryCatchRuntime
    public void initView() {
        mCurrentIndex = 0;
        mLayoutInflater.inflate(R.layout.layout_login_partner, this);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Removing before adding keeps the shared static decoration from being applied twice when
        // initView runs more than once on the same RecyclerView.
        recyclerView.removeItemDecoration(spaceDecoration);
        recyclerView.addItemDecoration(spaceDecoration);
        ViewGroup.LayoutParams param = recyclerView.getLayoutParams();
        // The width fits exactly four 75dp cells, matching the page size of four used for the dots
        // and in updateIndicator.
        param.width = ScreenUtil.dip2px(BaseApplication.getContext(), 75) * 4;
        recyclerView.setLayoutParams(param);
        mLayoutManager = new LinearLayoutManagerWrapper(mContext);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(new CommonRecyclerAdapter<Integer>(mDataList) {
            @Override
            public void setUI(CommonViewHolder holder, int position, Integer data, @NonNull List<Object> payloads) {
                // An id for which LoginTypeUtil gives no positive resource keeps whatever image
                // the item layout or a recycled holder already shows.
                int loginImageResource = LoginTypeUtil.getIconResource(data);
                if (loginImageResource > 0) {
                    holder.setImageResource(R.id.ivImage, loginImageResource);
                }
                holder.getView(R.id.ivImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // data is the id bound to this row, so the listener gets the id of the
                            // tapped icon.
                            itemClickListener.onItemClick(data.intValue());
                        }
                    }
                });
            }

            @Override
            public int obtainLayoutResourceID(int position) {
                return R.layout.item_login_partner;
            }

            @Override
            public int getItemCount() {
                // A null list gives a count of 0 and an empty strip.
                return mDataList == null ? 0 : mDataList.size();
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updating only at rest keeps the dot from changing on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateIndicator();
                }
            }
        });

        indicatorGroup = findViewById(R.id.indicatorLayout);
        indicatorGroup.removeAllViews();
        int size = mDataList == null ? 0 : mDataList.size();
        final int pageSize = 4;
        // Pages round up: 9 items give ceil(9 / 4.0) = 3 pages and 3 dots, while 4 or fewer items
        // give a single page.
        int pageNumber = (int) Math.ceil(size / (float) pageSize);
        // With one page or none the dots are hidden, but INVISIBLE still keeps their space in the
        // layout.
        if (mDataList != null && pageNumber > 1) {
            indicatorGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < pageNumber; i++) {
                RadioButton indicatorButton = (RadioButton) mLayoutInflater.inflate(R.layout.item_login_partner_indicator, indicatorGroup, false);
                indicatorGroup.addView(indicatorButton);
                if (i == 0) {
                    indicatorButton.setChecked(true);
                }
            }
        } else {
            indicatorGroup.setVisibility(View.INVISIBLE);
        }
    }

    @WithTryCatchRuntime
    final void updateIndicator() {
        if (mLayoutManager == null || indicatorGroup == null) {
            return;
        }
        final int visibleItemIndex = mLayoutManager.findLastVisibleItemPosition();
        // The page comes from the last visible item: with items 3 to 6 on screen, 6 / 4 gives page
        // 1.
        int pageIndex = visibleItemIndex / 4;
        if (mCurrentIndex != pageIndex) {
            // getChildAt returns null for an index past the last dot, and then only mCurrentIndex
            // moves. Checking a button inside a RadioGroup unchecks the one checked before.
            RadioButton indicatorButton = (RadioButton) indicatorGroup.getChildAt(pageIndex);
            if (indicatorButton != null) {
                indicatorButton.setChecked(true);
            }
            mCurrentIndex = pageIndex;
        }
    }
}
