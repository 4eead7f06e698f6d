package com.cyvenor.ui.follow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

public class UpgcHomePageActivity_ViewBinding<T extends com.cyvenor.ui.follow.UpgcHomePageActivity> implements Unbinder {
  private T target;

  public UpgcHomePageActivity_ViewBinding(T target, View source) {
    this.target = target;
    bind(Finder.VIEW, target, source);
  }

  @Override
  public void unbind() {
    if (target != null) {
      unbind(target);
      target = null;
    }
  }

  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so a layout without any one of these ids fails at
    // bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.llCoordinator, "field 'llCoordinator'");
    target.llCoordinator = finder.castView(view, R.id.llCoordinator, "field 'llCoordinator'");
    view = finder.findRequiredView(source, R.id.vStatusBarShadow, "field 'vStatusBarShadow'");
    target.vStatusBarShadow = view;
    view = finder.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackClick'");
    target.llBack = finder.castView(view, R.id.llBack, "field 'llBack'");
    // DebouncingOnClickListener drops rapid repeat taps. Together with isFollowRequesting, this
    // limits duplicate follow requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onShareClick'");
    target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onShareClick();
        }
      });
    // The title field is looked up under a different R class than the other views, so its id must
    // exist in that package's resources.
    view = finder.findRequiredView(source, com.example.mgtv.R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.example.mgtv.R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llAppBar, "field 'llAppBar'");
    target.llAppBar = finder.castView(view, R.id.llAppBar, "field 'llAppBar'");
    view = finder.findRequiredView(source, R.id.ivTop, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.ivTop, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.ivTopBlur, "field 'ivTopBlur'");
    target.ivTopBlur = finder.castView(view, R.id.ivTopBlur, "field 'ivTopBlur'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ivAvatarSign, "field 'ivAvatarSign'");
    target.ivAvatarSign = finder.castView(view, R.id.ivAvatarSign, "field 'ivAvatarSign'");
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'onFollowClick'");
    target.btnFollow = finder.castView(view, R.id.btnFollow, "field 'btnFollow'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onFollowClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvFollowCount, "field 'tvFollowCount'");
    target.tvFollowCount = finder.castView(view, R.id.tvFollowCount, "field 'tvFollowCount'");
    // Three separate views route to onDescClick, so tapping the row, the text or the arrow all
    // toggle the introduction the same way.
    view = finder.findRequiredView(source, R.id.llDesc, "field 'llDesc' and method 'onDescClick'");
    target.llDesc = finder.castView(view, R.id.llDesc, "field 'llDesc'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.onDescClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc' and method 'onDescClick'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.onDescClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ivExpand, "field 'ivExpand' and method 'onDescClick'");
    target.ivExpand = finder.castView(view, R.id.ivExpand, "field 'ivExpand'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.onDescClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.stlChannel, "field 'stlChannel'");
    target.stlChannel = finder.castView(view, R.id.stlChannel, "field 'stlChannel'");
    view = finder.findRequiredView(source, R.id.vpPager, "field 'vpPager'");
    target.vpPager = finder.castView(view, R.id.vpPager, "field 'vpPager'");
    view = finder.findRequiredView(source, R.id.progressWheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progressWheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.llTab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.llTab, "field 'llTab'");
  }

  public void unbind(T target) {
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
  }
}
