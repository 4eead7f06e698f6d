/*
 * Handles taps on the fragment's join button by matching its current text against three string
 * resources. Each match runs its own action: sign-in plus a dabang run, a dabang run alone, or a
 * follow change. Only the first two cases send a click event.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

class FantuanStarHomepageFragment$23
  implements View.OnClickListener
{
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$23(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }
  
  public void onClick(View v) {
    String fpn = ReportParamsManager.getInstance().lastCpn;
    String fpid = ReportParamsManager.getInstance().lastCpid;
    String smod = "10";
    String fantuanId = this.this$0.fantuanId + "";
    String eid = "";
    // For example, fpn a, fpid b and fantuanId 42 give fpn=a&fpid=b&smod=10&fantuanid=42.
    String params = ("fpn=" + fpn)
        + "&fpid=" + fpid + "&smod=" + smod + "&fantuanid=" + fantuanId;
    // contentEquals compares the resource string with whatever CharSequence mJoin currently shows.
    // When none of the three texts match, no action runs and no event is sent.
    if (this.this$0.getResources().getString(R.string.fantuan_dabang_signin).contentEquals(this.this$0.mJoin.getText())){
      eid = "98";
     this.this$0.requestSignin();
      this.this$0.doDabangForStar(false);
    }else if (this.this$0.getResources().getString(R.string.fantuan_dabang_task).contentEquals(this.this$0.mJoin.getText())){
      eid = "99";
      this.this$0.doDabangForStar(false);
    }else if (this.this$0.getResources().getString(R.string.fantuan_join).contentEquals(this.this$0.mJoin.getText())){
      this.this$0.addOrRemoveFollow(false);
    }
    // eid stays empty in the join case, so a follow change is never reported from here.
    if(!TextUtils.isEmpty(eid)){
      EventClickData data2 = new EventClickData("fantuan", eid, params);
      ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data2);
    }
  }
}
