/*
 * Builds the tab views for a SmartTabLayout from a list of live-room tab entries, sizing each tab
 * from the screen and restyling the tabs when the selection or the info highlight changes. Calls
 * to createTabView and refreshView are wrapped in a LibTryCatchRuntimeAspect closure. From the
 * static createTabViewAspect and refreshViewAspect entry points, work passes to the guarded
 * methods and then to inflateTabView or updateTabStyles. The tabViews map is the shared state: it
 * is filled as tabs are created, read on each refresh and emptied by clear. So refreshView can
 * only restyle tabs whose views already exist.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetailTabProvider implements SmartTabLayout.TabProvider {
    // Join point metadata for the woven createTabView and refreshView executions
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Created from the constructor's context and used for every tab inflation.
     */
    private LayoutInflater mInflater;
    private List<LiveConfigEntity.TabsBean> tabs;
    /**
     * A pixel width, or WRAP_CONTENT (a negative constant) when there are too many tabs to split
     * the screen evenly.
     */
    private int tabWidth;
    private final ColorStateList mainIndicatorColor, infoIndicatorColor;
    /**
     * Maps a tab position to its name TextView; a position created twice keeps only the newer
     * view.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, View> tabViews = new HashMap<>();
    /**
     * Set through setInfoHighlight; only has an effect when the selected tab's key is "info".
     */
    private boolean infoHighlighted = false;

    public DetailTabProvider(@NonNull Context context, @NonNull List<LiveConfigEntity.TabsBean> tabs) {
        mInflater = LayoutInflater.from(context);
        this.tabs = tabs;
        // Taking the smaller of height and width gives the portrait width even when the device is
        // in landscape.
        int screenWidth = Math.min(ScreenUtil.getScreenHeight(context), ScreenUtil.getScreenWidth(context));
        // With more than five tabs each one wraps its content; otherwise the width is split
        // evenly, so four tabs on a 1080 px side get 270 px each.
        tabWidth = tabs.size() > 5 ? WindowManager.LayoutParams.WRAP_CONTENT : screenWidth / tabs.size();
        mainIndicatorColor = context.getResources().getColorStateList(R.color.color_live_main_indicator);
        infoIndicatorColor = context.getResources().getColorStateList(R.color.color_live_info_indicator);
    }

    @WithTryCatchRuntime
    @Override
    public View createTabView(@Nullable ViewGroup container, int position, @NonNull PagerAdapter adapter) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{container, Conversions.intObject(position), adapter});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, container, Conversions.intObject(position), adapter, joinPoint};
            // The closure carries this instance, the arguments and the join point, so the aspect
            // can run the body inside its own try/catch.
            return (View) aspect.excuteWithTryCatch(new CreateTabViewClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Lets any Throwable leave the method without being declared.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Drops the stored tab views, so later refreshes restyle nothing until tabs are created again.
     */
    public void clear() {
        tabViews.clear();
    }

    @WithTryCatchRuntime
    public void refreshView(int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(position), joinPoint};
            aspect.excuteWithTryCatch(new RefreshViewClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The flag is stored before the refresh because updateTabStyles reads it to pick the colour.
     */
    public void setInfoHighlight(boolean highlight, int position) {
        infoHighlighted = highlight;
        refreshView(position);
    }

    static final View createTabViewAspect(DetailTabProvider thisJoinPoint, ViewGroup container, int position, PagerAdapter adapter, JoinPoint joinPoint) {
        return (View)createTabViewGuarded(thisJoinPoint, container, position, adapter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    static final void refreshViewAspect(DetailTabProvider thisJoinPoint, int position, JoinPoint joinPoint) {
        refreshViewGuarded(thisJoinPoint, position, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    /**
     * In overseas builds or on the "debug" channel, errors from inflation propagate. On other
     * channels they are printed and reported, and null is returned in place of a view.
     */
    private static final Object createTabViewGuarded(DetailTabProvider thisJoinPoint, ViewGroup container, int position, PagerAdapter adapter, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View view = null;
        if (AppBaseInfoUtil.isOverSea()) {
            view = inflateTabView(thisJoinPoint, container, position, adapter, proceedingJoinPoint);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                view = inflateTabView(thisJoinPoint, container, position, adapter, proceedingJoinPoint);
            } else {
                try {
                    view = inflateTabView(thisJoinPoint, container, position, adapter, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return view;
    }

    /**
     * Inflates without attaching (attachToRoot is false) so the layout params exist but the tab
     * layout still decides where the view goes.
     */
    private static final View inflateTabView(DetailTabProvider thisJoinPoint, ViewGroup container, int position, PagerAdapter adapter, JoinPoint joinPoint) {
        View view = thisJoinPoint.mInflater.inflate(R.layout.item_live_indicator, container, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = thisJoinPoint.tabWidth;
        // A negative width here means WRAP_CONTENT, and 10 dp of side padding keeps the wrapped
        // labels from touching.
        if (thisJoinPoint.tabWidth < 0) {
            int padding = ScreenUtil.dip2px(BaseApplication.getContext(), 10.0F);
            view.setPadding(padding, 0, padding, 0);
        }

        view.setLayoutParams(layoutParams);
        TextView nameView = (TextView) view.findViewById(R.id.tvName);
        if (nameView != null) {
            nameView.setText(thisJoinPoint.tabs.get(position).name);
            // Only tabs with a tvName view are recorded, so tabs missing that view are skipped on
            // refresh.
            thisJoinPoint.tabViews.put(position, nameView);
        }

        return view;
    }

    private static final void updateTabStyles(DetailTabProvider thisJoinPoint, int position, JoinPoint joinPoint) {
        // The bounds check means an out-of-range position simply falls back to the main colour
        // instead of failing on get.
        boolean useInfoColor = thisJoinPoint.infoHighlighted && position < thisJoinPoint.tabs.size() && position >= 0 && TextUtils.equals((thisJoinPoint.tabs.get(position)).key, "info");
        Iterator iterator = thisJoinPoint.tabViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, View> entry = (Map.Entry<Integer, View>)iterator.next();
            View view = entry.getValue();
            if (view instanceof TextView) {
                TextView textView = (TextView)view;
                // The selected tab is drawn at 17 sp and every other tab at 14 sp; refreshing
                // position 2 enlarges tab 2 and shrinks the rest.
                if ((Integer)entry.getKey() == position) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                }

                // The colour is set for all stored tabs together, not just for the selected one.
                if (useInfoColor) {
                    textView.setTextColor(thisJoinPoint.infoIndicatorColor);
                } else {
                    textView.setTextColor(thisJoinPoint.mainIndicatorColor);
                }
            }
        }
    }

    /**
     * Follows the same channel rules as createTabViewGuarded; the null return is never used
     * because refreshView is void.
     */
    private static final Object refreshViewGuarded(DetailTabProvider thisJoinPoint, int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateTabStyles(thisJoinPoint, position, proceedingJoinPoint);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                updateTabStyles(thisJoinPoint, position, proceedingJoinPoint);
            } else {
                try {
                    updateTabStyles(thisJoinPoint, position, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    static {
        // The join point metadata must exist before any createTabView or refreshView call builds a
        // join point from it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DetailTabProvider.java", DetailTabProvider.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createTabView", "com.cyvenor.ui.liveroom.detail.adapter.DetailTabProvider",
                "android.view.ViewGroup:int:android.support.v4.view.PagerAdapter", "container:position:adapter", "",
                "android.view.View"), 58);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refreshView", "com.cyvenor.ui.liveroom.detail.adapter.DetailTabProvider", "int", "position", "",
                "void"), 90);
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the
     * RuntimeException return type only lets callers write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
