/*
 * Handles clicks on the search background and the cancel button of FantuanSelectFragment, then
 * sends one click report. The search case opens the search screen with the current search text.
 * The cancel case stops any pending request and closes a host activity that is not MainActivity.
 */
package com.cyvenor.ui.fantuan.create;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.search.FantuanSearchActivity;

class FantuanSelectFragment$1 implements View.OnClickListener
{
    /**
     * Enclosing fragment; every field read here, such as searchView, httpCall, fromShare and
     * mActivity, belongs to it.
     */
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$1(final FantuanSelectFragment fragment)
    {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void onClick(final View view) {
        String pos = null;
        switch (view.getId()) {

            case R.id.rlSearchBg: {
                // Passes null instead of calling toString on a missing text; the true flag and
                // fromShare go to launchWithShare as they are.
                FantuanSearchActivity.launchWithShare(this.this$0.mActivity, (this.this$0.searchView.getText() != null) ? this.this$0.searchView.getText().toString() : null, true, this.this$0.fromShare);
                pos = "4";
                break;
            }
            case com.cyvenor.live.R.id.tvCancel: {
                // Cancels through the fragment's TaskStarter, or through a new one built from a
                // fresh TaskManager and the fragment's loading dialog when the fragment has none.
                if (this.this$0.httpCall != null) {
                    TaskStarter taskStarter = this.this$0.getTaskStarter();
                    if (taskStarter == null) {
                        taskStarter = new TaskStarter(this.this$0.mContext, new TaskManager(), this.this$0.getLoadingDialog());
                    }
                    taskStarter.cancel(this.this$0.httpCall);
                }
                // A MainActivity host stays open after cancel; any other host activity is
                // finished.
                if (!(this.this$0.getActivity() instanceof MainActivity)) {
                    this.this$0.getActivity().finish();
                }
                pos = "30";
                break;
            }

            default:
                break;
        }

        // report
        String param = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        // The parameter carries ReportParamsManager's last cpn and cpid as fpn and fpid. The
        // report runs after the switch, so a click on any other id is reported too, with pos still
        // null.
        EventClickData clickData = new EventClickData("fantuan", pos, param);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
    }
}
