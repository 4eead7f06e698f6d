/*
 * Reports page views and stay time when the user switches vote tabs, closing timing for the tab
 * just left and starting it for the new one.
 */
package com.cyvenor.ui.fantuan.vote;

import android.support.v4.view.ViewPager;

import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;

class FantuanVoteDetailFragment$3 implements ViewPager.OnPageChangeListener {

    final FantuanVoteDetailFragment fantuanVoteDetailFragment;

    FantuanVoteDetailFragment$3(FantuanVoteDetailFragment fragment) {
        fantuanVoteDetailFragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        // This call must come before sendNewPvData, because getCpn is what sets trackingPageName
        // for the newly selected tab.
        String s1 = fantuanVoteDetailFragment.getCpn();
        fantuanVoteDetailFragment.sendNewPvData(fantuanVoteDetailFragment.trackingPageName, "");
        fantuanVoteDetailFragment.sendPVData(s1, "");
        // page id of the tab that was left
        String s = "7241";
        // Selecting tab 1 means tab 0 was left, so its id 7240 is reported; any other selection
        // reports 7241.
        if(i == 1) {
            s = "7240";
        }
        StayTimeReporter.getReporter().pageExit(fantuanVoteDetailFragment.pageId, s, "");
        StayTimeReporter.getReporter().pageEnter();
    }
}
