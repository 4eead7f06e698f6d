/*
 * Base for a download control that switches between a labelled button and a progress area showing
 * a bar and a percent text. Subclasses only choose the layout through layoutResources, and that
 * layout must contain every id looked up in initView. Taps on either the button or the progress
 * area go to MGGDownloadHelper.onClick with this view, whose getters expose the bound game and the
 * vid, cpid and cpn values. setDownloadStatus records the status and relabels the button. Which
 * half is visible is switched separately by hideProgressAndShowButton and
 * hideButtonAndShowProgress.
 */
package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public abstract class DownloadControllerView extends FrameLayout {

    protected View mProgressLayout;
    protected ProgressBar mProgressBar;
    protected AppCompatTextView mDownloadPercentTv;

    protected AppCompatButton mDownloadButton;

    private DownloadStatus mStatus;

    private String mVid;
    @Deprecated
    private String mPage;

    private String mCpid;
    private String mCpn;

    private ImgoGameEntity mGame;

    public DownloadControllerView(@NonNull Context context) {
        this(context, null);
    }

    public DownloadControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside the constructor, so the subclass's layoutResources is called before
        // the subclass's own fields are initialised; implementations must return a constant.
        initView(context);
    }

    protected void initView(Context context) {
        View view = inflate(context, layoutResources(), this);
        mDownloadButton = view.findViewById(R.id.download_controller_button);

        mProgressLayout = view.findViewById(R.id.download_controller_progress_layout);

        mProgressBar = view.findViewById(R.id.download_controller_progress);
        mDownloadPercentTv = view.findViewById(R.id.download_controller_percent);
        // The percent text starts at the zero string so a freshly shown progress area never
        // displays stale or empty text.
        mDownloadPercentTv.setText(R.string.game_center_percent_zero);
        UserInterfaceHelper.setSaveEnabled(mProgressBar, false);
        // Both the progress area and the button route to the same helper call, so a tap behaves
        // identically whichever half is currently visible.
        mProgressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MGGDownloadHelper.onClick(getContext(), DownloadControllerView.this);
            }
        });
        mDownloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MGGDownloadHelper.onClick(getContext(), DownloadControllerView.this);
            }
        });
    }

    @LayoutRes
    protected abstract int layoutResources();

    /**
     * The two methods keep the halves mutually exclusive: one is VISIBLE while the other is GONE,
     * so the hidden half takes no layout space.
     */
    public void hideProgressAndShowButton() {
        UserInterfaceHelper.setVisibility(mDownloadButton, VISIBLE);
        UserInterfaceHelper.setVisibility(mProgressLayout, GONE);
    }

    public void hideButtonAndShowProgress() {
        UserInterfaceHelper.setVisibility(mDownloadButton, GONE);
        UserInterfaceHelper.setVisibility(mProgressLayout, VISIBLE);
    }

    public void bindGame(ImgoGameEntity entity) {
        this.mGame = entity;
    }

    public ImgoGameEntity getGame() {
        return mGame;
    }

    /**
     * 获取vid
     */
    public String getVid() {
        // A null vid is reported as an empty string, so callers can concatenate or compare without
        // null checks.
        return mVid == null ? "" : mVid;
    }

    /**
     * 获取gid
     */

    public String getGid() {
        // Likewise returns an empty string until bindGame has been given a non-null entity.
        return mGame == null ? "" : mGame.getAppid();
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }

    @Deprecated
    public String getPage() {
        return mPage;
    }

    @Deprecated
    public void setPage(String page) {
        this.mPage = page;
    }

    public void setCpid(String cpid) {
        this.mCpid = cpid;
    }

    public String getCpid() {
        return mCpid;
    }

    public String getCpn() {
        return mCpn;
    }

    public void setCpn(String mCpn) {
        this.mCpn = mCpn;
    }

    /**
     * Negative progress is ignored entirely, leaving both bar and text unchanged. The text is
     * shown as given rather than derived from progress, so callers must keep the two consistent,
     * e.g. 50 with "50%" on a bar whose getMax is 100.
     */
    @WithTryCatchRuntime
    public void setProgress(int progress, String progressStr) {
        if (progress < 0) {
            return;
        }

        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }

        if (mDownloadPercentTv != null) {
            mDownloadPercentTv.setText(progressStr);
        }
    }

    /**
     * Falls back to 0 when the layout has no progress bar, which lets callers scale a value
     * without a null check.
     */
    public int getMax() {
        return mProgressBar == null ? 0 : mProgressBar.getMax();
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    @WithTryCatchRuntime
    public void setDownloadStatus(DownloadStatus status) {
        // A null status is dropped and the previous status and label stay in place.
        if (status == null) {
            return;
        }

        // Returning to IDLE also clears the progress and resets the text to the zero string, so a
        // later download starts from an empty bar.
        if (status == DownloadStatus.IDLE) {
            this.setProgress(0, getResources().getString(R.string.game_center_percent_zero));
            this.mProgressBar.setProgress(0);
        }

        this.mStatus = status;

        if (this.mDownloadButton != null) {
            this.mDownloadButton.setText(getTextFromStatus(status));
        }
    }

    /**
     * Forces the full idle state: IDLE label, zeroed bar and zero percent text, even when the
     * status was already IDLE.
     */
    public void idle() {
        setDownloadStatus(DownloadStatus.IDLE);
        setProgress(0, getResources().getString(R.string.game_center_percent_zero));
        mProgressBar.setProgress(0);
    }

    /**
     * Maps each status to the label for the action a tap offers next; for example, LOADING shows
     * the pause label and PAUSED shows the continue label. Every enum value has a case, so the
     * empty default is never returned for a non-null status.
     */
    private String getTextFromStatus(DownloadStatus status) {
        String strid = "";
        switch (status) {
            case IDLE:
                strid = "下 载";
                break;
            case WAITING:
                strid = "等 待";
                break;
            case LOADING:
                strid = "暂 停";
                break;
            case PAUSED:
                strid = "继 续";
                break;
            case UPDATE:
                strid = "更 新";
                break;
            case INSTALL:
                strid = "安 装";
                break;
            case INSTALLED:
                strid = "打 开";
                break;
        }
        return strid;
    }

    public interface OnDownloadViewClickListener {
        void onClick(DownloadControllerView downloadControllerView);
    }

    /**
     * Status values stored in mStatus; each one selects a button label in getTextFromStatus.
     */
    public enum DownloadStatus {
        IDLE,
        WAITING,
        LOADING,
        PAUSED,
        UPDATE,
        INSTALL,
        INSTALLED
    }
}
