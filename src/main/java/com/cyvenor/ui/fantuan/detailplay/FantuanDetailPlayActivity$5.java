/*
 * Handles clicks on items of the detail feed list. Types 2 and 5 open the comment panel, a click
 * event is reported when the type set an event ID, and every click is then passed to the
 * presenter. The report string starts from the last page name and ID held by ReportParamsManager.
 * Helper-built extras and the entity's own params are appended to it.
 */
package com.cyvenor.ui.fantuan.detailplay;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;
import com.cyvenor.ui.fantuan.detailplay.adapter.FantuanDetailAdapter;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

class FantuanDetailPlayActivity$5
  implements FantuanDetailAdapter.OnItemClickListener
{
  final FantuanDetailPlayActivity this$0;

  FantuanDetailPlayActivity$5(FantuanDetailPlayActivity activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  @WithTryCatchRuntime
  public void onItemClick(int type, FeedListBean entity, int position)
  {
    LogUtil.i(FantuanDetailPlayActivity.TAG, " onItemClick playActivity position:" + position + " type:" + type);
    String eventId = "";
    String reportParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
    switch (type)
    {
    case 2: 
      reportParams = reportParams + "&isplay=2";
      eventId = "11";
      boolean noComments = true;
      // noComments stays true only when commentNum is numeric and equals zero. For example, "0"
      // gives true, while "12" or a non-numeric text gives false.
      if ((!NumericUtil.isNumeric(entity.commentNum)) || (NumericUtil.parseInt(entity.commentNum) != 0)) {
        noComments = false;
      }
      this.this$0.showCommentPanel(entity, noComments);
      break;
    // Type 5 always opens the panel in empty mode and sets no event ID, so no click event is
    // reported for it.
    case 5: 
      this.this$0.showCommentPanel(entity, true);
      break;
    default: 
      break;
    }
    // Runs for every type, even when eventId is empty. The result is appended only when it is
    // non-empty.
    String extraParams = FantuanReportHelper.getInstance().buildReportParams(eventId, entity);
    if (!TextUtils.isEmpty(extraParams)) {
      reportParams = reportParams + "&" + extraParams;
    }
    if (!TextUtils.isEmpty(eventId))
    {
      // When entity is null, only the base parameters are sent, without entity.params.
      EventClickData data = new EventClickData("fantuan", eventId, entity != null ? reportParams + "&" + entity.params : reportParams);
      ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    }
    // The presenter receives every type, including those ignored by the switch, with null as the
    // data argument.
    if (this.this$0.presenter != null) {
      this.this$0.presenter.onItemClick(this.this$0, type, entity, null, position);
    }
  }
}
