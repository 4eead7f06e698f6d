/*
 * Text watcher for the fragment's comment box that enables or disables both send controls each
 * time the text changes.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class LiveHostInputFragment$1 implements TextWatcher {
    final LiveHostInputFragment fragment;

    LiveHostInputFragment$1(LiveHostInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    @WithTryCatchRuntime
    public void afterTextChanged(Editable s) {
        // Sending needs at least two characters: "a" disables it and "ab" enables it, with
        // mRlSendComment and the icon toggled by removeFilter/setFilter always changing together.
        if (!TextUtils.isEmpty(s) && s.length() > 1) {
            this.fragment.mRlSendComment.setEnabled(true);
            this.fragment.removeFilter();
        } else {
            this.fragment.mRlSendComment.setEnabled(false);
            this.fragment.setFilter();
        }
    }
}
