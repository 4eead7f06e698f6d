/*
 * Connects the views of a fragment's inflated layout to its fields and click handlers, following
 * Butter Knife's binder pattern. The constructor looks up each required view by resource ID in the
 * source view, casts it to the field's type and assigns it to the fragment. Six of those views
 * also get click listeners that call back into the fragment. unbind reverses this: it clears the
 * fragment's view fields, detaches the listeners and marks the binding as spent. It must therefore
 * run once, after construction.
 */
package com.cyvenor.ui.upgc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.widget.ProgressWheel;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UpgcHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released and makes a second
   * unbind throw.
   */
  private UpgcHomePageFragment target;

  /**
   * References to the clickable views, kept here so unbind can still detach their listeners after
   * the fragment's own fields have been nulled.
   */
  private View llBackView;

  private View llShareView;

  private View btnFollowView;

  private View llDescView;

  private View tvDescView;

  private View ivExpandView;

  /**
   * Must run on the main thread. A view that is missing from source, or is of the wrong class,
   * makes the lookup throw with the quoted field description, so the layout must contain every ID
   * used below.
   */
  @UiThread
  public UpgcHomePageFragment_ViewBinding(final UpgcHomePageFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that needs both a field and a listener.
    View view;
    target.llCoordinator = Utils.findRequiredViewAsType(source, R.id.llCoordinator, "field 'llCoordinator'", CoordinatorLayout.class);
    target.vStatusBarShadow = Utils.findRequiredView(source, R.id.vStatusBarShadow, "field 'vStatusBarShadow'");
    // Looked up once as a plain View so the same object can be cast for the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackClick'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores further clicks until a re-enable step it posts to the main
    // thread has run, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onShareClick'");
    target.llShare = Utils.castView(view, R.id.llShare, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // This ID, and the one for progressWheel, come from a different R class than the rest; each
    // must still exist in the inflated layout or the lookup throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llAppBar = Utils.findRequiredViewAsType(source, R.id.llAppBar, "field 'llAppBar'", AppBarLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.ivTopBlur = Utils.findRequiredViewAsType(source, R.id.ivTopBlur, "field 'ivTopBlur'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", GlideCircleImageView.class);
    target.ivAvatarSign = Utils.findRequiredViewAsType(source, R.id.ivAvatarSign, "field 'ivAvatarSign'", GlideCircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'onFollowClick'");
    target.btnFollow = Utils.castView(view, R.id.btnFollow, "field 'btnFollow'", RoundRectCheckButton.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    // llDesc, tvDesc and ivExpand all route to onDescClick and pass the clicked view, so the
    // handler can tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.llDesc, "field 'llDesc' and method 'onDescClick'");
    target.llDesc = Utils.castView(view, R.id.llDesc, "field 'llDesc'", LinearLayout.class);
    llDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDesc, "field 'tvDesc' and method 'onDescClick'");
    target.tvDesc = Utils.castView(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    tvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescClick(p0);
      }
    });
    // ivExpand's ID comes from yet another module's R class, and the same ID must be used for the
    // lookup and the cast.
    view = Utils.findRequiredView(source, com.rallerel.player.R.id.ivExpand, "field 'ivExpand' and method 'onDescClick'");
    target.ivExpand = Utils.castView(view, com.rallerel.player.R.id.ivExpand, "field 'ivExpand'", ImageView.class);
    ivExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescClick(p0);
      }
    });
    target.stlChannel = Utils.findRequiredViewAsType(source, R.id.stlChannel, "field 'stlChannel'", SmartTabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", MgViewPager.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fragment's fields are nulled.
    UpgcHomePageFragment target = this.target;
    // A second unbind fails here instead of running on into null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCoordinator = null;
    target.vStatusBarShadow = null;
    target.llBack = null;
    target.llShare = null;
    target.tvTitle = null;
    target.llAppBar = null;
    target.ivTop = null;
    target.ivTopBlur = null;
    target.ivAvatar = null;
    target.ivAvatarSign = null;
    target.tvNickName = null;
    target.btnFollow = null;
    target.tvFollowCount = null;
    target.llDesc = null;
    target.tvDesc = null;
    target.ivExpand = null;
    target.stlChannel = null;
    target.vpPager = null;
    target.progressWheel = null;
    target.llTab = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops the views
    // from keeping the fragment reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    llDescView.setOnClickListener(null);
    llDescView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    ivExpandView.setOnClickListener(null);
    ivExpandView = null;
  }
}
