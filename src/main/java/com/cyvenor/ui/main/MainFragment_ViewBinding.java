/*
 * Binds the views of MainFragment's layout to its fields and later clears them, following
 * ButterKnife's Unbinder contract. The constructor looks up each id in the given source view and
 * assigns the result to the fragment. unbind then sets the same fields back to null and may be
 * called only once.
 */
package com.cyvenor.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgFragmentTabHost;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private MainFragment target;
  
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;
    target.mTabHost = Utils.<MgFragmentTabHost>findRequiredViewAsType(source, R.id.main_tab_host, "field 'mTabHost'", MgFragmentTabHost.class);
    // Fields bound with findRequiredView keep the plain View type; the others are cast to the
    // class passed in.
    target.bottomTabBg = Utils.findRequiredView(source, R.id.bottom_tab_bg, "field 'bottomTabBg'");
    target.rlFloat = Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rlFloat, "field 'rlFloat'", RelativeLayout.class);
    target.llMain = Utils.<LinearLayout>findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.tvInfo = Utils.<TextView>findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.rlPromotionView = Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rlPromotionView, "field 'rlPromotionView'", RelativeLayout.class);
    // The field name is spelled as declared in MainFragment, and the binding must use that same
    // spelling.
    target.imgPromotiom = Utils.<ImageView>findRequiredViewAsType(source, R.id.imgPromotion, "field 'imgPromotiom'", ImageView.class);
    target.vClosePromotionView = Utils.findRequiredView(source, R.id.vClosePromotionView, "field 'vClosePromotionView'");
    target.tabHostIndex = Utils.findRequiredView(source, R.id.tab_host_index, "field 'tabHostIndex'");
    target.rlTab = Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rlTab, "field 'rlTab'", RelativeLayout.class);
    target.tvTabBubble = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTabBubble, "field 'tvTabBubble'", TextView.class);
    target.mIvTabNotice = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_tab_notice, "field 'mIvTabNotice'", ImageView.class);
    target.mIvTipHeader = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_tip_header, "field 'mIvTipHeader'", ImageView.class);
    target.mLlCreditsToast = Utils.<LinearLayout>findRequiredViewAsType(source, R.id.ll_credits_toast, "field 'mLlCreditsToast'", LinearLayout.class);
    // This id comes from com.cyvenor.live.R rather than the app's R class.
    target.mTvCreditsToastTips = Utils.<TextView>findRequiredViewAsType(source, com.cyvenor.live.R.id.tv_credits_toast_tips, "field 'mTvCreditsToastTips'", TextView.class);
    target.mIvCreditsToastCloseBtn = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_credits_toast_close, "field 'mIvCreditsToastCloseBtn'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // target is dropped before the fields are nulled, so this binding no longer refers to the
    // fragment.
    this.target = null;
    target.mTabHost = null;
    target.bottomTabBg = null;
    target.rlFloat = null;
    target.llMain = null;
    target.tvInfo = null;
    target.rlPromotionView = null;
    target.imgPromotiom = null;
    target.vClosePromotionView = null;
    target.tabHostIndex = null;
    target.rlTab = null;
    target.tvTabBubble = null;
    target.mIvTabNotice = null;
    target.mIvTipHeader = null;
    target.mLlCreditsToast = null;
    target.mTvCreditsToastTips = null;
    target.mIvCreditsToastCloseBtn = null;
  }
}
