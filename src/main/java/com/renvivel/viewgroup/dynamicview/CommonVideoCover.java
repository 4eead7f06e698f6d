/*
 * Full-size overlay over a video with up to two text buttons, whose clicks go to the player's
 * onCoverLeftClick and onCoverRightClick. A button whose text is null or empty is set to GONE. The
 * cover is hidden from construction until show is called, and the other MediaControl callbacks do
 * nothing. setMediaPlayer must be called before a button can be clicked, because onClick calls the
 * player without a null check.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivel.media.MediaControl;
import com.renvivel.media.MediaPlayer2;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;

public class CommonVideoCover extends RelativeLayout implements View.OnClickListener, MediaControl {

    private MediaPlayer2 mediaPlayer;
    private ViewGroup mParentView;
    private String leftText;
    private String rightText;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * The texts are stored before initViews because it reads them. The only constructor takes the
     * texts, so this view is built in code rather than inflated from XML.
     */
    public CommonVideoCover(Context context, @Nullable String leftText, @Nullable String rightText) {
        super(context);
        this.leftText = leftText;
        this.rightText = rightText;
        initViews(context);
        hide();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.IdRes2.mgmi_cover_left_botton) {
            mediaPlayer.onCoverLeftClick();
        } else if (id == ResourceIds.IdRes2.mgmi_cover_right_botton) {
            mediaPlayer.onCoverRightClick();
        }
    }

    private void initViews(Context context) {
        // Inflated without a parent and added with match-parent params, so the cover fills this
        // layout.
        mParentView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_common_video_cover, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        leftButton = (TextView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_cover_left_botton);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) mParentView.findViewById(ResourceIds.IdRes2.mgmi_cover_right_botton);
        rightButton.setOnClickListener(this);
        // TextUtils.isEmpty is true for both null and "", so either one hides the button rather
        // than showing a blank one.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        } else {
            leftButton.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        } else {
            rightButton.setVisibility(GONE);
        }
        addView(mParentView, layoutParams);
    }

    @Override
    public void resetVolume() {

    }


    @Override
    public void setMediaPlayer(MediaPlayer2 mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void updateProgress(long progress, long duration) {

    }

    @Override
    public void show() {
        ViewUtils2.setVisibility(this, View.VISIBLE);
    }

    @Override
    public void hide() {
        ViewUtils2.setVisibility(this, View.GONE);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public View getControlView() {
        return this;
    }
}
