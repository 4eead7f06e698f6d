/*
 * Click handler for the "more" control of the fullscreen program list. It opens a fixed web page
 * through the router as a WebActivity route, using the owning program view's context. On overseas
 * builds or the debug channel the call is not wrapped here; otherwise any throwable is printed and
 * sent to the crash reporter instead of propagating.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

class ChatProgramView$1 implements View.OnClickListener {
    /**
     * Held only for its context when building the route.
     */
    final ChatProgramView programView;

    ChatProgramView$1(ChatProgramView programView) {
        this.programView = programView;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        if (AppBaseInfoUtil.isOverSea()) {
            openVideoHall(v);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openVideoHall(v);
        } else {
            try {
                openVideoHall(v);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                CrashReporter.reportAppGlobal("1", ignore, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void openVideoHall(View v) {
        new MGRouter.Builder().create("/mgtv/WebActivity")
                .withString("url", "https://app.streaming.example/video-hall-home/index.html")
                .build().open(programView.getContext());
    }
}
