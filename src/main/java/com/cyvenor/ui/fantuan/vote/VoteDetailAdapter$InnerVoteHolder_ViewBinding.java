/*
 * Fills the ten view fields of an InnerVoteHolder from the inflated vote row and nulls them again
 * on unbind. The constructor runs once per holder, on the UI thread. Unbind may run only once: it
 * clears its own target before releasing the views, and after that the holder no longer references
 * any of the row's views.
 */
package com.cyvenor.ui.fantuan.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class VoteDetailAdapter$InnerVoteHolder_ViewBinding implements Unbinder {
  private VoteDetailAdapter.InnerVoteHolder target;

  /**
   * source is the row root that every id is searched under, and the quoted field names only label
   * the exception message when a lookup fails.
   */
  @UiThread
  public VoteDetailAdapter$InnerVoteHolder_ViewBinding(VoteDetailAdapter.InnerVoteHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type. ivProgress is resolved from
    // the com.cyvenor.live R class, not the activity one.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.ivDate, "field 'mDate'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatar'", MgFrescoImageView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'mInfoLayout'", LinearLayout.class);
    target.mVote = Utils.findRequiredViewAsType(source, R.id.ivVote, "field 'mVote'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.ivName, "field 'mName'", TextView.class);
    target.mVoteNum = Utils.findRequiredViewAsType(source, R.id.voteNum, "field 'mVoteNum'", TextView.class);
    target.mTarget = Utils.findRequiredViewAsType(source, R.id.voteTotal, "field 'mTarget'", TextView.class);
    target.mProcessBar = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.ivProgress, "field 'mProcessBar'", ProgressBar.class);
    target.mVoteInfo = Utils.findRequiredViewAsType(source, R.id.voteInfo, "field 'mVoteInfo'", LinearLayout.class);
    target.mAddVoteText = Utils.findRequiredViewAsType(source, R.id.addvote, "field 'mAddVoteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailAdapter.InnerVoteHolder target = this.target;
    // A null target means unbind already ran, so a second release throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder must not touch its view fields until it is bound again.
    target.mDate = null;
    target.mAvatar = null;
    target.mInfoLayout = null;
    target.mVote = null;
    target.mName = null;
    target.mVoteNum = null;
    target.mTarget = null;
    target.mProcessBar = null;
    target.mVoteInfo = null;
    target.mAddVoteText = null;
  }
}
