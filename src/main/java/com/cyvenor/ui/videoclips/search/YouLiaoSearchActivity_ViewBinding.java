/*
 * Connects the search activity's three view fields to views found in its layout, and disconnects
 * them again. Construction looks up and assigns mInput, mCancel and mClear; unbind clears them and
 * may run only once.
 */
package com.cyvenor.ui.videoclips.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class YouLiaoSearchActivity_ViewBinding implements Unbinder {
  private YouLiaoSearchActivity target;

  @UiThread
  public YouLiaoSearchActivity_ViewBinding(YouLiaoSearchActivity target) {
    // Without an explicit source view, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouLiaoSearchActivity_ViewBinding(YouLiaoSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.mInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mInput'", EditText.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.search_cancle, "field 'mCancel'", TextView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'mClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouLiaoSearchActivity target = this.target;
    // target doubles as the bound flag: it is nulled here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mCancel = null;
    target.mClear = null;
  }
}
