/*
 * Reacts to a tap on a comment row: it stores that comment as the activity's reply target and
 * builds a bottom dialog whose first button runs CommentDeleteClickListener.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.CommonBottomDialog;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final UserCommentsActivity activity;

	CommentItemClickListener(UserCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		activity.replyTarget = (CommentsData.CommentInfo)adapterview.getAdapter().getItem(i);
		// A null item leaves replyTarget null, and no dialog is built.
		if (activity.replyTarget != null) {
			CommonBottomDialog commonbottomdialog = new CommonBottomDialog(activity);
			// The button height is 50 dp converted to pixels for the current screen.
			commonbottomdialog.setBtnViewHeight(ScreenUtil.dp2px(50F));
			commonbottomdialog.setFistBtnBg();
			commonbottomdialog.setFirstButton(R.string.user_comment_delete, new CommentDeleteClickListener(this, commonbottomdialog));
		}
	}
}
