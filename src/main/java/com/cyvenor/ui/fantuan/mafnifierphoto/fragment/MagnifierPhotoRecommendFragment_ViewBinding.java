/*
 * Binds a MagnifierPhotoRecommendFragment's close icon, recycler view and status bar placeholder
 * from an inflated view, and nulls them again on unbind. The three ids come from three different R
 * classes, and each must be present in the view passed as source. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.cyvenor.ui.fantuan.mafnifierphoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class MagnifierPhotoRecommendFragment_ViewBinding implements Unbinder {
  private MagnifierPhotoRecommendFragment fragment;

  @UiThread
  public MagnifierPhotoRecommendFragment_ViewBinding(MagnifierPhotoRecommendFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
    // The placeholder is fetched as a plain View with no type cast, so any view type under that id
    // is accepted.
    fragment.mStatusBarPlaceholder = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.status_bar_placeholder, "field 'mStatusBarPlaceholder'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MagnifierPhotoRecommendFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // All three fields bound in the constructor are cleared, so the fragment keeps no reference to
    // these views after unbind.
    fragment.iv_close = null;
    fragment.mRecyclerView = null;
    fragment.mStatusBarPlaceholder = null;
  }
}
