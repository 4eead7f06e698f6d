/*
 * Wires eight views into the activity's fields: a title bar, an image view, two edit texts, a text
 * view, a button, a loading frame and a plain view for the intro touch area. Every lookup is
 * required, so a layout that lacks any of these ids stops construction with an exception that
 * names the field. unbind reverses the wiring by nulling all eight fields, and it works only once
 * per binding.
 */
package com.cyvenor.ui.fantuan.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.ui.me.CustomizeTitleBar;

public class RequestNewFantuanActivity_ViewBinding implements Unbinder {
  private RequestNewFantuanActivity target;

  @UiThread
  public RequestNewFantuanActivity_ViewBinding(RequestNewFantuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestNewFantuanActivity_ViewBinding(RequestNewFantuanActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ivTitleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatar'", MgFrescoImageView.class);
    target.mFtName = Utils.findRequiredViewAsType(source, R.id.ivFtName, "field 'mFtName'", EditText.class);
    target.mFtIntro = Utils.findRequiredViewAsType(source, R.id.ivFtIntro, "field 'mFtIntro'", EditText.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.ivNotice, "field 'mNotice'", TextView.class);
    target.mRequest = Utils.findRequiredViewAsType(source, R.id.ivRequestNewFt, "field 'mRequest'", Button.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", CommonLoadingFrame.class);
    // introHotZone is kept as a plain View, so unlike the other seven lookups it gets no type
    // check or cast.
    target.introHotZone = Utils.findRequiredView(source, R.id.intro_hotZone, "field 'introHotZone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestNewFantuanActivity target = this.target;
    // This guards against a second unbind: target is nulled on the next line, so calling unbind
    // again reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the bound views.
    target.mTitleBar = null;
    target.mAvatar = null;
    target.mFtName = null;
    target.mFtIntro = null;
    target.mNotice = null;
    target.mRequest = null;
    target.mLoadingFrame = null;
    target.introHotZone = null;
  }
}
