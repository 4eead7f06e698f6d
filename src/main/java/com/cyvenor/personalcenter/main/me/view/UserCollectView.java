/*
 * Renders a card with a title row and a horizontal list of collected videos, and reports list
 * exposure. initData binds the first module entry to the title row and, when cards are enabled,
 * asks CollectPresenter for data. updateItems and setCollectUpdateInfo are the public entry points
 * that fill the list and the right-hand hint. Taps on the title row, the hint and the list items
 * lead to MeJumper or to MGRouter player pages. onClick and exposure hand their work to
 * LibTryCatchRuntimeAspect as closures holding this instance and a join point. exposure runs after
 * each data update and on every scroll, but reports at most once per EXPOSURE_INTERVAL_MS.
 */
package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.CollectUpdateInfoEntity;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.personalcenter.ResourceIds;
import com.rallerel.player.utils.PlayerConstants;
import com.cyvenor.personalcenter.main.me.adpater.UserCollectAdapter;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.personalcenter.main.me.helper.MeReporter;
import com.cyvenor.personalcenter.main.me.presenter.CollectPresenter;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class UserCollectView extends BaseCardView {

    /**
     * Static join-point descriptors, tjp_0 for onClick and tjp_1 for exposure, assigned once by
     * ajc$preClinit when the class loads and passed to Factory.makeJP on each call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    /**
     * 上次pv上报的时间
     */
    private long lastPvReportTime;

    /**
     * 上次曝光的时间
     */
    private long lastExposureTime;

    /**
     * Built once in the constructor with this view and reused by every initData call.
     */
    private final CollectPresenter presenter;
    /**
     * Created up front because exposureBody reads its visible range from it; it is attached to the
     * RecyclerView only on the first updateItems call.
     */
    private final LinearLayoutManagerWrapper layoutManager;
    /**
     * Null until the first updateItems call; exposureBody skips reporting while it is null or
     * holds no items.
     */
    private UserCollectAdapter collectAdapter;
    /**
     * Last non-empty card given to initData. While it is non-null, item taps send report_fpa "1"
     * and report_fpn "8107", and reportPageView uses its moduleId as the PV fpa.
     */
    private CardData.CardDataBean cardBean;
    /**
     * Kept so the next initData can remove it before adding a new one; otherwise each rebind would
     * add another listener and add more exposure calls per scroll.
     */
    private RecyclerView.OnScrollListener scrollListener;
    ImageView mIcon;
    TextView mTitle;
    TextView rightTitle;
    RecyclerView contentRecyclerView;
    View titleArea;
    /**
     * Throttle window shared by exposure and page-view reporting: a call within 1000 ms of the
     * last report that was actually sent is dropped.
     */
    private final static int EXPOSURE_INTERVAL_MS = 1000;

    static {
        ajc$preClinit();
    }

    /**
     * The static initializer runs this before any instance exists, so both descriptors are set
     * before onClick or exposure can use them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("UserCollectView.java", UserCollectView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.cyvenor.personalcenter.main.me.view.UserCollectView",
                        "android.view.View", "v", "", "void"), 160);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "exposure", "com.cyvenor.personalcenter.main.me.view.UserCollectView",
                        "", "", "", "void"), 254);
    }

    public UserCollectView(@NonNull Context context) {
        super(context);
        presenter = new CollectPresenter(mContext, this);
        // Horizontal and not reversed, so findFirstVisibleItemPosition never exceeds
        // findLastVisibleItemPosition when exposureBody reads them.
        layoutManager = new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public View initView(@NonNull Context context) {
        // Inflated with a null parent, so the layout_ attributes on the root of the layout file
        // are not applied here.
        return LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.item_main_me_collect, null);
    }

    @Override
    protected void bindChildView(View view) {
        // initData dereferences these fields without null checks, so bindChildView has to run
        // before it.
        mIcon = view.findViewById(ResourceIds.IdRes2.icon);
        mTitle = view.findViewById(ResourceIds.IdRes2.title);
        rightTitle = view.findViewById(ResourceIds.IdRes2.rightTitle);
        contentRecyclerView = view.findViewById(ResourceIds.IdRes2.content_recyclerview);
        titleArea = view.findViewById(ResourceIds.IdRes2.titleArea);
    }

    @Override
    public void initData(@Nullable CardData.CardDataBean cardBean) {
        // Null or empty card data returns early and leaves the previous card, listeners and list
        // as they were.
        if (cardBean == null || cardBean.moduleData == null || cardBean.moduleData.isEmpty()) {
            return;
        }
        this.cardBean = cardBean;

        // Only the first module entry is used; it supplies the icon, the title and the target of a
        // title-row tap.
        CardData.CardModuleData moduleData = cardBean.moduleData.get(0);
        mIcon.setBackground(null);
        ImageLoader.loadStringRes(mIcon,moduleData.image,ImageRequest2.obtain(ImageLoader.defaultOptions).build(),null);
        mTitle.setText(moduleData.name);

        // While the cards are disabled (cardEnabled false), nothing is requested here, and the
        // list fills only when updateItems is called.
        if (cardEnabled) {
            presenter.loadCollectData();
        }

        // onClick passes this tag to MeJumper, and the right-hand hint's click handler reads it
        // from titleArea as well.
        titleArea.setTag(moduleData);
        titleArea.setOnClickListener(this);

        // Removing the previous listener first keeps exactly one scroll listener on the list
        // across repeated initData calls.
        if (scrollListener != null) {
            contentRecyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                exposure();
            }
        };
        contentRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The adapter is built and attached on the first call only. Every call then replaces its data
     * and tries an exposure report at once, so a first load can be reported before the user
     * scrolls.
     */
    public void updateItems(@NonNull List<UserCollectItem> items) {
        if (collectAdapter == null) {
            collectAdapter = new UserCollectAdapter(mContext);
            collectAdapter.setOnItemClickListener(mOnItemClickListener);
            contentRecyclerView.setLayoutManager(layoutManager);
            contentRecyclerView.setAdapter(collectAdapter);
        }
        collectAdapter.updateData(items);
        exposure();
    }

    /**
     * Maps a tapped item to a player page. vType 1 puts pid in clipId, vType 2 puts it in plid,
     * and any other value leaves both null. For example, vType 2 with pid "123" sends plid "123"
     * and clipId null.
     */
    private final MGBaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new MGBaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull View view, int position) {
            UserCollectItem item = collectAdapter.getItem(position);
            // A null item for the position ends the tap without reporting or navigation.
            if (item == null) {
                return;
            }

            String videoId = item.vid;
            String plid = null;
            String clipId = null;
            if (1 == item.vType) {
                clipId = item.pid;
            } else if (2 == item.vType) {
                plid = item.pid;
            }
            String reportFpa = "";
            String reportFpn = "";
            if (cardBean != null) {
                reportFpa = "1";
                reportFpn = "8107";
            }

            // Positions are reported 1-based: a tap on position 0 reports "1".
            MeReporter.reportItemClick(String.valueOf(position + 1));

            // contentType 1 opens the interactive player; any other value goes to the immersive or
            // the regular player. watchTime is in seconds, so a watchTime of 90 is sent as
            // play_millis 90000.
            if (item.contentType == 1) {
                new MGRouter
                        .Builder()
                        .create("/mgtv/InteractVodActivity")
                        .withString("videoid", videoId)
                        .withString("plid", plid)
                        .withString("clipid", clipId)
                        .withLong("comment_id", -1L)
                        .withInt("play_millis", (item.watchTime * 1000))
                        .withString("report_fpa", reportFpa)
                        .withString("report_fpn", reportFpn)
                        .build()
                        .open(mContext);
            } else {
                // The immersive page is chosen only when the global play type is 6 and plid is a
                // non-empty number above zero. Any vType other than 2 leaves plid null, so those
                // items always open the regular page.
                if (PlayerConstants.getPlPlayType() == 6 && !TextUtils.isEmpty(plid) && (Integer.parseInt(plid) > 0)) {
                    new MGRouter
                            .Builder()
                            .create("/mgtv/ImmersivePlayActivity")
                            .withString("EXTRA_VID", videoId)
                            .withString("EXTRA_PLID", plid)
                            .build()
                            .open(mContext);
                } else {
                    new MGRouter
                            .Builder()
                            .create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", videoId)
                            .withString("plid", plid)
                            .withString("clipid", clipId)
                            .withLong("comment_id", -1L)
                            .withInt("play_millis", (item.watchTime * 1000)) // 因返回的时间单位是秒，而播放时间单位是毫秒，所以转化成毫秒
                            .withString("report_fpa", reportFpa)
                            .withString("report_fpn", reportFpn)
                            .build()
                            .open(mContext);
                }
            }
        }
    };

    /**
     * The update is posted to rightTitle's message queue, so the view changes on the UI thread
     * after the caller returns. Null data or an empty info string hides the hint and clears its
     * text, tag and click listener.
     */
    public void setCollectUpdateInfo(@Nullable CollectUpdateInfoEntity data) {
        rightTitle.post(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.data == null || TextUtils.isEmpty(data.data.info)) {
                    rightTitle.setText("");
                    rightTitle.setTag(null);
                    rightTitle.setOnClickListener(null);
                    rightTitle.setVisibility(View.GONE);
                } else {
                    rightTitle.setText(data.data.info);
                    // The tag set here is always a String because of the + "", which is what the
                    // click handler's instanceof check tests. The hidden branch sets the tag to
                    // null, which fails that check.
                    rightTitle.setTag(data.data.type + "");
                    rightTitle.setVisibility(View.VISIBLE);
                    rightTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rightTitle.getTag() instanceof String) {
                                // The hint opens the module entry that initData stored on
                                // titleArea, the same target as a title-row tap.
                                MeJumper.jump(mContext, (CardData.CardModuleData) titleArea.getTag());
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * The work runs in a closure handed to LibTryCatchRuntimeAspect.excuteWithTryCatch together
     * with a join point for this call. Anything that still escapes is rethrown unchanged through
     * sneakyThrow.
     */
    @WithTryCatchRuntime
    private void exposure() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new UserCollectViewExposureClosure(new Object[]{
                            this,
                            joinPoint
                    }).linkClosureAndJoinPoint(69648)
            );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 上报pv事件
     */
    private void reportPageView() {
        // Sends a normal PV event and a "user_myKandan" PV through ReportManager, at most once per
        // 1000 ms, and does nothing while getView() is null. lastPvReportTime moves only after
        // both sends, so a skipped call does not restart the window.
        long currentTime = System.currentTimeMillis();
        if (getView() == null || (currentTime - lastPvReportTime < EXPOSURE_INTERVAL_MS)) {
            return;
        }
        if (cardBean != null) {
            // The card's moduleId is written to the shared ReportParamsManager before the events
            // are built, so the PV sent next carries it as fpa.
            ReportParamsManager.getInstance().setPvFpa(cardBean.moduleId);
        }

        PVSourceEvent.createEvent(BaseApplication.getContext()).sendNormalPVData("5", "0", "", "", "");

        OtherPvLob otherPvLob = new OtherPvLob();
        otherPvLob.cpid = "0";
        // stid and spid are read from the global report parameters each time a PV is sent.
        otherPvLob.stid = ReportParamsManager.getInstance().giuid;
        otherPvLob.spid = ReportParamsManager.getInstance().pushClientId;
        ReportManager.getInstance().reportPv("user_myKandan", otherPvLob);
        lastPvReportTime = currentTime;
    }

    // 点击逻辑，由切面闭包在try-catch保护下调用
    static final void handleClickBody(UserCollectView userCollectFoldView, View view, JoinPoint joinPoint) {
        // The only view that registers this onClick is titleArea, and initData sets its tag to the
        // first module entry before registering it.
        MeJumper.jump(userCollectFoldView.mContext,(CardData.CardModuleData) view.getTag());
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(@NonNull View v) {
        // Follows the same pattern as exposure: the tapped view and a join point built from
        // ajc$tjp_0 go to the aspect, which runs the jump inside its try-catch.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new UserCollectViewClickClosure(new Object[]{
                            this,
                            v,
                            joinPoint
                    }).linkClosureAndJoinPoint(69648)
            );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 曝光逻辑，由切面闭包在try-catch保护下调用
    static final void exposureBody(UserCollectView userCollectFoldView, JoinPoint joinPoint) {
        long currentTime = System.currentTimeMillis();
        // Reports only when the view exists, at least 1000 ms have passed since the last sent
        // exposure, and the adapter has at least one item.
        if (!(userCollectFoldView.getView() == null || currentTime - userCollectFoldView.lastExposureTime < EXPOSURE_INTERVAL_MS || userCollectFoldView.collectAdapter == null || userCollectFoldView.collectAdapter.getItemCount() <= 0 || userCollectFoldView.layoutManager == null)) {
            int firstVisible = userCollectFoldView.layoutManager.findFirstVisibleItemPosition();
            int lastVisible = userCollectFoldView.layoutManager.findLastVisibleItemPosition();
            // Both positions are -1 (RecyclerView.NO_POSITION) when no item is laid out yet, and
            // no report is built then.
            if (firstVisible >= 0 && lastVisible >= 0) {
                StringBuilder sb = new StringBuilder();
                // A list with one item always sends a single "smod=1", whatever the visible range
                // is.
                if (userCollectFoldView.collectAdapter.getItemCount() == 1) {
                    sb.append("smod=1");
                } else {
                    // Adds one entry per visible position. For example, with positions 2 to 4
                    // visible the loop builds "smod=1,smod=1,smod=1," and the step below removes
                    // the last comma.
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        sb.append("smod=1");
                        sb.append(",");
                    }
                    if (sb.length() > 1) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
                if (sb.length() > 0) {
                    ExposureEvent.createEvent(userCollectFoldView.getView().getContext()).reportData("5", "0", "", "111", sb.toString());
                    // The throttle window restarts only after a report is actually sent.
                    userCollectFoldView.lastExposureTime = currentTime;
                }
            }
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it, by an unchecked cast to
     * the generic T. The call never returns; the throw written in front of it only gives the
     * calling method a path that ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
