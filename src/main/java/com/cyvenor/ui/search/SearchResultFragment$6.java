/*
 * Turns render exposure callbacks into reports. A taglist module queues message 17
 * (MSG_REFRESH_EXPOSURE) at once, and the fragment answers by reporting every visible row. Other
 * modules report their child row straight away, but only when index equals childModuleDataIndexId.
 * While recordExposure is set, render exposures are added to visibleRenderData and reported
 * through a message sent 150 ms later.
 */
package com.cyvenor.ui.search;

import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchModuleType;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

class SearchResultFragment$6 implements BaseSearchRender.ExposureListener {
    final SearchResultFragment outer;

    SearchResultFragment$6(SearchResultFragment outer) {
        this.outer = outer;
    }

    @Override
    @WithTryCatchRuntime
    public void onExposured(@Nullable SearchResultRenderData data, int index) {
        if (data != null) {
            if (SearchModuleType.getModuleType(data.type) == SearchModuleType.taglist) {
                outer.exposureHandler.removeMessages(17);
                Message message = new Message();
                message.what = 17;
                outer.exposureHandler.sendMessage(message);
            } else if (data.data.length > 0 && index < data.data.length && index == data.childModuleDataIndexId) {
                StringBuilder sb = new StringBuilder();
                // Passing isChildFlow true makes buildExposureParams read only the child list
                // under childModuleDataIndexId. Children already marked hasReportShow add nothing,
                // so an empty string skips the report.
                sb.append(SearchResultFragment.access$10200(outer, data, data.data.length, true));
                if (sb.length() != 0) {
                    ExposureEvent.createEvent(BaseApplication.getContext()).reportData(ReportParamsManager.getInstance().pvFpn, ReportParamsManager.getInstance().pvFpid, "", "108", sb.toString());
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRenderExposured(@Nullable SearchResultRenderData data, Object obj) {
        if (data != null && outer.recordExposure) {
            outer.visibleRenderData.add(data);
            outer.exposureHandler.removeMessages(17);
            Message message = new Message();
            message.what = 17;
            message.obj = obj;
            // Each new render exposure cancels the pending message and schedules it again. A burst
            // of renders arriving within 150 ms therefore produces one report covering all of
            // them.
            outer.exposureHandler.sendMessageDelayed(message, 150);
        }
    }
}
