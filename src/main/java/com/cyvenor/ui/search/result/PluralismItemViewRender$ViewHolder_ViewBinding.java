/*
 * Looks up the six child views of a PluralismItemViewRender.ViewHolder row by id and stores them
 * in the holder's fields, and unbind() sets those fields back to null. Each lookup throws if the
 * view is missing or has another type, and unbind may succeed only once per binding.
 */
package com.cyvenor.ui.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class PluralismItemViewRender$ViewHolder_ViewBinding implements Unbinder {
  private PluralismItemViewRender.ViewHolder target;

  @UiThread
  public PluralismItemViewRender$ViewHolder_ViewBinding(PluralismItemViewRender.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when this id is missing or the view
    // has another type.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", RelativeLayout.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtDesc1 = Utils.findRequiredViewAsType(source, R.id.txt_desc1, "field 'txtDesc1'", TextView.class);
    target.txtDesc2 = Utils.findRequiredViewAsType(source, R.id.txt_desc2, "field 'txtDesc2'", TextView.class);
    target.btnRead = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'btnRead'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluralismItemViewRender.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so the holder's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.imageCover = null;
    target.txtTitle = null;
    target.txtDesc1 = null;
    target.txtDesc2 = null;
    target.btnRead = null;
  }
}
