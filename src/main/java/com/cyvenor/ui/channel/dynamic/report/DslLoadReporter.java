package com.cyvenor.ui.channel.dynamic.report;

import android.view.View;

import com.rallerel.imgo.log.MLog;
import com.cyvenor.dynamicview.model.DynamicViewEntity;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.channel.dynamic.data.ModuleData;

/**
 * The dynamic channel's load and feedback reports. The code names no report event for them, so
 * they go to the log.
 */
public class DslLoadReporter {

    private static final String TAG = "DslLoadReporter";

    /** How long a DSL load took: its url, the modules it asked for, the cost in ms. */
    public void report(HttpTraceObject trace, String moduleIds, long costTime) {
        MLog.d("30", TAG, "load url=" + (trace == null ? "" : trace.getFinalUrl()) + " modules=" + moduleIds + " cost=" + costTime);
    }

    public void reportLoadCost(HttpTraceObject trace, String moduleIds, long costTime) {
        report(trace, moduleIds, costTime);
    }

    public void reportFeedBackClick(View view, DynamicViewEntity entity, ModuleData.DataBean.DSLBean dslBean, String type) {
        MLog.d("30", TAG, "feedback module=" + (dslBean == null ? "" : dslBean.moduleEntityId) + " type=" + type);
    }
}
