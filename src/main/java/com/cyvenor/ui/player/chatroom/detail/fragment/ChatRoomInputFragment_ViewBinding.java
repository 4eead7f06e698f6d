/*
 * Stores the input views of a ChatRoomInputFragment in its fields and routes clicks on
 * flChatRoomInputHolder to onClickPlaceHolder, then releases them on unbind. Only the placeholder
 * is kept in this object, because it has no field on the fragment and its listener must be removed
 * later. The other five views are looked up by id, and a missing one fails at bind time with the
 * field name.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class ChatRoomInputFragment_ViewBinding implements Unbinder {
    private ChatRoomInputFragment target;

    private View viewPlaceHolder;

    @UiThread
    public ChatRoomInputFragment_ViewBinding(final ChatRoomInputFragment target, View source) {
        this.target = target;

        // findRequiredView performs no type cast, so any View type is accepted for mRootView.
        target.mRootView = Utils.findRequiredView(source, R.id.flChatRoomInput, "field 'mRootView'");
        target.mLLEtText = Utils.findRequiredViewAsType(source, R.id.llTextEdit, "field 'mLLEtText'", ViewGroup.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'mEditText'", EditText.class);
        target.mRlTextSendBut = Utils.findRequiredViewAsType(source, R.id.rlTextSendBut, "field 'mRlTextSendBut'", RelativeLayout.class);
        target.ivTextSendBut = Utils.findRequiredViewAsType(source, R.id.ivTextSendBut, "field 'ivTextSendBut'", ImageView.class);
        // The description names only the method, because this view is bound for its click and not
        // stored on the fragment.
        viewPlaceHolder = Utils.findRequiredView(source, R.id.flChatRoomInputHolder, "method 'onClickPlaceHolder'");
        viewPlaceHolder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlaceHolder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomInputFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mLLEtText = null;
        target.mEditText = null;
        target.mRlTextSendBut = null;
        target.ivTextSendBut = null;

        // The listener is removed because it references the fragment through target.
        viewPlaceHolder.setOnClickListener(null);
        viewPlaceHolder = null;
    }
}
