/*
 * A FrameLayout that owns the barrage edit dialog and watches its window's visible area to tell
 * when the soft keyboard opens or closes. Callers call attach to register the layout listener and
 * create the dialog, then set the dialog callback and the two function hooks; removeLayoutListener
 * undoes the registration. A keyboard close, a turn to portrait or dismissEditDialog closes the
 * dialog. A pending auto-play is resumed on a layout pass once the activity state check passes.
 */
package com.rallerel.player.barrage.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rallerel.imgo.ImgoApplication;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ObjectUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.barrage.mvp.BarrageViewFunc;

public class BarrageControlView extends FrameLayout {
    private static final String TAG = BarrageControlView.class.getSimpleName();

    private EditBarrageDialog editDialog;
    /**
     * Last known keyboard state; the listener acts only when the newly computed state differs from
     * it, so the dialog is dismissed once per keyboard close rather than on every layout pass.
     */
    private boolean keyboardShown;
    private EditBarrageFunc editBarrageFunc;//判断是否有自动播放挂起
    private BarrageViewFunc barrageViewFunc;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (editDialog != null) {
                Rect r = new Rect();
                BarrageControlView.this.getWindowVisibleDisplayFrame(r);
                int screenHeight = BarrageControlView.this.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // The keyboard counts as shown when the hidden part exceeds a third of the root
                // height. For example, root 1920 with a visible frame from 0 to 1000 gives 920 >
                // 640, so shown; a frame from 0 to 1800 gives 120, so hidden.
                boolean isKeyboardShown = keypadHeight > screenHeight / 3;
                // Nothing below runs unless barrageViewFunc is set and reports state 3; in any
                // other state neither keyboard tracking nor the auto-play resume happens.
                if (!ObjectUtils.isNull(barrageViewFunc) && barrageViewFunc.getCurrentActivityState() == 3) {
                    if (ObjectUtils.isNotNull(editBarrageFunc) && editBarrageFunc.isAutoPlayPending()) {
                        LogWorkFlow.d("40", getClass().getName(), StringUtils.concat(new String[]{"onGlobalLayout ", "playVideo"}));
                        //继续播放
                        editDialog.continuePlay();
                        // Clearing the flag keeps continuePlay from running again on the next
                        // layout pass.
                        editBarrageFunc.setAutoPlayPending(false);
                    }
                    if (!keyboardShown && isKeyboardShown) {
                        Logger.d(TAG, "show keyboard");
                        keyboardShown = true;
                    } else if (keyboardShown && !isKeyboardShown) {
                        Logger.d(TAG, "hide keyboard");
                        keyboardShown = false;
                        // Closing the keyboard also closes the edit dialog.
                        dismissEditDialog();
                    }
                }
            }
        }
    };

    public BarrageControlView(@NonNull Context context) {
        this(context, null);
    }

    public BarrageControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageControlView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attach() {
        // The listener is registered only on API 19 and above; below that attach still creates the
        // dialog but keyboard tracking stays off.
        if (Build.VERSION.SDK_INT > 18) {
            this.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        // The dialog is created once, so repeated attach calls keep the same dialog and the
        // callback already set on it.
        if (editDialog == null) {
            //初始化编辑dialog
            editDialog = new EditBarrageDialog(getContext());
        }
    }

    public void setEditBarrageDialogCallback(@NonNull EditBarrageDialog.EditBarrageDialogCallback callback) {
        // editDialog exists only after attach, so calling this earlier dereferences null.
        editDialog.setCallback(callback);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A width smaller than the height in dp means portrait; the dialog is closed there only
        // while its shown flag is set, after the soft input is hidden.
        if (newConfig.screenWidthDp < newConfig.screenHeightDp && editDialog != null && editDialog.shown) {
            editDialog.hideSoftInput();
            dismissEditDialog();
        }
    }

    // 显示弹幕编辑窗
    public void showEditDialog() {
        if (editDialog != null) {
            editDialog.show();
            // 需先调用show，再获取Window
            Window window = editDialog.getWindow();
            if (window != null) {
                // Fullscreen and immersive mode are applied on every show, to the dialog's own
                // window rather than the activity's.
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ScreenUtil.setImmersive(window.getDecorView(), ImgoApplication.getContext());
            }
        }
    }

    // 关闭弹幕编辑窗
    public void dismissEditDialog() {
        if (editDialog != null) {
            editDialog.dismiss();
        }
    }

    public void removeLayoutListener() {
        if (globalLayoutListener != null) {
            // Below API 16 only the older removeGlobalOnLayoutListener name exists; both branches
            // remove the same listener.
            if (android.os.Build.VERSION.SDK_INT < 16) {
                this.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            } else {
                this.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    public void setIBarrageViewFunc(BarrageViewFunc barrageViewFunc) {
        this.barrageViewFunc = barrageViewFunc;
    }

    public void setIEditBarrageFuc(EditBarrageFunc f) {
        // editBarrageFunc is read only inside the layout listener; if it is left null, no pending
        // auto-play is ever resumed.
        this.editBarrageFunc = f;
    }

    public interface EditBarrageFunc {
        //是否有自动播放挂起
        boolean isAutoPlayPending();

        //修改是否有自动播放挂起
        void setAutoPlayPending(boolean isPending);
    }
}
