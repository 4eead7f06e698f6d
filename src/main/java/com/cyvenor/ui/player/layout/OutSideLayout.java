package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.player.base.BasePlayerView;

/**
 * The controls around the video that its owner page sets up: the top bar (back, title, and the
 * room's search, episode and sync buttons), the lock, the full-screen button, the hint and ad-tip
 * lines, close/next/repeat, and the cover shown before the video starts. Which parts exist is
 * chosen by a builder; the player view shows and hides them as playback and orientation change.
 */
public class OutSideLayout {
    private final Context context;
    private final BasePlayerView playerView;
    private final FrameLayout rootView;
    private final LinearLayout topBar;
    private final ImageView coverImage;
    private ImageView backButton;
    private ImageView searchButton;
    private TextView chooseButton;
    private TextView syncButton;
    private TextView lockButton;
    private TextView fullscreenButton;
    private TextView moreButton;
    private TextView menuButton;
    private TextView closeButton;
    private TextView nextButton;
    private TextView repeatButton;
    private TextView volumeButton;
    private TextView hintView;
    private TextView adTipView;
    private View seekBar;
    private View portraitBar;
    private ReportLayout.ReportListener reportListener;

    public TextView fullscreenTitle;
    public boolean fullscreenButtonVisible = true;

    /** The parts that its builder chose; init makes them. */
    public boolean showTitle;
    public boolean showBack;
    public boolean showLock;
    public boolean showMore;

    public OutSideLayout(Context context, BasePlayerView playerView) {
        this.context = context;
        this.playerView = playerView;
        rootView = new FrameLayout(context);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setBackgroundColor(Color.BLACK);
        coverImage.setVisibility(View.GONE);
        rootView.addView(coverImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        rootView.addView(topBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Makes the parts that the builder chose. */
    public void init() {
        if (showBack) {
            backButton = new ImageView(context);
            backButton.setId(R.id.ivBack);
            backButton.setImageResource(R.drawable.icon_back_normal);
            backButton.setPadding(20, 20, 20, 20);
            topBar.addView(backButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        fullscreenTitle = text("", Color.WHITE);
        fullscreenTitle.setSingleLine(true);
        topBar.addView(fullscreenTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fullscreenTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        chooseButton = button(com.rallerel.player.R.id.tv_choose_include_fragment_chat_room_player_media_controller,
                R.string.chatroom_choose_episode);
        syncButton = button(com.rallerel.player.R.id.tv_sync_chat_room_player_media_controller, R.string.chatroom_sync_progress);
        searchButton = new ImageView(context);
        searchButton.setId(com.rallerel.player.R.id.iv_search_include_fragment_chat_room_player_media_controller);
        searchButton.setImageResource(R.drawable.channel_searchbutton_searchicon);
        searchButton.setPadding(20, 20, 20, 20);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topBar.addView(searchButton, searchParams);
        moreButton = button(View.NO_ID, R.string.chatroom_more);
        moreButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
        menuButton = button(View.NO_ID, R.string.chatroom_more);
        menuButton.setVisibility(View.GONE);
        volumeButton = button(View.NO_ID, R.string.chatroom_volume);
        lockButton = corner(R.string.chatroom_lock, Gravity.START | Gravity.CENTER_VERTICAL);
        lockButton.setVisibility(showLock ? View.VISIBLE : View.GONE);
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView.isScreenLocked()) {
                    playerView.onScreenUnlocked();
                } else {
                    playerView.onScreenLocked();
                }
            }
        });
        fullscreenButton = corner(R.string.chatroom_fullscreen, Gravity.END | Gravity.BOTTOM);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.toggleFullScreen();
            }
        });
        closeButton = corner(R.string.chatroom_close, Gravity.END | Gravity.TOP);
        closeButton.setVisibility(View.GONE);
        nextButton = corner(R.string.chatroom_next, Gravity.END | Gravity.CENTER_VERTICAL);
        nextButton.setVisibility(View.GONE);
        repeatButton = corner(R.string.retry, Gravity.CENTER);
        repeatButton.setVisibility(View.GONE);
        hintView = corner(0, Gravity.START | Gravity.BOTTOM);
        hintView.setVisibility(View.GONE);
        adTipView = corner(0, Gravity.END | Gravity.TOP);
        adTipView.setVisibility(View.GONE);
        seekBar = new View(context);
        seekBar.setBackgroundColor(0xFFFF8A00);
        rootView.addView(seekBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
        portraitBar = topBar;
    }

