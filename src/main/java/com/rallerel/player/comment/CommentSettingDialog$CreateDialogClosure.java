/*
 * Around-closure that unpacks the dialog, comment, source string and join point from its state
 * array, in the order CommentSettingDialog.createDialog packs them, and calls
 * CommentSettingDialog.createDialogBody with them. The args given to run are ignored, and it
 * returns null.
 */
package com.rallerel.player.comment;

import com.rallerel.player.bean.CommentEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentSettingDialog$CreateDialogClosure extends AroundClosure {
    public CommentSettingDialog$CreateDialogClosure(
            Object[] state) {
        super(state);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        CommentSettingDialog dialog = (CommentSettingDialog) state[0];
        CommentEntity.Data.Comment comment = (CommentEntity.Data.Comment) state[1];
        String from = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        CommentSettingDialog.createDialogBody(dialog, comment, from, joinPoint);
        return null;
    }
}
