/*
 * Binds the challenge screen's views by looking each id up in a root view and assigning the result
 * to the matching field of VideoClipsChallengeActivity. The one-argument constructor uses the
 * window's decor view as the root. unbind nulls the same ten fields and may run only once for each
 * binding.
 */
package com.cyvenor.ui.videoclips.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.live.R;
import com.cyvenor.widget.CircleImageView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class VideoClipsChallengeActivity_ViewBinding implements Unbinder {
  private VideoClipsChallengeActivity target;

  @UiThread
  public VideoClipsChallengeActivity_ViewBinding(VideoClipsChallengeActivity target) {
    // Uses the whole window's view tree as the root, so the lookup works only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoClipsChallengeActivity_ViewBinding(VideoClipsChallengeActivity target, View source) {
    this.target = target;

    // The back button and the title resolve their ids from com.cyvenor.live.R, matching their
    // @BindView annotations; the other views use com.rallerel.imgo.activity.R. Each lookup fails
    // with an error naming the field if the view is missing or has the wrong type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vc_iv_img_head, "field 'img_head'", CircleImageView.class);
    target.img_add_focus = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vc_iv_add_focus, "field 'img_add_focus'", MgFrescoImageView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tv_user_name, "field 'tv_user'", TextView.class);
    target.tv_playcount = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tv_playcount, "field 'tv_playcount'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.recyclerView, "field 'mRecyclerView'", MGRecyclerView.class);
    target.rl_enter = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rl_enter_activity, "field 'rl_enter'", RelativeLayout.class);
    target.mLoadingFrame = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.loadingFrame, "field 'mLoadingFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClipsChallengeActivity target = this.target;
    // A second unbind call reaches this check after target was cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any repeat call is rejected by the check
    // above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.img_head = null;
    target.img_add_focus = null;
    target.tv_user = null;
    target.tv_playcount = null;
    target.tv_desc = null;
    target.mRecyclerView = null;
    target.rl_enter = null;
    target.mLoadingFrame = null;
  }
}
