/*
 * Click handler that reports click event 109 with the source page and the fragment's fantuanId,
 * then opens FantuanMembersActivity for that id.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.fantuan.grade.FantuanMembersActivity;

class FantuanStarHomepageFragment$9 implements View.OnClickListener
{
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$9(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }
  
  public void onClick(View v) {
    String fpn = ReportParamsManager.getInstance().lastCpn;
    String fpid = ReportParamsManager.getInstance().lastCpid;
    String fantuanId = this.this$0.fantuanId + "";
    // For example, fpn a, fpid b and id 42 give fpn=a&fpid=b&fantuanId=42. The key here is
    // camel-cased, unlike the join-button handler's fantuanid.
    String params = ("fpn=" + fpn)
        + "&fpid=" + fpid + "&fantuanId=" + fantuanId;
    EventClickData data = new EventClickData("fantuan", "109", params);
    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    // userHomePageData is set only by a successful main-info response; until then the nickname
    // falls back to an empty string.
    FantuanMembersActivity.start(this.this$0.getContext(), this.this$0.fantuanId,
        this.this$0.userHomePageData != null ?  this.this$0.userHomePageData.nickName:"", null);
  }
}
