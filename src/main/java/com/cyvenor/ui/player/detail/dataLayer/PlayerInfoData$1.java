/*
 * Adapts a list of CategoryMappedBean items to the player recycler. The displayType of the item in
 * infoData.mList picks the view type, infoLayer.matchUI turns an int into a layout resource, and
 * infoLayer.render fills each holder. setUI does not render directly. It builds an AspectJ join
 * point from the static part prepared when the class loads and hands a SetUIClosure to
 * LibTryCatchRuntimeAspect. invokeSetUI passes work to renderWithErrorReport, which calls
 * renderItem.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.NonNull;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

class PlayerInfoData$1
extends PlayerRecyclerAdapter<CategoryMappedBean> {
    private static JoinPoint.StaticPart setUIJoinPoint = null;
    final PlayerInfoData infoData;

    @Override
    public int getType(int n) {
        // The view type is read from infoData.mList, not from the list given to super, so n has to
        // be a valid position in infoData.mList.
        return this.infoData.mList.get(n).displayType;
    }

    PlayerInfoData$1(PlayerInfoData playerInfoData, List list) {
        super(list);
        this.infoData = playerInfoData;
    }

    @Override
    public int obtainLayoutResourceID(int n) {
        // The layout resource is whatever infoLayer.matchUI returns for this int.
        return this.infoData.infoLayer.matchUI(n);
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(@NonNull PlayerRecyclerViewHolder playerRecyclerViewHolder, int n, @NonNull CategoryMappedBean categoryMappedBean, @NonNull List<Object> list) {
        try {
            // n is boxed with Conversions.intObject so the join point carries all four setUI
            // arguments in declaration order: holder, position, data and payloads.
            JoinPoint joinPoint = Factory.makeJP(setUIJoinPoint, this, this, new Object[]{playerRecyclerViewHolder, Conversions.intObject(n), categoryMappedBean, list});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = {this, playerRecyclerViewHolder, Conversions.intObject(n), categoryMappedBean, list, joinPoint};
            aspect.excuteWithTryCatch(new SetUIClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // setUI declares no checked exceptions, so rethrow$ lets anything the aspect call
            // throws escape without being wrapped in a RuntimeException.
            throw rethrow$(throwable);
        }
    }

    // Release builds outside overseas and the debug channel swallow render errors and report them.
    private static final Object renderWithErrorReport(PlayerInfoData$1 playerInfoData$1, PlayerRecyclerViewHolder playerRecyclerViewHolder, int n, CategoryMappedBean categoryMappedBean, List list, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // In this branch and the debug branch, a render throwable is not caught here and
        // propagates out. Only the last branch reports it with code "1" and the current activity
        // stack, and the method returns null on that path too.
        if (AppBaseInfoUtil.isOverSea()) {
            PlayerInfoData$1.renderItem(playerInfoData$1, playerRecyclerViewHolder, n, categoryMappedBean, list, proceedingJoinPoint);
        } else {
            String string = AppBaseInfoUtil.getChannel();
            if ("debug".equals(string)) {
                PlayerInfoData$1.renderItem(playerInfoData$1, playerRecyclerViewHolder, n, categoryMappedBean, list, proceedingJoinPoint);
            } else {
                try {
                    PlayerInfoData$1.renderItem(playerInfoData$1, playerRecyclerViewHolder, n, categoryMappedBean, list, proceedingJoinPoint);
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Only the adapter, holder, bean and position are used; list and the join point are passed
     * along unused.
     */
    private static final void renderItem(PlayerInfoData$1 playerInfoData$1, PlayerRecyclerViewHolder playerRecyclerViewHolder, int n, CategoryMappedBean categoryMappedBean, List list, JoinPoint joinPoint) throws Throwable {
        playerInfoData$1.infoData.infoLayer.render(playerRecyclerViewHolder, categoryMappedBean, n);
    }

    static final void invokeSetUI(PlayerInfoData$1 playerInfoData$1, PlayerRecyclerViewHolder playerRecyclerViewHolder, int n, CategoryMappedBean categoryMappedBean, List list, JoinPoint joinPoint) throws Throwable {
        // The cast requires joinPoint to be a ProceedingJoinPoint and throws ClassCastException
        // otherwise.
        PlayerInfoData$1.renderWithErrorReport(playerInfoData$1, playerRecyclerViewHolder, n, categoryMappedBean, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs once on class load, so setUIJoinPoint is set before any setUI call builds a join
        // point from it.
        PlayerInfoData$1.initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PlayerInfoData.java", PlayerInfoData$1.class);
        // The signature lists setUI's parameter types and names in order, so the static part
        // describes the method that actually runs.
        setUIJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUI", "com.cyvenor.ui.player.detail.dataLayer.PlayerInfoData$1", "com.rallerel.player.widget.PlayerRecyclerViewHolder:int:com.rallerel.player.bean.CategoryMappedBean:java.util.List", "holder:itemPosition:data:payLoads", "", "void"), 417);
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
