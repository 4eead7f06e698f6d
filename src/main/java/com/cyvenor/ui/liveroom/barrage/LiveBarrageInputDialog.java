/*
 * A full-width chat input dialog that shows at the bottom of the screen and wraps the
 * LiveBarrageInputLayout from its content view. show() sets the window attributes and resets the
 * layout's bottom margin to 15dp. It then passes the star, yelling flag, live source, text and
 * hidden-icon config to the layout, switches it to landscape, asks for the keyboard and only then
 * shows the window. onDismiss() restores the margin and posts dismiss(), and dismiss() hides the
 * keyboard before closing.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

/**
 * 直播聊天输入框
 */
public class LiveBarrageInputDialog extends Dialog {
    /**
     * Set once in the constructor, after setContentView; every other method goes through it.
     */
    private LiveBarrageInputLayout inputLayout;
    public LiveBarrageInputDialog(@NonNull Context context) {
        super(context, R.style.MGLiveTransparentDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_liveroom_hotchat_inputview_dialog);

        inputLayout = findViewById(R.id.rlInput);
        inputLayout.setFullScreen(true);
    }

    @WithTryCatchRuntime
    public void show(@Nullable LiveConfigEntity entity, @Nullable LiveSourceEntity liveSourceEntity,
                     @NonNull String chatStr, @Nullable StarListEntity.StarEntity starEntity, boolean checked) {
        // These attributes are edited before super.show() adds the window, so the first layout is
        // already full-width, wrap-height and at the bottom.
        if (getWindow() != null) {
            //此段决定了输入框显示到底部的逻辑
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
        }
        // This is the same 15dp value onDismiss() restores, so each showing starts from one known
        // margin.
        setBottomMargin(ScreenUtil.dip2px(getContext(), 15));
        inputLayout.setActStar(starEntity);
        inputLayout.setYellingChecked(checked);
        inputLayout.callbackLiveSource(liveSourceEntity);
        inputLayout.setInputText(chatStr);

        // The layout is fully set up before showInputIme() and super.show(), so the keyboard opens
        // on the final state.
        inputLayout.checkHiddenIcon(entity);
        inputLayout.onLandScape();
        inputLayout.showInputIme();
        super.show();
    }

    @WithTryCatchRuntime
    public void setBottomMargin(int bottomMarginPx) {
        // The cast requires rlInput's parent to be a LinearLayout; the params are set again so the
        // new margin takes effect in the next layout pass.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
        lp.bottomMargin = bottomMarginPx;
        inputLayout.setLayoutParams(lp);
    }

    @WithTryCatchRuntime
    public void onDismiss() {
        setBottomMargin(ScreenUtil.dip2px(getContext(), 15));
        // Posting lets the margin change and any work already queued run before the dialog closes.
        inputLayout.post(new Runnable() {//将此处加入到UI线程队列尾部
            @Override
            public void run() {
                LiveBarrageInputDialog.this.dismiss();
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the layout is still in the dialog window.
        inputLayout.immediatelyHideInputIme();
        super.dismiss();
    }

    @WithTryCatchRuntime
    public void setSoftInputVisibilityChangedListener(@Nullable LiveBarrageInputLayout.ISoftInputVisibilityChangedListener listener) {
        inputLayout.setSoftInputVisibilityChangedListener(listener);
    }

    @WithTryCatchRuntime
    public void setInputText(@Nullable String text) {
        // A null text leaves the current text as it is; an empty string still replaces it.
        if (text != null) inputLayout.setInputText(text);
    }

    @Nullable
    public String getInputText() {
        // This can return null, as the annotation allows.
        return inputLayout.getInputText();
    }

    public void setYellingChecked(boolean checked) {
        inputLayout.setYellingChecked(checked);
    }
}
