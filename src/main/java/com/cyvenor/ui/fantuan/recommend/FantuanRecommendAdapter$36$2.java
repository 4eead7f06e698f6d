/*
 * Click listener for a vote entry's vote button that picks its event code from the button's
 * current text. It sends code 49 when the text equals the in-progress vote string and code 29
 * otherwise. Either code goes with the outer row position, the outer item and this entry's index.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;

class FantuanRecommendAdapter$36$2 implements View.OnClickListener {
    final FantuanRecommendAdapter$36 parent;
    final TextView textView;
    final int index;

    FantuanRecommendAdapter$36$2(FantuanRecommendAdapter$36 parent, TextView textView, int index) {
        this.parent = parent;
        this.textView = textView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The text is read at click time, so the code follows whatever state bindVoteItem last
        // drew on the button.
        if (TextUtils.equals(this.textView.getText().toString(), BaseApplication.getContext().getString(R.string.fantuan_vote_vote_state_ing))) {
            if (this.parent.adapter.itemClickListener != null) {
                this.parent.adapter.itemClickListener.onItemClick(49, this.parent.itemPosition, this.parent.item, this.index);
            }
        } else if (this.parent.adapter.itemClickListener != null) {
            this.parent.adapter.itemClickListener.onItemClick(29, this.parent.itemPosition, this.parent.item, this.index);
        }
    }
}
