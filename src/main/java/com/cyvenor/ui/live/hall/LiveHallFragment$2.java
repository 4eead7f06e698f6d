package com.cyvenor.ui.live.hall;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.live.hall.item.BannerItem;
import com.cyvenor.ui.live.hall.item.CardReviewItem;
import com.cyvenor.ui.live.hall.item.HotArtistMultipleItem;
import com.cyvenor.ui.live.hall.item.HotArtistSingleItem;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.live.hall.item.ItemBase;
import com.cyvenor.ui.live.hall.item.ItemStation;
import com.cyvenor.ui.live.hall.item.ItemSubscribe;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;
import com.cyvenor.ui.live.hall.station.LiveStationActivity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener given to the adapter. Every click passes through an AspectJ join point and two
 * aspects before handleComponentClick runs.
 */
class LiveHallFragment$2 implements MGBaseRecyclerAdapter.OnItemComponentExtClickListener {
    /**
     * Built once in the static initializer. It describes onItemComponentClick(View, int, int,
     * Object).
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    LiveHallFragment$2(LiveHallFragment paramLiveHallFragment) {
        this.owner = paramLiveHallFragment;
    }

    private static void initJoinPoints() {
        Factory paramFactory = new Factory("LiveHallFragment.java", LiveHallFragment$2.class);
        joinPointStaticPart = paramFactory.makeSJP("method-execution", paramFactory.makeMethodSig("1", "onItemComponentClick", "com.cyvenor.ui.live.hall.LiveHallFragment$2", "android.view.View:int:int:java.lang.Object", "view:position:componentID:objExt", "", "void"), 127);
    }

    static final void wrapComponentClick(LiveHallFragment$2 param2, View paramView, int paramInt1, int paramInt2, Object paramObject, JoinPoint paramJoinPoint) {
        guardComponentClick(param2, paramView, paramInt1, paramInt2, paramObject, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) paramJoinPoint);
    }

    /**
     * Overseas builds and the "debug" channel let exceptions from a click propagate. All other
     * builds catch them, print them and send them to CrashReporter, so a failing click does not
     * end the app. Always returns null.
     */
    private static final Object guardComponentClick(LiveHallFragment$2 param2, View paramView, int paramInt1, int paramInt2, Object paramObject, JoinPoint paramJoinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleComponentClick(param2, paramView, paramInt1, paramInt2, paramObject, paramProceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleComponentClick(param2, paramView, paramInt1, paramInt2, paramObject, paramProceedingJoinPoint);
        } else {
            try {
                handleComponentClick(param2, paramView, paramInt1, paramInt2, paramObject, paramProceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportException("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void handleComponentClick(LiveHallFragment$2 param2, View paramView, int paramInt1, int paramInt2, Object paramObject, JoinPoint paramJoinPoint) {
        LiveHallEntityCommon liveHallEntityCommon = null;
        LiveHallEntityBanner liveHallEntityBanner = null;
        // Clicks are ignored once the view is destroyed, since presenter and adapter are then
        // null.
        if (param2.owner.presenter != null && param2.owner.adapter != null) {
            // paramInt1 is the adapter position and paramInt2 the componentID. Styles not listed
            // below are ignored.
            ItemBase itemBase = (ItemBase) param2.owner.adapter.getItem(paramInt1);
            if (itemBase != null)
                switch (itemBase.getStyle()) {
                    default:
                        return;
                    case 8:
                        BannerItem bannerItem = (BannerItem) itemBase;
                        // If the extra object is not a LiveHallEntityBanner, a null entity is
                        // passed on.
                        if (paramObject instanceof com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner)
                            liveHallEntityBanner = (LiveHallEntityBanner) paramObject;
                        LiveHallFragment.callJumpToModule(param2.owner, String.valueOf(bannerItem.getModuleId()), liveHallEntityBanner);
                        return;
                    case 2:
                        LiveHallFragment.callCommonItemClick(param2.owner, (ItemSubscribe) itemBase, paramInt2);
                        return;
                    case 3:
                        LiveHallFragment.callFollowItemClick(param2.owner, (HotSceneItem) itemBase, paramInt2);
                        return;
                    case 4:
                        LiveHallFragment.callCardItemClick(param2.owner, (HotArtistSingleItem) itemBase, paramInt2);
                        return;
                    case 5:
                        // paramInt1 is reused as the cell index. It is -1 when the extra object is
                        // not an Integer.
                        paramInt1 = -1;
                        if (paramObject instanceof Integer)
                            paramInt1 = ((Integer) paramObject).intValue();
                        param2.owner.onGroupItemClick((HotArtistMultipleItem) itemBase, paramInt1, paramInt2);
                        return;
                    case 6:
                        ItemStation itemStation = (ItemStation) itemBase;
                        // Component 4 opens the station list, but only when the item has at least
                        // one station. Other components jump with the clicked station entity, or
                        // with null when none is supplied.
                        if (4 == paramInt2) {
                            List<LiveHallEntityCommon> liveHallEntityCommon1 = itemStation.getStations();
                            if (liveHallEntityCommon1 != null && !liveHallEntityCommon1.isEmpty()) {
                                ReportParamsManager.getInstance().setPvFpa(String.valueOf(itemStation.getModuleId()));
                                LiveStationActivity.launch(param2.owner.getContext(), String.valueOf(itemStation.getModuleId()));
                            }
                        } else {
                            if (paramObject instanceof LiveHallEntityCommon)
                                liveHallEntityCommon = (LiveHallEntityCommon) paramObject;
                            LiveHallFragment.callJumpToModule(param2.owner, String.valueOf(itemStation.getModuleId()), liveHallEntityCommon);
                        }
                        return;
                    case 7:
                        CardReviewItem cardReviewItem = (CardReviewItem) itemBase;
                        // The banner index comes from the extra object and is -1 when that object
                        // is not an Integer.
                        paramInt1 = -1;
                        if (paramObject instanceof Integer)
                            paramInt1 = ((Integer) paramObject).intValue();
                        LiveHallEntityBanner cardBanner = cardReviewItem.getBanner(paramInt1);
                        LiveHallFragment.callJumpToModule(param2.owner, String.valueOf(cardReviewItem.getModuleId()), cardBanner);
                        return;
                }
        }
    }

    static {
        initJoinPoints();
    }

    @WithTryCatchRuntime
    @Override
    public void onItemComponentClick(View paramView, int paramInt1, int paramInt2, @Nullable Object paramObject) {
        try {
            // The arguments are boxed into an AspectJ join point and run through
            // LibTryCatchRuntimeAspect. Any throwable that escapes is rethrown as is.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{paramView, Conversions.intObject(paramInt1), Conversions.intObject(paramInt2), paramObject});
            Object[] arrayOfObject = new Object[]{this, paramView, Conversions.intObject(paramInt1), Conversions.intObject(paramInt2), paramObject, joinPoint};
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new LiveHallFragment$2$AjcClosure3((Object[]) arrayOfObject).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never throws ClassCastException. Checked
        // exceptions pass through unwrapped.
        throw (T) thrown;
    }

    final LiveHallFragment owner;
}
