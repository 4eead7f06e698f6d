/*
 * Keeps one shared inline video preview and moves it between list items and the pages of banner
 * pagers inside them. attachItemView records the item's tag as currentPage and gives it its own
 * history map in historyMaps. It then either binds the first ViewPager found in the item or plays
 * straight into the item's preview container. For a bound pager, PageChangeListener calls
 * videoPreviewInViewPage on each page switch to move the preview into the shown page, pausing the
 * pager's auto-scroll while a preview plays. videoPreviewInViewPage and findViewPage run their
 * bodies through LibTryCatchRuntimeAspect closures that end in the matching methods suffixed 2.
 * attachDynamicItem drives a separate DynamicFeedVideoPreviewView the same way.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.report.reporter.VideoPreviewReporter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.adapter.TaggedPagerAdapter;
import com.cyvenor.ui.channel.dynamic.data.ModuleData;
import com.cyvenor.ui.channel.dynamic.view.DynamicFeedVideoPreviewView;
import com.cyvenor.ui.channel.dynamic.widget.DynamicBanner;
import com.cyvenor.widget.AutoScrollViewPager;
import com.cyvenor.widget.banner.CustomViewPager;
import com.cyvenor.widget.banner.MZBannerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;

public class VideoPreviewManager {

    public static final int CONTROL_TYPE_0 = 0;
    public static final int CONTROL_TYPE_1 = 1;
    public static final int CONTROL_TYPE_2 = 2;
    public static final int CONTROL_TYPE_3 = 3;
    public static final int CONTROL_TYPE_4 = 4;
    public static final int CONTROL_TYPE_5 = 5;
    public static final int CONTROL_TYPE_6 = 6;

    private int controlType = CONTROL_TYPE_0;

    private boolean loopMode = false;
    /**
     * Set by the static block below, which must stay after this declaration, because static
     * initializers run in textual order and this null would otherwise overwrite the instance.
     */
    private static VideoPreviewManager instance = null;

    /**
     * Tag of the item last passed to attachItemView, or -1 after resetPage; it selects the history
     * map and gates pauseOnPage and resetPage.
     */
    private int currentPage;

    public static VideoPreviewManager getInstance() {
        return instance;
    }


    static {
        instance = new VideoPreviewManager();
    }

    private VideoPreviewManager() {
        pageListener = new PageChangeListener();
    }

    /**
     * Only a changed value is pushed to an existing preview; a preview created later reads
     * loopMode when it is built.
     */
    public void setLoopMode(boolean loopMode) {
        if (this.loopMode != loopMode) {
            this.loopMode = loopMode;
            if (previewView != null) {
                previewView.setLoopMode(loopMode);
            }
        }
    }

    /**
     * Acts only for the attached item, so pauseOnPage(3) does nothing while currentPage is 5.
     */
    public void pauseOnPage(int page) {
        if (currentPage == page && previewView != null) {
            previewView.pause();
        }
    }

    /**
     * Detaches first, then releases and drops the view, so the next preview request builds a new
     * VideoPreviewView.
     */
    public void release() throws Throwable {
        removePreviewFromParent();
        if (previewView != null) {
            previewView.release();
            previewView = null;
        }
    }

    /**
     * Attached as a tag under R.id.video_preview_data_id on a preview container or feed item;
     * playback starts only when such a tag is present.
     */
    public static class PreviewData {
        public String channelId;
        public String moduleId;
        public String videoId;
        public String img;
        public String name;
        public String desc;
        public String duration;
        public String videoUrl;
        public String extra;
        public boolean autoPlay = true;
        public int position;
        public String fdparam;
        public boolean paused = false;
        public ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean;
        public ModuleData.DataBean.DSLBean dslBean;
        public ReportConfig2 reportConfig;

        public PreviewData(String videoId, String name, String desc) {
            this.videoId = videoId;
            this.name = name;
            this.desc = desc;
        }
    }


    public static class ReportConfig2 extends VideoPreviewReporter.PreviewReportConfig {

        public ReportConfig2(boolean moduleIsSensor, boolean reportVideoLink, boolean reportAllStartLink) {
            super(moduleIsSensor, reportVideoLink,reportAllStartLink);
        }
    }


    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    ViewPager viewPager;
    private View itemView;

    private VideoPreviewView previewView;
    private DynamicFeedVideoPreviewView feedPreviewView;
    private PageChangeListener pageListener;//viewpager切换监听
    /**
     * Keyed by item tag; each tag keeps one map for its whole lifetime, handed to the preview view
     * with setHistoryMap.
     */
    private SparseArray<HashMap<String, Integer>> historyMaps = new SparseArray<>();//每个页面的历史数据
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Both callbacks store the index they handled in currentIndex, so one swipe is not handled
     * twice: swiping from 0 to 1 on a tagged pager handles onPageSelected(1), and the following
     * idle event sees index 1 and skips.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int currentIndex;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only pagers tagged with one of these four strings react at selection time; other
            // pagers move the preview only once scrolling goes idle.
            if (viewPager != null && ("PlaybillPsRender".equals(viewPager.getTag()) || "PSubscribeRender".equals(viewPager.getTag()) || "DynamicBigBannerRender".equals(viewPager.getTag()) || "DynamicBanner".equals(viewPager.getTag()))) {
                if (position != currentIndex) {
                    HashMap<String, Integer> map = historyMaps.get(currentPage);
                    videoPreviewInViewPage(map);
                }
                currentIndex = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                int page = viewPager.getCurrentItem();
                if (page != currentIndex) {
                    HashMap<String, Integer> map = historyMaps.get(currentPage);
                    videoPreviewInViewPage(map);
                }
                currentIndex = page;
            }
        }

        /**
         * Called by bindPager so the pager's current page counts as already handled.
         */
        void setCurrentIndex(int index) {
            this.currentIndex = index;
        }

    }

    /**
     * Builds the join-point static parts later passed to Factory.makeJP by videoPreviewInViewPage
     * and findViewPage.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("VideoPreviewManager.java", VideoPreviewManager.class);
        ajc$tjp_0 = factory
                .makeSJP("method-execution", factory
                        .makeMethodSig("2", "videoPreviewInViewPage", "com.cyvenor.ui.channel.selected.VideoPreviewManager", "java.util.HashMap", "map", "", "void"), 224);
        ajc$tjp_1 = factory
                .makeSJP("method-execution", factory
                        .makeMethodSig("0", "findViewPage", "com.cyvenor.ui.channel.selected.VideoPreviewManager", "android.view.ViewGroup", "view", "", "android.support.v4.view.ViewPager"), 402);
    }

    /**
     * Packs the manager, map and join point in the order runVideoPreviewInViewPage takes them, and
     * lets LibTryCatchRuntimeAspect run the closure; any Throwable escaping that call is rethrown
     * unchanged.
     */
    @WithTryCatchRuntime
    private void videoPreviewInViewPage(HashMap<String, Integer> hashMap) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, hashMap);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = hashMap;
            args[2] = joinPoint;
            aspect.excuteWithTryCatch(new VideoPreviewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void runVideoPreviewInViewPage(VideoPreviewManager manager, HashMap<String, Integer> hashMap, JoinPoint joinPoint) throws Throwable {
        videoPreviewInViewPage1(manager, hashMap, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * When isOverSea() is true or the channel is "debug", failures from videoPreviewInViewPage2
     * propagate; otherwise they are printed, reported to CrashReporter with the activity stack and
     * swallowed. It always returns null.
     */
    private static Object videoPreviewInViewPage1(VideoPreviewManager manager, HashMap<String, Integer> hashMap, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            videoPreviewInViewPage2(manager, hashMap, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            videoPreviewInViewPage2(manager, hashMap, proceedingJoinPoint);
        } else {
            try {
                videoPreviewInViewPage2(manager, hashMap, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Relies on manager.viewPager being set, which bindPager does before its first call here.
     */
    private static void videoPreviewInViewPage2(final VideoPreviewManager manager, HashMap<String, Integer> map, JoinPoint joinPoint) throws Throwable {
        View view;
        // A TaggedPagerAdapter page is found by a tag equal to the current item index; other
        // pagers use the current item as a child index.
        if (manager.viewPager.getAdapter() instanceof TaggedPagerAdapter) {
            view = manager.viewPager.findViewWithTag(manager.viewPager.getCurrentItem());
        } else {
            view = manager.viewPager.getChildAt(manager.viewPager.getCurrentItem());
        }
        if (view != null) {
            ViewGroup container;
            // The preview is removed from its old page before a new container is looked up, so it
            // never sits in two pages.
            manager.removePreviewFromParent();
            container = (ViewGroup) view.findViewById(R.id.video_preview_frame);
            if (container == null) {
                // Containers marked video_preview_frame take precedence over dsl_tag_playerview.
                container = (ViewGroup) view.findViewById(R.id.dsl_tag_playerview);
            }
            boolean show = true;
            // Auto-scroll is stopped before playback starts so the pager cannot move away from the
            // page being previewed.
            manager.pausePager(manager.viewPager);
            if (container != null) {
                PreviewData previewData = (PreviewData) container.getTag(R.id.video_preview_data_id);
                if (previewData != null) {
                    manager.pauseFeedPreview();
                    if (manager.previewView == null) {
                        manager.previewView = new VideoPreviewView(view.getContext(), false);
                        manager.previewView.setLoopMode(manager.loopMode);
                    }
                    manager.previewView.setChannelBreath(previewData, container, manager.controlType);
                    manager.previewView.setControlType(manager.controlType);
                    manager.previewView.setRelativeView(view.findViewById(com.cyvenor.live.R.id.ivImage), view.findViewById(R.id.shadow_mask));
                    manager.previewView.setHistoryMap(map);
                    manager.previewView.setPreviewPlayListener(new VideoPreviewView.PreviewPlayListener() {
                        @Override
                        public void onPreviewFinished() {
                            // When a preview ends, scrolling resumes with a 3000 ms interval.
                            manager.startPager(manager.viewPager, 3000);
                        }
                    });
                    // startViewPlay returning true means playback began, so show becomes false and
                    // the pager stays paused.
                    show = !manager.previewView.startViewPlay(container);
                }
            }
            // 未开始预览时恢复轮播，否则保持暂停
            if (show) {
                manager.startPager(manager.viewPager, 3000);
            } else {
                manager.pausePager(manager.viewPager);
            }
            // itemView is filled lazily by walking up from the pager to the view tagged as item
            // view.
            if (manager.itemView == null) {
                manager.itemView = manager.findItemView(manager.viewPager);
            }
        }
    }


    /**
     * Only removes the preview when the parent really holds it, so calling this with no attached
     * preview does nothing.
     */
    private void removePreviewFromParent() {
        if (previewView != null) {
            ViewGroup parent = (ViewGroup) previewView.getParent();
            if (parent != null && parent.indexOfChild(previewView) != -1) {
                parent.removeView(previewView);
            }
        }
    }

    /**
     * currentIndex is set before the listener is added so the first idle event on the same page is
     * skipped, then the preview is placed on the current page at once.
     */
    private void bindPager(ViewPager pager, HashMap<String, Integer> map) {
        viewPager = pager;
        pageListener.setCurrentIndex(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(pageListener);
        this.videoPreviewInViewPage(map);
    }

    /**
     * A CustomViewPager does not scroll itself; its grandparent MZBannerView is paused instead,
     * and any other pager type is left alone.
     */
    private void pausePager(ViewPager pager) {
        if (pager instanceof AutoScrollViewPager) {
            ((AutoScrollViewPager) pager).stopAutoScroll();
        } else if (pager instanceof CustomViewPager) {
            ViewGroup vp = (ViewGroup) pager.getParent().getParent();
            if (vp instanceof MZBannerView) {
                ((MZBannerView) vp).pause();
            }
        } else if (pager instanceof DynamicBanner) {
            ((DynamicBanner) pager).stopAutoScroll();
        }
    }

    /**
     * A millis of -1 means the widget's default start; DynamicBanner gets startAutoScroll(0) in
     * that case. For example, startPager(p, 3000) on an AutoScrollViewPager calls
     * startAutoScroll(3000).
     */
    private void startPager(ViewPager pager, int millis) {
        if (pager instanceof AutoScrollViewPager) {
            if (millis != -1) {
                ((AutoScrollViewPager) pager).startAutoScroll(millis);
            } else {
                ((AutoScrollViewPager) pager).startAutoScroll();
            }
        } else if (pager instanceof CustomViewPager) {
            ViewGroup vp = (ViewGroup) pager.getParent().getParent();
            if (vp instanceof MZBannerView) {
                if (millis != -1) {
                    ((MZBannerView) vp).start(millis);
                } else {
                    ((MZBannerView) vp).start();
                }
            }
        } else if (pager instanceof DynamicBanner) {
            if (millis != -1) {
                ((DynamicBanner) pager).startAutoScroll(millis);
            } else {
                ((DynamicBanner) pager).startAutoScroll(0);
            }
        }
    }

    /**
     * Same aspect path as videoPreviewInViewPage, but returns the ViewPager produced by the
     * closure.
     */
    @Nullable
    @WithTryCatchRuntime
    ViewPager findViewPage(ViewGroup viewGroup) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, viewGroup);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = viewGroup;
            args[2] = joinPoint;
            return (ViewPager) aspect.excuteWithTryCatch(new FindViewPageClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final ViewPager runFindViewPage(VideoPreviewManager manager, ViewGroup viewGroup, JoinPoint joinPoint) throws Throwable {
        return findViewPage1(manager, viewGroup, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same three-way choice as videoPreviewInViewPage1; in the reporting branch a failure yields
     * null, which callers treat as no pager found.
     */
    private static ViewPager findViewPage1(VideoPreviewManager manager, ViewGroup viewGroup, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return findViewPage2(manager, viewGroup, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return findViewPage2(manager, viewGroup, proceedingJoinPoint);
        } else {
            try {
                return findViewPage2(manager, viewGroup, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }
    }

    /**
     * Depth-first search in child order that returns the first ViewPager met; for a root with
     * children [TextView, FrameLayout holding a ViewPager], it returns that inner pager. Recursion
     * goes back through findViewPage, so each level is wrapped the same way.
     */
    private static ViewPager findViewPage2(VideoPreviewManager manager, ViewGroup viewGroup, JoinPoint joinPoint) throws Throwable {
        if (viewGroup instanceof ViewPager) {
            return (ViewPager) viewGroup;
        }
        ViewPager result;
        for (int i = 0, len = viewGroup.getChildCount(); i < len; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup) {
                result = manager.findViewPage((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Walks up the parent chain until a view tagged true under tag_video_preview_item_view, as set
     * by attachItemView, and returns null when the chain ends without one.
     */
    View findItemView(ViewGroup view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.tag_video_preview_item_view);
        if (tag instanceof Boolean && (((boolean) tag))) {
            return view;
        }
        if (view.getParent() instanceof ViewGroup) {
            return findItemView((ViewGroup) view.getParent());
        }
        return null;
    }

    /**
     * Ignored unless tag matches the attached item, so a stale reset from another item cannot
     * detach the current one.
     */
    public void resetPage(int tag, boolean startAuto) {
        if (currentPage == tag) {
            removePreviewFromParent();
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(pageListener);
                if (startAuto) {
                    startPager(viewPager, -1);
                }
                // Dropping viewPager and itemView lets a later attachItemView with the same view
                // run in full.
                viewPager = null;
            }
            itemView = null;
            currentPage = -1;
        }
    }

    /**
     * controlType is stored even when the same view is attached again; all other work is skipped
     * for an unchanged itemView.
     */
    public void attachItemView(View view, int tag, int controlType) {
        this.controlType = controlType;
        if (itemView != view) {
            removePreviewFromParent();
            removeFeedFromParent();
            this.currentPage = tag;
            // The previous pager is unbound and its auto-scroll restarted with the default
            // interval before the new item takes over.
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(pageListener);
                startPager(viewPager, -1);
                viewPager = null;
            }
            HashMap<String, Integer> map = historyMaps.get(tag);
            if (map == null) {
                map = new HashMap<>();
                historyMaps.put(tag, map);
            }
            if (view instanceof ViewGroup) {
                itemView = view;
                // Marks the item so findItemView can climb from a nested pager back to it.
                itemView.setTag(R.id.tag_video_preview_item_view, true);
                ViewPager pager = findViewPage((ViewGroup) view);
                if (pager != null) {
                    bindPager(pager, map);
                } else {
                    // Without a pager the preview plays straight in the item's container, using
                    // the same container precedence as videoPreviewInViewPage2, and the result of
                    // startViewPlay is not used.
                    ViewGroup container = null;
                    if (view.findViewById(R.id.video_preview_frame) != null) {
                        container = (ViewGroup) view.findViewById(R.id.video_preview_frame);
                    } else if (view.findViewById(R.id.dsl_tag_playerview) != null) {
                        container = (ViewGroup) view.findViewById(R.id.dsl_tag_playerview);
                    }
                    if (container != null) {
                        PreviewData previewData = (PreviewData) container.getTag(R.id.video_preview_data_id);
                        if (previewData != null) {
                            pauseFeedPreview();
                            if (previewView == null) {
                                previewView = new VideoPreviewView(view.getContext(), false);
                                previewView.setLoopMode(loopMode);
                            }
                            previewView.setChannelBreath(previewData, container, this.controlType);
                            previewView.setControlType(this.controlType);
                            previewView.setRelativeView();
                            previewView.setHistoryMap(map);
                            previewView.startViewPlay(container);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing itemView makes the next attachItemView with the same view rebuild the preview
     * instead of being skipped.
     */
    public void onPreviewReleased(VideoPreviewView view) {
        if (view == previewView) {
            itemView = null;
        }
    }

    /**
     * Unlike attachItemView, it neither sets currentPage nor skips an unchanged view, and reads
     * PreviewData from the item view itself rather than from a child container.
     */
    public void attachDynamicItem(View view, int tag) throws Throwable {
        removePreviewFromParent();
        removeFeedFromParent();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            startPager(viewPager, -1);
            viewPager = null;
        }
        HashMap<String, Integer> map = historyMaps.get(tag);
        if (map == null) {
            map = new HashMap<>();
            historyMaps.put(tag, map);
        }
        if (view instanceof ViewGroup) {
            itemView = view;
            ViewGroup container = (ViewGroup) view;
            // The feed preview view is created once and reused across items until
            // releaseFeedPreview.
            if (feedPreviewView == null) {
                feedPreviewView = new DynamicFeedVideoPreviewView(view.getContext(), null);
            }
            PreviewData previewData = (PreviewData) view.getTag(R.id.video_preview_data_id);
            if (previewData != null) {
                feedPreviewView.startPlay(container, previewData);
            }
        }
    }

    static {
        // Must stay after the ajc$tjp_0 and ajc$tjp_1 declarations, whose null initializers would
        // otherwise overwrite the values set here.
        ajc$preClinit();
    }


    public void pauseFeedPreview() {
        if (feedPreviewView != null) {
            feedPreviewView.pause();
        }
    }

    /**
     * Detaches, releases the video and drops the view, so the next attachDynamicItem creates a new
     * one.
     */
    public void releaseFeedPreview() throws Throwable {
        removeFeedFromParent();
        if (feedPreviewView != null) {
            feedPreviewView.releaseVideo();
            feedPreviewView = null;
        }
    }

    private void removeFeedFromParent() {
        if (feedPreviewView != null) {
            feedPreviewView.removeFromParent();
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared RuntimeException return type only lets callers write throw rethrow(t); the
        // cast throws the original Throwable as is.
        throw (T) thrown;
    }
}
