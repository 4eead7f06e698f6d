/*
 * Handles picking a period from the period list. It sends a click report, writes the chosen
 * period's text into the row of item type 7, redraws that row, and then asks the presenter to
 * reload contributions for the chosen period.
 */
package com.cyvenor.ui.fantuan.grade;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.PeriodListEntity;

class PeriodSelectListenerImpl implements FantuanMembersFragment.PeriodSelectListener {
    final FantuanMembersFragment fragment;

    PeriodSelectListenerImpl(FantuanMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onSelected(PeriodListEntity.ItemBean bean) {
        handleSelected(bean);
    }

    private final void handleSelected(PeriodListEntity.ItemBean bean) {
        // 选择期数切换列表项
        String params =
                "fpn=" + ReportParamsManager.getInstance().lastCpn
                        + "&fpid=" + ReportParamsManager.getInstance().lastCpid
                        + "&fantuanId=" + fragment.mFantuanId;

        EventClickData data = new EventClickData("fantuan", "112", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

        // Item type 7 is the contribution row. A negative index, or a missing adapter, skips only
        // the row update; the reload below still runs.
        int index = fragment.getItemIndex(7);
        if (index >= 0 && fragment.membersAdapter != null) {
            MemberCommonItem item = fragment.mDataList.get(index);
            item.setText(bean.text);
            // The "time_line" payload lets the adapter do a partial rebind of this row instead of
            // a full one.
            fragment.membersAdapter.notifyItemChanged(index, "time_line");
        }

        // refresh data
        if (fragment.presenter != null) {
            // Passes true where the load-more paths pass false.
            fragment.presenter.loadContribution(bean.periodId, true);
        }
    }
}
