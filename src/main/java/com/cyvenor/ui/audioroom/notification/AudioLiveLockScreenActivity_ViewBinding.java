/*
 * Binds the lock-screen activity's views to its fields and forwards taps on the content area and
 * the play button to target.onClick. The one-argument constructor uses the window's decor view as
 * the lookup root and delegates to the two-argument one, which does the lookups. unbind clears the
 * fields and detaches the listeners. It may run once, because a second call throws.
 */
package com.cyvenor.ui.audioroom.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class AudioLiveLockScreenActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AudioLiveLockScreenActivity target;

  /**
   * Kept separately so unbind can detach the listener after the target's field has been nulled.
   */
  private View llAudioLockContentView;

  private View ivAudioLockPlayView;

  @UiThread
  public AudioLiveLockScreenActivity_ViewBinding(AudioLiveLockScreenActivity target) {
    // The decor view is the root, so the activity's layout must be set before this runs or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioLiveLockScreenActivity_ViewBinding(final AudioLiveLockScreenActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from source, naming the quoted field in its
    // message.
    target.mRootView = Utils.findRequiredView(source, R.id.flAudioLockRoot, "field 'mRootView'");
    target.mIvAudioLockBg = Utils.findRequiredViewAsType(source, R.id.ivAudioLockBg, "field 'mIvAudioLockBg'", MgFrescoImageView.class);
    target.mTvAudioLockTime = Utils.findRequiredViewAsType(source, R.id.tvAudioLockTime, "field 'mTvAudioLockTime'", TextView.class);
    target.mTvAudioLockDate = Utils.findRequiredViewAsType(source, R.id.tvAudioLockDate, "field 'mTvAudioLockDate'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.llAudioLockContent, "field 'mLlAudioLockContent' and method 'onClick'");
    target.mLlAudioLockContent = view;
    llAudioLockContentView = view;
    // The debouncing listener drops rapid repeat taps. Both clickable views pass the tapped view
    // to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvAudioLockCover = Utils.findRequiredViewAsType(source, R.id.ivAudioLockCover, "field 'mIvAudioLockCover'", MgFrescoImageView.class);
    target.mTvAudioLockTitle = Utils.findRequiredViewAsType(source, R.id.tvAudioLockTitle, "field 'mTvAudioLockTitle'", TextView.class);
    target.mTvAudioLockContent = Utils.findRequiredViewAsType(source, R.id.tvAudioLockContent, "field 'mTvAudioLockContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAudioLockPlay, "field 'mIvAudioLockPlay' and method 'onClick'");
    // castView checks the type of the view already found, while the untyped view is kept for
    // removing the listener later.
    target.mIvAudioLockPlay = Utils.castView(view, R.id.ivAudioLockPlay, "field 'mIvAudioLockPlay'", ImageView.class);
    ivAudioLockPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLiveLockScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the check above.
    this.target = null;

    target.mRootView = null;
    target.mIvAudioLockBg = null;
    target.mTvAudioLockTime = null;
    target.mTvAudioLockDate = null;
    target.mLlAudioLockContent = null;
    target.mIvAudioLockCover = null;
    target.mTvAudioLockTitle = null;
    target.mTvAudioLockContent = null;
    target.mIvAudioLockPlay = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    llAudioLockContentView.setOnClickListener(null);
    llAudioLockContentView = null;
    ivAudioLockPlayView.setOnClickListener(null);
    ivAudioLockPlayView = null;
  }
}
