/*
 * Connects a SpecialColumnVH holder to the thirteen views of its row and releases them again. The
 * constructor looks each view up in source by id, requires it to exist with the stated class, and
 * writes it into the matching holder field. unbind reverses this by nulling every one of those
 * fields. The ids come from the app's R, except title, which comes from a core module's R. The row
 * layout the adapter inflates must therefore contain all thirteen ids with these view classes.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.ui.fantuan.utils.ExpandTextView;

public class UserhomepageListAdapter$SpecialColumnVH_ViewBinding implements Unbinder {
  private UserhomepageListAdapter.SpecialColumnVH target;

  @UiThread
  public UserhomepageListAdapter$SpecialColumnVH_ViewBinding(
      UserhomepageListAdapter.SpecialColumnVH target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when the id is missing or the
    // class differs; for example, it throws if rlItemSpecialColumn were not a LinearLayout.
    target.rlItemSpecialColumn = Utils.findRequiredViewAsType(source, R.id.rlItemSpecialColumn, "field 'rlItemSpecialColumn'", LinearLayout.class);
    // The holder's constructor reads title's layout params right after this binding runs, so title
    // must be found here.
    target.title = Utils.findRequiredViewAsType(source, com.doman.core.R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'imageView'", MgFrescoImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", ExpandTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'txtTime'", TextView.class);
    target.rlWatch = Utils.findRequiredViewAsType(source, R.id.rl_watch, "field 'rlWatch'", RelativeLayout.class);
    target.txtWatch = Utils.findRequiredViewAsType(source, R.id.txtWatch, "field 'txtWatch'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    target.rlPraise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rlPraise'", RelativeLayout.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.ivPraise, "field 'ivPraise'", ImageView.class);
    target.txtPraise = Utils.findRequiredViewAsType(source, R.id.txtPraise, "field 'txtPraise'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'imgShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserhomepageListAdapter.SpecialColumnVH target = this.target;
    // Clearing this.target first makes a repeated unbind throw here rather than touch a holder
    // that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItemSpecialColumn = null;
    target.title = null;
    target.imageView = null;
    target.description = null;
    target.txtTime = null;
    target.rlWatch = null;
    target.txtWatch = null;
    target.rlComment = null;
    target.txtComment = null;
    target.rlPraise = null;
    target.ivPraise = null;
    target.txtPraise = null;
    target.imgShare = null;
  }
}
