/*
 * Reacts to the choices in a feed's more-actions menu for one FantuanRecommendItem and its list
 * position. Block, delete-feed, highlight, notice and top call operationManager.operateFeed with
 * the group id, the feed id, an operation type and the given value, skipping the call when there
 * is no manager. Highlight, notice, top and delete-feed then send a click event whose position
 * code depends on value. Cancel sends event "16", report opens the report-option dialog, and
 * delete asks the fragment to delete the feed and posts a FeedEvent.
 */
package com.cyvenor.ui.fantuan.detail;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.event.FeedEvent;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

class FantuanDetailFragment$17 implements MoreActionDialog.MenuListener {
  final FantuanDetailFragment this$0;
  
  final FantuanRecommendItem val$item;
  
  final int val$position;
  
  FantuanDetailFragment$17(FantuanDetailFragment this$0, FantuanRecommendItem param1FantuanRecommendItem, int param1Int) {
    this.this$0 = this$0;
    this.val$item = param1FantuanRecommendItem;
    this.val$position = param1Int;
  }
  
  @Override
  public void onBannedWordsClick(int value) {}
  
  @Override
  public void onBlockClick(int value) {
    // Block uses operation type 5 and passes value on unchanged. No click event is reported for
    // it.
    UserInterfaceHelper.dismiss(this.this$0.feedMoreDialog);
    if (this.this$0.operationManager != null)
      this.this$0.operationManager.operateFeed(this.val$item.feed.fantuan.fantuanId, this.val$item.feed.feedId, 5, value); 
  }
  
  @Override
  public void onCancelClick() {
    UserInterfaceHelper.dismiss(this.this$0.feedMoreDialog);
    // This builds "fpn=<lastCpn>&fpid=<lastCpid>". With lastCpn "a" and lastCpid "b" it gives
    // "fpn=a&fpid=b", reported under position "16".
    String str = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&" + "fpid" + "=" + ReportParamsManager.getInstance().lastCpid;
    EventClickData eventClickData = new EventClickData("fantuan", "16", str);
    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
  }
  
  @Override
  public void onDeleteClick() {
    UserInterfaceHelper.dismiss(this.this$0.feedMoreDialog);
    // Deletion is requested for the item's feed id. The FeedEvent of type 5 is then built with the
    // fragment's mFeedId and sent through sendEventMessage.
    this.this$0.getDeleteFeed(this.val$item.feed.feedId);
    FeedEvent feedEvent = new FeedEvent(5);
    feedEvent.setFeedId(this.this$0.mFeedId);
    this.this$0.sendEventMessage(feedEvent);
  }
  
  @Override
  public void onDeleteFeedClick(int value) {
    // Type 4 is sent for every value, but a click event is reported only for value 1, under
    // position "104".
    if (this.this$0.operationManager != null)
      this.this$0.operationManager.operateFeed(this.val$item.feed.fantuan.fantuanId, this.val$item.feed.feedId, 4, value); 
    // Unlike block and cancel, this path dismisses the dialog directly, only when it is non-null,
    // and only after the operation call.
    if (this.this$0.feedMoreDialog != null)
      this.this$0.feedMoreDialog.dismiss(); 
    String pos;
    if (value == 1) {
      pos = "104";
    } else {
      pos = null;
    } 
    if (pos != null) {
      String baseParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&" + "fpid" + "=" + ReportParamsManager.getInstance().lastCpid + "&" + this.val$item.feed.params;
      FantuanReportHelper fantuanReportHelper = FantuanReportHelper.getInstance();
      // isBulletinBoard goes to the helper as text, such as "true". When the helper returns empty
      // or null, nothing is appended, so the string gets no trailing "&".
      String extraParams = fantuanReportHelper.getReportParams(pos, this.val$item.feed, String.valueOf(this.this$0.isBulletinBoard));
      String params = baseParams;
      if (!TextUtils.isEmpty(extraParams))
        params = baseParams + "&" + extraParams; 
      EventClickData eventClickData = new EventClickData("fantuan", pos, params);
      ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    } 
  }
  
  @Override
  public void onDisinclineClick() {
    UserInterfaceHelper.dismiss(this.this$0.feedMoreDialog);
  }
  
