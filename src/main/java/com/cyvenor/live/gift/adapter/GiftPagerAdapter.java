/*
 * Splits a gift list into pages of row × column gifts for a ViewPager, where each page is a grid
 * backed by its own CardListAdapter. initData drops gifts whose isShow is "1" and cuts the rest
 * into mPagerList, and instantiateItem builds one grid per page. Each grid's adapter is registered
 * weakly under its page position, so sendBoxGift and the countdown can refresh the grids on
 * screen. A handler ticks once a second while BoxGiftDataModel.isNeedUpdate reports true.
 * sendBoxGift lowers a box gift's count, and once it reaches zero the list is refiltered, the
 * pages are rebuilt and the listener gets the new page count.
 */
package com.cyvenor.live.gift.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cyvenor.live.R;
import com.cyvenor.live.gift.GiftCardTypes;
import com.rallerel.mglive.data.BoxGiftDataModel;
import com.rallerel.mglive.data.GiftCardModel;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.widget.MGridView;
import com.cyvenor.live.tools.widget.card.CardListAdapter;
import com.cyvenor.live.tools.widget.card.ListDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftPagerAdapter extends PagerAdapter{

    private Context mContext;
    private List<GiftDataModel> mGiftList;//所有礼物列表(包括盲盒礼物)，用于筛选
    private AdapterView.OnItemClickListener mItemClickListener;
    /**
     * Pages built by initData, which creates the list on the first call and clears it after that,
     * so it is never null once a constructor has run.
     */
    private List<List<GiftDataModel>> mPagerList;
    private int mRow = 2;
    private int mColum = 4;
    private boolean mIsLand = false;
    private boolean mIsProgram = false;
    private int mPaddingTop = 0;
    /**
     * Created with the adapter itself as its target; handleMessage gets it back through getTarget
     * and stops ticking when that returns null.
     */
    private final GiftInnerHandler mHandler=new GiftInnerHandler(this);
    private GiftPagerAdapterStatusUpdateListener mListener = null;

    //注册盲盒gridView，用于倒计时刷新
    private final Map<Integer, WeakReference<CardListAdapter>> mWeakReferencesBoxGifts = new HashMap<>();


    /**
     * Leaves mGiftList null, so initData builds no pages and getCount is 0 until setGiftList is
     * followed by notifyDataSetChanged.
     */
    public GiftPagerAdapter(Context context, AdapterView.OnItemClickListener listener, int row, int colum, boolean land, boolean isprogram){
        mRow = row;
        mColum = colum;
        mItemClickListener = listener;
        mContext = context;
        mIsLand = land;
        mIsProgram = isprogram;
        initData();
    }

    /**
     * Keeps the caller's list reference, so sendBoxGift changes counts on the same model objects
     * the caller holds.
     */
    public GiftPagerAdapter(Context context, List<GiftDataModel> list, AdapterView.OnItemClickListener listener,  int row, int colum, boolean land, boolean isprogram){
        mRow = row;
        mColum = colum;
        mGiftList = list;
        mItemClickListener = listener;
        mContext = context;
        mIsLand = land;
        mIsProgram = isprogram;
        initData();
    }

    public void setGiftLayoutTopPadding(int mPaddingTop) {
        this.mPaddingTop = mPaddingTop;
    }

    /**
     * Rebuilds mPagerList at once, but pages already on screen keep their old grids until
     * notifyDataSetChanged recreates them.
     */
    public void setRowAndColum(int row, int colum){
        mRow = row;
        mColum = colum;
        initData();
    }

    /**
     * Only stores the flags; mIsLand is read in setGridView, so it affects grids built after this
     * call.
     */
    public void setLandAndProgram(boolean land, boolean program){
        mIsLand = land;
        mIsProgram = program;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
        // Drops the page's adapter so later refreshes skip grids that are no longer shown.
        mWeakReferencesBoxGifts.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View child = LayoutInflater.from(mContext).inflate(R.layout.fragment_gift_page_item, null);
        MGridView mgv = (MGridView) child.findViewById(R.id.mgv_gift_gridview);

        if (mGiftList != null) {
            // Position is below getCount, so mPagerList holds an entry for it.
            setGridView(position, mgv, mColum, mPagerList.get(position), mItemClickListener);
        }
        // The inflated view is itself the page key, matched by identity in isViewFromObject.
        container.addView(child);
        return child;
    }

    @Override
    public int getCount() {
        return mPagerList != null ? mPagerList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public interface GiftPagerAdapterStatusUpdateListener {
        void pagerGiftAmountUpdate(int page);
    }

    public void setStatusUpdateListener(GiftPagerAdapterStatusUpdateListener listener){
        mListener = listener;
    }

    /**
     * Example: 19 shown gifts on a 2×4 grid give size 8, and 19 % 8 = 3, so 19 / 8 + 1 = 3 pages
     * holding 8, 8 and 3 gifts.
     */
    public void initData() {
        if (mPagerList == null) {
            mPagerList = new ArrayList<>();
        } else {
            mPagerList.clear();
        }

        if (mGiftList != null && mGiftList.size() > 0) {
            List<GiftDataModel> newList = new ArrayList<>();
            for (GiftDataModel item : mGiftList) {
                // TextUtils.equals copes with null, so a gift with a null isShow is kept.
                if (!TextUtils.equals("1", item.getIsShow())) {
                    newList.add(item);
                }
            }

            if (!newList.isEmpty()) {
                // Row and column must both be positive; a product of 0 makes the modulo below
                // throw ArithmeticException.
                int size = mRow * mColum;
                int page = newList.size() % size == 0 ? newList.size() / size : newList.size() / size + 1;
                for (int i = 0; i < page; i++) {
                    List<GiftDataModel> pieceList = new ArrayList<>();
                    for (int j = 0; j < size; j++) {
                        int index = i*size+j;
                        // Stops early on the last, partly filled page.
                        if (index >= newList.size()) break;
                        pieceList.add(newList.get(index));
                    }
                    mPagerList.add(pieceList);
                }
            }
        }
    }

    /**
     * Wraps each gift of the page in a GiftCardModel carrying the landscape flag, all under
     * CARD_GIFT_STYLE.
     */
    private void setGridView(int position, MGridView mGridView, int c, List<GiftDataModel> list, AdapterView.OnItemClickListener listener) {

        ListDataSource dataSource = new ListDataSource();

        for (GiftDataModel item : list) {
            GiftCardModel giftCardModel = new GiftCardModel();
            giftCardModel.setModel(item);
            giftCardModel.setIsLang(mIsLand);
            dataSource.takeObject(giftCardModel, GiftCardTypes.CARD_GIFT_STYLE);
        }

        CardListAdapter adapter = new CardListAdapter(mContext, dataSource);

        //盲盒礼物注册
        if (list != null && list.size() > 0) {
            // Keyed by page position, so a page that is built again replaces its older adapter.
            mWeakReferencesBoxGifts.put(position, new WeakReference<>(adapter));
        }
        mGridView.setAdapter(adapter);
        mGridView.setNumColumns(c);
        mGridView.setOnItemClickListener(listener);
    }

    @Override
    public void notifyDataSetChanged() {
        // Every page is destroyed and built again because getItemPosition returns POSITION_NONE,
        // and that rebuild registers the adapters anew.
        mWeakReferencesBoxGifts.clear();
        initData();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the ViewPager recreate every page on notifyDataSetChanged, so the pages match the
        // freshly rebuilt mPagerList.
        return POSITION_NONE;
    }


    /**
     * Filters the list but does not rebuild the pages; notifyDataSetChanged runs initData for
     * that.
     */
    public void setGiftList(List<GiftDataModel> giftList) {
        mGiftList = giftList;
        BoxGiftDataModel.filteData(mGiftList);
    }

    /**
     * 更新盲盒礼物状态
     */
    public void sendBoxGift(long gid, String group, int num){
        // An empty or null group does nothing at all.
        if (!TextUtils.isEmpty(group)) {
            BoxGiftDataModel model = null;
            // Takes the first box gift whose gid and group both match; other gift types are
            // skipped.
            for (GiftDataModel gift:mGiftList) {
                if (gift instanceof BoxGiftDataModel) {
                    BoxGiftDataModel boxGiftDataModel =(BoxGiftDataModel)gift;
                    if (boxGiftDataModel.getGid() == gid && group.equals(boxGiftDataModel.getGroup())) {
                        model = boxGiftDataModel;
                        break;
                    }
                } else {
                    continue;
                }

            }

            if (model != null) {
                // Example: a count of 3 with num 5 gives left = -2, which is stored as 0.
                int left = model.getNum() - num;
                model.setNum(left > 0? left:0);
            }

            // Only a matched gift that has reached zero changes the pages; otherwise the
            // registered grids are just redrawn.
            boolean isNeedCountDown = model != null && model.getNum() <= 0;
            if (isNeedCountDown) {
                BoxGiftDataModel.filteData(mGiftList);
                initData();
                if (mListener != null) {
                    // The listener gets the rebuilt page count before the pager redraws.
                    mListener.pagerGiftAmountUpdate(getCount());
                }
                notifyDataSetChanged();
            } else {
                // This also runs when no gift matched, which redraws the visible grids anyway.
                if (mWeakReferencesBoxGifts.size() > 0) {
                    for (WeakReference<CardListAdapter> weakReference : mWeakReferencesBoxGifts.values()) {
                        CardListAdapter adapter = weakReference.get();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs on every tick; the last tick still redraws the grids after stopping further ticks.
     */
    private void countDown(){
        //判断是否应该销毁
        boolean hasDestroy = !BoxGiftDataModel.isNeedUpdate(mGiftList);
        if (hasDestroy) {
            stopCountDown();
        }

        if (mWeakReferencesBoxGifts.size() > 0) {
            for (WeakReference<CardListAdapter> weakReference : mWeakReferencesBoxGifts.values()) {
                CardListAdapter adapter = weakReference.get();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Does nothing unless isNeedUpdate reports gifts that need ticking.
     */
    public void startCountDown() {
        //判断是否需要执行定时
        boolean hasAdd = BoxGiftDataModel.isNeedUpdate(mGiftList);
        if (hasAdd) {
            mHandler.startCountDown();
        }
    }


    public void stopCountDown() {
        mHandler.stopCountDown();
    }

    /**
     * 倒计时
     */
    private static class GiftInnerHandler extends BaseInnerHandler<GiftPagerAdapter> {

        private static final int MESSAGE_COUNT_DOWN = 1;
        /**
         * Checked in handleMessage, so a message that has already been dispatched after a stop
         * does not schedule another tick.
         */
        private volatile boolean mCountDownRunning = false;

        public GiftInnerHandler(GiftPagerAdapter adapter) {
            super(adapter);
        }

        public void startCountDown(){
            // Clears any pending tick so that repeated starts never run two chains side by side.
            removeMessages(MESSAGE_COUNT_DOWN);
            mCountDownRunning = true;
            // The first tick runs at once and later ticks come 1000 ms apart.
            sendEmptyMessage(MESSAGE_COUNT_DOWN);
        }

        public void stopCountDown(){
            mCountDownRunning = false;
            removeMessages(MESSAGE_COUNT_DOWN);
        }

        @Override
        public void handleMessage(Message msg) {
            // A lost target ends the chain, because nothing is posted again.
            GiftPagerAdapter giftPagerAdapter = getTarget();
            if (giftPagerAdapter == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_COUNT_DOWN:
                    if (mCountDownRunning) {
                        giftPagerAdapter.countDown();
                        // If countDown has just stopped the timer, this still posts one more
                        // message, and the flag check then drops it.
                        sendEmptyMessageDelayed(MESSAGE_COUNT_DOWN, 1000L);
                    }
                    break;
            }
        }
    }
}
