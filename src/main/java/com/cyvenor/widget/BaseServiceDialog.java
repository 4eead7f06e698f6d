/*
 * Builds a dialog whose layout is set in onCreate. createDialog picks side or bottom placement,
 * the pop-in animation and a target size from the screen dimensions, and then shows the dialog. In
 * side mode, the show and dismiss listeners hide the navigation bar through the given view, then
 * hide or restore the player's controller. The computed width and height are never applied to the
 * window here. After show() they go, with the window, to the optional LayoutListener, so
 * setLayoutListener must be called before createDialog.
 */
package com.cyvenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class BaseServiceDialog extends Dialog {

  private Context mContext;
  private int mLayout;

  private LayoutListener layoutListener;

  public BaseServiceDialog(Context context, int themeResId, int layout) {
    super(context, themeResId);
    mContext = context;
    mLayout = layout;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(mLayout);
  }

  @WithTryCatchRuntime
  public void createDialog(final boolean landscape, final View view , final ImgoPlayer player) throws Throwable {
    int width = ScreenUtil.getScreenWidth(mContext);
    int height = ScreenUtil.getScreenHeight(mContext);

    // This is the real screen orientation; the landscape parameter only chooses side versus bottom
    // placement.
    boolean isLandscape = width > height;
    int statusbarHeight = ScreenUtil.getStatusBarHeight(mContext);
    int dialogW = 0;
    int dialogH = 0;

    Window win = getWindow();
    if (null != win) {
      if (landscape) {
        win.setGravity(Gravity.RIGHT);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置弹出动画
        win.setWindowAnimations(R.style.dialog_right);

        // Side panel is half the longer screen edge wide and the shorter edge tall in either
        // orientation, e.g. 1080x2340 gives 1170x1080.
        if (isLandscape) {
          dialogW = width / 2;
        } else {
          dialogW = height / 2;
        }

        if (!isLandscape) {
          dialogH = width;
        } else {
          dialogH = height;
        }

      } else {
        win.setGravity(Gravity.BOTTOM);
        // 设置弹出动画
        win.setWindowAnimations(R.style.dialog_bottom);
        // Bottom sheet spans the shorter edge and takes the long edge minus a 16:9 player strip
        // and the status bar, e.g. 1080x1920 with a 60px bar: 1920 - 607 - 60 = 1253.
        if (isLandscape) {
          dialogW = height;
        } else {
          dialogW = width;
        }

        if (isLandscape) {
          dialogH = width - height * 9 / 16 - statusbarHeight;
        } else {
          dialogH =height - width * 9 / 16 - statusbarHeight;
        }
      }
    }

    // Both stay 0 when getWindow() returns null.
    final int h = dialogH;
    final int w = dialogW;

    setOnShowListener(new DialogInterface.OnShowListener() {
      @Override public void onShow(DialogInterface dialog) {
        if (landscape) {
          ScreenUtil.hideNavigationBar(view, BaseApplication.getContext());
          if (null != player) {
            player.hideController();
          }
        }
      }
    });

    setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        if (landscape) {
          ScreenUtil.hideNavigationBar(view, BaseApplication.getContext());
          if (null != player) {
            player.showController(4);
          }
        }
      }
    });

    setCanceledOnTouchOutside(true);
    show();

    // Runs after show(), so the listener sees the window of a showing dialog; without a listener
    // the computed size goes unused.
    if (layoutListener != null) {
      layoutListener.onLayout(this, win, w, h);
    }
  }

  public void setLayoutListener(LayoutListener layoutListener) {
    this.layoutListener = layoutListener;
  }

  public interface LayoutListener {
    void onLayout(BaseServiceDialog dialog, Window win, int w, int h);
  }
}
