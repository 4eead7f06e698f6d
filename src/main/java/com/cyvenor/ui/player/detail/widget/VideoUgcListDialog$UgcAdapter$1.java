/*
 * Click listener for a row's follow button. It holds that row's follow TextView and UgcBean and,
 * on click, passes both to the adapter's onClickFollow, which chooses between following at once
 * and asking for confirmation first.
 */
package com.cyvenor.ui.player.detail.widget;

import android.view.View;
import android.widget.TextView;

import com.rallerel.player.bean.UgcBean;

class VideoUgcListDialog$UgcAdapter$1 implements android.view.View.OnClickListener {
    final VideoUgcListDialog.UgcAdapter this$1;
    final TextView val$followView;
    final UgcBean val$ugcBean;

    VideoUgcListDialog$UgcAdapter$1(VideoUgcListDialog.UgcAdapter this$1, TextView textView, UgcBean ugcBean) {
        this.this$1 = this$1;
        this.val$followView = textView;
        this.val$ugcBean = ugcBean;
    }

    @Override
    public void onClick(View v) {
        this.this$1.onClickFollow(this.val$followView, this.val$ugcBean);
    }
}
