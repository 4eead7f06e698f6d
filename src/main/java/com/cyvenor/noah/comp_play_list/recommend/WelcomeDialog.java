/*
 * Shows a full-screen, bottom-anchored welcome dialog in which the user picks tags from up to two
 * pages of a three-column grid, then sends the ids of the checked tags. showIfEligible schedules a
 * fetch only when the welcome has not yet been shown this session. The fetch result goes to
 * getWelcomeDataSuccess, which opens the dialog only if the reply came within 1000 ms, the
 * activity is still alive and the static enabled flag is set. PlayListManager's welcome-showing
 * flag is set before the fetch and cleared on fetch failure, on timeout, when the dialog can't be
 * shown, and on dismiss. Event 1091 reports the outcome. The dialog, its pager pages and the grid
 * adapters all hold the same Tag objects, so checks toggled in the grid are exactly what
 * submitTags reads.
 */
package com.cyvenor.noah.comp_play_list.recommend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.datalib.damang.WelcomeTagListEntity;
import com.cyvenor.noah.pro_framework.medium.dialog.BaseDialog;
import com.cyvenor.noah.pro_framework.medium.scheduler.TaskScheduler;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.event.NoahEvent;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.res.ResourceIds;
import com.rallerel.imgo.AppContextHolder;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WelcomeDialog extends BaseDialog {

    private ImageView mClose;
    private ViewPager pager;
    private LinearLayout indicatorLayout;
    private TextView okButton;

    private WelcomeTagPagerAdapter pagerAdapter;

    /**
     * These are the same Tag instances that the pager pages render, so changes to their check
     * state made in the grid show up here.
     */
    private ArrayList<WelcomeTagListEntity.Tag> tags = new ArrayList<>();
    private ArrayList<ImageView> indicators = new ArrayList<>();

    //  0 - un selected, 1 - current
    private int[] indicatorRes = {ResourceIds.ColorResources.transparent, ResourceIds.ColorResources.transparent};
    /**
     * Set only by the submit callbacks. It stays false when the user leaves through the close
     * button, and onDismiss posts whatever value it holds.
     */
    private boolean submitted = false;

    private final TaskStarter mTaskStarter;

    /**
     * Static, so it is shared by every instance. It is read only in getWelcomeDataSuccess, where
     * false stops a fetched dialog from being shown.
     */
    private static boolean enabled = true;

    /**
     * Each dialog gets its own TaskStarter on the network executor, and submitTags uses it for the
     * submit request.
     */
    public WelcomeDialog() {
        TaskManager taskManager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        mTaskStarter = new TaskStarter(AppContextHolder.getAppContext(), taskManager, null);
    }

    public static void setVisible(boolean visible) {
        enabled = visible;
    }

    /**
     * Copies the tag references and pre-checks the first three. For example, with 5 tags indices
     * 0–2 are checked and 3–4 unchecked; with 2 tags both are checked. initView builds the pages
     * once from this list, so it is called before show().
     */
    public void setTags(List<WelcomeTagListEntity.Tag> werlcomeTags) {
        tags.clear();
        tags.addAll(werlcomeTags);

        int top = Math.min(3, werlcomeTags.size());
        for (int i = 0; i < werlcomeTags.size(); i++) {
            if (i < top) {
                tags.get(i).setCheck(true);
            } else {
                tags.get(i).setCheck(false);
            }
        }
    }

    /**
     * Removes the decor padding and sets width and height to MATCH_PARENT with bottom gravity, so
     * the dialog window covers the screen. This runs from onActivityCreated, after the dialog and
     * its window exist.
     */
    private void applyDialogLayout(Dialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();

                window.setGravity(Gravity.BOTTOM);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here because DialogFragment builds its Dialog after onCreate and
        // reads the style at that point.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIds.StyleResources.WelcomeDialogTheme);
    }

    @WithTryCatchRuntime
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are dropped. The window size
        // comes from applyDialogLayout instead.
        View v = inflater.inflate(ResourceIds.LayoutResources.layout_noah_welcome, null, false);
        initView(v);
        reportShow();
        PlayListManager.getInstance().setWelcomeShowing(true);
        return v;
    }

    @WithTryCatchRuntime
    private void reportShow() {
        NoahReportManager.reportCv("c_noahwelcomepop", "noah_newNoah",null);
    }

    private void initView(View v) {
        mClose = (ImageView) v.findViewById(ResourceIds.IdResources.iv_noah_welcome_close);
        pager = (ViewPager) v.findViewById(ResourceIds.IdResources.vp_noah_welcome_pages);
        indicatorLayout = (LinearLayout) v.findViewById(ResourceIds.IdResources.ind_noah_welcome_pages);
        okButton = (TextView) v.findViewById(ResourceIds.IdResources.tv_noah_welcome_ok);
        // The adapter splits the tags into page views right away, so the current contents of tags
        // fix the pages.
        pagerAdapter = new WelcomeTagPagerAdapter(getContext(), tags);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Swaps the transparent placeholders for the real dot drawables before refreshIndicators
        // creates the dots.
        setIndicatorRes(ResourceIds.DrawableResources.shape_noah_white_indicator_un, ResourceIds.DrawableResources.shape_noah_white_indicator);
        refreshIndicators();

        // Init Action Listeners

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitTags();
                reportFinishClick();
            }
        });
    }

    /**
     * Joins the ids of the checked tags with ";". For example, checked ids 4 and 7 give "4;7";
     * with nothing checked an empty string is still sent. Both success and failure dismiss the
     * dialog, and only the submitted flag shows which one happened.
     */
    private void submitTags() {
        StringBuilder builder = new StringBuilder();
        for (WelcomeTagListEntity.Tag t : tags) {
            if (t.isCheck()) {
                if (builder.length() > 0) {
                    builder.append(";");
                }
                builder.append(t.id);
            }
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("tagIds", builder.toString());
        mTaskStarter.configure(true).request("https://api.example/yl/welcome-tags", params, new ImgoHttpCallBack<Object>() {
            @Override
            public void success(Object result) {
                // Set before dismiss() so that onDismiss posts true.
                submitted = true;
                dismiss();
            }

            @Override
            public void failed(@Nullable Object result, int status, int errCode, @Nullable String errMsg, @Nullable Throwable ex) {
                super.failed(result, status, errCode, errMsg, ex);
                submitted = false;
                dismiss();
            }

            @Override
            public void previewCache(Object result) {
            }
        });
    }

    private void setIndicatorRes(@DrawableRes int indicatorUn, @DrawableRes int indicatorSel) {
        indicatorRes[0] = indicatorUn;
        indicatorRes[1] = indicatorSel;
    }

    /**
     * Builds one 10×4 dp dot per page with 2 dp margins on each side, and marks the first dot as
     * selected. For example, at 3 px per dp each dot is 30×12 px with 6 px margins. With zero or
     * one page the row is hidden.
     */
    private void refreshIndicators() {
        indicatorLayout.removeAllViews();
        indicators.clear();
        final int pageCount = pagerAdapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            ImageView image = new ImageView(getContext());
            if (i == 0) {
                image.setImageResource(indicatorRes[1]);
            } else {
                image.setImageResource(indicatorRes[0]);
            }
            int px1 = ScreenUtil.dip2px(getContext(), 1.0F);
            int px2 = px1 * 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px1 * 10, px1 * 4);
            params.leftMargin = px2;
            params.rightMargin = px2;
            indicators.add(image);
            indicatorLayout.addView(image, params);
        }
        if (pageCount <= 1) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The dot at position modulo the dot count is drawn as selected, and all the others as
     * unselected.
     */
    private void updateIndicator(int position) {
        final int max = indicators.size();
        int selected = position % indicators.size();
        for (int i = 0; i < max; i++) {
            if (i == selected) {
                indicators.get(i).setImageResource(indicatorRes[1]);
            } else {
                indicators.get(i).setImageResource(indicatorRes[0]);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyDialogLayout(getDialog());
    }

    /**
     * Clears the showing flag and posts event 1091 with the submit result, whether the dialog
     * closed through a submit or the close button.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        PlayListManager.getInstance().setWelcomeShowing(false);
        EventBus.getInstance().post(MessageBuilder.create(1091, submitted));
    }

    /**
     * Splits the tags into pages of 9, with at most 2 pages, and builds every page view up front.
     * The page count is ceil(size/9), computed as (size+8)/9. For example, 10 tags give 2 pages
     * (indices 0–8 and 9); 20 tags give 3, capped to 2 (indices 0–17); 0 tags give no pages.
     */
    public static class WelcomeTagPagerAdapter extends PagerAdapter {
        private final int pageCount;
        private final ArrayList<View> pageViews = new ArrayList<>();

        WelcomeTagPagerAdapter(@NonNull Context context, List<WelcomeTagListEntity.Tag> tags) {
            int pages = 0;
            if (tags != null) {
                try {
                    int dataSize = (tags.size() + 8) / 9;
                    if (dataSize > 2) {
                        // at most two pages
                        pages = 2;
                    } else {
                        pages = dataSize;
                    }

                    for (int pageId = 0; pageId < pages; ++pageId) {
                        List<WelcomeTagListEntity.Tag> subList = new ArrayList<>();
                        int begin = pageId * 9;
                        int end = (pageId + 1) * 9;
                        // Clamps the last page. For example, with 10 tags page 1 covers only index
                        // 9.
                        if (end > tags.size()) {
                            end = tags.size();
                        }
                        for (int i = begin; i < end; i++) {
                            subList.add(tags.get(i));
                        }

                        WelcomeTagRecyclerView pageContentView = new WelcomeTagRecyclerView(context);
                        pageContentView.bindTags(subList);
                        pageViews.add(pageContentView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pageCount = pages;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Reuses the view built in the constructor instead of inflating a new one.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }
    }

    public static class WelcomeTagRecyclerView extends RecyclerView {
        public WelcomeTagRecyclerView(@NonNull Context context) {
            super(context);
        }

        public WelcomeTagRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public WelcomeTagRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Uses a three-column vertical staggered grid with vertical scrolling turned off, so a
         * page's up to 9 tags lay out as at most 3 rows that don't scroll inside the pager.
         */
        public void bindTags(List<WelcomeTagListEntity.Tag> tags) {
            StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            setLayoutManager(layout);
            WelcomeTagAdapter adapter = new WelcomeTagAdapter(getContext());
            adapter.setData(tags);
            setAdapter(adapter);
        }
    }

    /**
     * Sets the showing flag before the fetch starts, so the welcome counts as pending while the
     * request and the scheduled task run.
     */
    public static void showIfEligible(FragmentActivity activity) {
        if (!PlaySessionFlags.hasShownWelcome()) {
            PlayListManager.getInstance().setWelcomeShowing(true);
            TaskScheduler taskScheduler = TaskScheduler.getInstance();
            taskScheduler.schedule(3, new WelcomeFetchRunnable(activity));
        }
    }

    /**
     * Holds the activity weakly so the scheduled task doesn't keep it alive. If the activity has
     * been collected by run time, nothing is fetched.
     */
    private static class WelcomeFetchRunnable implements Runnable {
        private WeakReference<FragmentActivity> activityRef;

        public WelcomeFetchRunnable(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                fetchWelcomeData(activity);
            }
        }
    }

    private static void fetchWelcomeData(FragmentActivity activity) {
        final WeakReference<FragmentActivity> activityRef = new WeakReference<>(activity);
        // The start tick is taken before the request so getWelcomeDataSuccess can measure the
        // whole round trip.
        final long startTick = SystemClock.uptimeMillis();
        TaskManager taskManager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        TaskStarter taskStarter = new TaskStarter(AppContextHolder.getAppContext(), taskManager, null);
        ImgoHttpParams params = new ImgoHttpParams();
        taskStarter.configure(true).request("https://api.example/yl/welcome", params, new ImgoHttpCallBack<WelcomeTagListEntity>() {
            @Override
            public void success(WelcomeTagListEntity result) {
                getWelcomeDataSuccess(activityRef, startTick, result);
            }

            @Override
            public void failed(@Nullable WelcomeTagListEntity result, int status, int errCode, @Nullable String errMsg, @Nullable Throwable ex) {
                super.failed(result, status, errCode, errMsg, ex);
                // On failure the pending flag is cleared and event 1091 is posted with false, just
                // as on timeout.
                PlayListManager.getInstance().setWelcomeShowing(false);
                EventBus.getInstance().post(MessageBuilder.create(1091, false));
            }

            @Override
            public void previewCache(WelcomeTagListEntity result) {
            }
        });
    }

    @WithTryCatchRuntime
    private static void getWelcomeDataSuccess(WeakReference<FragmentActivity> activityRef, long startTick, WelcomeTagListEntity data) {
        FragmentActivity activity = activityRef.get();
        if (SystemClock.uptimeMillis() - startTick > 1000) {
            // Task timeout.
            PlayListManager.getInstance().setWelcomeShowing(false);
            NoahEvent builder = MessageBuilder.create(1091, false);
            EventBus.getInstance().post(builder);
        } else if (activity != null && enabled) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            WelcomeDialog dialog = new WelcomeDialog();
            dialog.setTags(data.data.tags);
            dialog.show(fragmentManager, "WelcomeDialog");

            // Marked only when the dialog is actually shown, so a timed-out or failed fetch lets a
            // later showIfEligible call try again.
            PlaySessionFlags.markWelcomeShown();
        } else {
            PlayListManager.getInstance().setWelcomeShowing(false);
        }
    }

    @WithTryCatchRuntime
    private void reportFinishClick() {
        NoahReportManager.reportClick("8","");
    }
}
