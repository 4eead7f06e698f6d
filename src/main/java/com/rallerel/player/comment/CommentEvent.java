/*
 * Event object for the comment module. The constructor passes a constant first argument to the
 * base class, and public fields carry whatever payload the sender sets, such as a comment, its
 * ids, a position or image URLs. getEventName maps event codes 1 to 5 to names and returns null
 * for any other code.
 */
package com.rallerel.player.comment;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.player.bean.CommentEntity;

import java.util.ArrayList;

public class CommentEvent extends MGBaseEvent {
	public int eventSourceCode;
	public long mCommentId;
	public CommentEntity.Data.Comment mComment;
	public long mParentId;
	public int pos;
	public boolean shouldShowTopicEntry;
	public int type;
	public String subjectId;
	public ArrayList<String> urls;

	public CommentEvent(int event) {
		super(2228224, event);
	}

	@Override
	@Nullable
	protected String getModuleName() {
		return "MAIN_COMMENT";
	}

	@Nullable
	@Override
    protected String getEventName() {
        switch (getEvent()) {
            case 1:
                return "COMMENT_DELETE";
		    case 2 :
                return "ADD_REPLY";
            case 3 :
                return "POP_SEND_COMMENT";
            case 4 :
                return "POP_REPLY_COMMENT";
            case 5 :
                return "POP_COMMENT_PIC";
            default :
                return null;
        }
	}

}