    private TextView text(String value, int color) {
        TextView text = new TextView(context);
        text.setText(value);
        text.setTextColor(color);
        text.setPadding(20, 20, 20, 20);
        return text;
    }

    private TextView button(int id, int label) {
        TextView button = text(context.getString(label), Color.WHITE);
        button.setId(id);
        topBar.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private TextView corner(int label, int gravity) {
        TextView view = text(label == 0 ? "" : context.getString(label), Color.WHITE);
        view.setBackgroundColor(0x66000000);
        rootView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private static void show(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public View getView() {
        return rootView;
    }

    public void setReportListener(ReportLayout.ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getChooseButton() {
        return chooseButton;
    }

    public TextView getSyncButton() {
        return syncButton;
    }

    public ImageView getSearchButton() {
        return searchButton;
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    /** Before the video: the cover over it. */
    public void start() {
        coverImage.setVisibility(View.VISIBLE);
        topBar.bringToFront();
    }

    /** The video plays: the cover goes. */
    public void stop() {
        coverImage.setVisibility(View.GONE);
    }

    public void setLayoutVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public void setFullWidth(boolean fullWidth) {
        rootView.setPadding(fullWidth ? 0 : 40, 0, 0, 0);
    }

    public void refresh() {
        rootView.requestLayout();
    }

    public void onPortrait() {
        show(fullscreenButton, fullscreenButtonVisible);
    }

    public void showTopBar() {
        show(topBar, true);
    }

    public void refreshTopBar() {
        show(topBar, true);
        topBar.bringToFront();
    }

    public boolean isTopBarVisible() {
        return topBar.getVisibility() == View.VISIBLE;
    }

    public void showTopControls() {
        show(chooseButton, true);
        show(syncButton, true);
    }

    public void hideTopControls() {
        show(chooseButton, false);
        show(syncButton, false);
    }

    public void showLandscapeControls() {
        show(fullscreenTitle, showTitle);
        show(lockButton, showLock);
    }

    public void showTitle() {
        show(fullscreenTitle, true);
    }

    public void hideTitle() {
        show(fullscreenTitle, false);
    }

    public void showBackButton() {
        show(backButton, true);
    }

    public void hideBackButton() {
        show(backButton, false);
    }

    public void showMenuButton() {
        show(menuButton, true);
    }

    public void hideMenuButton() {
        show(menuButton, false);
    }

    public void showMoreButton() {
        show(moreButton, true);
    }

    public void hideMoreButton() {
        show(moreButton, false);
    }

    public void showLockLayer() {
        show(lockButton, true);
    }

    public void hideLockLayer() {
        show(lockButton, false);
    }

    public void showPortraitBar() {
        show(portraitBar, true);
    }

    public void hidePortraitBar() {
        show(portraitBar, false);
    }

    public void showFullscreenButton() {
        fullscreenButtonVisible = true;
        show(fullscreenButton, true);
    }

    public void hideFullscreenButton() {
        fullscreenButtonVisible = false;
        show(fullscreenButton, false);
    }

    public void showVolumeControl() {
        show(volumeButton, true);
    }

    public void hideVolumeControl() {
        show(volumeButton, false);
    }

    public void showSeekBar() {
        show(seekBar, true);
    }

    public void hideSeekBar() {
        show(seekBar, false);
    }

    public void showTopHint() {
        show(hintView, true);
    }

    public void hideTopHint() {
        show(hintView, false);
    }

    public void showAdTip() {
        show(adTipView, true);
    }

    public void hideAdTip() {
        show(adTipView, false);
    }

    public void showCloseButton() {
        show(closeButton, true);
    }

    public void hideCloseButton() {
        show(closeButton, false);
    }

    public void showTopBarForAd() {
        show(topBar, true);
        show(adTipView, true);
    }

    public void hideTopBarForAd() {
        show(adTipView, false);
    }

    public void showNextButton() {
        show(nextButton, true);
    }

    public void hideNextButton() {
        show(nextButton, false);
    }

    public void showRepeatButton() {
        show(repeatButton, true);
    }

    public void hideRepeatButton() {
        show(repeatButton, false);
    }
}
