/*
 * Click handler that reports click event 45 in the fantuan category, with no parameters, and then
 * opens a fixed ranking page in the in-app web activity.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.browser.WebActivity;

class FantuanStarHomepageFragment$29
  implements View.OnClickListener
{
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$29(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }
  
  public void onClick(View v)
  {
    EventClickData data = new EventClickData("fantuan", "45", null);
    // Reporting comes first, so the click is counted before navigation begins.
    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    
    WebActivity.startWebActivity(this.this$0.mContext, "https://app.video.example/fantuan/rank-hots.html");
  }
}
