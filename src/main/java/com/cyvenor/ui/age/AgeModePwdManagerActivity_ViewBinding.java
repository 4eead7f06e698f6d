/*
 * Finds each widget of AgeModePwdManagerActivity by id under a root view and stores it in the
 * matching field; unbind sets those fields back to null. The one-argument constructor uses the
 * window's decor view as the root, so the activity's content view must already be set when it
 * runs.
 */
package com.cyvenor.ui.age;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;

public class AgeModePwdManagerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private AgeModePwdManagerActivity target;

  @UiThread
  public AgeModePwdManagerActivity_ViewBinding(AgeModePwdManagerActivity target) {
    // The window's decor view contains the whole view tree, so every id can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgeModePwdManagerActivity_ViewBinding(AgeModePwdManagerActivity target, View source) {
    this.target = target;

    // titleBar uses the player module's R, while the other views use com.rallerel.imgo.activity.R.
    // Each id must exist in the layout, because the "required" lookups throw otherwise.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomizeTitleBar.class);
    target.subTitle = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.subTitle, "field 'subTitle'", TextView.class);
    target.editPwd1 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.editPwd1, "field 'editPwd1'", EditText.class);
    target.editPwd2 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.editPwd2, "field 'editPwd2'", EditText.class);
    target.editPwd3 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.editPwd3, "field 'editPwd3'", EditText.class);
    target.editPwd4 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.editPwd4, "field 'editPwd4'", EditText.class);
    // The underline bars are plain Views, so no type cast is needed.
    target.linebuttom1 = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.linebuttom1, "field 'linebuttom1'");
    target.linebuttom2 = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.linebuttom2, "field 'linebuttom2'");
    target.linebuttom3 = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.linebuttom3, "field 'linebuttom3'");
    target.linebuttom4 = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.linebuttom4, "field 'linebuttom4'");
    target.inputResult = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.inputResult, "field 'inputResult'", TextView.class);
    target.forgetPwd = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.forgetPwd, "field 'forgetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its views can still be set
    // to null afterward.
    AgeModePwdManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.subTitle = null;
    target.editPwd1 = null;
    target.editPwd2 = null;
    target.editPwd3 = null;
    target.editPwd4 = null;
    target.linebuttom1 = null;
    target.linebuttom2 = null;
    target.linebuttom3 = null;
    target.linebuttom4 = null;
    target.inputResult = null;
    target.forgetPwd = null;
  }
}
