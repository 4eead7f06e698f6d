/*
 * Butter Knife binding that fills eight view fields of the request fragment from its layout,
 * including the avatar, name and intro fields, the notice, the request button and the loading
 * frame. The constructor performs every lookup eagerly, and a missing id aborts the bind. unbind
 * nulls the same eight fields and detaches the binding from its fragment.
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

public class RequestNewFantuanFragment_ViewBinding implements Unbinder {
  private RequestNewFantuanFragment target;

  @UiThread
  public RequestNewFantuanFragment_ViewBinding(RequestNewFantuanFragment target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view cannot be cast to the given class;
    // the quoted field name appears in that message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ivTitleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatar'", MgFrescoImageView.class);
    target.mFtName = Utils.findRequiredViewAsType(source, R.id.ivFtName, "field 'mFtName'", EditText.class);
    target.mFtIntro = Utils.findRequiredViewAsType(source, R.id.ivFtIntro, "field 'mFtIntro'", EditText.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.ivNotice, "field 'mNotice'", TextView.class);
    target.mRequest = Utils.findRequiredViewAsType(source, R.id.ivRequestNewFt, "field 'mRequest'", Button.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", CommonLoadingFrame.class);
    // Unlike the others, this uses findRequiredView with no class, so any View type under
    // intro_hotZone is accepted.
    target.introHotZone = Utils.findRequiredView(source, R.id.intro_hotZone, "field 'introHotZone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestNewFantuanFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