  @Override
  public void onHighLightClick(int value) {
    if (this.this$0.operationManager != null)
      this.this$0.operationManager.operateFeed(this.val$item.feed.fantuan.fantuanId, this.val$item.feed.feedId, 1, value); 
    if (this.this$0.feedMoreDialog != null)
      this.this$0.feedMoreDialog.dismiss(); 
    String pos;
    // Value 1 maps to "95" and -1 maps to "103". Any other value still runs operateFeed with type
    // 1 but reports nothing.
    if (value == 1) {
      pos = "95";
    } else if (value == -1) {
      pos = "103";
    } else {
      pos = null;
    } 
    if (pos != null) {
      // With lastCpn "p", lastCpid "q", feed params "x=1" and helper output "y=2", the string is
      // "fpn=p&fpid=q&x=1&y=2".
      String baseParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&" + "fpid" + "=" + ReportParamsManager.getInstance().lastCpid + "&" + this.val$item.feed.params;
      FantuanReportHelper fantuanReportHelper = FantuanReportHelper.getInstance();
      String extraParams = fantuanReportHelper.getReportParams(pos, this.val$item.feed, String.valueOf(this.this$0.isBulletinBoard));
      String params = baseParams;
      if (!TextUtils.isEmpty(extraParams))
        params = baseParams + "&" + extraParams; 
      EventClickData eventClickData = new EventClickData("fantuan", pos, params);
      ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    } 
  }
  
  @Override
  public void onReportClick() {
    UserInterfaceHelper.dismiss(this.this$0.feedMoreDialog);
    // The item's position and feed id are passed on, so the option dialog and its later report
    // request point to this same feed.
    this.this$0.showReportOptionDialog(this.val$position, this.val$item.feed.feedId);
  }
  
  @Override
  public void onSetNoticeClick(int value) {
    // This uses type 3. Value 1 reports "93", -1 reports "105", and any other value reports
    // nothing.
    if (this.this$0.operationManager != null)
      this.this$0.operationManager.operateFeed(this.val$item.feed.fantuan.fantuanId, this.val$item.feed.feedId, 3, value); 
    if (this.this$0.feedMoreDialog != null)
      this.this$0.feedMoreDialog.dismiss(); 
    String pos;
    if (value == 1) {
      pos = "93";
    } else if (value == -1) {
      pos = "105";
    } else {
      pos = null;
    } 
    if (pos != null) {
      String baseParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&" + "fpid" + "=" + ReportParamsManager.getInstance().lastCpid + "&" + this.val$item.feed.params;
      FantuanReportHelper fantuanReportHelper = FantuanReportHelper.getInstance();
      String extraParams = fantuanReportHelper.getReportParams(pos, this.val$item.feed, String.valueOf(this.this$0.isBulletinBoard));
      String params = baseParams;
      if (!TextUtils.isEmpty(extraParams))
        params = baseParams + "&" + extraParams; 
      EventClickData eventClickData = new EventClickData("fantuan", pos, params);
      ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    } 
  }
  
  @Override
  public void onTopClick(int value) {
    // This uses type 2. Value 1 reports "94", -1 reports "106", and any other value reports
    // nothing.
    if (this.this$0.operationManager != null)
      this.this$0.operationManager.operateFeed(this.val$item.feed.fantuan.fantuanId, this.val$item.feed.feedId, 2, value); 
    if (this.this$0.feedMoreDialog != null)
      this.this$0.feedMoreDialog.dismiss(); 
    String pos;
    if (value == 1) {
      pos = "94";
    } else if (value == -1) {
      pos = "106";
    } else {
      pos = null;
    } 
    if (pos != null) {
      String baseParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&" + "fpid" + "=" + ReportParamsManager.getInstance().lastCpid + "&" + this.val$item.feed.params;
      FantuanReportHelper fantuanReportHelper = FantuanReportHelper.getInstance();
      String extraParams = fantuanReportHelper.getReportParams(pos, this.val$item.feed, String.valueOf(this.this$0.isBulletinBoard));
      String params = baseParams;
      if (!TextUtils.isEmpty(extraParams))
        params = baseParams + "&" + extraParams; 
      EventClickData eventClickData = new EventClickData("fantuan", pos, params);
      ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    } 
  }
}
