/*
 * Shows a card with an icon, a title and a horizontal list of the user's followed fan groups, and
 * reports clicks and exposures. initData fills the header from the first module entry and asks
 * FantuanFollowPresenter for the first page. updateMyFantuanList takes a loaded page, builds the
 * adapter on first use, and then refreshes or extends the list. Session changes arrive through a
 * listener that holds the card weakly: logging out posts a clear message to a main-looper handler,
 * and logging in reloads the first page. initData dereferences the views found in bindChildView
 * without checks, so binding must come first.
 */
package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.personalcenter.PersonalCenterFactory;
import com.cyvenor.personalcenter.R;
import com.cyvenor.personalcenter.main.me.adpater.MyfantuanAdapter;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.bean.FantuanFollowEntity;
import com.cyvenor.personalcenter.main.me.presenter.FantuanFollowPresenter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @Description: 我的粉团
 */
public class MyFantuanCardView extends BaseCardView {
    private MgFrescoImageView iconView;
    private TextView mTitle;
    private MgFrescoImageView moreIconView;
    /**
     * Horizontal and not reversed. It is attached to the list only when the adapter is first
     * built, and sendShowEvent reads visible positions from it.
     */
    private LinearLayoutManagerWrapper layoutManager
            = new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.HORIZONTAL, false);
    private MGRecyclerView mRecyclerView;
    MyfantuanAdapter adapter;
    private CardData.CardDataBean cardDataBean;
    FantuanFollowPresenter presenter;
    private RefreshHandler handler;
    private SessionManager.OnSessionChangedListener sessionListener;

    public MyFantuanCardView(Context context) {
        super(context);
        presenter = new FantuanFollowPresenter(context, this);
        // The listener holds this card only weakly, so registering it with the session singleton
        // does not by itself keep the card reachable.
        sessionListener = new InnerSesssionChangeListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        // Bound to the main looper, so clearList, which touches views, runs on the main thread
        // whatever thread the session change arrives on.
        handler = new RefreshHandler(context.getMainLooper(), MyFantuanCardView.this);
    }

    /**
     * Runs list clears on the main looper. Because of the weak reference, a message that arrives
     * after the card has been collected is dropped.
     */
    private static class RefreshHandler extends Handler {
        /**
         * The only message code handleMessage acts on; other codes are ignored.
         */
        public static final int MSG_CLEAR_LIST = 16;
        private WeakReference<MyFantuanCardView> mReference;

        public RefreshHandler(Looper looper, MyFantuanCardView instance) {
            super(looper);
            mReference = new WeakReference<MyFantuanCardView>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CLEAR_LIST:
                    mReference.get().clearList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empties the adapter and hides the list. It does nothing before updateMyFantuanList has
     * created the adapter.
     */
    private void clearList() {
        if (adapter != null && mRecyclerView != null) {
            adapter.updateDataList(new ArrayList<>(), true);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    static class InnerSesssionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<MyFantuanCardView> mReference;

        private InnerSesssionChangeListener(MyFantuanCardView instance) {
            mReference = new WeakReference<MyFantuanCardView>(instance);
        }

        @Override
        @WithTryCatchRuntime
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (mReference.get() == null) {
                return;
            }
            if (!SessionManager.isUserLogined()) { // 退出登陆时，简单清除列表数据
                if (mReference.get().handler != null) {
                    mReference.get().handler.sendEmptyMessage(RefreshHandler.MSG_CLEAR_LIST);
                }
            } else {
                // Any user info change while logged in reloads from the first page, passing true
                // as initData does.
                if (mReference.get().presenter != null) {
                    mReference.get().presenter.loadFollowList(true);
                }
            }
        }

    }

    @Override
    protected View initView(Context context) {
        // Inflated without a parent view, so layout attributes on the XML root are not turned into
        // layout params here.
        return LayoutInflater.from(context).inflate(R.layout.item_main_me_myfantuan, null);
    }

    @Override
    protected void bindChildView(final View view) {
        iconView = (MgFrescoImageView) view.findViewById(R.id.icon);
        mTitle = (TextView) view.findViewById(R.id.title);
        moreIconView = (MgFrescoImageView) view.findViewById(R.id.ivMoreIcon);
        mRecyclerView = (MGRecyclerView) view.findViewById(R.id.myfantuan_list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only once scrolling stops, so items that pass by during a
                // fling are not counted.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    MyFantuanCardView.this.sendShowEvent(RecyclerView.VISIBLE);
                }
            }
        });
        // The whole card is clickable and handled by onClick; list items get their own listener in
        // updateMyFantuanList.
        view.setOnClickListener(this);
    }

    @Override
    public void initData(CardData.CardDataBean card) {
        // A card with no module entries is ignored entirely, leaving cardDataBean and the header
        // unchanged.
        if (card == null || card.moduleData == null || card.moduleData.isEmpty()) {
            return;
        }
        this.cardDataBean = card;
        CardData.CardModuleData moduleData = card.moduleData.get(0);
        if (!TextUtils.isEmpty(moduleData.image)) {
            // Clears any placeholder drawable set by the else branch, so the loaded image shows on
            // a transparent base.
            iconView.setBackgroundColor(Color.parseColor("#00000000"));
            ImageLoader.loadStringRes(iconView, moduleData.image, ImageRequest2.builder(ImageLoader.defaultConfig).build(), null);
        } else {
            iconView.setBackgroundResource(R.drawable.person_fantuan_list);
        }
        mTitle.setText(moduleData.name);
        // When logged out, the list is only hidden here. When logged in with cardEnabled false,
        // loading is skipped and the list is left as it is.
        if (SessionManager.isUserLogined()) {
            if (cardEnabled) {
                presenter.loadFollowList(true);
            }
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Makes sure cardDataBean holds at least one module entry before navigating, adding a
        // default one with jumpId "20" when none was loaded.
        if (null == cardDataBean) {
            cardDataBean = new CardData.CardDataBean();
        }
        if (null == cardDataBean.moduleData) {
            cardDataBean.moduleData = new ArrayList<>();
        }
        if (cardDataBean.moduleData.size() <= 0) {
            CardData.CardModuleData cardModuleData = new CardData.CardModuleData();
            cardModuleData.jumpId = "20";
            cardDataBean.moduleData.add(cardModuleData);
        }
        if (SessionManager.isUserLogined()) {
            // An empty or not yet built list sends the user to the recommendation page; a list
            // with items opens the follow list for the current UUID.
            if (adapter == null || adapter.getItemCount() <= 0) {
                /*
                 * 粉团推荐页面
                 */
                new MGRouter.Builder().create("/mgtv/FantuanRecommendActivity").build().open(mContext);
            } else {
                /*
                 * 我的粉团
                 */
                new MGRouter.Builder().create("/mgtv/FantuanUserFollowListActivity")
                        .withString("KEY_UUID", AppBaseInfoUtil.getUUId())
                        .build().open(mContext);
            }
        } else {
            // When not logged in, this opens page 0 of PersonalCenterFactory instead of either
            // list.
            PersonalCenterFactory.getInstance().openPage(0);
        }
        // Reported on every click, whichever branch above ran.
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(new EventClickData("my", "13", ""));
    }

    @WithTryCatchRuntime
    public void updateMyFantuanList(FantuanFollowEntity entity, boolean fresh) {
        // The first call builds the load-more hook, item clicks, layout manager and adapter, and
        // shows the list before the entity is checked. So even a null entity leaves the list set
        // up and visible.
        if (adapter == null) {
            //创建adapter
            mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    super.onLoadMore();
                    if (presenter != null) {
                        // Load more passes false, unlike the true used for refreshes in initData
                        // and on login.
                        presenter.loadFollowList(false);
                    }
                }
            });
            adapter = new MyfantuanAdapter(mContext);
            adapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Ignores a click position at or past the adapter's current item count.
                    if (position < adapter.getItemCount()) {
                        FantuanFollowEntity.DataBean.ListBean listBean = adapter.getItem(position);
                        new MGRouter.Builder().create("/mgtv/FantuanStarHomepageActivity")
                                .withInt("KEY_ACCOUNT_TYPE", listBean.accountType)
                                .withString("KEY_UUID", listBean.fantuanId)
                                .build().open(mContext);
                        // The click report names the opened fan group; for id abc it sends
                        // fantuanid=abc.
                        String fv = "fantuanid=" + listBean.fantuanId;
                        EventClickData clickData = new EventClickData("my", "14", fv);
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                    }
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (entity == null || entity.data == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // A refresh with no items empties the adapter and hides the list. A non-refresh page with
        // no items falls to the else branch and is passed to the adapter unchanged.
        if (fresh && (entity.data.list == null || entity.data.list.size() <= 0)) {
            adapter.updateDataList(new ArrayList<>(), true);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            if (mRecyclerView != null && mRecyclerView.getVisibility() != View.VISIBLE) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            adapter.updateDataList(entity.data.list, fresh);
            if (fresh) {
                // A refresh returns the list to its start so the new first page is in view.
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void sendShowEvent(int visible) {
        // Both positions are -1 while the list has no laid-out children, which holds until
        // updateMyFantuanList attaches the layout manager together with the adapter. This keeps
        // the loop below away from a null adapter.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        StringBuilder builder = null;
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
            // While isShowReported is false, the builder starts with the module field alone. This
            // way a module exposure is sent even when every visible item was already reported.
            if (!isShowReported()) {
                builder = new StringBuilder();
                builder.append("smod=2");
                setShowReported(true);
            }
            // Example: with the module not yet reported and visible items 0..2 with new ids a, b,
            // c, the builder goes smod=2, then smod=2&sids=a, then #b and #c, sending
            // smod=2&sids=a#b#c. A later scroll showing only new item d, with the module already
            // reported, sends smod=2&sids=d.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                FantuanFollowEntity.DataBean.ListBean bean = adapter.getItem(i);
                // hasShow keeps an item from being reported twice; it is set here and never
                // cleared in this class.
                if (bean != null && !bean.hasShow && adapter.getItemCount() > i) {
                    bean.hasShow = true;
                    if (builder == null) { // 第一次上报需要添加 smod 和 sids 两个业务字段
                        builder = new StringBuilder();
                        builder.append("smod=2")
                                .append("&sids=")
                                .append(bean.fantuanId);
                    } else if (!builder.toString().contains("&sids=")) // 尚未添加 sids 字段
                    {
                        builder.append("&sids=")
                                .append(bean.fantuanId);
                    } else { // 后续 id 以 # 分隔
                        builder.append("#")
                                .append(bean.fantuanId);
                    }
                }
            }
            // Nothing is sent when the module was already reported and no visible item is new.
            if (builder == null || builder.length() == 0) {
                return;
            }
            ExposureEvent.createEvent(mContext)
                    .reportData(ReportParamsManager.getInstance().pvFpn
                            , ReportParamsManager.getInstance().pvFpid
                            , ""
                            , "111"
                            , builder.toString()
                    );
        } else { // 列表无可见条目时只上报模块曝光
            // With no visible items, only the module exposure is sent, once, with an empty sids
            // value.
            if (!isShowReported()) {
                setShowReported(true);
                ExposureEvent.createEvent(mContext)
                        .reportData(ReportParamsManager.getInstance().pvFpn
                                , ReportParamsManager.getInstance().pvFpid
                                , ""
                                , "111"
                                , "smod=2" + "&sids=");
            }
        }
    }
}
