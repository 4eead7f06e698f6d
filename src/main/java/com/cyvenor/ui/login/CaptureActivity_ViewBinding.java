/*
 * Binds a CaptureActivity to the views in its layout. The constructor looks up each required view
 * and stores it in the activity's fields. Clicks on three of those views go through debouncing
 * listeners to the activity's onViewClicked. Those three views are also kept here so unbind can
 * later detach their listeners and clear every field, and unbind may succeed only once per
 * binding.
 */
package com.cyvenor.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.gamecenter.R;
import com.cyvenor.ui.login.widget.ArScanView;
import com.zxing.ZxingCaptureLayout;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own field is cleared
   * separately.
   */
  private View ivLeftView;
  private View normalScanView;
  private View arScanView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    target.mCaptureLayout = Utils.findRequiredViewAsType(source, R.id.captureLayout, "field 'mCaptureLayout'", ZxingCaptureLayout.class);
    View view;
    // This view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, com.cyvenor.live.R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, com.cyvenor.live.R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener filters rapid repeated taps; all three listeners call the same
    // handler, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.normal_scan, "field 'mNormalScan' and method 'onViewClicked'");
    target.mNormalScan = Utils.castView(view, com.rallerel.imgo.activity.R.id.normal_scan, "field 'mNormalScan'", LinearLayout.class);
    normalScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.ar_scan, "field 'mArScan' and method 'onViewClicked'");
    target.mArScan = Utils.castView(view, com.rallerel.imgo.activity.R.id.ar_scan, "field 'mArScan'", LinearLayout.class);
    arScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mArScanView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.arScanView, "field 'mArScanView'", ArScanView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later call sees the binding as released.
    this.target = null;

    target.mCaptureLayout = null;
    target.mIvLeft = null;
    target.bottomBar = null;
    target.mNormalScan = null;
    target.mArScan = null;
    target.mArScanView = null;

    // Removing each listener drops the anonymous listener's reference back to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    normalScanView.setOnClickListener(null);
    normalScanView = null;
    arScanView.setOnClickListener(null);
    arScanView = null;
  }
}
