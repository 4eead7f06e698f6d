/*
 * Page-change listener that keeps the sort bar, tab strip, stay-time timing and page-view reports
 * in step with the pager. A handled selection closes the previous stay-time span and restarts a
 * delayed 258 message. It then picks pvCpn from the position and fragment flags, sends old- and
 * new-style page-view reports, and posts a CommentEvent2. While pageSelectSkipCount is above zero,
 * only the chat-room release and the removal of message 258 happen.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.os.Message;
import android.support.v4.view.ViewPager;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

class FantuanStarHomepageFragment$13 implements ViewPager.OnPageChangeListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$13(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrolled(int position, float v, int i1) {
        // Scrolling while on any page but the first hides a visible sort bar (8 is GONE).
        // onPageSelected shows it again for page 0 when sortEnabled is set.
        if (position != 0 && this.fragment.lSortLayout != null && this.fragment.lSortLayout.getVisibility() == 0) {
            this.fragment.lSortLayout.setVisibility(8);
        }
    }

    public void onPageSelected(int position) {
        // This release, like the message removal below, runs before the skip check, so it also
        // happens for skipped selections.
        if (this.fragment.guideAllowed && position != 1) {
            ChatRoomHelper.getInstance().release();
        }
        // The pending 258 message is cancelled on every selection, but the 300000 ms (five-minute)
        // timer is restarted only for a handled one.
        this.fragment.removeMessages(258);
        if (this.fragment.pageSelectSkipCount <= 0) {
            if (this.fragment.tabLayout != null) {
                this.fragment.tabLayout.ob(position);
            }
            if (this.fragment.lSortLayout != null) {
                if (position == 0 && this.fragment.sortEnabled) {
                    this.fragment.lSortLayout.setVisibility(0);
                } else {
                    this.fragment.lSortLayout.setVisibility(8);
                }
            }
            StayTimeReporter.getReporter().pageExit(this.fragment.stayPageType, this.fragment.pvCpn, this.fragment.getUUId());
            StayTimeReporter.getReporter().pageEnter();
            Message msg = new Message();
            msg.what = 258;
            this.fragment.sendMessageDelayed(msg, 300000);
            String sortType = null;
            // Position 0 gives "7232" with guideAllowed and "7215" without it. Position 1 gives
            // "7245" when topicFeed exists, otherwise "7233" with guideAllowed, otherwise pvCpn
            // keeps its previous value. Position 2 gives "7233".
            if (position == 0) {
                if (this.fragment.guideAllowed) {
                    this.fragment.pvCpn = "7232";
                } else {
                    this.fragment.pvCpn = "7215";
                }
            } else if (position == 1) {
                if (this.fragment.topicFeed != null) {
                    this.fragment.pvCpn = "7245";
                } else if (this.fragment.guideAllowed) {
                    this.fragment.pvCpn = "7233";
                }
            } else if (position == 2) {
                this.fragment.pvCpn = "7233";
            }
            if (position != 0) {
                FeedVideoManager.getInstance().pause();
            }
            int type;
            // Only the two first-page names carry a sort type. If sortType2ReportType returns 3,
            // "3" is sent, and a negative result sends null.
            if ("7215".equals(this.fragment.pvCpn) || "7232".equals(this.fragment.pvCpn)) {
                type = FantuanStarHomepageFragment.sortType2ReportType(this.fragment.getSortType());
                if (type >= 0) {
                    sortType = String.valueOf(type);
                }
                this.fragment.sendPVData(this.fragment.pvCpn, this.fragment.getUUId(), sortType);
            } else {
                this.fragment.sendPVData(this.fragment.pvCpn, this.fragment.getUUId());
            }
            // The new-style report tests getCpn() instead of pvCpn, so its sort-type choice is
            // made separately from the branch above.
            String pv_cpn = this.fragment.getCpn();
            if ("7215".equals(pv_cpn) || "7232".equals(pv_cpn)) {
                type = FantuanStarHomepageFragment.sortType2ReportType(this.fragment.getSortType());
                sortType = type >= 0 ? String.valueOf(type) : null;
                this.fragment.sendNewPvData(this.fragment.newPvPage, this.fragment.fantuanId, sortType);
            } else {
                this.fragment.sendNewPvData(this.fragment.newPvPage, this.fragment.fantuanId);
            }
            CommentEvent2 commentEvent;
            // Page 0 always posts event 24, and other pages post event 32 only for a logged-in
            // user.
            if (position == 0) {
                commentEvent = new CommentEvent2(24);
                commentEvent.fantuanId = this.fragment.fantuanId;
                this.fragment.sendEventMessage(commentEvent);
            } else if (SessionManager.isUserLogined()) {
                commentEvent = new CommentEvent2(32);
                commentEvent.fantuanId = this.fragment.fantuanId;
                this.fragment.sendEventMessage(commentEvent);
            }
        }
    }

    public void onPageScrollStateChanged(int i) {
    }
}
