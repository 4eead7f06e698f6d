/*
 * Button handler for an exception dialog tied to one video id and source tag. The left button only
 * dismisses the dialog. The right button dismisses it, sets the click location "20602" on
 * MppEvent, and opens a web page at the URL that buildVipUrl builds from the open-VIP base URL,
 * vid and sourceTag. Both overrides call super first so the base dialog handling still runs.
 */
package com.cyvenor.ui.download;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.browser.WebActivity;

class FullScreenDownloadListFragment$8 extends CommonExceptionDialog.OnButtonClickedListener {
  final /* synthetic */ FullScreenDownloadListFragment val$fragment;
  final /* synthetic */ String val$sourceTag;
  final /* synthetic */ String val$vid;

  FullScreenDownloadListFragment$8(FullScreenDownloadListFragment fragment,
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
    // This dismisses the fragment's current exceptionDialog field rather than the dialog passed to
    // the constructor; the two differ if the field has been reassigned.
    UserInterfaceHelper.dismiss(val$fragment.exceptionDialog);
  }

  @Override
  public void onRightButtonClicked() {
    super.onRightButtonClicked();
    UserInterfaceHelper.dismiss(val$fragment.exceptionDialog);
    MppEvent.setAct_clocation("20602");
    WebActivity.startWebActivity(val$fragment.getActivity(),
            val$fragment.buildVipUrl(VipUrlConfig.getOpenVipUrl(), val$vid, val$sourceTag));
  }
}
