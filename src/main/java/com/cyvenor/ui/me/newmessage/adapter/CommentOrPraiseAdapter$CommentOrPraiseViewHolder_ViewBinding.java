/*
 * Connects each view field of a CommentOrPraiseViewHolder to its view in an item layout, and later
 * releases those fields. The constructor looks up every view by resource id under the given source
 * view and stores it on the target holder. unbind clears the same fields and can succeed only once
 * per binding.
 */
package com.cyvenor.ui.me.newmessage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.widget.UgcMedalLayout;
import com.cyvenor.widget.CircleImageView;

public class CommentOrPraiseAdapter$CommentOrPraiseViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled. unbind sets this to null, which is how a later call detects
     * that the bindings were already cleared.
     */
    private CommentOrPraiseAdapter.CommentOrPraiseViewHolder target;

    @UiThread
    public CommentOrPraiseAdapter$CommentOrPraiseViewHolder_ViewBinding(CommentOrPraiseAdapter.CommentOrPraiseViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent under source or the view is not of the requested
        // class. The quoted text names the field in that error.
        target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", CircleImageView.class);
        target.iv_user_corner = Utils.findRequiredViewAsType(source, R.id.iv_user_corner, "field 'iv_user_corner'", MgFrescoImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        // The field name differs from its id here: the ll_user_medal view fills ugcMedalLayout.
        target.ugcMedalLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_medal, "field 'ugcMedalLayout'", UgcMedalLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // This id comes from the player module's R class rather than the app's, matching the
        // holder's annotation for tv_content.
        target.tv_content = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_last_content = Utils.findRequiredViewAsType(source, R.id.tv_last_content, "field 'tv_last_content'", TextView.class);
        target.iv_content_icon = Utils.findRequiredViewAsType(source, R.id.iv_content_icon, "field 'iv_content_icon'", ImageView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", LinearLayout.class);
        target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
        // The reply icon and reply text are bound from the iv_comment_reply and tv_comment_reply
        // ids.
        target.iv_reply = Utils.findRequiredViewAsType(source, R.id.iv_comment_reply, "field 'iv_reply'", ImageView.class);
        target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tv_reply'", TextView.class);
        target.ll_last_content = Utils.findRequiredViewAsType(source, R.id.ll_last_content, "field 'll_last_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentOrPraiseAdapter.CommentOrPraiseViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the inflated views.
        target.iv_user_icon = null;
        target.iv_user_corner = null;
        target.tv_user_name = null;
        target.ugcMedalLayout = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_last_content = null;
        target.iv_content_icon = null;
        target.tv_subtitle = null;
        target.rl_reply = null;
        target.iv_praise = null;
        target.iv_reply = null;
        target.tv_reply = null;
        target.ll_last_content = null;
    }
}
