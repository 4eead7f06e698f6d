/*
 * A horizontal pager whose page fragment is YLHomePageFragment. It ties its scroll switch to the
 * active flag of the "play_list" and "audition_list" play lists. Bus events jump it to page 1 or
 * lock and unlock scrolling. A page view is reported when the user moves to page 1.
 */
package com.cyvenor.noah.module_main.Page;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvenor.noah.comp_play_list.ActionFragment;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.module_main.Page.base.BaseHorizontalViewPager;
import com.cyvenor.noah.module_main.Page.home.YLHomePageFragment;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;

/**
 * 主页面横向 ViewPager
 */

public class MainHorizontalViewPager extends BaseHorizontalViewPager {

    /**
     * Set by event 1072 and cleared by the next user-led move to page 1, so one report is skipped;
     * a page change not led by the user leaves it set.
     */
    private boolean skipNextReport = false;

    public MainHorizontalViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ActionFragment getFragment() {
        return new YLHomePageFragment();
    }

    @Override
    protected void setScrollEnabled(boolean enabled) {
        // Both keys returned by getKey get the same active state that scrolling is set to.
        PlayListManager.getInstance().setActive("play_list", enabled);
        PlayListManager.getInstance().setActive("audition_list", enabled);
    }

    @Override
    protected String[] getKey() {
        return new String[]{
                "play_list",
                "audition_list"
        };
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof Event) {
            if (((Event) event).getType() == 1072) {
                // 下一次切到第 1 页时不上报
                skipNextReport = true;
            } else if (((Event) event).getType() == 1073) {
                setCurrentItem(1);
            } else if (((Event) event).getType() == 1078) {
                setNoScroll(true);
            } else if (((Event) event).getType() == 1079) {
                setNoScroll(false);
            }
        }
    }

    @Override
    protected void onPageChanged(int position, boolean isUserLeading) {
        // Only user-led moves to page 1 count; programmatic moves such as setCurrentItem(1) from
        // event 1073 report only if that call is flagged as user-led.
        if (position == 1 && isUserLeading) {
            if (skipNextReport) {
                skipNextReport = false;
            } else {
                NoahReportManager.reportNewPv("noah_main", "");
            }
        }
    }

}
