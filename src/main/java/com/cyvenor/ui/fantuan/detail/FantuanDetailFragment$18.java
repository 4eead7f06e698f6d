/*
 * Handles the report-option dialog for one feed id. Cancel closes the dialog and sends click event
 * "16" with the last page name and id. Choosing an option closes the dialog, asks the fragment to
 * report the feed with that option's type, and sends click event "14". That event adds the
 * helper's extra parameters, built from the fragment's feedBean, and the chosen option's index as
 * name.
 */
package com.cyvenor.ui.fantuan.detail;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.fantuan.FantuanReportOptionDialog;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

class FantuanDetailFragment$18 implements FantuanReportOptionDialog.ReportOptionListener {
  final FantuanDetailFragment this$0;
  
  final String val$feedId;
  
  FantuanDetailFragment$18(FantuanDetailFragment this$0, String feedId) {
    this.this$0 = this$0;
    this.val$feedId = feedId;
  }
  
  @Override
  public void onCancelClick() {
    UserInterfaceHelper.dismiss(this.this$0.reportOptionDialog);
    String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&" + "fpid" + "=" + ReportParamsManager.getInstance().lastCpid;
    EventClickData eventClickData = new EventClickData("fantuan", "16", params);
    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
  }
  
  @Override
  public void onOptionClick(int position, FantuanReportOptionEntity.DataBean option) {
    UserInterfaceHelper.dismiss(this.this$0.reportOptionDialog);
    // A null option only closes the dialog: no report request and no event.
    if (option != null) {
      this.this$0.getReportFeed(this.val$feedId, option.type);
      String baseParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&" + "fpid" + "=" + ReportParamsManager.getInstance().lastCpid;
      String str2 = "14";
      FantuanReportHelper fantuanReportHelper = FantuanReportHelper.getInstance();
      // str2 starts as the position code "14" handed to the helper. It is then reused for the
      // helper's result and finally for the whole string.
      str2 = fantuanReportHelper.getReportParams(str2, this.this$0.feedBean, String.valueOf(this.this$0.isBulletinBoard));
      String params = baseParams;
      if (!TextUtils.isEmpty(str2))
        params = baseParams + "&" + str2; 
      // With base "fpn=a&fpid=b", no extra params and position 2, the result is
      // "fpn=a&fpid=b&name=2".
      str2 = params + "&name=" + String.valueOf(position);
      EventClickData eventClickData = new EventClickData("fantuan", "14", str2);
      ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    } 
  }
}
