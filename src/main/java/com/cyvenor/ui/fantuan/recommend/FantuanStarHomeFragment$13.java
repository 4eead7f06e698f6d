/*
 * Page-change listener that keeps the owning FantuanStarHomeFragment in step with the selected
 * ViewPager page. Scrolling away from page 0 hides the sort bar. Selecting a page stores the
 * position, updates the tab styling and sort-bar visibility, closes the stay-time record and opens
 * a new one, queues message 258, picks the page's cpn code, and sends two PV reports. It also
 * stops all chat rooms on star pages other than 1, pauses feed video away from page 0, and posts
 * FantuanEvent 24 for page 0, or 32 for other pages when the user is logged in.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.event.FantuanEvent;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

class FantuanStarHomeFragment$13 implements ViewPager.OnPageChangeListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$13(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only pages other than 0 hide the bar while scrolling; the bar reappears only through
        // onPageSelected(0) when hasSortList is set.
        if (position != 0 && this.fragment.lSortLayout != null && this.fragment.lSortLayout.getVisibility() == View.VISIBLE) {
            this.fragment.lSortLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.mSelectPosition = position;
        if (this.fragment.isStar && position != 1) {
            ChatRoomHelper.getInstance().stopAll();
        }

        if (this.fragment.tabAdapter != null) {
            this.fragment.tabAdapter.updateTabSelection(position);
        }

        if (this.fragment.lSortLayout != null) {
            if (position == 0 && this.fragment.hasSortList) {
                this.fragment.lSortLayout.setVisibility(View.VISIBLE);
            } else {
                this.fragment.lSortLayout.setVisibility(View.GONE);
            }
        }

        // pageExit has to run before cpnCode is reassigned below, so the exit is reported under
        // the previous page's code.
        StayTimeReporter.getReporter().pageExit(this.fragment.pageKey, this.fragment.cpnCode, this.fragment.getUUId());
        StayTimeReporter.getReporter().pageEnter();
        Message message = new Message();
        message.what = 258;
        // The delay is 300000 ms, i.e. five minutes, and it is queued again on every page
        // selection.
        this.fragment.sendMessageDelayed(message, 300000L);
        // Position 1 with no starInfoFeed and isStar clear, or any position above 2, keeps the
        // previous cpnCode. Example: a non-star fan group going from page 0 to page 1 with no feed
        // still reports 7215.
        if (position == 0) {
            if (this.fragment.isStar) {
                this.fragment.cpnCode = "7232";
            } else {
                this.fragment.cpnCode = "7215";
            }
        } else if (position == 1) {
            if (this.fragment.starInfoFeed != null) {
                this.fragment.cpnCode = "7245";
            } else if (this.fragment.isStar) {
                this.fragment.cpnCode = "7233";
            }
        } else if (position == 2) {
            this.fragment.cpnCode = "7233";
        }

        if (position != 0) {
            FeedVideoManager.getInstance().pause();
        }

        String reportType;
        // Only the page-0 codes 7215 and 7232 carry a sort report type. A negative value from
        // sortType2ReportType means there is none, so null is sent.
        if (!TextUtils.equals("7215", this.fragment.cpnCode) && !TextUtils.equals("7232", this.fragment.cpnCode)) {
            this.fragment.sendPVData(this.fragment.cpnCode, this.fragment.getUUId());
        } else {
            int sortReportType = FantuanStarHomeFragment.sortType2ReportType(this.fragment.getSortType());
            if (sortReportType >= 0) {
                reportType = String.valueOf(sortReportType);
            } else {
                reportType = null;
            }

            this.fragment.sendPVData(this.fragment.cpnCode, this.fragment.getUUId(), reportType);
        }

        // The second PV report checks getCpn() rather than cpnCode and applies the same sort-type
        // rule to the pageId/fantuanId report.
        String cpn = this.fragment.getCpn();
        if (!TextUtils.equals("7215", cpn) && !TextUtils.equals("7232", cpn)) {
            this.fragment.sendNewPvData(this.fragment.pageId, this.fragment.fantuanId);
        } else {
            int sortReportType = FantuanStarHomeFragment.sortType2ReportType(this.fragment.getSortType());
            reportType = sortReportType >= 0 ? String.valueOf(sortReportType) : null;
            this.fragment.sendNewPvData(this.fragment.pageId, this.fragment.fantuanId, reportType);
        }

        // Example: selecting page 2 while logged out posts no FantuanEvent at all.
        if (position == 0) {
            FantuanEvent event = new FantuanEvent(24);
            event.fantuanId = this.fragment.fantuanId;
            this.fragment.sendEventMessage(event);
        } else if (SessionManager.isUserLogined()) {
            FantuanEvent event = new FantuanEvent(32);
            event.fantuanId = this.fragment.fantuanId;
            this.fragment.sendEventMessage(event);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
