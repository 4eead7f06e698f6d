/*
 * Looks up the views of the host input panel in a root view, stores them in the fragment's fields,
 * and sends clicks on the close, send-picture and send-comment containers to the fragment's single
 * onClick(View). The constructor must run on the UI thread after inflation. unbind() reverses it
 * exactly once, clearing every field and detaching the three listeners. It uses the views kept
 * here, since the fragment's own fields are already null by then.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CustomSlideSwitch;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.live.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class AudioLiveHostInputFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value marks the binding as already cleared.
     */
    private AudioLiveHostInputFragment target;

    /**
     * Kept only so unbind() can detach the listener; each holds the same View as the matching
     * fragment field.
     */
    private View sendCommentView;
    private View sendPicView;
    private View closeView;

    @UiThread
    public AudioLiveHostInputFragment_ViewBinding(final AudioLiveHostInputFragment target, View source) {
        this.target = target;

        // Only this id is taken from com.cyvenor.live.R. The rest come from
        // com.rallerel.imgo.activity.R, so moving the title to another layout means checking both.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // Reused for each clickable view: found as a plain View so one instance can be cast into
        // the field, saved for unbind(), and given a listener.
        View view;
        // findRequiredView throws IllegalStateException naming the field and method if the id is
        // absent, so a layout without rlClose fails at bind time.
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.rlClose, "field 'mRlClose' and method 'onClick'");
        target.mRlClose = Utils.castView(view, com.rallerel.imgo.activity.R.id.rlClose, "field 'mRlClose'", RelativeLayout.class);
        closeView = view;
        // All three listeners forward to target.onClick, so the fragment must tell the views apart
        // from the View it receives; the debouncing base class drops a repeat click that comes
        // before it re-enables.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler need no stored View; findRequiredViewAsType throws if the
        // id is missing or the view is not of the given class.
        target.mEtContent = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.etContent, "field 'mEtContent'", EditText.class);
        target.mRlYelling = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlYelling, "field 'mRlYelling'", RelativeLayout.class);
        target.mSSYelling = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rl_switch_yelling, "field 'mSSYelling'", CustomSlideSwitch.class);
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.rlSendPicture, "field 'mRlSendPic' and method 'onClick'");
        target.mRlSendPic = Utils.castView(view, com.rallerel.imgo.activity.R.id.rlSendPicture, "field 'mRlSendPic'", RelativeLayout.class);
        sendPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvSendPic = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivSendPicture, "field 'mIvSendPic'", ImageView.class);
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.rlSendComment, "field 'mRlSendComment' and method 'onClick'");
        target.mRlSendComment = Utils.castView(view, com.rallerel.imgo.activity.R.id.rlSendComment, "field 'mRlSendComment'", RelativeLayout.class);
        sendCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvSendComment = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivSendComment, "field 'mIvSendComment'", ImageView.class);
        target.mLLOutside = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.llOutside, "field 'mLLOutside'", LinearLayout.class);
        target.mRvPhoto = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rvPhoto, "field 'mRvPhoto'", MGRecyclerView.class);
        target.mLoadingFrame = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.loadingFrame, "field 'mLoadingFrame'", CommonLoadingFrame.class);
        target.mLoadingProgress = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.loadingProgress, "field 'mLoadingProgress'", ProgressLoadingFrame.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        AudioLiveHostInputFragment target = this.target;
        // A second unbind() fails here, because the first call nulls target before anything else.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mRlClose = null;
        target.mEtContent = null;
        target.mRlYelling = null;
        target.mSSYelling = null;
        target.mRlSendPic = null;
        target.mIvSendPic = null;
        target.mRlSendComment = null;
        target.mIvSendComment = null;
        target.mLLOutside = null;
        target.mRvPhoto = null;
        target.mLoadingFrame = null;
        target.mLoadingProgress = null;

        // The anonymous listeners capture target, so detaching them stops the views from holding
        // the fragment after unbind().
        closeView.setOnClickListener(null);
        closeView = null;
        sendPicView.setOnClickListener(null);
        sendPicView = null;
        sendCommentView.setOnClickListener(null);
        sendCommentView = null;
    }
}
