/*
 * Base type for FAQ result panels: a FrameLayout with one show method per outcome and bindVideo
 * for attaching the current video and activity. Subclasses choose the layout and the button
 * action.
 */
package com.cyvenor.noah.compc_play.faq.ui.resultView;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.noah.datalib.media.VideoInfo;

public abstract class FAQResultView extends FrameLayout {

    public FAQResultView(Context context) {
        super(context);
    }

    public abstract void showCorrect(int bonus, String title, String text, String buttonText);

    public abstract void showCorrectNeedLogin(int bonus);

    public abstract void showWrong(String title, String text, String buttonText);

    public abstract void showWrongNotLoggedIn();

    public abstract void showTimeout(String title, String text, String buttonText);

    public abstract void showExpired(String title, String text, String buttonText);

    public abstract void showReadOnly(String title, String subtitle, String buttonText);

    public abstract void bindVideo(VideoInfo videoInfo,FragmentActivity activity);

    /**
     * INVISIBLE keeps the panel's space in layout, unlike GONE.
     */
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

}
