/*
 * An overlay panel for DLNA casting that inflates its own layout, starts hidden, and is shown by
 * show, showError or showTryError. Each of these first lays the panel out for the current
 * orientation through topMargin, then sets the name and status text, then makes the panel visible.
 * The change-device and exit buttons forward clicks to an optional DlnaPannelListener. Text set by
 * setDlnaTips is read only by showError.
 */
package com.rallerel.player.player.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.control.view.MgFrameLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * DLNA投屏界面
 */
public class TouPingView extends MgFrameLayout {
    private static final String TAG = "TouPingView";
    TextView mTvName;
    TextView mTvStatus;
    private ImageView mIvBg;
    /**
     * These are the same params objects the child views hold, so topMargin changes their margins
     * by editing these fields in place.
     */
    private RelativeLayout.LayoutParams mTvNameLayoutParams;
    private RelativeLayout.LayoutParams mLlBtnLayoutParams;
    DlnaPannelListener mDlnaPannelListener;
    /**
     * Custom error text for showError; when null or empty it falls back to the hdcp_device string.
     */
    private String tips;

    public TouPingView(@NonNull Context context) {
        this(context, null);
    }

    public TouPingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouPingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this one through delegation, so init runs exactly once per
        // instance.
        init();
    }

    @WithTryCatchRuntime
    public void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.player_dlna_pannel, this, true);
        mIvBg = findViewById(R.id.ivBg);
        mTvName = findViewById(R.id.tvName);
        mTvStatus = findViewById(R.id.tvStatus);
        // This cast requires the view's parent in player_dlna_pannel to be a RelativeLayout, or it
        // fails with ClassCastException.
        mTvNameLayoutParams = (RelativeLayout.LayoutParams) mTvName.getLayoutParams();
        mLlBtnLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.ll_btn).getLayoutParams();
        findViewById(R.id.btn_dlna_change_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored.
                if (mDlnaPannelListener != null) {
                    mDlnaPannelListener.onChangeDevice();
                }
            }
        });
        findViewById(R.id.btn_dlna_exit_dlna).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDlnaPannelListener != null) {
                    mDlnaPannelListener.onStop();
                }
            }
        });
        // The panel stays hidden until one of the show methods is called.
        setVisibility(GONE);
    }

    @WithTryCatchRuntime
    public void setStateDescription(final String name, final String description) {
        // The text is posted to the UI thread, so this may be called from any thread. A show
        // called right after this on the UI thread clears the text first, and the posted values
        // then replace it.
        post(new Runnable() {
            @Override
            public void run() {
                mTvName.setText(name);
                mTvStatus.setText(description);
            }
        });
    }

    /**
     * 横竖屏切换时使用
     *
     * @param isLandscape 横屏
     */
    private void topMargin(boolean isLandscape) {
        // Landscape uses the land background and the larger dp_30 and dp_40 margins; portrait uses
        // dp_15 and dp_20.
        if (isLandscape) {
            mIvBg.setImageResource(R.drawable.dlna_status_land_bg);
            mTvNameLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_30);
            mLlBtnLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_40);
        } else {
            mIvBg.setImageResource(R.drawable.dlna_status_bg);
            mTvNameLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
            mLlBtnLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
        }
    }

    /**
     * 正常dlna投屏时调用
     *
     * @param isFullscreen 横屏
     */
    @WithTryCatchRuntime
    public void show(boolean isFullscreen) {
        topMargin(isFullscreen);
        // This clears any text left over from an earlier error or state update.
        mTvName.setText("");
        mTvStatus.setText("");
        setVisibility(VISIBLE);
    }

    /**
     * 出错时调用
     *
     * @param isFullscreen 横屏
     */
    @WithTryCatchRuntime
    public void showError(boolean isFullscreen) {
        topMargin(isFullscreen);
        // For example, when tips is null or "", the name shows the hdcp_device string; otherwise
        // it shows tips.
        if (TextUtils.isEmpty(tips)) {
            mTvName.setText(getContext().getResources().getString(R.string.hdcp_device));
        } else {
            mTvName.setText(tips);
        }
        mTvStatus.setText("");
        setVisibility(VISIBLE);
    }

    /**
     * The cast answer allows only the preview of this video (no right to cast it whole).
     *
     * @param isFullscreen 横屏
     */
    @WithTryCatchRuntime
    public void showTryError(boolean isFullscreen) {
        topMargin(isFullscreen);
        mTvName.setText(getContext().getResources().getString(R.string.dlna_try_error));
        mTvStatus.setText("");
        setVisibility(VISIBLE);
    }

    /** The player turned to portrait: a shown panel is laid out for it. */
    public void switchToPortrait() {
        // A hidden panel is left alone; it is laid out again when it is next shown.
        if (getVisibility() == VISIBLE) {
            topMargin(false);
        }
    }

    public void switchToLandscape() {
        if (getVisibility() == VISIBLE) {
            topMargin(true);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Unlike switchToPortrait, this re-lays out the panel even while it is hidden.
     */
    public void onPortrait() {
        topMargin(false);
    }

    public void onLandScape() {
        topMargin(true);
    }

    public void setDlnaTips(String tips) {
        this.tips = tips;
    }

    public void setDlnaPannelListener(DlnaPannelListener dlnaPannelListener) {
        this.mDlnaPannelListener = dlnaPannelListener;
    }

    /**
     * The receiver of the panel's two button clicks; both callbacks run on the click's thread.
     */
    public interface DlnaPannelListener {
        void onChangeDevice();

        void onStop();
    }
}
