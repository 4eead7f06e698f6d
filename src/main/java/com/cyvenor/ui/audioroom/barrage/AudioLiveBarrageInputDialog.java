/*
 * A bottom-anchored dialog wraps an AudioLiveBarrageInputLayout used to type barrage text. The
 * constructor applies a transparent style with no title, sets the content view and marks the
 * layout full screen. show sizes the window, resets the margin, pushes star, yelling, live-source,
 * text and icon settings into the layout, then raises the soft keyboard before the window appears.
 * dismiss hides the keyboard before closing the window. onDismiss restores the margin and defers
 * dismiss to a posted Runnable, and the remaining methods forward to the layout.
 */
package com.cyvenor.ui.audioroom.barrage;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

public class AudioLiveBarrageInputDialog extends Dialog {

    private AudioLiveBarrageInputLayout inputLayout;

    public AudioLiveBarrageInputDialog(@NonNull Context context) {
        super(context, R.style.MGLiveTransparentDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_audio_liveroom_hotchat_inputview_dialog);

        inputLayout = (AudioLiveBarrageInputLayout) findViewById(R.id.rlInput);
        inputLayout.setFullScreen(true);
    }

    /**
     * 展示输入框
     */
    @WithTryCatchRuntime
    public void show(@Nullable LiveConfigEntity entity, @Nullable LiveSourceEntity liveSourceEntity, @NonNull String inputText,
                     @Nullable StarListEntity.StarEntity starEntity, boolean shoutChecked) {

        // The attribute object is edited in place before super.show(), so the window opens full
        // width, as tall as its content and pinned to the bottom. If the dialog has no window,
        // this step is skipped.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
        }
        setBottomMargin(ScreenUtil.dip2px(getContext(), 15));
        inputLayout.setActStar(starEntity);
        inputLayout.setYellingChecked(shoutChecked);
        inputLayout.callbackLiveSource(liveSourceEntity);
        inputLayout.setInputText(inputText);
        inputLayout.checkHiddenIcon(entity);
        inputLayout.onLandScape();
        // The keyboard is requested before super.show(), so both appear together.
        inputLayout.showInputIme();

        super.show();
    }

    /**
     * 设置输入界面底部距离底部的距离
     */
    @WithTryCatchRuntime
    public void setBottomMargin(int bottomMargin) {
        // This cast requires inputLayout's parent to be a LinearLayout. Calling setLayoutParams
        // again makes the new margin take effect.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) inputLayout.getLayoutParams());
        params.bottomMargin = bottomMargin;
        inputLayout.setLayoutParams(params);
    }

    @WithTryCatchRuntime
    public void onDismiss() {
        // 还原结构
        setBottomMargin(ScreenUtil.dip2px(getContext(), 15));
        // Posting runs dismiss on a later pass of the layout's message queue instead of inside
        // this call.
        inputLayout.post(new AudioLiveBarrageInputDialog$1(this));
    }

    @Override
    @WithTryCatchRuntime
    public void dismiss() {
        // The keyboard is closed first, while the dialog window still exists.
        inputLayout.immediatelyHideInputIme();
        super.dismiss();
    }

    @Nullable
    public String getInputText() {
        return inputLayout.getInputText();
    }

    @WithTryCatchRuntime
    public void setInputText(@Nullable String text) {
        // A null argument is ignored, so the current text stays.
        if (text != null) {
            inputLayout.setInputText(text);
        }
    }

    @WithTryCatchRuntime
    public void setSoftInputVisibilityChangedListener(@Nullable AudioLiveBarrageInputLayout.ISoftInputVisibilityChangedListener listener) {
        inputLayout.setSoftInputVisibilityChangedListener(listener);
    }

    public void setYellingChecked(boolean yelling) {
        inputLayout.setYellingChecked(yelling);
    }
}
