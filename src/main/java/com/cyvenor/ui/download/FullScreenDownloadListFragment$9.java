/*
 * Button handler for an exception dialog carrying a video id and source tag. The left button
 * dismisses the dialog. The right button dismisses it, records click location "21081" on MppEvent,
 * and starts a web page whose URL buildVipUrl derives from the open-VIP base URL plus vid and
 * sourceTag. super runs first in each override.
 */
package com.cyvenor.ui.download;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.browser.WebActivity;

class FullScreenDownloadListFragment$9 extends CommonExceptionDialog.OnButtonClickedListener {
  final /* synthetic */ FullScreenDownloadListFragment val$fragment;
  final /* synthetic */ String val$sourceTag;
  final /* synthetic */ String val$vid;

  FullScreenDownloadListFragment$9(FullScreenDownloadListFragment fragment,
                                   CommonExceptionDialog dialog,
                                   String vid, String sourceTag) {
    super(dialog);
    val$fragment = fragment;
    val$vid = vid;
    val$sourceTag = sourceTag;
  }

  @Override
  public void onLeftButtonClicked() {
    super.onLeftButtonClicked();
    UserInterfaceHelper.dismiss(val$fragment.exceptionDialog);
  }

  @Override
  public void onRightButtonClicked() {
    super.onRightButtonClicked();
    UserInterfaceHelper.dismiss(val$fragment.exceptionDialog);
    MppEvent.setAct_clocation("21081");
    WebActivity.startWebActivity(val$fragment.getActivity(),
            val$fragment.buildVipUrl(VipUrlConfig.getOpenVipUrl(), val$vid, val$sourceTag));
  }
}
