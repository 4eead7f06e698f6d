/*
 * Bottom or side sheet dialog for the player whose content comes from a layout resource given at
 * construction. createDialog positions and animates the window, computes a target width and height
 * from the screen size, and shows the dialog. It then passes those sizes to a registered
 * FreeServiceCallBack, which does the actual view setup, so setCallBack must be called beforehand.
 * In landscape mode the show and dismiss listeners hide the navigation bar and hide or restore the
 * player controls.
 */
package com.rallerel.player.player.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class FreeServiceDialog extends Dialog {

    private Context mContext;
    private int mLayout;

    private FreeServiceCallBack mCallBack;

    public FreeServiceDialog(Context context, @StyleRes int themeResId,int layout) {
        super(context,themeResId);
        mContext = context;
        mLayout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs when the dialog is first shown, so the layout exists before the callback in
        // createDialog runs.
        setContentView(mLayout);
    }

    @WithTryCatchRuntime
    public void createDialog(final boolean landscape, final View view, final PlayerLayer layer){

        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int screenHeight = ScreenUtil.getScreenHeight(mContext);
        // Lets the sizes below use the long and short screen sides whichever way the device
        // currently reports them.
        boolean isLandSpace = screenWidth > screenHeight;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);

        int width,height;

        Window window = getWindow();
        if(window != null){
            if(landscape){
                window.setGravity(Gravity.RIGHT);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setWindowAnimations(R.style.dialog_right);

                // Right-side panel: half the long side wide, full short side high, e.g. 1920x1080
                // gives 960 by 1080.
                width = isLandSpace ? screenWidth / 2 : screenHeight / 2;
                height = isLandSpace ? screenHeight : screenWidth;

            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_bottom);

                // fills the space below the 16:9 player area
                width = isLandSpace ? screenHeight : screenWidth;
                // E.g. short side 1080, long side 1920 and status bar 60 give 1920 - 607 - 60 =
                // 1253.
                height = isLandSpace ? screenWidth - (screenHeight * 9 / 16) - statusBarHeight :
                        screenHeight - (screenWidth * 9 / 16) - statusBarHeight;
            }

        } else {
            // Without a window the callback still runs, but receives zero sizes.
            width = height = 0;
        }

        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(landscape){
                    ScreenUtil.hideNavigationBar(view, BaseApplication.getContext());
                    layer.mMsgDispatcher.msgHideControl();
                }
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(landscape){
                    ScreenUtil.hideNavigationBar(view, BaseApplication.getContext());
                    layer.mMsgDispatcher.msgShowControl();
                }
            }
        });

        this.setCanceledOnTouchOutside(true);

        // The callback runs only after show(), so it gets an already displayed window; the sizes
        // are handed over, not applied here.
        show();

        if(mCallBack != null){
            mCallBack.inflateView(this,window,width,height);
        }
    }

    public void setCallBack(FreeServiceCallBack callBack) {
        mCallBack = callBack;
    }

    public interface FreeServiceCallBack{
        void inflateView(FreeServiceDialog dialog,Window window,int width,int height);
    }

}
