/*
 * Handles taps on a comment row in CommentsFragment's list: it remembers the tapped comment on the
 * fragment and, when there is one, sets up a bottom dialog whose single button is handled by
 * DialogDismissListener.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.CommonBottomDialog;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentsFragment fragment;

    CommentItemClickListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap overwrites the fragment's selection, and a null item leaves it null and skips
        // the dialog.
        fragment.selectedComment = (CommentsData.CommentInfo) parent.getAdapter().getItem(position);
        if (fragment.selectedComment != null) {
            final CommonBottomDialog dialog = new CommonBottomDialog(fragment.getActivity());
            dialog.setBtnViewHeight(ScreenUtil.dp2px(50.0F));
            dialog.setFistBtnBg();
            dialog.setFirstButton(R.string.comment, new DialogDismissListener(this, dialog));
        }

    }
}
