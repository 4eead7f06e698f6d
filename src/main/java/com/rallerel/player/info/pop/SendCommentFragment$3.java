/*
 * Handles clicks in the comment panel by view id. The ids cover picture and video pickers, close,
 * send, closing the picture/video guide, and switching the topic list or expression panel against
 * the soft keyboard. onClick wraps the call in a closure given to LibTryCatchRuntimeAspect, and
 * onClickBody does the work. Ids that match no branch do nothing.
 */
package com.rallerel.player.info.pop;

import android.view.View;

import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.R;
import com.rallerel.player.utils.CommentReportHelper;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendCommentFragment$3 implements View.OnClickListener {
    final SendCommentFragment outer;

    SendCommentFragment$3(SendCommentFragment outer) {
        this.outer = outer;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.excuteWithTryCatch(new SendCommentFragment$3$OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }
    static final void onClickBody(final SendCommentFragment$3 ajc$this, View v, JoinPoint ajc$tjp_0
    ) {
            if (v.getId() == R.id.rlSendPic) {
                ajc$this.outer.addPhoto();

            } else if (v.getId() == R.id.rlSendVideo) {
                ajc$this.outer.addVideo();

            } else if (v.getId() == R.id.rlClose || v.getId() == R.id.llOutside) {//关闭按钮
                             ajc$this.outer.hideSoftInput();
                if(ajc$this.outer.mCallBack != null) {
                             ajc$this.outer.mCallBack.removeFragment();
                    } else if (ajc$this.outer.getFragmentManager() != null) {
                             ajc$this.outer.getFragmentManager().beginTransaction().remove(ajc$this.outer).commitAllowingStateLoss();
                    }
                             ajc$this.outer.mSendPicList.clear();
                             ajc$this.outer.mSendVideo = null;
            } else if (v.getId() == R.id.rlSendComment) {//发送按钮
                             ajc$this.outer.sendComment();

            } else if (v.getId() == R.id.ivPicVideoGuideClose) {//图片视频popWin
                 ajc$this.outer.mLlPicVideoGuide.setVisibility(View.GONE);
                // The guide is hidden at once, but the preference write of 0 is asynchronous and
                // may finish later.
                PreferencesUtil.putIntAsync("pre_key_send_pic_video_guide_comment", 0);

            } else if (v.getId() == R.id.iv_topic) {
                // The topic icon's selected state is the switch. When it is selected, the list is
                // closed and the keyboard is shown on the text field. When it is not, the keyboard
                // is hidden before the list opens.
                if (ajc$this.outer.mIvTopic.isSelected()) {
                             ajc$this.outer.hideHotTopicFragment();
                             ajc$this.outer.showSoftInput(ajc$this.outer.mEtContent);
                    } else {
                             ajc$this.outer.hideSoftInput();
                             ajc$this.outer.showHotTopicFragment();
                    }
                // The click is reported in both branches, with the same fixed parameters.
                CommentReportHelper.reportClick("3", "idx=21&result=0&form=&topicid=", -1);

            } else if (v.getId() == R.id.ivExpression) {
                // A visible expression panel is closed. Otherwise the topic icon is deselected,
                // the keyboard is hidden and the panel is shown. A null mExpressionFragment counts
                // as not visible.
                if (ajc$this.outer.mExpressionFragment != null && ajc$this.outer.mExpressionFragment.isVisible()) {
                    if ( ajc$this.outer.mExpressionFragment != null) {
                             ajc$this.outer.hideExpressionFragment();
                    }
                } else {
                             ajc$this.outer.mIvTopic.setSelected(false);
                             ajc$this.outer.hideSoftInput();
                             ajc$this.outer.showExpressionFragment();
                    }
            }

    }
    private static JoinPoint.StaticPart ajc$tjp_0;
    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SendCommentFragment.java", SendCommentFragment$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rallerel.player.info.pop.SendCommentFragment$3", "android.view.View", "v", "", "void"), 340);
    }

    /**
     * Throws the caught throwable unchanged, without wrapping. The return type only lets the
     * caller write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
