/*
 * Bottom-anchored dialog offering either delete or complaint for a comment, plus cancel.
 * createDialog packs itself, the comment, the source string and a join point into a closure and
 * hands it to LibTryCatchRuntimeAspect. The closure calls createDialogBody, which shows the dialog
 * and compares the commenter's uuid with the app's to pick the owner or non-owner option. It then
 * wires click handlers to the CommentInfoCallback. The complaint path opens a
 * CommentComplaintDialog, whose selection comes back through mChoosenCallback paired with the
 * stored comment.
 */
package com.rallerel.player.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.widget.CommentComplaintDialog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommentSettingDialog extends Dialog {
    private int mLayout;
    private CommentEntity.Data.Comment mComment;
    Context mContext;
    CommentData.CommentInfoCallback mCallback;
    /**
     * Not read in this class; it is forwarded unchanged to the CommentComplaintDialog constructor.
     */
    int enter;

    public CommentSettingDialog(Context context, int theme, int layout, int enter, CommentData.CommentInfoCallback callback) {
        super(context, theme);
        this.mContext = context;
        this.mLayout = layout;
        this.mCallback = callback;
        this.enter = enter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
    }

    // 实际逻辑在 createDialogBody 中，由 LibTryCatchRuntimeAspect 包裹执行
    @WithTryCatchRuntime
    public void createDialog(CommentEntity.Data.Comment comment, String from) {
        try {
            // The join point records this dialog as both this and target, along with both
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(createDialogJoinPoint, this, this, comment, from);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, comment, from, joinPoint};
            aspect.excuteWithTryCatch(new CommentSettingDialog$CreateDialogClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, because the cast to T is
     * erased; the RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reports the chosen complaint together with mComment, which createDialogBody sets each time
     * the dialog is built.
     */
    CommentComplaintDialog.ComplaintChoosenCallback mChoosenCallback = new CommentComplaintDialog.ComplaintChoosenCallback() {
        @Override
        public void complaintChoosen(ComplaintChoosenEntity.Data.Choosen choosen) {
            mCallback.complaint(mComment, choosen);
        }
    };

    static {
        initStaticParts();
    }

    /**
     * Filled by the static initializer above; this declaration has no initializer, so it does not
     * overwrite that assignment.
     */
    private static JoinPoint.StaticPart createDialogJoinPoint;

    private static void initStaticParts() {
        Factory factory = new Factory("CommentSettingDialog.java", CommentSettingDialog.class);
        createDialogJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createDialog", "com.rallerel.player.comment.CommentSettingDialog", "com.rallerel.player.bean.CommentEntity$Data$Comment:java.lang.String", "comment:pos", "", "void"), 48);
    }

    /**
     * comment and comment.user must be non-null, since comment.user.uuid is read without a check.
     */
    static final void createDialogBody(final CommentSettingDialog dialog , CommentEntity.Data.Comment comment, String from, JoinPoint joinPoint){
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        // show() must come before the view lookups, because the content view is set in onCreate,
        // which runs on the first show.
        dialog.show();
        dialog.mComment = comment;
        LinearLayout contentLayout = (LinearLayout) window.findViewById(R.id.llDialog);
        // A null uuid counts as someone else's comment, so only the complaint row is shown.
        if (comment.user.uuid != null && comment.user.uuid.equals(AppBaseInfoUtil.getUUId())) {
            window.findViewById(R.id.rlComplaint).setVisibility(View.GONE);
            window.findViewById(R.id.rlDelete).setVisibility(View.VISIBLE);
            window.findViewById(R.id.rlDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog.mCallback.delete(comment);
                }
            });
        } else {
            window.findViewById(R.id.rlComplaint).setVisibility(View.VISIBLE);
            window.findViewById(R.id.rlDelete).setVisibility(View.GONE);
            window.findViewById(R.id.rlComplaint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The complaint choices come from the callback.
                    new CommentComplaintDialog(dialog.mContext, R.style.commentComplaintStyle, R.layout.dialog_player_comment_complaint, dialog.enter, dialog.mChoosenCallback).createDialog(dialog.mCallback.getComplaintChoosens());
                }
            });
        }
        window.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Full screen width by 101 dp converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(dialog.mContext), ScreenUtil.dip2px(dialog.mContext, 101));
        contentLayout.setLayoutParams(params);
    }

}
