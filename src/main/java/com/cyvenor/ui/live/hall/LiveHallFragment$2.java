/*
 * Receives clicks on parts of live hall list rows and hands each one to the owning
 * LiveHallFragment, chosen by the row's style. onItemComponentClick packs its arguments into an
 * AspectJ join point, built on the static part that the static block prepares when the class
 * loads, and passes a closure to LibTryCatchRuntimeAspect. wrapComponentClick runs
 * guardComponentClick with the MainAppAspect instance. guardComponentClick decides whether a
 * failure propagates or is caught and reported. handleComponentClick then reads the adapter item
 * at the clicked position and calls the matching fragment handler.
 */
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

class LiveHallFragment$2 implements MGBaseRecyclerAdapter.OnItemComponentExtClickListener {
    /**
     * One static part is shared by every listener instance; initJoinPoints sets it once, and
     * onItemComponentClick builds each click's join point on it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    LiveHallFragment$2(LiveHallFragment fragment) {
        this.owner = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveHallFragment.java", LiveHallFragment$2.class);
        // The signature given here lists the same parameter types and names as
        // onItemComponentClick, so the join points built at click time describe that method.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemComponentClick", "com.cyvenor.ui.live.hall.LiveHallFragment$2", "android.view.View:int:int:java.lang.Object", "view:position:componentID:objExt", "", "void"), 127);
    }

    /**
     * The joinPoint is cast to ProceedingJoinPoint, so a join point of any other kind would throw
     * ClassCastException here.
     */
    static final void wrapComponentClick(LiveHallFragment$2 listener, View view, int position, int componentId, Object objExt, JoinPoint joinPoint) {
        guardComponentClick(listener, view, position, componentId, objExt, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardComponentClick(LiveHallFragment$2 listener, View view, int position, int componentId, Object objExt, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the "debug" channel let any throwable reach the caller. Every other
        // build catches it, prints it and reports it with the current activity stack, so the click
        // ends quietly.
        if (AppBaseInfoUtil.isOverSea()) {
            handleComponentClick(listener, view, position, componentId, objExt, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleComponentClick(listener, view, position, componentId, objExt, proceedingJoinPoint);
        } else {
            try {
                handleComponentClick(listener, view, position, componentId, objExt, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportException("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The handler returns void, so the result is always null.
        return null;
    }

    private static final void handleComponentClick(LiveHallFragment$2 listener, View view, int position, int componentId, Object objExt, JoinPoint joinPoint) {
        LiveHallEntityCommon liveHallEntityCommon = null;
        LiveHallEntityBanner liveHallEntityBanner = null;
        // Both fields are cleared in the fragment's onDestroyView, so clicks that arrive after the
        // view is torn down do nothing.
        if (listener.owner.presenter != null && listener.owner.adapter != null) {
            // Styles not listed below are ignored.
            ItemBase itemBase = (ItemBase) listener.owner.adapter.getItem(position);
            // A null item at that position also ends the click with no action.
            if (itemBase != null)
                switch (itemBase.getStyle()) {
                    default:
                        return;
                    // The banner entity is taken from objExt only when it is a
                    // LiveHallEntityBanner; any other extra is passed on as null.
                    case 8:
                        BannerItem bannerItem = (BannerItem) itemBase;
                        if (objExt instanceof com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner)
                            liveHallEntityBanner = (LiveHallEntityBanner) objExt;
                        LiveHallFragment.callJumpToModule(listener.owner, String.valueOf(bannerItem.getModuleId()), liveHallEntityBanner);
                        return;
                    case 2:
                        LiveHallFragment.callCommonItemClick(listener.owner, (ItemSubscribe) itemBase, componentId);
                        return;
                    case 3:
                        LiveHallFragment.callFollowItemClick(listener.owner, (HotSceneItem) itemBase, componentId);
                        return;
                    case 4:
                        LiveHallFragment.callCardItemClick(listener.owner, (HotArtistSingleItem) itemBase, componentId);
                        return;
                    case 5:
                        // position is reused as the cell index. It is -1 when the extra object is
                        // not an Integer.
                        position = -1;
                        if (objExt instanceof Integer)
                            position = ((Integer) objExt).intValue();
                        // For example, an extra of Integer 2 selects cell 2, while a null extra
                        // sends -1 to onGroupItemClick.
                        listener.owner.onGroupItemClick((HotArtistMultipleItem) itemBase, position, componentId);
                        return;
                    case 6:
                        ItemStation itemStation = (ItemStation) itemBase;
                        // Component 4 on a station row opens the station list for the module, but
                        // only when the row holds at least one station. The report parameter is
                        // set before the launch.
                        if (4 == componentId) {
                            List<LiveHallEntityCommon> liveHallEntityCommon1 = itemStation.getStations();
                            if (liveHallEntityCommon1 != null && !liveHallEntityCommon1.isEmpty()) {
                                ReportParamsManager.getInstance().setPvFpa(String.valueOf(itemStation.getModuleId()));
                                LiveStationActivity.launch(listener.owner.getContext(), String.valueOf(itemStation.getModuleId()));
                            }
                        } else {
                            // Any other component on a station row jumps to the module using the
                            // extra as the entity, or null when the extra is not a
                            // LiveHallEntityCommon.
                            if (objExt instanceof LiveHallEntityCommon)
                                liveHallEntityCommon = (LiveHallEntityCommon) objExt;
                            LiveHallFragment.callJumpToModule(listener.owner, String.valueOf(itemStation.getModuleId()), liveHallEntityCommon);
                        }
                        return;
                    case 7:
                        CardReviewItem cardReviewItem = (CardReviewItem) itemBase;
                        // This uses the same Integer rule as style 5: the banner index comes from
                        // objExt, and it is -1 otherwise.
                        position = -1;
                        if (objExt instanceof Integer)
                            position = ((Integer) objExt).intValue();
                        LiveHallEntityBanner cardBanner = cardReviewItem.getBanner(position);
                        LiveHallFragment.callJumpToModule(listener.owner, String.valueOf(cardReviewItem.getModuleId()), cardBanner);
                        return;
                }
        }
    }

    static {
        // This runs once when the class loads, so joinPointStaticPart is set before any click can
        // build a join point.
        initJoinPoints();
    }

    /**
     * The ints are boxed with Conversions.intObject. The closure's argument array holds this
     * listener first, then the four click arguments, then the join point, and the aspect decides
     * how the closure is run.
     */
    @WithTryCatchRuntime
    @Override
    public void onItemComponentClick(View view, int position, int componentId, @Nullable Object objExt) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{view, Conversions.intObject(position), Conversions.intObject(componentId), objExt});
            Object[] args = new Object[]{this, view, Conversions.intObject(position), Conversions.intObject(componentId), objExt, joinPoint};
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new LiveHallFragment$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow itself always throws, so the throw here is never reached with a value;
            // whatever the aspect raised leaves unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at run time, and checked
        // throwables pass out without a throws clause.
        throw (T) thrown;
    }

    /**
     * This is the fragment given to the constructor. Every dispatch reads its package-private
     * adapter and presenter and calls its handlers through it.
     */
    final LiveHallFragment owner;
}
