/*
 * A dialog whose content layout resource is applied in onCreate. createDialog docks it at the
 * right in landscape mode or the bottom otherwise, and sets fullscreen and slide animations. It
 * shows the dialog, then passes the computed width and height to an optional LayoutListener. The
 * dialog never applies these sizes itself, so without a listener they are discarded.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

public class FreeServiceDialog extends Dialog {

    private int mLayout;
    private Context mContext;

    private LayoutListener layoutListener;

    /**
     * The theme goes to Dialog; the layout id is kept until onCreate, which show triggers on first
     * display.
     */
    public FreeServiceDialog(Context context, int themeResId, int layout) {
        super(context, themeResId);
        mContext = context;
        this.mLayout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
    }

    /**
     * Runs directly on overseas builds or the debug channel, and elsewhere reports any throwable
     * to the crash reporter.
     */
    @WithTryCatchRuntime
    public void createDialog(boolean landscape,View view) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyDialogLayout(landscape,view);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyDialogLayout(landscape,view);
        } else {
            try {
                applyDialogLayout(landscape,view);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                CrashReporter.reportAppGlobal("1", ignore, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void applyDialogLayout(boolean landscape,View view) {
        int width;
        int height;

        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int screenHeight = ScreenUtil.getScreenHeight(mContext);
        // The sizes below use the longer and shorter screen sides whichever way the screen is
        // turned.
        boolean lsw = screenWidth > screenHeight;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
        Window window = getWindow();

        if (window != null) {
            if (landscape) {
                window.setGravity(Gravity.RIGHT);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setWindowAnimations(R.style.dialog_right);
                // Landscape uses half the long side as the width and the full short side as the
                // height, so a 2340x1080 screen gives 1170x1080.
                width = lsw ? screenWidth / 2 : screenHeight / 2;
                height = lsw ? screenHeight : screenWidth;
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_bottom);
                width = lsw ? screenHeight : screenWidth;
                // Portrait takes the long side and subtracts a 16:9 player area over the short
                // side plus the status bar. For 1080x2340 with a status bar of 80, that is 2340 -
                // (607 + 80) = 1653.
                height = lsw ? screenWidth - (screenHeight * 9 / 16 + statusBarHeight) : screenHeight - (screenWidth * 9 / 16 + statusBarHeight);
            }
        } else {
            // Without a window both sizes are 0, and the listener is still called, with a null
            // window.
            width = 0;
            height = 0;
        }

        setCanceledOnTouchOutside(true);
        // Shown before the listener runs, so the listener works on a dialog that is already
        // visible.
        show();

        if (layoutListener != null) {
            layoutListener.onDialogLayout(this, window, width, height);
        }
    }

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public interface LayoutListener {
        void onDialogLayout(FreeServiceDialog dialog, Window window, int width, int height);
    }
}
