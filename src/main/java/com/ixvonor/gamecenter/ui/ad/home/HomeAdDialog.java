/*
 * Shows one ad image in a dialog with a transparent style and no title bar. Tapping the image
 * closes the dialog and then routes to the stored ad. Tapping the close view only closes it. The
 * image is loaded in show() from the item given to setAd, so setAd must be called before show.
 */
package com.ixvonor.gamecenter.ui.ad.home;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoADEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class HomeAdDialog extends Dialog {

  private MgFrescoImageView mContentImage;
  private View mCloseView;
  private ImgoADEntity mAdItem;

  public HomeAdDialog(@NonNull Context context) {
    super(context, R.style.GameCenterTransparentDialog);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.game_center_dialog_home_ad);

    mContentImage = (MgFrescoImageView) findViewById(R.id.iv_home_ad_image);
    mCloseView = findViewById(R.id.fl_home_ad_close);

    // The dialog is dismissed before routing, and mAdItem is read when the image is tapped, not
    // when this listener is built.
    mContentImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        MangoGamesActivityManager.adRoute(getContext(), mAdItem);
      }
    });

    mCloseView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        HomeAdDialog.this.dismiss();
      }
    });
  }

  /**
   * Only stores the item and does not load anything, so calling it after show() leaves the image
   * unchanged.
   */
  public void setAd(ImgoADEntity adItem) {
    mAdItem = adItem;
  }

  @Override
  @WithTryCatchRuntime
  protected void onStop() {
    super.onStop();
  }

  @Override
  @WithTryCatchRuntime
  public void dismiss() {
    super.dismiss();
  }

  @Override
  @WithTryCatchRuntime
  public void show() {
    super.show();
    // The image loads only after super.show() and only when an ad was set; without one the dialog
    // opens with an empty image view.
    if (mAdItem != null && mContentImage != null) {
      ImageLoaderCompat.loadImage(mContentImage, mAdItem.getCoverImg());
    }
  }
}
